package com.evtevia.shopassistant.module.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.MessageList;
import cn.jiguang.imui.messages.MsgListAdapter;

import com.evtevia.shopassistant.AppTestCase;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.bean.chat.ChatInitBean;
import com.evtevia.shopassistant.bean.chat.MyMessage;
import com.evtevia.shopassistant.module.orders.OrderDetailActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class MessageListActivityTest extends AppTestCase {

    private final List<ActivityController<MessageListActivity>> screens = new ArrayList<>();

    @After
    public void leaveChat() {
        for (ActivityController<MessageListActivity> screen : screens) {
            screen.pause().stop().destroy();
        }
        ChatManager.getInstance().logout();
    }

    /** As the chat tab does: C1, the chat login, then the conversation with the Intent the lists build. */
    private MessageListActivity open(String session, String member, boolean ended) {
        if (!ChatManager.getInstance().isConnected()) {
            enterChat();
        }
        Intent intent = MessageListActivity.newIntent(RuntimeEnvironment.getApplication(), session, member, "会员", ended);
        screens.add(Robolectric.buildActivity(MessageListActivity.class, intent).setup());
        MessageListActivity activity = screens.get(screens.size() - 1).get();
        await(() -> !messages(activity).isEmpty());
        return activity;
    }

    /** Opens the access info screen from the title bar, presses its send button and hands its result back. */
    private static void sendFromAccessInfo(MessageListActivity activity, int panel, int send) {
        activity.findViewById(R.id.txt_access).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        ChatAccessInfoActivity info = Robolectric.buildActivity(ChatAccessInfoActivity.class, started.intent).setup().get();
        await(() -> info.findViewById(panel).getVisibility() == View.VISIBLE);
        info.findViewById(send).performClick();
        shadowOf(activity).receiveResult(started.intent, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
    }

    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
    }

    @SuppressWarnings("unchecked")
    private static List<MyMessage> messages(Activity activity) {
        MessageList list = activity.findViewById(R.id.msg_list);
        return ((MsgListAdapter<MyMessage>) list.getAdapter()).getMessageList();
    }

    private static MyMessage shown(Activity activity, String text) {
        for (MyMessage m : messages(activity)) {
            if (text.equals(m.getText())) {
                return m;
            }
        }
        return null;
    }

    private static boolean click(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (click(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Picks the popup list's first row and presses its send button. */
    private static void pickFirstInPopup() {
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup rows = pop.findViewById(R.id.rv_list);
        rows.getChildAt(0).performClick();
        pop.findViewById(R.id.tv_send).performClick();
    }

    private static JsonObject lastSent(String session, String type, Predicate<JsonObject> match) {
        List<JsonObject> found = new ArrayList<>();
        await(() -> {
            synchronized (server.state()) {
                found.clear();
                for (JsonObject m : server.state().rows("chat_messages")) {
                    if (str(m, "session_id").equals(session) && str(m, "msg_type").equals(type) && str(m, "from_user").equals("101")
                            && match.test(m)) {
                        found.add(m);
                    }
                }
            }
            return !found.isEmpty();
        });
        return found.get(found.size() - 1).getAsJsonObject("body");
    }

    private static String str(JsonObject o, String key) {
        return o.get(key).getAsString();
    }

    private static JsonObject session(String id) {
        for (JsonObject s : server.state().rows("chat_sessions")) {
            if (str(s, "id").equals(id)) {
                return s;
            }
        }
        return null;
    }

    @Test
    public void talksWithTheMember() {
        String session = "65f0a1b2c3d4e5f601234561";
        MessageListActivity activity = open(session, "1", false);
        assertEquals(IMessage.MessageType.RECEIVE_TEXT.ordinal(), shown(activity, "你好，车厘子今天能发货吗？").getType());
        assertEquals(IMessage.MessageType.SEND_TEXT.ordinal(), shown(activity, "您好，今天下单今天发货。").getType());

        ChatInputView input = activity.findViewById(R.id.chat_input);
        input.getInputView().setText("明天上午送达");
        click(input, "发送");
        assertEquals(IMessage.MessageStatus.SEND_GOING, shown(activity, "明天上午送达").getMessageStatus());
        lastSent(session, "text", m -> m.getAsJsonObject("body").get("text").getAsString().equals("明天上午送达")); // reaches the server
        await(() -> shown(activity, "明天上午送达").getMessageStatus() == IMessage.MessageStatus.SEND_SUCCEED);

        server.chat().memberSays(session, "好的，谢谢");
        await(() -> shown(activity, "好的，谢谢") != null);
        assertEquals(IMessage.MessageType.RECEIVE_TEXT.ordinal(), shown(activity, "好的，谢谢").getType());

        click(input, "快捷回复");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        pickFirstInPopup();
        lastSent(session, "text", m -> m.getAsJsonObject("body").get("text").getAsString().equals("感谢您的光临，祝您生活愉快！")); // reaches the server
        assertEquals(IMessage.MessageType.SEND_TEXT.ordinal(), shown(activity, "感谢您的光临，祝您生活愉快！").getType());
    }

    @Test
    public void sendsPictureGoodsAndCoupon() throws Exception {
        String session = "65f0a1b2c3d4e5f601234561";
        JsonObject card = server.state().rows("chat_messages").get(0).deepCopy(); // the member of this session shares a goods
        card.addProperty("id", "90");
        card.addProperty("msg_type", "goods");
        card.add("body", JsonParser.parseString("{\"goods\":{\"id\":\"2\",\"title\":\"海南金煌芒\",\"price1\":\"39\",\"price2\":\"90\"}}"));
        server.state().table("chat_messages").add(card);
        MessageListActivity activity = open(session, "1", false);
        ChatInputView input = activity.findViewById(R.id.chat_input);
        click(input, "图片");
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia(photo.getPath(), photo.getPath(), 40, 30));
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(PictureSelector.EXTRA_RESULT_SELECTION, picked));
        JsonObject image = lastSent(session, "image", m -> true);
        assertTrue(server.state().files.containsKey(str(image, "image")));
        assertEquals("40", str(image, "image_width"));

        sendFromAccessInfo(activity, R.id.rel_goods, R.id.txt_send_goods);
        assertEquals("智利车厘子 2斤装", str(lastSent(session, "goods", m -> true).getAsJsonObject("goods"), "title"));
        click(activity.findViewById(R.id.msg_list), "发送"); // under the member's card
        assertEquals("39.90", str(lastSent(session, "goods", m -> m.toString().contains("海南金煌芒")).getAsJsonObject("goods"), "price"));
        assertEquals(IMessage.MessageType.SEND_GOODS.ordinal(), messages(activity).get(0).getType());
        assertEquals("海南金煌芒", messages(activity).get(0).getExtras().get("title"));

        int coupons = memberCoupons("1");
        click(input, "优惠券");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        pickFirstInPopup();
        assertEquals("满100减10元", str(lastSent(session, "coupon", m -> true).getAsJsonObject("coupon"), "title"));
        assertEquals(coupons + 1, memberCoupons("1"));
    }

    private static int memberCoupons(String member) {
        synchronized (server.state()) {
            return (int) server.state().rows("member_coupons").stream().filter(c -> str(c, "member_id").equals(member)).count();
        }
    }

    @Test
    public void sendsTheOrderAndTransfersTheConversation() {
        String session = "65f0a1b2c3d4e5f601234564";
        MessageListActivity activity = open(session, "4", false);
        sendFromAccessInfo(activity, R.id.rel_order, R.id.txt_send_order);
        assertEquals("ES2400103", str(lastSent(session, "order", m -> true).getAsJsonObject("order"), "order_no"));
        // reloaded from the history, the card shows what the member paid
        MyMessage card = messages(open(session, "4", false)).stream()
                .filter(m -> m.getType() == IMessage.MessageType.SEND_ORDER.ordinal()).findFirst().get();
        assertEquals("178.80", card.getExtras().get("price"));

        click(activity.findViewById(R.id.chat_input), "转接");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        pickFirstInPopup();
        confirmDialog();
        await(activity::isFinishing);
        assertEquals("102", str(session(session), "customer_id"));
    }

    @Test
    public void endsAndRestartsTheConversation() {
        String session = "65f0a1b2c3d4e5f601234565";
        MessageListActivity activity = open(session, "5", false);
        click(activity.findViewById(R.id.chat_input), "结束");
        confirmDialog();
        await(activity::isFinishing);
        assertEquals(1, session(session).get("is_end").getAsInt());

        MessageListActivity ended = open(session, "5", true);
        await(() -> ended.findViewById(R.id.txt_start_conversation).getVisibility() == View.VISIBLE);
        ended.findViewById(R.id.txt_start_conversation).performClick();
        confirmDialog();
        await(() -> ended.findViewById(R.id.lin_end_status).getVisibility() == View.GONE);
        assertEquals(0, session(session).get("is_end").getAsInt());
        assertEquals(IMessage.MessageType.PROMPT.ordinal(), messages(ended).get(0).getType());
        assertEquals("会话已重新开启", messages(ended).get(0).getPrompt().getPrompt());
    }

    @Test
    public void reconnectsWhenTheServiceDrops() {
        String session = "65f0a1b2c3d4e5f601234561";
        MessageListActivity activity = open(session, "1", false);
        server.chat().disconnectAll();
        await(() -> activity.findViewById(R.id.tv_connect).getVisibility() == View.VISIBLE);
        assertEquals("服务器开小差了", ((TextView) activity.findViewById(R.id.tv_warning)).getText().toString());
        await(() -> ChatManager.getInstance().isConnected());

        ChatInputView input = activity.findViewById(R.id.chat_input);
        input.getInputView().setText("网络恢复了");
        click(input, "发送");
        await(() -> shown(activity, "网络恢复了").getMessageStatus() == IMessage.MessageStatus.SEND_SUCCEED);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void showsTheMembersAccessInfoAndOrder() {
        MessageListActivity activity = open("65f0a1b2c3d4e5f601234564", "4", false);
        activity.findViewById(R.id.txt_access).performClick();
        Intent started = shadowOf(activity).getNextStartedActivityForResult().intent;
        ChatAccessInfoActivity screen = Robolectric.buildActivity(ChatAccessInfoActivity.class, started).setup().get();
        View info = screen.getWindow().getDecorView();
        RecyclerView goods = info.findViewById(R.id.rvOrderGoodsInfo);
        await(() -> goods.getChildCount() == 2 && text(info, R.id.txt_user_name).length() > 0);
        assertEquals("老王  13700000004", text(info, R.id.txt_user_name));
        assertEquals("普通会员", text(info, R.id.txt_user_level));
        assertEquals("微信小程序", text(info, R.id.txtChannel));
        assertEquals("订单详情页", text(info, R.id.txtSource));
        assertEquals("智利车厘子 2斤装", text(goods.getChildAt(0), R.id.txt_goods_title_order));

        info.findViewById(R.id.txt_order_no).performClick();
        Intent order = shadowOf(screen).getNextStartedActivity();
        View detail = Robolectric.buildActivity(OrderDetailActivity.class, order).setup().get().getWindow().getDecorView();
        await(() -> text(detail, R.id.tv_order_code).equals("ES2400103"));
    }

    @Test
    public void picksAMerchantToTransferTo() {
        MessageListActivity activity = open("65f0a1b2c3d4e5f601234561", "1", false);
        click(activity.findViewById(R.id.chat_input), "转接");
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView agents = pop.findViewById(R.id.rv_list);
        await(() -> agents.getChildCount() == 1);
        assertEquals("王晓雨", text(agents.getChildAt(0), R.id.tv_nickname));

        pop.findViewById(R.id.tv_select_merch).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        MerchListActivity merchs = Robolectric.buildActivity(MerchListActivity.class, started.intent).setup().get();
        EditText keywords = merchs.findViewById(R.id.search_keywords);
        keywords.setText("果农");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = merchs.findViewById(R.id.recycler_list);
        await(() -> list.getChildCount() > 0);
        assertEquals("云南果农合作社", text(list.getChildAt(0), R.id.tv_merch_name));
        list.getChildAt(0).findViewById(R.id.tv_select_merch).performClick();
        shadowOf(activity).receiveResult(started.intent, shadowOf(merchs).getResultCode(), shadowOf(merchs).getResultIntent());
        await(() -> agents.getChildCount() == 1 && text(agents.getChildAt(0), R.id.tv_nickname).equals("赵师傅"));
    }
}
