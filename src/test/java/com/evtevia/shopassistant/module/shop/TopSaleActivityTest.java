package com.evtevia.shopassistant.module.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.module.goods.edit.GoodsEditActivity;
import com.evtevia.shopassistant.module.orders.OrdersTestCase;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import shopserver.ShopServer;

public class TopSaleActivityTest extends OrdersTestCase {

    @Test
    public void ranksTopGoodsInAChosenRangeAndTopMembers() {
        enter();
        ShopStatisticsActivity stats = Robolectric.buildActivity(ShopStatisticsActivity.class).setup().get();
        stats.findViewById(R.id.to_top_goods).performClick();
        TopSaleActivity goods = next(stats, TopSaleActivity.class);
        RecyclerView list = goods.findViewById(R.id.recycler_list);
        // pieces paid today (orders 104, 105, 111), then in the last 7 days
        await(() -> texts(list).startsWith("新疆阿克苏苹果 5斤|2|智利车厘子 2斤装|1|鲜切果盘兑换券|1|"));
        goods.findViewById(R.id.select_dates).performClick();
        DateSelectActivity dates = next(goods, DateSelectActivity.class);
        dates.findViewById(R.id.thrid_item).performClick();
        dates.findViewById(R.id.select_ok).performClick();
        await(() -> texts(list).startsWith("智利车厘子 2斤装|5|果园采摘体验（预约）|3|海南金煌芒|2|4|新疆阿克苏苹果 5斤|2|5|"));
        list.getChildAt(0).performClick();
        assertEquals(GoodsEditActivity.class.getName(), shadowOf(goods).getNextStartedActivity().getComponent().getClassName());
        // opened again on that range and confirmed unchanged, the range keeps its name
        goods.findViewById(R.id.select_dates).performClick();
        next(goods, DateSelectActivity.class).findViewById(R.id.select_ok).performClick();
        await(() -> "近7日".contentEquals(((TextView) goods.findViewById(R.id.select_dates_label)).getText()));

        stats.findViewById(R.id.to_top_member).performClick();
        TopSaleActivity members = next(stats, TopSaleActivity.class);
        RecyclerView rows = members.findViewById(R.id.recycler_list);
        await(() -> texts(rows).startsWith("阿杰|89.00|老王|75.00|小橙子|25.00|"));
        rows.getChildAt(0).performClick();
        assertEquals("2", shadowOf(members).getNextStartedActivity().getStringExtra("member_id"));
    }

    @Test
    public void saysSoWhenTheRankingCannotBeHad() throws IOException {
        enter();
        ShopStatisticsActivity stats = Robolectric.buildActivity(ShopStatisticsActivity.class).setup().get();
        settle();
        int port = server.port();
        server.stop();
        try {
            stats.findViewById(R.id.to_top_goods).performClick();
            next(stats, TopSaleActivity.class);
            await(() -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            server = ShopServer.start(port);
        }
    }
}
