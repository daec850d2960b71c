package com.evtevia.shopassistant.module.orders.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.module.orders.NavOrdersFragment;
import com.evtevia.shopassistant.module.orders.OrdersTestCase;
import com.evtevia.shopassistant.module.orders.send.OrderSendActivity;
import com.evtevia.shopassistant.module.orders.send.SendCompanyChoiceActivity;
import com.evtevia.shopassistant.utils.PromptManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderTabFragmentTest extends OrdersTestCase {

    private static String status(String orderId) {
        return server.state().row("orders", orderId).get("status").getAsString();
    }

    /** Fills the operator password dialog and confirms. */
    private static void confirm(String mobile, String password) {
        ((EditText) dialog().findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) dialog().findViewById(R.id.et_password)).setText(password);
        dialog().findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void confirmsPaymentWithTheOperatorPassword() {
        enter();
        RecyclerView toPay = tab(hostOrders(), 0);
        row(toPay, "ES2400101").findViewById(R.id.tv_order_confirm_pay).performClick();
        // Read before confirming, since the same dialog stays open after a wrong password.
        TextView error = dialog().findViewById(R.id.tv_error);
        // Only the password is checked for payment, so the mobile is left empty.
        confirm("", "wrong");
        await(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("登录密码错误", error.getText().toString());
        // A wrong password leaves the order unpaid on the server.
        assertEquals("0", status("101"));

        confirm("", "shop1234");
        // Once paid, the order leaves the to-pay tab, so 3 rows become 2.
        await(() -> toPay.getAdapter().getItemCount() == 2);
        assertEquals("确认付款成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", status("101"));
    }

    @Test
    public void confirmsASelfPickup() {
        enter();
        RecyclerView toShip = tab(hostOrders(), 1);
        row(toShip, "ES2400105").findViewById(R.id.tv_order_confirm_selffetch).performClick();
        confirm("", "shop1234");
        // Self-pickup needs the pickup mobile; with it empty, a toast asks for it and no wait is
        // needed.
        assertEquals("请输入自提手机号", ShadowToast.getTextOfLatestToast());

        confirm("13700000002", "shop1234");
        await(() -> "确认自提成功".equals(ShadowToast.getTextOfLatestToast()));
        // Confirming the pickup sets status 3 on the server.
        assertEquals("3", status("105"));
    }

    @Test
    public void theRefundButtonSendsToTheWebBackend() {
        enter();
        row(tab(hostOrders(), 1), "ES2400113").findViewById(R.id.tv_order_refunding).performClick();
        // The refund button only shows the prompt dialog; no screen is started.
        assertTrue(PromptManager.isShowing() && ShadowDialog.getLatestDialog() == PromptManager.getDialog());
        assertEquals("维权订单处理,请登录PC端后台进行操作", ((TextView) dialog().findViewById(R.id.dialog_title)).getText().toString());
    }

    @Test
    public void shipsWithACourierAndTrackingNumber() {
        enter();
        NavOrdersFragment orders = hostOrders();
        row(tab(orders, 1), "ES2400103").findViewById(R.id.tv_order_confirm_send).performClick();
        OrderSendActivity send = next(orders.getActivity(), OrderSendActivity.class);
        RecyclerView goods = send.findViewById(R.id.rv_order_goods);
        await(() -> goods.getChildCount() == 2);
        // Both goods are ticked so the parcel holds the whole order.
        goods.getChildAt(0).findViewById(R.id.rb_goods_check).performClick();
        goods.getChildAt(1).findViewById(R.id.rb_goods_check).performClick();

        send.findViewById(R.id.tv_send_company).performClick();
        SendCompanyChoiceActivity company = next(send, SendCompanyChoiceActivity.class);
        RecyclerView companies = company.findViewById(R.id.recycler_list);
        await(() -> companies.getChildCount() == 3);
        companies.getChildAt(0).performClick();
        // The title's right text confirms the chosen courier and returns to the send screen.
        company.findViewById(R.id.comm_title_right_text).performClick();
        assertEquals("顺丰速运", ((TextView) send.findViewById(R.id.tv_send_company)).getText().toString());

        send.findViewById(R.id.tv_send_no).performClick();
        MaterialDialog input = (MaterialDialog) ShadowDialog.getLatestDialog();
        input.getInputEditText().setText("SF2024001");
        input.getActionButton(DialogAction.POSITIVE).performClick();
        send.findViewById(R.id.tv_send).performClick();
        // Sending finishes the screen, after which the server has the parcel.
        await(send::isFinishing);

        JsonObject parcel = server.state().row("orders", "103").getAsJsonArray("packages").get(0).getAsJsonObject();
        assertEquals("顺丰速运 SF2024001", parcel.get("express_name").getAsString() + " " + parcel.get("express_sn").getAsString());
        assertEquals("2", status("103"));
        // Shipped orders move to tab 2 and offer receive confirmation.
        assertTrue(texts(row(tab(orders, 2), "ES2400103")).contains("确认收货|"));
    }
}
