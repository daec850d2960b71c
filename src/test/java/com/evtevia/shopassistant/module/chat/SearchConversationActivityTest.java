package com.evtevia.shopassistant.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evtevia.shopassistant.AppTestCase;
import com.evtevia.shopassistant.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SearchConversationActivityTest extends AppTestCase {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void findsConversationsByMemberName() {
        enterShop();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchConversationActivity.class);
        SearchConversationActivity activity = Robolectric.buildActivity(SearchConversationActivity.class, intent).setup().get();
        EditText keywords = activity.findViewById(R.id.search_keywords);
        keywords.setText("老王");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = activity.findViewById(R.id.recycler_list);
        // Two rows are expected: a group header at position 0 and the one matching member at
        // position 1.
        await(() -> list.getChildCount() >= 2);
        // The result count covers members only, so the header row does not count.
        assertEquals("1", text(activity.getWindow().getDecorView(), R.id.txt_search_result_count));
        assertEquals("会话中", text(list.getChildAt(0), R.id.txt_group_name));
        assertEquals("老王", text(list.getChildAt(1), R.id.txtUserName));

        list.getChildAt(1).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), chat.getComponent().getClassName());
        // The extra defaults to true here, so the assertion only passes if the row sets isEnd to
        // false.
        assertEquals("65f0a1b2c3d4e5f601234564", chat.getStringExtra("sessionId"));
        assertFalse(chat.getBooleanExtra("isEnd", true));
    }
}
