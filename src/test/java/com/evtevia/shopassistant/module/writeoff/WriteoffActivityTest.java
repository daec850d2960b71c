package com.evtevia.shopassistant.module.writeoff;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.adapter.SimpleTabPagerAdapter;
import com.evtevia.shopassistant.api.shop.ShopServiceApi;
import com.evtevia.shopassistant.module.orders.OrderDetailActivity;
import com.evtevia.shopassistant.module.orders.OrdersTestCase;
import com.evtevia.shopassistant.module.writeoff.confirm.WriteoffBookingErrorActivity;
import com.evtevia.shopassistant.module.writeoff.confirm.WriteoffCouponActivity;
import com.evtevia.shopassistant.module.writeoff.confirm.WriteoffOrderConfirmActivity;
import com.evtevia.shopassistant.module.writeoff.confirm.WriteoffTimeGoodsActivity;
import com.evtevia.shopassistant.module.writeoff.record.WriteoffRecordActivity;
import com.evtevia.shopassistant.utils.SpManager;
import com.google.gson.JsonObject;
import com.yzq.zxinglibrary.android.CaptureActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class WriteoffActivityTest extends OrdersTestCase {

    /** The write-off desk as the home screen opens it, once the shop's plug-ins are known. */
    private static WriteoffActivity open() {
        enter();
        WriteoffActivity desk = Robolectric.buildActivity(WriteoffActivity.class).setup().get();
        // Lets pending work finish so the shop's plug-ins are known before the test acts.
        settle();
        return desk;
    }

    private static <T extends Activity> T type(WriteoffActivity desk, String code, Class<T> screen) {
        ((EditText) desk.findViewById(R.id.et_code)).setText(code);
        desk.findViewById(R.id.tv_submit).performClick();
        // Returns the screen the submitted code opens, whatever kind of code it is.
        return next(desk, screen);
    }

    private static <T extends Activity> T shown(T screen, int root) {
        // The root is only read once visible, that is once the screen has filled its fields.
        await(() -> screen.findViewById(root).getVisibility() == View.VISIBLE);
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void submit(Activity screen) {
        screen.findViewById(R.id.tv_submit).performClick();
        // Submitting ends by closing the screen, so waiting for that means the write-off call has
        // returned.
        await(screen::isFinishing);
    }

    private static JsonObject row(String table, String id) {
        return server.state().row(table, id);
    }

    private static WriteoffRecordActivity pickupRecords(WriteoffActivity desk) {
        desk.findViewById(R.id.tv_writeoff_record).performClick();
        WriteoffTabActivity tabs = next(desk, WriteoffTabActivity.class);
        tabs.findViewById(R.id.fl_selffetch).performClick();
        return next(tabs, WriteoffRecordActivity.class);
    }

    @Test
    public void confirmsATypedPickupCodeAndTheOrderShowsInTheRecords() {
        WriteoffActivity desk = open();
        // The typed code has a space; the same code without it is used elsewhere, so the desk
        // accepts it spaced.
        WriteoffOrderConfirmActivity confirm = shown(type(desk, "6600 1122", WriteoffOrderConfirmActivity.class), R.id.rl_root);
        assertEquals("ES2400105", text(confirm, R.id.tv_order_code));
        submit(confirm);
        assertEquals("提货成功", ShadowToast.getTextOfLatestToast());
        // After a successful pickup the desk's code field is cleared for the next code.
        assertEquals("", text(desk, R.id.et_code));
        // Status "3" is what a written-off order reaches here, pickup and booking alike.
        assertEquals("3", row("orders", "105").get("status").getAsString());

        WriteoffRecordActivity records = pickupRecords(desk);
        ViewPager pages = records.findViewById(R.id.vp_record);
        // The first tab's fragment holds the pickup record list.
        RecyclerView list = ((SimpleTabPagerAdapter) pages.getAdapter()).getItem(0).getView().findViewById(R.id.recycler_list);
        String shown = texts(row(list, "ES2400105"));
        // The shown row text doubles as the failure message.
        assertTrue(shown, shown.contains("|智利车厘子 2斤装||共1个商品,实付¥89.00|"));
        pages.setCurrentItem(1);
        // The counts page fills after it is shown, hence the wait; today's 1 is order 105, picked
        // up above.
        await(() -> text(records, R.id.tv_today).equals("1"));
        assertEquals("2", text(records, R.id.tv_seven));
    }

    @Test
    public void aPickupRecordFoundByGoodsNameOpensItsOrder() {
        WriteoffActivity desk = open();
        WriteoffRecordActivity records = pickupRecords(desk);
        ViewPager pages = records.findViewById(R.id.vp_record);
        RecyclerView list = ((SimpleTabPagerAdapter) pages.getAdapter()).getItem(0).getView().findViewById(R.id.recycler_list);
        row(list, "ES2400107");
        EditText keywords = records.findViewById(R.id.search_keywords);
        keywords.setText("车厘子");
        // The search runs from the keyboard's search action, so it is sent explicitly after the
        // text.
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        // Searching by a goods name, 车厘子, still finds order ES2400107.
        row(list, "ES2400107").performClick();

        OrderDetailActivity order = shown(next(records, OrderDetailActivity.class), R.id.rl_root);
        assertEquals("ES2400107", text(order, R.id.tv_order_code));
        assertEquals("已完成", text(order, R.id.tv_order_status_text));
    }

    @Test
    public void usesAScannedBookingCodeOnce() {
        // Camera and storage are granted up front so the scanner opens without a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        WriteoffActivity desk = open();
        WriteoffOrderConfirmActivity confirm = scan(desk, "81000001");
        // For a booking code the confirm button reads "确认到店".
        assertEquals("确认到店", text(confirm, R.id.tv_submit));
        assertTrue(texts(confirm.findViewById(R.id.ll_booking_info)).contains("|姓名|陈晨|人数|2|"));
        submit(confirm);
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast());
        assertEquals("3", row("orders", "109").get("status").getAsString());

        // A used booking code still opens the confirm screen; only submitting it reports the
        // earlier use, on the error screen.
        WriteoffOrderConfirmActivity again = scan(desk, "81000001");
        submit(again);
        WriteoffBookingErrorActivity error = next(again, WriteoffBookingErrorActivity.class);
        assertTrue(text(error, R.id.tv_status), text(error, R.id.tv_status).matches("该预约码已于 .+ 核销"));
    }

    @Test
    public void opensTheScannerOnceTheCameraIsAllowed() {
        WriteoffActivity desk = open();
        desk.findViewById(R.id.ll_qrcode).performClick();
        // Without the camera permission the first click only asks for it, with no toast.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(desk).getNextStartedActivity().getAction());
        assertNull(ShadowToast.getTextOfLatestToast());
        // the user allows what the system dialog asks for
        ShadowActivity.PermissionsRequest asked = shadowOf(desk).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        desk.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]); // all PERMISSION_GRANTED
        assertEquals(CaptureActivity.class.getName(), shadowOf(desk).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    private static WriteoffOrderConfirmActivity scan(WriteoffActivity desk, String code) {
        desk.findViewById(R.id.ll_qrcode).performClick();
        Intent scanner = shadowOf(desk).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        // The scanner hands its result back in the "codedContent" extra.
        shadowOf(desk).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("codedContent", code));
        return shown(next(desk, WriteoffOrderConfirmActivity.class), R.id.rl_root);
    }

    @Test
    public void writesOffACoupon() {
        WriteoffCouponActivity coupon = shown(type(open(), "8000000000000001", WriteoffCouponActivity.class), R.id.rl_root);
        assertEquals("满100减10元", text(coupon, R.id.tv_coupon_name));
        assertEquals("满100可用", text(coupon, R.id.tv_coupon_limit));
        submit(coupon);
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast());
        // Status "1" marks the member's coupon as used.
        assertEquals("1", row("member_coupons", "1").get("status").getAsString());
    }

    @Test
    public void writesOffOneUseOfATimeGoods() {
        WriteoffTimeGoodsActivity goods = shown(type(open(), "7000000001", WriteoffTimeGoodsActivity.class), R.id.ll_root);
        assertEquals("鲜榨果汁10次卡", text(goods, R.id.tv_goods_name));
        // 7 of 10 left means 3 used; writing off one more gives the 4 checked below.
        assertEquals("剩余 7/10 次", text(goods, R.id.tv_times));
        submit(goods);
        assertEquals("核销成功", ShadowToast.getTextOfLatestToast());
        assertEquals("4", row("time_goods", "1").get("used_times").getAsString());
    }

    @Test
    public void aStoreRefusesATimeGoodsCardOfAnotherStore() {
        WriteoffActivity desk = open();
        SpManager.setStoreId("2"); // 滨江店, entered as the store list does; the card belongs to 西湖店
        call(ShopServiceApi.switchStore("2"));
        WriteoffTimeGoodsActivity goods = type(desk, "7000000001", WriteoffTimeGoodsActivity.class);
        // A card of another store opens no form: the screen closes itself with the toast.
        await(goods::isFinishing);
        assertEquals("核销码不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusesAnEmptyCode() {
        WriteoffActivity desk = open();
        desk.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入核销码", ShadowToast.getTextOfLatestToast());
        // An empty code starts no screen.
        assertNull(shadowOf(desk).getNextStartedActivity());
    }
}
