package com.evtevia.shopassistant.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evtevia.shopassistant.AppTestCase;
import com.evtevia.shopassistant.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HistoryConversationListFragmentTest extends AppTestCase {

    @Test
    public void listsTheEndedConversationsAndOpensOne() {
        enterShop();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HistoryConversationListFragment fragment = new HistoryConversationListFragment();
        fragment.setUserVisibleHint(true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.recycler_list);
        // Waits for any row, then requires exactly one: only ended conversations are listed.
        await(() -> list.getChildCount() > 0);
        assertEquals(1, list.getChildCount());
        View row = list.getChildAt(0);
        assertEquals("阿杰", ((TextView) row.findViewById(R.id.txtUserName)).getText().toString());
        assertEquals("H5", ((TextView) row.findViewById(R.id.txtSource)).getText().toString());

        row.performClick();
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("65f0a1b2c3d4e5f601234562", chat.getStringExtra("sessionId"));
        // targetId carries the member id of the conversation.
        assertEquals("2", chat.getStringExtra("targetId"));
        // The default is false, so the extra must be present and true.
        assertTrue(chat.getBooleanExtra("isEnd", false));
    }
}
