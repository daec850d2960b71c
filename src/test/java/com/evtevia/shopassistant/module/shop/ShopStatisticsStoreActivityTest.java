package com.evtevia.shopassistant.module.shop;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.shop.ShopServiceApi;
import com.evtevia.shopassistant.module.orders.OrdersTestCase;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShopStatisticsStoreActivityTest extends OrdersTestCase {

    @Test
    public void showsTheStoresSumsAndTheirDetail() {
        enter();
        // The switch is made before the activity opens, so its first load already counts store 1
        // only.
        call(ShopServiceApi.switchStore("1"));
        ShopStatisticsStoreActivity stats = Robolectric.buildActivity(ShopStatisticsStoreActivity.class).setup().get();
        View page = stats.findViewById(R.id.refresh_layout);
        // the store's paid orders: 104 and 105 today, 107 three days ago, 109 two days ago, time-goods cards 90 and 91
        await(() -> texts(page).equals("累计总付款金额：648.00|今日|164.00|昨日|0.00|累计总付款订单：6|今日|2|昨日|0|"
                + "累计总付款人数：3|今日|2|昨日|0|累计总付款件数：9|今日|3|昨日|0|累计总实际收入：648.00|今日|164.00|昨日|0.00|核销员业绩|"));

        stats.findViewById(R.id.payprice_root).performClick();
        View days = next(stats, ShopStatisticsDetailActivity.class).findViewById(R.id.recycler_list);
        // Today closes the list with 164.00, orders 104 and 105 together, matching the page's
        // today figure.
        await(() -> texts(days).endsWith(LocalDate.now() + "|164.00|"));
        // Order 107 alone gives the 178.00 three days back.
        assertTrue(texts(days).contains(LocalDate.now().minusDays(3) + "|178.00|"));
    }
}
