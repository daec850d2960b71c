package com.evtevia.shopassistant.module.nav;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.jiguang.imui.chatinput.ChatInputView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evtevia.shopassistant.LauncherTestCase;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.chat.ChatServiceApi;
import com.evtevia.shopassistant.module.account.login.LoginActivity;
import com.evtevia.shopassistant.module.chat.ChatManager;
import com.evtevia.shopassistant.module.chat.MessageListActivity;
import com.evtevia.shopassistant.utils.SpManager;
import com.evtevia.shopassistant.utils.download.MyDownloadService;
import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.net.URL;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

public class NavActivityTest extends LauncherTestCase {

    /**
     * Kept so a test can pause, stop and restart the same activity.
     */
    private ActivityController<NavActivity> controller;

    @After
    public void leaveChat() {
        ChatManager.getInstance().logout();
    }

    /** The main screen as the shop list opens it for the shop's manager. */
    private NavActivity open() {
        enterShop();
        // The same extras the shop list passes when it opens the main screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NavActivity.class).putExtra("days", 200).putExtra("has_customer", true);
        controller = open(NavActivity.class, intent);
        return controller.get();
    }

    /** Picks the bottom tab and waits until its page shows the text. */
    private static void show(NavActivity main, int tab, String text) {
        ((ViewGroup) main.findViewById(R.id.tab_nav_bottom)).getChildAt(tab).performClick();
        await(() -> texts(main.findViewById(R.id.fl_nav_content)).contains(text));
    }

    private static JsonObject agent() {
        return server.state().row("chat_customers", "101");
    }

