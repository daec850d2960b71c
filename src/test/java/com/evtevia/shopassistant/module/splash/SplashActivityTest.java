package com.evtevia.shopassistant.module.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.evtevia.shopassistant.LauncherTestCase;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.module.account.login.LoginActivity;
import com.evtevia.shopassistant.module.msgCenter.MsgCenterDetailActivity;
import com.evtevia.shopassistant.module.nav.NavActivity;
import com.evtevia.shopassistant.utils.SpManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class SplashActivityTest extends LauncherTestCase {

    /** First start from the launcher: agree to the privacy terms and log in as the manager. */
    private static ShopListActivity firstStartAndLogIn() throws Exception {
        // The privacy dialog comes only on a first start, so only this helper agrees to it.
        launch(launcher());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        logIn(next(LoginActivity.class), "manager", "shop1234");
        return next(ShopListActivity.class);
    }

    @Test
    public void laterStartsLogInWithTheSavedAccount() throws Exception {
        firstStartAndLogIn();
        Dialog privacy = ShadowDialog.getLatestDialog();
        String firstSession = SpManager.getSessionId();

        launch(launcher());
        next(ShopListActivity.class);
        // The same dialog object as before means no new one was shown: the agreement is
        // remembered.
        assertSame(privacy, ShadowDialog.getLatestDialog());
        // Each start makes a new session, still for user 1, the saved account.
        assertNotEquals(firstSession, SpManager.getSessionId());
        assertEquals("1", server.state().session(SpManager.getSessionId()).uid);
    }

    @Test
    public void aRefusedShopIsNotEnteredOnTheNextStart() throws Exception {
        View shops = firstStartAndLogIn().findViewById(R.id.recycler_list);
        await(() -> clickText(shops, "果园小站"));
        // The expired shop is refused with this toast and not entered.
        await(() -> "店铺已过期，请续费后再进入".equals(ShadowToast.getTextOfLatestToast()));

        launch(launcher());
        // The next start lands on the shop list again, not inside the refused shop.
        next(ShopListActivity.class);
    }

    @Test
    public void theNotifyLinkOpensItsMessage() throws Exception {
        firstStartAndLogIn();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("shopassistant://app.assistant.example/notify"))
                .putExtra("notify_msg_id", "2").putExtra("shop_id", "1");
        launch(link);

        // the message on top of the main screen
        MsgCenterDetailActivity message = next(MsgCenterDetailActivity.class);
        next(NavActivity.class);
        TextView title = message.findViewById(R.id.txtMsgTitle);
        // The title loads after the screen opens, so wait until it is filled before comparing.
        await(() -> title.length() > 0);
        assertEquals("库存预警", title.getText().toString());
        // Opening the message from the link marks it read on the server.
        assertTrue(server.state().row("messages", "2").get("read").getAsBoolean());
        // The link's shop_id makes shop 1 the session's shop.
        assertEquals("1", server.state().session(SpManager.getSessionId()).shop);
    }
}
