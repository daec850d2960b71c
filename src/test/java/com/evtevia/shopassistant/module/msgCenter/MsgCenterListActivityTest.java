package com.evtevia.shopassistant.module.msgCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evtevia.shopassistant.AppTestCase;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.module.chat.ChatManager;
import com.evtevia.shopassistant.module.chat.MessageListActivity;
import com.evtevia.shopassistant.module.orders.OrderDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

public class MsgCenterListActivityTest extends AppTestCase {

    /**
     * ChatManager is a single shared instance, so a connection one test opens would carry into the
     * next; opensTheConversationAMessagePointsAt asserts that it is connected.
     */
    @After
    public void leaveChat() {
        ChatManager.getInstance().logout();
    }

    private static MsgCenterListActivity openList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MsgCenterListActivity.class);
        MsgCenterListActivity activity = Robolectric.buildActivity(MsgCenterListActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycler_list);
        // Tests read children 0 to 3 by layout position, so at least four rows must be laid out
        // first; the h1000dp qualifier gives the height for that.
        await(() -> list.getChildCount() >= 4);
        return activity;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void opensAnOrderMessageAndClearsAll() {
        enterShop();
        MsgCenterListActivity activity = openList();
        RecyclerView list = activity.findViewById(R.id.recycler_list);
        assertEquals("新订单提醒", text(list.getChildAt(0), R.id.txt_title));
        assertEquals("客户咨询", text(list.getChildAt(1), R.id.txt_title));
        assertEquals("维权申请", text(list.getChildAt(3), R.id.txt_title));
        assertEquals(View.INVISIBLE, list.getChildAt(3).findViewById(R.id.view_red).getVisibility());

        list.getChildAt(0).findViewById(R.id.txt_showDetail).performClick();
        // Opening the message clears its red dot in the list; the server row "1" is checked as
        // read below.
        await(() -> list.getChildAt(0).findViewById(R.id.view_red).getVisibility() == View.INVISIBLE);
        MsgCenterDetailActivity detail = Robolectric.buildActivity(MsgCenterDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        await(() -> detail.findViewById(R.id.linShowDetail).getVisibility() == View.VISIBLE);
        assertEquals("您有一笔新订单 ES2400101 待付款", text(detail.getWindow().getDecorView(), R.id.txtContent));
        assertTrue(server.state().row("messages", "1").get("read").getAsBoolean());
        detail.findViewById(R.id.linShowDetail).performClick();
        // Tapping the detail finishes it and starts the order detail for the order the message
        // names.
        assertTrue(detail.isFinishing());
        OrderDetailActivity order = Robolectric.buildActivity(OrderDetailActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        await(() -> text(order.getWindow().getDecorView(), R.id.tv_order_code).equals("ES2400101"));

        activity.findViewById(R.id.comm_title_right_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        // Clearing all leaves a single adapter item, the empty view, and removes every message of
        // shop 1 from the server.
        await(() -> list.getAdapter().getItemCount() == 1 && list.findViewById(R.id.tv_empty) != null);
        // Iterate under the state's lock, the same one taken when a test edits it, so the rows
        // cannot change while the stream reads them.
        synchronized (server.state()) {
            assertTrue(server.state().rows("messages").stream().noneMatch(m -> m.get("shop_id").getAsString().equals("1")));
        }
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void opensTheConversationAMessagePointsAt() {
        enterShop();
        MsgCenterListActivity activity = openList();
        RecyclerView list = activity.findViewById(R.id.recycler_list);
        list.getChildAt(1).performClick();
        MsgCenterDetailActivity detail = Robolectric.buildActivity(MsgCenterDetailActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        await(() -> detail.findViewById(R.id.linShowDetail).getVisibility() == View.VISIBLE);
        detail.findViewById(R.id.linShowDetail).performClick();
        // The chat connects before the conversation screen starts, so the connection is checked
        // after the detail finishes.
        await(detail::isFinishing);
        assertTrue(ChatManager.getInstance().isConnected());
        Intent chat = shadowOf(detail).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("65f0a1b2c3d4e5f601234561", chat.getStringExtra("sessionId"));
        assertEquals("小橙子", chat.getStringExtra("targetName"));
    }
}
