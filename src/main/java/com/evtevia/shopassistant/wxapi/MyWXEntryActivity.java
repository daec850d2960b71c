/*
 * Receives WeChat SDK callbacks through an activity that only hands its intent to the SDK and then
 * closes. For an auth response it posts a WXLoginEvent on the default EventBus with the success
 * flag and, only on success, the auth code. Any other response or request just finishes the
 * activity.
 */
package com.evtevia.shopassistant.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evtevia.shopassistant.event.WXLoginEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调：授权登录（或绑定）的结果以 WXLoginEvent 发给登录页和“我的”页
 */
public class MyWXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // When the SDK cannot handle the intent, no callback will come, so the activity closes
        // here.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() current for this reused instance.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            // The cast to SendAuth.Resp is reached only for auth responses, and the code is read
            // only when errCode is ERR_OK. Any other result posts null.
            boolean success = resp.errCode == BaseResp.ErrCode.ERR_OK;
            EventBus.getDefault().post(new WXLoginEvent(success, success ? ((SendAuth.Resp) resp).code : null));
        }
        finish();
    }
}
