package com.evtevia.shopassistant.module.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evtevia.shopassistant.AppTestCase;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.utils.SpManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class QrcodeLoginConfirmActivityTest extends AppTestCase {

    /**
     * Signs in and saves uid 1, the uid the server records against an approved code. Returns once
     * a toast shows, whatever the outcome.
     */
    private QrcodeLoginConfirmActivity scan(String code) {
        enterShop();
        SpManager.setUid("1");
        Intent intent = new Intent().putExtra("code", code);
        QrcodeLoginConfirmActivity activity = Robolectric.buildActivity(QrcodeLoginConfirmActivity.class, intent).setup().get();
        activity.findViewById(R.id.tv_confirm).performClick();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        return activity;
    }

    @Test
    public void approvesThePcLogin() {
        QrcodeLoginConfirmActivity activity = scan("pc-3b7f1e");
        assertEquals("扫描成功", ShadowToast.getTextOfLatestToast());
        // An approved code closes the screen.
        assertTrue(activity.isFinishing());
        // The code's row now carries the approving uid.
        assertEquals("1", server.state().row("qrcode_logins", "pc-3b7f1e").get("uid").getAsString());
    }

    @Test
    public void anUnknownCodeShowsTheServersMessage() {
        QrcodeLoginConfirmActivity activity = scan("pc-000000");
        assertEquals("二维码已失效，请在电脑端刷新后重新扫描", ShadowToast.getTextOfLatestToast());
        // An unknown code leaves the screen open.
        assertFalse(activity.isFinishing());
    }
}
