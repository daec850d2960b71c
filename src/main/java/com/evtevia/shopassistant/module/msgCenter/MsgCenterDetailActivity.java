/*
 * Shows one message-center entry loaded by id and, for goods, order or customer messages, lets the
 * user jump to the related screen. initData reads the id from the intent, loads the detail off the
 * main thread, fills the text views and keeps the result in detail, which updateDetailVisibility
 * and showDetail then read. For a customer message, a tap first requests a conversation; if
 * ChatManager is not connected, this activity registers as a listener and opens the chat in
 * onChatReady, otherwise it opens the chat at once.
 */
package com.evtevia.shopassistant.module.msgCenter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.MsgCenterServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.chat.ChatServiceApi;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.bean.chat.MessageListBean;
import com.evtevia.shopassistant.bean.chat.MetaErrorBean;
import com.evtevia.shopassistant.bean.chat.list.ConversationInitResult;
import com.evtevia.shopassistant.bean.msgCenter.MsgCenterDetailBean;
import com.evtevia.shopassistant.module.chat.ChatManager;
import com.evtevia.shopassistant.module.chat.MessageListActivity;
import com.evtevia.shopassistant.module.goods.edit.GoodsEditActivity;
import com.evtevia.shopassistant.module.orders.OrderDetailActivity;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class MsgCenterDetailActivity extends BaseActivity implements ChatManager.ChatListener {

    @BindView(R.id.txtMsgTitle)
    TextView txtMsgTitle;
    @BindView(R.id.txtTime)
    TextView txtTime;
    @BindView(R.id.txtContent)
    TextView txtContent;
    @BindView(R.id.linShowDetail)
    LinearLayout linShowDetail;

    private boolean isFromList;

    MsgCenterDetailBean detail;

    /**
     * Puts id and isFromList into the intent; initData reads them back, defaulting to 0 and false
     * when absent.
     */
    public static void start(Context activity, int id, boolean isFromList){
        Intent intent = new Intent(activity, MsgCenterDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isFromList", isFromList);
        activity.startActivity(intent);
    }


    @Override
    protected String getTitleText() {
        return "消息中心";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_msg_center_detail;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() throws NullPointerException {
        // A missing extra gives id 0, which is still passed to getMessageDetail.
        int id = getIntent().getIntExtra("id", 0);
        isFromList = getIntent().getBooleanExtra("isFromList", false);
        MsgCenterServiceApi.getMessageDetail(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleNetObserver<MsgCenterDetailBean>() {
            @Override
            public void onSuccess(MsgCenterDetailBean response) {
                // detail stays null until this response arrives, so taps made before then are
                // ignored by the null checks.
                detail = response;
                txtMsgTitle.setText(response.getTitle());
                txtContent.setText(response.getBody());
                txtTime.setText(response.getCreate_time());
                updateDetailVisibility();
            }
        });
    }

    private void updateDetailVisibility() {
        if(detail == null) return;
        // type comes from the detail's data map; a missing key gives null, which matches none of
        // the types below and hides the row.
        String type = (String) detail.getData().get("type");
        // The row is shown only for the three types that showDetail branches on.
        boolean visible = "goods".equalsIgnoreCase(type) || "order".equalsIgnoreCase(type) || "customer".equalsIgnoreCase(type);
        linShowDetail.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.linShowDetail}) void showDetail(View view){
        if(detail == null) return;
        String type = (String) detail.getData().get("type");
        // Goods and order open their screens and close this one right away; customer must wait for
        // the chat request, so it does not finish here.
        if("goods".equals(type)) {
            GoodsEditActivity.start(this, (String) detail.getData().get("goods_id"));
            finish();
        } else if("order".equals(type)) {
            OrderDetailActivity.start(this, (String) detail.getData().get("order_id"), -1);
            finish();
        } else if("customer".equals(type)) {
            // The loading dialog is dismissed in onChatReady or handleConversationError.
            PromptManager.showLoading(this);
            ChatServiceApi
                .initConversation()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override public void onSuccess(BaseResponse response) {
                        // The response is cast to ConversationInitResult in both the success and
                        // error paths, so the API must deliver that subtype.
                        handleConversation((ConversationInitResult) response);
                    }

                    @Override public void showResponseError(BaseResponse response) {
                        handleConversationError((ConversationInitResult) response);
                    }

                    public void handleConversation(ConversationInitResult response) {
                        // Customer and settings are stored in SpManager before either branch opens
                        // the chat.
                        SpManager.saveChatCustomer(response.customer);
                        SpManager.saveChatCustomerSetting(response.settings);
                        // When not connected, startChat defers opening to onChatReady, which also
                        // finishes this activity; when connected, the chat opens and this screen
                        // closes immediately.
                        if (!ChatManager.getInstance().isConnected()) {
                            startChat();
                        } else {
                            openChat();
                            finish();
                        }
                    }
                    public void handleConversationError(ConversationInitResult response) {
                        PromptManager.dismissLoading();
                        // After hiding the loading dialog, the error is handed to the base
                        // observer's default handling.
                        super.showResponseError(response);
                    }
                });
        }
    }

    private void startChat(){
        // Registering before startSession means this activity is already listening when the
        // session starts.
        ChatManager.getInstance().addListener(this);
        ChatManager.getInstance().startSession(this, false, null);
    }

    public void openChat() {
        ChatManager.getInstance().removeListener(this);
        Map<String, String> data = detail.getData();
        // The is_end flag is true only when the key exists and its value is "1"; a missing key
        // gives false.
        MessageListActivity.start(this, data.get("session_id"), data.get("member_id"), data.get("member_nickname"), data.containsKey("is_end")? data.get("is_end").equals("1") : false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here stops ChatManager from calling back into a destroyed activity when
        // the chat never became ready.
        ChatManager.getInstance().removeListener(this);
        super.onDestroy();
    }

    @Override
    public void onNoData() {

    }

    @Override
    public void onChatReady(boolean initial, Runnable callback) {
        // The initial and callback arguments are not used; readiness alone opens the chat from the
        // stored detail and closes this screen.
        PromptManager.dismissLoading();
        openChat();
        finish();
    }

    @Override
    public void onChatError(MetaErrorBean error, HashMap<String, String> params, MessageListBean.ChatBean message) {

    }

    @Override
    public void onChatPayload(Map<String, Object> data) {

    }

    @Override
    public void onReconnecting() {

    }
}
