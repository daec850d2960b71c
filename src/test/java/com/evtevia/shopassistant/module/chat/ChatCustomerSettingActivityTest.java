package com.evtevia.shopassistant.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import com.evtevia.shopassistant.AppTestCase;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.utils.SpManager;
import com.evtevia.shopassistant.weight.IconRadioButton;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class ChatCustomerSettingActivityTest extends AppTestCase {

    /** Opens the rule screen the settings started, checks the current rule is ticked, picks a row and hands the result back. */
    private static void pickRule(Activity settings, Class<? extends Activity> screen, int current, int row) {
        // The entry is taken off the queue, so each call gets the screen started by the last
        // click.
        ShadowActivity.IntentForResult started = shadowOf(settings).getNextStartedActivityForResult();
        Activity rules = Robolectric.buildActivity(screen, started.intent).setup().get();
        // current must be an IconRadioButton, or the cast throws ClassCastException.
        assertTrue(((IconRadioButton) rules.findViewById(current)).getChected());
        rules.findViewById(row).performClick();
        // Hands the rule screen's result back to the settings screen, which then shows the new
        // rule.
        shadowOf(settings).receiveResult(started.intent, shadowOf(rules).getResultCode(), shadowOf(rules).getResultIntent());
    }

    private static int setting(String group, String key) {
        // Server state is also touched by the server's threads, so reads and writes hold its lock.
        synchronized (server.state()) {
            // Settings are stored as ints; after the average rule is picked, assign.rule reads 1.
            return server.state().db.getAsJsonObject("chat_settings").getAsJsonObject(group).get(key).getAsInt();
        }
    }

    @Test
    public void changesTheRulesAndTheOrderNotice() {
        enterShop();
        synchronized (server.state()) {
            // The customer is marked online on the PC before the screen loads, so the status text
            // shows online.
            server.state().row("chat_customers", "101").addProperty("pc_online", true);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChatCustomerSettingActivity.class);
        ChatCustomerSettingActivity activity = Robolectric.buildActivity(ChatCustomerSettingActivity.class, intent).setup().get();
        TextView dispatch = activity.findViewById(R.id.txt_dispatch_rule);
        TextView queue = activity.findViewById(R.id.txt_queue_rule);
        TextView pc = activity.findViewById(R.id.txt_pc_status);
        // Waits on the dispatch and PC texts only. The queue text is checked at once after them.
        await(() -> dispatch.length() > 0 && pc.length() > 0);
        assertEquals("饱和度优先", dispatch.getText().toString());
        assertEquals("最新进入优先", queue.getText().toString());
        assertEquals("在线", pc.getText().toString());

        activity.findViewById(R.id.lin_dispatch_rule).performClick();
        pickRule(activity, CustomerDispatchRuleActivity.class, R.id.iconRadio_surplus, R.id.lin_average);
        await(() -> "平均分配".contentEquals(dispatch.getText()));
        assertEquals(1, setting("assign", "rule"));

        activity.findViewById(R.id.lin_queue_rule).performClick();
        pickRule(activity, QueueRuleSettingActivity.class, R.id.iconRadio_newest_first, R.id.lin_wait_first);
        await(() -> "等待最久优先".contentEquals(queue.getText()));
        assertEquals(0, setting("assign", "queue"));
        // Changing the queue rule must keep the dispatch rule set before it.
        assertEquals(1, setting("assign", "rule"));
        // The new queue value is also saved locally.
        assertEquals(0, SpManager.getChatCustomerSetting().assign.queue);

        Switch notice = activity.findViewById(R.id.sw_order_notice);
        assertTrue(notice.isChecked());
        notice.performClick();
        // Turning order notice off must leave the other system settings as they were.
        await(() -> setting("system", "order_notice") == 0);
        assertEquals(1, setting("system", "receive_wechat"));
    }
}
