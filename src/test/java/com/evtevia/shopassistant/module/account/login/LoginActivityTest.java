package com.evtevia.shopassistant.module.account.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Bundle;

import com.evtevia.shopassistant.LauncherTestCase;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.module.nav.NavActivity;
import com.evtevia.shopassistant.module.splash.ShopListActivity;
import com.evtevia.shopassistant.module.splash.StoreListActivity;
import com.evtevia.shopassistant.utils.SpManager;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class LoginActivityTest extends LauncherTestCase {

    /** The WeChat app's part: it hands the authorisation back to the app's WXEntryActivity with its SDK's message extras. */
    private static void weChatAuthorises(String code) throws Exception {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Intent intent = new Intent().putExtras(extras)
                .putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG)
                .putExtra(ConstantsAPI.SDK_VERSION, Build.SDK_INT)
                .putExtra(ConstantsAPI.APP_PACKAGE, "com.tencent.mm")
                .putExtra(ConstantsAPI.CHECK_SUM, com.tencent.mm.opensdk.channel.a.b.a(null, Build.SDK_INT, "com.tencent.mm"))
                .setClassName(RuntimeEnvironment.getApplication(), "com.jaltavan.shopassistant.wxapi.WXEntryActivity");
        launch(intent);
    }

    @Test
    public void logsInWithWeChatAndTheNextStartGoesToTheSavedShop() throws Exception {
        launch(launcher());
        // The first start shows a dialog whose agree button must be pressed before the login
        // screen starts.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        next(LoginActivity.class);
        weChatAuthorises("wx-code-clerk");
        // After the WeChat login, the shop list and then the store list start. The server's
        // session must belong to uid 2.
        next(ShopListActivity.class);
        next(StoreListActivity.class);
        assertEquals("2", server.state().session(SpManager.getSessionId()).uid);

        // A second start with the saved session goes straight to the main screen, and the
        // session's shop is 1.
        launch(launcher());
        next(NavActivity.class);
        assertEquals("1", server.state().session(SpManager.getSessionId()).shop);
    }
}
