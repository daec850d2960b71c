package com.evtevia.shopassistant.module.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.module.orders.OrdersTestCase;

import java.time.LocalDate;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ShopStatisticsActivityTest extends OrdersTestCase {

    @Test
    public void showsTodaysSumsAndTheirDetailForAChosenRange() {
        // The opening sums are the default range's; rows run oldest first, so yesterday then today
        // end the list with the page's 237.8 and 189.0 at two decimals.
        enter();
        ShopStatisticsActivity stats = Robolectric.buildActivity(ShopStatisticsActivity.class).setup().get();
        View page = stats.findViewById(R.id.refresh_layout);
        // paid today: orders 104, 105, 111; yesterday: 103, 110
        await(() -> texts(page).equals("累计成交额：¥1433.30|付款金额|今日|189.0|昨日|237.8|付款订单数|今日|3|昨日|2|"
                + "付款件数|今日|4|昨日|4|付款人数|今日|3|昨日|2|TOP商品|TOP会员|"));

        stats.findViewById(R.id.to_count_detail).performClick();
        ShopStatisticsDetailActivity detail = next(stats, ShopStatisticsDetailActivity.class);
        TextView total = detail.findViewById(R.id.tv_total);
        View days = detail.findViewById(R.id.recycler_list);
        // Default range total. Choosing the third option below raises it by 298.50 to 1344.30,
        // 119.70 of that from ten days back.
        await(() -> total.getText().toString().equals("合计：1045.80"));
        assertTrue(texts(days).endsWith(LocalDate.now().minusDays(1) + "|237.80|" + LocalDate.now() + "|189.00|"));

        detail.findViewById(R.id.select_dates).performClick();
        DateSelectActivity dates = next(detail, DateSelectActivity.class);
        // On this screen the third option is "近30日", as asserted below; the top goods screen
        // labels its third option "近7日".
        dates.findViewById(R.id.thrid_item).performClick();
        dates.findViewById(R.id.select_ok).performClick();
        await(() -> total.getText().toString().equals("合计：1344.30"));
        assertEquals("近30日", ((TextView) detail.findViewById(R.id.select_dates_label)).getText().toString());
        assertTrue(texts(days).contains(LocalDate.now().minusDays(10) + "|119.70|"));
    }
}
