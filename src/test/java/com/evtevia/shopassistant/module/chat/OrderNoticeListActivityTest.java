package com.evtevia.shopassistant.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evtevia.shopassistant.LauncherTestCase;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.chat.ChatServiceApi;
import com.evtevia.shopassistant.module.nav.NavActivity;
import com.flyco.tablayout.CommonTabLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Every step awaits or settles before asserting, since the list, the clear request and the
 * navigation all finish on later looper turns.
 */
public class OrderNoticeListActivityTest extends LauncherTestCase {

    @Test
    public void listsTheNewOrdersClearsThemAndOpensTheOrdersTab() {
        enterShop();
        // The server's notice count, taken before the screen opens, is the size the adapter must
        // reach.
        int notices = call(ChatServiceApi.getOrderList("")).list.size();
        OrderNoticeListActivity screen = open(OrderNoticeListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OrderNoticeListActivity.class)).get();
        RecyclerView list = screen.findViewById(R.id.recycler_list);
        await(() -> list.getChildCount() > 0);
        settle();
        assertTrue(texts(list).contains(call(ChatServiceApi.getOrderList("")).list.get(0).order_no + "|"));
        // Scrolling to the last row lets the list load any further page before counting.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        assertEquals(notices, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        screen.findViewById(R.id.txt_clear_notice).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // The toast marks the finished clear request; both the adapter and the server's list must
        // then be empty.
        await(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        assertTrue(call(ChatServiceApi.getOrderList("")).list.isEmpty());

        // The more-orders link opens NavActivity with the orders tab already selected.
        screen.findViewById(R.id.lin_more_order).performClick();
        NavActivity main = next(NavActivity.class);
        assertEquals(NavActivity.orderTabIndex, ((CommonTabLayout) main.findViewById(R.id.tab_nav_bottom)).getCurrentTab());
    }
}
