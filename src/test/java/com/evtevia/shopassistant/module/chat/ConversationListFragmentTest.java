package com.evtevia.shopassistant.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evtevia.shopassistant.AppTestCase;
import com.evtevia.shopassistant.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class ConversationListFragmentTest extends AppTestCase {

    private ActivityController<FragmentActivity> host;

    @After
    public void leaveChat() {
        host.pause().stop().destroy();
        // The chat connection lives in a single instance. Logging out after each test means the
        // next test starts disconnected.
        ChatManager.getInstance().logout();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheCurrentConversationsAndOpensOne() {
        enterChat();

        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        ConversationListFragment fragment = new ConversationListFragment();
        // Marked visible before it is added, as it would be on a shown tab.
        fragment.setUserVisibleHint(true);
        // commitNow adds the fragment synchronously, so getView is ready on the next line.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_list);
        // Three current conversations in the server's order, with the unread badge showing.
        await(() -> list.getChildCount() == 3 && fragment.txtUnReadCount.getVisibility() == View.VISIBLE);
        assertEquals("小橙子", text(list.getChildAt(0), R.id.txtUserName));
        assertEquals("老王", text(list.getChildAt(1), R.id.txtUserName));
        assertEquals("新来的", text(list.getChildAt(2), R.id.txtUserName));
        assertEquals(View.VISIBLE, fragment.relOrderNotice.getVisibility());
        assertNotEquals("0", fragment.txtUnReadCount.getText().toString());

        // A new message in the third session must update that row's last text in place.
        server.chat().memberSays("65f0a1b2c3d4e5f601234565", "在吗？");
        await(() -> "在吗？".equals(text(list.getChildAt(2), R.id.txtMsgContent)));

        list.getChildAt(2).performClick();
        Intent chat = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("65f0a1b2c3d4e5f601234565", chat.getStringExtra("sessionId"));
        // The default is true, so a missing extra fails the check.
        assertFalse(chat.getBooleanExtra("isEnd", true));
    }
}
