package com.evtevia.shopassistant.module.orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.module.common.ImagePreviewActivity;
import com.evtevia.shopassistant.module.orders.changeprice.OrderChangePriceActivity;

import org.junit.Test;

public class OrderDetailActivityTest extends OrdersTestCase {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static OrderDetailActivity open(NavOrdersFragment orders, int tab, String orderNo) {
        row(tab(orders, tab), orderNo).performClick();
        OrderDetailActivity detail = next(orders.getActivity(), OrderDetailActivity.class);
        // rl_root turns visible once the order has loaded.
        await(() -> detail.findViewById(R.id.rl_root).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void showsAnOrderWhoseFiguresAddUpAndWhoseFormPictureOpensThePreview() {
        enter();
        OrderDetailActivity detail = open(hostOrders(), 1, "ES2400103");
        assertEquals("ES2400103", text(detail, R.id.tv_order_code));
        assertEquals("待发货", text(detail, R.id.tv_order_status_text));
        assertEquals("¥178.80", text(detail, R.id.tv_order_payprice));
        String shown = texts(detail.findViewById(R.id.rl_root));
        assertTrue(shown, shown.contains("智利车厘子 2斤装|") && shown.contains("海南金煌芒|5斤装|"));
        assertTrue(shown, shown.contains("浙江省杭州市西湖区天目山路103号|") && shown.contains("确认发货|"));
        // the figures add up: goods 89.00 + 2 × 39.90, freight 10.00
        assertEquals("¥168.8", text(detail, R.id.tv_order_allprice));
        assertEquals("¥10.0", text(detail, R.id.tv_order_sendprice));

        // the order form's picture opens the preview
        View form = detail.findViewById(R.id.ll_order_form_data);
        assertEquals("下单表单|送达时段|周末全天 |门牌照片|", texts(form));

        // Row 1 of the form is the picture field that holds the image list.
        RecyclerView pictures = ((RecyclerView) form.findViewById(R.id.rv_order_form_data)).getChildAt(1).findViewById(R.id.rv_imgs);
        await(() -> pictures.getChildCount() == 1);
        pictures.getChildAt(0).findViewById(R.id.iv_img).performClick();
        Intent preview = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImagePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The extra is JSON with escaped slashes, so they are unescaped before comparing.
        assertEquals("[\"" + server.url() + "/attachment/image/form-103-door.png\"]", preview.getStringExtra("images").replace("\\/", "/"));
    }

    @Test
    public void changesThePriceAndTheNewTotalShowsInDetailAndList() {
        enter();
        NavOrdersFragment orders = hostOrders();
        OrderDetailActivity detail = open(orders, 0, "ES2400101");
        detail.findViewById(R.id.tv_order_change_price).performClick();
        OrderChangePriceActivity change = next(detail, OrderChangePriceActivity.class);
        RecyclerView goods = change.findViewById(R.id.recycler_list);
        await(() -> goods.getChildCount() == 1);
        ((EditText) goods.getChildAt(0).findViewById(R.id.et_goods_price)).setText("80");
        assertEquals("¥88.00", text(change, R.id.tv_pay_price));
        change.findViewById(R.id.tv_confirm).performClick();

        await(() -> text(detail, R.id.tv_order_payprice).equals("¥88.00"));
        assertEquals("订单金额:¥88.00", text(detail, R.id.tv_order_price));
        // 89.0 original goods price, -9.0 change, 8.0 freight.
        assertEquals("¥89.0 -￥9.0 ¥8.0", text(detail, R.id.tv_order_allprice) + " " + text(detail, R.id.tv_change_price)
                + " " + text(detail, R.id.tv_order_sendprice));
        assertTrue(texts(row(tab(orders, 0), "ES2400101")).contains("|¥88.00|(含运费¥8.00)|"));
        // The server keeps the change as 80 - 89 = -9.00.
        assertEquals("-9.00", server.state().row("orders", "101").getAsJsonArray("goods").get(0).getAsJsonObject().get("price_change").getAsString());
    }
}