    @Test
    public void switchesTabsAndOpensOrdersFromTheDashboard() {
        NavActivity main = open();
        View toShip = main.findViewById(R.id.ll_order_waitsend);
        // Wait until the dashboard shows the to-ship count, so the click lands on a loaded view.
        await(() -> toShip.isShown() && ((TextView) main.findViewById(R.id.shoporders_nosend)).length() > 0);
        toShip.performClick();
        await(() -> texts(main.findViewById(R.id.fl_nav_content)).contains("ES2400105|"));
        assertEquals(NavActivity.orderTabIndex, ((CommonTabLayout) main.findViewById(R.id.tab_nav_bottom)).getCurrentTab());

        show(main, 1, "鲜榨果汁10次卡|");
        show(main, 3, "在线|");
        // Opening the chat tab sets the agent to online on the server.
        assertEquals(1, agent().get("work_status").getAsInt()); // the server knows the agent is online
        // the chat tab's badge: the agent's unread messages
        TextView badge = (TextView) ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_nav_bottom)).getChildAt(3)).getChildAt(1);
        // Compared with a fresh initConversation call, so the test does not hard-code the unread
        // count.
        assertEquals(String.valueOf(call(ChatServiceApi.initConversation()).customer.getUnread_message_count()), badge.getText().toString());
        show(main, NavActivity.meTabIndex, "李店长");
    }

    @Test
    public void takesAQueuedConversationAndSetsTheWorkStatus() {
        NavActivity main = open();
        show(main, 3, "排队中|(1)|");
        main.findViewById(R.id.lin_queue).performClick();
        Application app = RuntimeEnvironment.getApplication();
        await(() -> shadowOf(app).getLatestPopupWindow() != null);
        View queue = shadowOf(app).getLatestPopupWindow().getContentView();
        ViewGroup rows = queue.findViewById(R.id.rv_list);
        await(() -> rows.getChildCount() == 1);
        rows.getChildAt(0).performClick();
        queue.findViewById(R.id.tv_start_conversation).performClick();
        // Taking the queued session assigns it to customer 101, the same row agent() reads.
        await(() -> server.state().row("chat_sessions", "65f0a1b2c3d4e5f601234563").get("customer_id").getAsString().equals("101"));
        // Finish the chat screen so the main screen is the one in front again.
        next(MessageListActivity.class).finish();

        main.findViewById(R.id.lin_work_status).performClick();
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lin_busy).performClick();
        // The server is checked first, then the label the popup choice should set.
        await(() -> agent().get("work_status").getAsInt() == 2);
        await(() -> ((TextView) main.findViewById(R.id.txt_status)).getText().toString().equals("忙碌"));
    }

    /** The current conversations' row that shows the member's name. */
    private static View row(NavActivity main, String member) {
        ViewGroup list = main.findViewById(R.id.recycler_list_current);
        await(() -> texts(list).contains(member + "|"));
        // No bound is needed: the wait above has already seen the name in the list, so some child
        // matches.
        for (int i = 0; ; i++) {
            if (texts(list.getChildAt(i)).contains(member + "|")) {
                return list.getChildAt(i);
            }
        }
    }

    @Test
    public void endsAConversationFromTheList() {
        NavActivity main = open();
        show(main, 3, "新来的|");
        row(main, "新来的").findViewById(R.id.tv_stop_session).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        await(() -> server.state().row("chat_sessions", "65f0a1b2c3d4e5f601234565").get("is_end").getAsInt() == 1);
        await(() -> !texts(main.findViewById(R.id.recycler_list_current)).contains("新来的|"));
    }

    @Test
    public void showsTheChatServicesErrorAndKeepsTheTab() {
        NavActivity main = open();
        show(main, 3, "老王|");
        row(main, "老王").performClick();
        MessageListActivity chat = next(MessageListActivity.class);
        await(() -> texts(chat.findViewById(R.id.msg_list)).contains("订单能改地址吗？|"));
        // The session is ended on the server while the chat screen is open; the lock matches the
        // one used when reading.
        synchronized (server.state()) { // ended on the agent's PC meanwhile
            server.state().row("chat_sessions", "65f0a1b2c3d4e5f601234564").addProperty("is_end", 1);
        }
        ChatInputView input = chat.findViewById(R.id.chat_input);
        input.getInputView().setText("地址改好了");
        clickText(input, "发送");
        // Sending into an ended session shows the notice in the chat, while the main screen still
        // lists the customer.
        await(() -> texts(chat.findViewById(R.id.msg_list)).contains("会话已结束|"));
        assertTrue(texts(main.findViewById(R.id.fl_nav_content)).contains("老王|"));
    }

    @Test
    public void offersTheNewerVersionAndDownloadsIt() throws Exception {
        open();
        // Cycling through stop and restart brings the screen back to the foreground, after which
        // the test waits for the update dialog.
        controller.pause().stop();
        controller.restart().resume();
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();

        Application app = RuntimeEnvironment.getApplication();
        Intent start = shadowOf(app).getNextStartedService();
        // Flags 0, start id 1: the Intent the dialog started is delivered as the service's first
        // command.
        ServiceController<MyDownloadService> service = Robolectric.buildService(MyDownloadService.class, start).create().startCommand(0, 1);
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(downloads).getRequest(0);
        String url = shadowOf(request).getUri().toString();
        // The download URL must serve exactly the apk stored on the test server.
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(server.state().files.get("app/shop-assistant-1.1.2.apk"), in.readAllBytes());
        }

        // The write permission is granted before the completion broadcast, so the install path
        // runs.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        await(() -> shadowOf(service.get()).isStoppedBySelf());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install Intent points at the file named after the download request's title.
        assertTrue(install.getData().getPath().endsWith("/" + shadowOf(request).getTitle()));
    }

    @Test
    public void logsOutBackToLogin() {
        NavActivity main = open();
        show(main, NavActivity.meTabIndex, "退出登录");
        main.findViewById(R.id.tv_exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        next(LoginActivity.class);
        // Logging out clears the session's uid on the server.
        assertEquals("", server.state().session(SpManager.getSessionId()).uid);
        assertTrue(main.isFinishing());
    }
}
