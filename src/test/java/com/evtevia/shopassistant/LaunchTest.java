package com.evtevia.shopassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.evtevia.shopassistant.api.shop.ShopServiceApi;
import com.evtevia.shopassistant.bean.shop.StoreOrdersBean;
import com.evtevia.shopassistant.module.account.login.LoginActivity;
import com.evtevia.shopassistant.module.nav.NavActivity;
import com.evtevia.shopassistant.module.splash.ShopListActivity;
import com.evtevia.shopassistant.module.splash.StoreListActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The app's start: from the launcher through the privacy dialog, the login and the shop and store choice to the main
 * screen; prints the main screen's texts and saves a picture of it to target/launch.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest extends LauncherTestCase {

    @Test
    public void fromTheLauncherToTheMainScreen() throws Exception {
        Logger.getLogger("http").setLevel(Level.WARNING); // the request log would bury the screen's texts
        launch(launcher());
        Dialog privacy = ShadowDialog.getLatestDialog();
        // The privacy dialog is the latest dialog shown right after launch.
        assertTrue(((TextView) privacy.findViewById(R.id.tv_1)).getText().toString().contains("《用户协议》和《隐私政策》"));
        privacy.findViewById(R.id.tv_agree).performClick();

        LoginActivity login = next(LoginActivity.class);
        await(() -> login.findViewById(R.id.ll_agreement).getVisibility() == View.VISIBLE);
        type(login, R.id.et_account, "manager");
        type(login, R.id.et_password, "shop1234");
        // Tapping login without accepting the agreement gives only this toast, with no request.
        login.findViewById(R.id.tv_login).performClick();
        assertEquals("请阅读并同意《用户协议》《隐私政策》", ShadowToast.getTextOfLatestToast());
        // A wrong password shows the prompt on the screen instead of a toast.
        logIn(login, "manager", "wrong");
        TextView prompt = login.findViewById(R.id.tv_prompt);
        await(() -> prompt.isShown());
        assertEquals("账号或密码错误", prompt.getText().toString());
        logIn(login, "manager", "shop1234");

        ShopListActivity shops = next(ShopListActivity.class);
        View shopList = shops.findViewById(R.id.recycler_list);
        assertFalse(shops.findViewById(R.id.comm_title_back_text).isShown()); // the first screen has no way back
        // The click is retried until the list shows the shop. The expired shop shows the toast,
        // and the screen stays.
        await(() -> clickText(shopList, "果园小站"));
        await(() -> ShadowToast.getTextOfLatestToast().equals("店铺已过期，请续费后再进入"));
        // The list is already loaded at this point, so a single click is enough.
        clickText(shopList, "鲜果时光");

        StoreListActivity stores = next(StoreListActivity.class);
        await(() -> clickText(stores.findViewById(R.id.recycler_list), "滨江店"));

        NavActivity main = next(NavActivity.class);
        TextView waitPay = main.findViewById(R.id.shoporders_nopay);
        TextView amount = main.findViewById(R.id.navindex_amount);
        // Waits until both fields are filled, then compares them with fresh calls to the same
        // server.
        await(() -> waitPay.length() > 0 && amount.length() > 0);
        StoreOrdersBean orders = call(ShopServiceApi.getStoreOrders());
        assertEquals(String.valueOf(orders.order_status.pay), waitPay.getText().toString());
        // The amount field shows yesterday_turnover from today's deal info.
        assertEquals(call(ShopServiceApi.getDealInfo("today")).sell_data.yesterday_turnover, amount.getText().toString());
        assertEquals("滨江店", ((TextView) main.findViewById(R.id.shopname)).getText().toString());

        View screen = main.getWindow().getDecorView();
        System.out.println("On screen: " + texts(screen));
        // Measuring and laying out at a fixed 480x800 keeps the picture independent of the
        // emulated display.
        int w = 480;
        int h = 800;
        screen.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, w, h);
        Bitmap picture = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File out = new File("target/launch.png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            assertTrue(picture.compress(Bitmap.CompressFormat.PNG, 100, os));
        }
        System.out.println("Picture: " + out.getAbsolutePath());
    }

    /** A clerk without customer service: from the launcher, the privacy dialog and his login, into his only shop. */
    private static NavActivity enterAsClerk() throws Exception {
        launch(launcher());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        logIn(next(LoginActivity.class), "clerk", "clerk1234");
        next(ShopListActivity.class); // his only shop is picked for him
        StoreListActivity stores = next(StoreListActivity.class);
        // Waiting for the shop name first ensures the store data has loaded before the entry is
        // clicked.
        await(() -> ((TextView) stores.findViewById(R.id.storelist_shop_name)).getText().toString().equals("鲜果时光"));
        stores.findViewById(R.id.storelist_entry).performClick();
        return next(NavActivity.class);
    }

    /** The app closed and started again from the launcher: the start goes straight to the main screen. */
    private NavActivity startAgain() throws Exception {
        // The saved login lets the new start skip both the login and the shop choice.
        closeScreens();
        launch(launcher());
        return next(NavActivity.class);
    }

    @Test
    public void aClerkGetsTheSameTabsOnTheNextStartAndAddsGoodsFromTheGoodsTab() throws Exception {
        NavActivity main = enterAsClerk();
        ViewGroup tabs = main.findViewById(R.id.tab_nav_bottom);
        // A clerk without customer service gets four tabs, and the count must be the same after a
        // restart.
        assertEquals(4, tabs.getChildCount());
        View screen = main.getWindow().getDecorView();
        // The add-goods text appears only while tab 1 is open and disappears on the me tab.
        assertFalse(texts(screen).contains("＋ 添加商品"));
        tabs.getChildAt(1).performClick();
        await(() -> texts(screen).contains("＋ 添加商品"));
        tabs.getChildAt(NavActivity.meTabIndex).performClick();
        await(() -> !texts(screen).contains("＋ 添加商品"));

        assertEquals(4, ((ViewGroup) startAgain().findViewById(R.id.tab_nav_bottom)).getChildCount());
    }

    @Test
    public void checksForUpdatesAfterTheStartOfferedOne() throws Exception {
        enterAsClerk();
        // The update offer appears on the second start, before the main screen.
        NavActivity main = startAgain(); // the start offers the newer version on its way to the main screen
        Dialog offered = ShadowDialog.getLatestDialog();
        assertTrue(offered instanceof MaterialDialog);
        main.findViewById(R.id.tv_version_check).performClick();
        // Dialogs are compared by identity, so only a new MaterialDialog ends the wait, not the
        // one offered at start.
        await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog() != offered);
        assertEquals("更新提示", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
    }
}
