package com.evtevia.shopassistant.module.index.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtevia.shopassistant.AppTestCase;
import com.evtevia.shopassistant.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NoticeListActivityTest extends AppTestCase {

    /**
     * Throws if the row at this position has no laid-out view holder. Scroll to it and draw first.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Lets the requests finish and the list lay out its rows. */
    private static void draw() {
        settle();
        // Also runs main-looper tasks posted with delays of up to 100 ms, so the rows get laid
        // out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Scrolls to the end of the list, where the next page is asked for. */
    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Two rounds: the first lets the scroll lay out the end and ask for the next page; the
        // second lets that answer be drawn.
        draw();
        draw();
    }

    @Test
    public void pagesThroughTheNoticesAndOpensOne() {
        enterShop();
        NoticeListActivity activity = Robolectric.buildActivity(NoticeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NoticeListActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_list);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The first page holds 10 notices.
        await(() -> adapter.getData().size() == 10);
        draw();
        assertEquals("平台服务协议更新", text(list, 0, R.id.tv_title));
        assertEquals("平台服务协议更新，请商家留意。", text(list, 0, R.id.tv_content));

        scrollToEnd(list);
        // The second page adds 2, giving 12.
        assertEquals(12, adapter.getData().size());
        scrollToEnd(list);
        // Scrolling to the end again adds nothing once there is no more data.
        assertEquals(12, adapter.getData().size());
        assertEquals("新版商家助手上线", text(list, 11, R.id.tv_title));
        // The footer follows the 12 notices, at position 12.
        assertEquals("没有更多数据", ((TextView) list.findViewHolderForAdapterPosition(12).itemView).getText().toString());

        // Row 0 needs a view holder again before it can be clicked.
        list.scrollToPosition(0);
        draw();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        NoticeDetailWebActivity detail = Robolectric.buildActivity(NoticeDetailWebActivity.class, open).setup().get();
        assertEquals("平台服务协议更新", ((TextView) detail.findViewById(R.id.tv_notice_title)).getText().toString());
        assertEquals("平台运营", ((TextView) detail.findViewById(R.id.tv_author)).getText().toString());
        // The detail screen prefixes the summary with "简介:".
        assertEquals("简介:平台服务协议更新，请商家留意。", ((TextView) detail.findViewById(R.id.tv_notice_tip)).getText().toString());
        WebView content = detail.findViewById(R.id.tv_notice_content);
        assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("<p>平台服务协议更新：详细内容请见正文。</p>"));
    }
}
