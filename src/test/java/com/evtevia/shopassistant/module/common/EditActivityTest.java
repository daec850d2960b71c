package com.evtevia.shopassistant.module.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.evtevia.shopassistant.AppTestCase;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.event.EditEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class EditActivityTest extends AppTestCase {

    /** Listens for the edited text as the goods editor does. */
    public static class Caller {
        EditEvent event;

        @Subscribe
        public void onEdit(EditEvent event) {
            this.event = event;
        }
    }

    private final Caller caller = new Caller();

    private EditActivity open(String title, String content) {
        Activity goodsEditor = Robolectric.buildActivity(Activity.class).setup().get();
        EditActivity.start(goodsEditor, title, content, true);
        // The bus is registered only after EditActivity.start, and per test; the @After method
        // undoes it.
        EventBus.getDefault().register(caller);
        return Robolectric.buildActivity(EditActivity.class, shadowOf(goodsEditor).getNextStartedActivity()).setup().get();
    }

    /** Runs what the clicks queued, so ButterKnife's shared click guard is open again for the next test. */
    @After
    public void unregister() {
        shadowOf(Looper.getMainLooper()).idle();
        // The default bus outlives each test, so a caller left registered would also receive the
        // next test's events.
        EventBus.getDefault().unregister(caller);
    }

    @Test
    public void theEditedTextGoesBackToTheCaller() {
        EditActivity activity = open("商品名称", "旧名称");
        assertEquals("商品名称", ((TextView) activity.findViewById(R.id.comm_title)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_edit_content)).setText("夏季新款T恤");
        // The counter is typed characters over the limit: the six characters of 夏季新款T恤 give
        // "6/40".
        assertEquals("6/40", ((TextView) activity.findViewById(R.id.tv_content_size)).getText().toString());
        activity.findViewById(R.id.tv_save).performClick();
        // Save posts the event synchronously, so the caller holds it as soon as the click returns.
        assertEquals("商品名称", caller.event.title);
        assertEquals("夏季新款T恤", caller.event.content);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyTextIsRefused() {
        EditActivity activity = open("副标题", "限时特惠");
        activity.findViewById(R.id.clear).performClick();
        // Idling lets the click guard reopen after the clear click; otherwise the save click would
        // be swallowed.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.tv_save).performClick();
        // The toast is the title followed by 不能为空; no event is posted and the screen stays open.
        assertEquals("副标题不能为空", ShadowToast.getTextOfLatestToast());
        assertNull(caller.event);
        assertFalse(activity.isFinishing());
    }
}
