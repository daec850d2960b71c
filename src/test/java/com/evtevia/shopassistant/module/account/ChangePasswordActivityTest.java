package com.evtevia.shopassistant.module.account;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.evtevia.shopassistant.LauncherTestCase;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.module.account.login.LoginActivity;
import com.evtevia.shopassistant.module.splash.ShopListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class ChangePasswordActivityTest extends LauncherTestCase {

    @Test
    public void theNewPasswordReplacesTheOldOne() {
        enterShop();
        ChangePasswordActivity screen = open(ChangePasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class)).get();
        type(screen, R.id.et_old_password, "shop1234");
        type(screen, R.id.et_new_password, "fresh-2024");
        // The confirmation differs from the new password. The screen must refuse with a toast, and
        // the server must keep the old password.
        type(screen, R.id.et_new_password_confirm, "fresh-2025");
        screen.findViewById(R.id.tv_save).performClick();
        assertEquals("两次新密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("shop1234", server.state().account("manager").get("password").getAsString());

        type(screen, R.id.et_new_password_confirm, "fresh-2024");
        await(() -> true);
        screen.findViewById(R.id.tv_save).performClick();
        // A saved change sends the user back to login, where the old password must now be refused.
        LoginActivity login = next(LoginActivity.class);
        logIn(login, "manager", "shop1234");
        TextView prompt = login.findViewById(R.id.tv_prompt);
        await(() -> prompt.isShown());
        assertEquals("账号或密码错误", prompt.getText().toString());
        // The same login screen is reused; logIn types over the fields.
        logIn(login, "manager", "fresh-2024");
        next(ShopListActivity.class);
    }
}
