package com.evtevia.shopassistant.module.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.evtevia.shopassistant.AppTestCase;
import com.evtevia.shopassistant.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ImagePreviewActivityTest extends AppTestCase {

    @Test
    public void pagesBetweenTwoImages() {
        Activity orderDetail = Robolectric.buildActivity(Activity.class).setup().get();
        // Both URLs point at the test server, so the pager loads real responses.
        ImagePreviewActivity.start(orderDetail, Arrays.asList(server.url() + "/attachment/image/form-1.png",
                server.url() + "/attachment/image/form-2.png"));
        ImagePreviewActivity activity = Robolectric.buildActivity(ImagePreviewActivity.class,
                shadowOf(orderDetail).getNextStartedActivity()).setup().get();
        TextView count = activity.findViewById(R.id.tv_count);
        ViewPager pager = activity.findViewById(R.id.pager);
        // The counter is the one-based page over the total, and the first page shows at start.
        assertEquals("1/2", count.getText().toString());
        assertEquals(2, pager.getAdapter().getCount());
        pager.setCurrentItem(1);
        assertEquals("2/2", count.getText().toString());
        // Paging back must update the counter too, not only paging forward.
        pager.setCurrentItem(0);
        assertEquals("1/2", count.getText().toString());
    }
}
