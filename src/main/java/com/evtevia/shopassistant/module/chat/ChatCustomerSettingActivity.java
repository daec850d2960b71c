package com.evtevia.shopassistant.module.chat;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.chat.ChatServiceApi;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.bean.chat.CustomerSetting;
import com.evtevia.shopassistant.bean.chat.OnlineChannelBean;
import com.evtevia.shopassistant.event.chat.NewOrderNoticeSwitchEvent;
import com.evtevia.shopassistant.event.chat.OnlineChannelsGetEvent;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 客服设置：新订单通知、微信接收消息、输入状态开关，分配规则与排队分配规则（选择页返回 rule），PC 端客服是否在线
 */
public class ChatCustomerSettingActivity extends BaseActivity {

    /**
     * In onActivityResult, any other request code is treated as the queue rule choice.
     */
    private static final int REQUEST_DISPATCH_RULE = 1001;
    /**
     * The array index is the server's rule value: 0 maps to the first entry. A value outside 0..1
     * throws in showSettings.
     */
    private static final String[] DISPATCH_RULES = {"饱和度优先", "平均分配"};
    private static final String[] QUEUE_RULES = {"等待最久优先", "最新进入优先"};

    private Switch swOrderNotice;
    private Switch swReceiveWechat;
    private Switch swInputStatus;
    private TextView txtDispatchRule;
    private TextView txtQueueRule;
    private TextView txtPcStatus;

    private CustomerSetting.Settings settings;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_chat_customer_setting;
    }

    @Override
    protected String getTitleText() {
        return "客服设置";
    }

    @Override
    protected void initViews() {
        swOrderNotice = findViewById(R.id.sw_order_notice);
        swReceiveWechat = findViewById(R.id.sw_receive_wechat);
        swInputStatus = findViewById(R.id.sw_input_status);
        txtDispatchRule = findViewById(R.id.txt_dispatch_rule);
        txtQueueRule = findViewById(R.id.txt_queue_rule);
        txtPcStatus = findViewById(R.id.txt_pc_status);
        // Click listeners are used instead of checked-change ones, so the setChecked calls in
        // showSettings never trigger a save.
        swOrderNotice.setOnClickListener(this::saveSystemSettings);
        swReceiveWechat.setOnClickListener(this::saveSystemSettings);
        swInputStatus.setOnClickListener(this::saveSystemSettings);
        // Both rule rows do nothing until the settings have loaded.
        findViewById(R.id.lin_dispatch_rule).setOnClickListener(v -> {
            if (settings != null) CustomerDispatchRuleActivity.start(this, settings.assign.rule);
        });
        findViewById(R.id.lin_queue_rule).setOnClickListener(v -> {
            if (settings != null) QueueRuleSettingActivity.start(this, settings.assign.queue);
        });
    }

    @Override
    protected void initData() {
        PromptManager.showLoading(this);
        ChatServiceApi.getSettings().subscribe(new SimpleNetObserver<CustomerSetting>() {
            @Override
            public void onSuccess(CustomerSetting response) {
                PromptManager.dismissLoading();
                settings = response.settings;
                showSettings();
            }
        });
        // This request runs independently of the settings request. Its result is also posted for
        // other subscribers.
        ChatServiceApi.getOnlineChannels().subscribe(new SimpleNetObserver<OnlineChannelBean>() {
            @Override
            public void onSuccess(OnlineChannelBean response) {
                txtPcStatus.setText(response.isPcOnline() ? "在线" : "离线");
                EventBus.getDefault().post(new OnlineChannelsGetEvent(response));
            }
        });
    }

    /**
     * Each call writes the settings to SpManager as well, so the stored copy matches what is
     * shown.
     */
    private void showSettings() {
        swOrderNotice.setChecked(settings.system.order_notice == 1);
        swReceiveWechat.setChecked(settings.system.receive_wechat == 1);
        swInputStatus.setChecked(settings.system.input_status == 1);
        txtDispatchRule.setText(DISPATCH_RULES[settings.assign.rule]);
        txtQueueRule.setText(QUEUE_RULES[settings.assign.queue]);
        SpManager.saveChatCustomerSetting(settings);
    }

    private void saveSystemSettings(View view) {
        Map<String, String> map = new HashMap<>();
        // All three switches are sent, not only the one that was clicked.
        map.put("order_notice", swOrderNotice.isChecked() ? "1" : "0");
        map.put("receive_wechat", swReceiveWechat.isChecked() ? "1" : "0");
        map.put("input_status", swInputStatus.isChecked() ? "1" : "0");
        PromptManager.showLoading(this);
        ChatServiceApi.setSystemSettings(map).subscribe(new SimpleNetObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                PromptManager.dismissLoading();
                if (settings == null) {
                    return;
                }
                int orderNotice = swOrderNotice.isChecked() ? 1 : 0;
                if (orderNotice != settings.system.order_notice) {
                    EventBus.getDefault().post(new NewOrderNoticeSwitchEvent(orderNotice == 1));
                }
                settings.system.order_notice = orderNotice;
                settings.system.receive_wechat = swReceiveWechat.isChecked() ? 1 : 0;
                settings.system.input_status = swInputStatus.isChecked() ? 1 : 0;
                showSettings();
            }
        });
    }

    /** 分配规则（1001）或排队分配规则（1002）选定后保存分配设置 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // When the extra is missing, 0, the first rule, is used.
        int rule = data.getIntExtra("rule", 0);
        boolean dispatch = requestCode == REQUEST_DISPATCH_RULE;
        Map<String, String> map = new HashMap<>();
        // The assignment call takes all five fields, and the one not being edited is sent
        // unchanged. Example: picking dispatch rule 1 with queue 0 sends rule=1, queue=0.
        map.put("choose", String.valueOf(settings.assign.choose));
        map.put("priority", String.valueOf(settings.assign.priority));
        map.put("not_bind_customer", String.valueOf(settings.assign.not_bind_customer));
        map.put("rule", String.valueOf(dispatch ? rule : settings.assign.rule));
        map.put("queue", String.valueOf(dispatch ? settings.assign.queue : rule));
        PromptManager.showLoading(this);
        ChatServiceApi.setAssignSettings(map).subscribe(new SimpleNetObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                PromptManager.dismissLoading();
                // The local copy changes only after the server accepts the new value.
                if (dispatch) {
                    settings.assign.rule = rule;
                } else {
                    settings.assign.queue = rule;
                }
                showSettings();
            }
        });
    }
}
