package com.evtevia.shopassistant.module.goods;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.evtevia.shopassistant.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class NavGoodsFragmentTest extends GoodsTestCase {

    private String status(String goodsId) {
        return server.state().row("goods", goodsId).get("status").getAsString();
    }

    /** The footer's request for page 2 has its answer, which would otherwise come after the next step and undo it. */
    private void pageTwoAnswered() {
        RecyclerView list = (RecyclerView) item(0, "鲜切果盘兑换券").getParent();
        await(() -> "没有更多数据".equals(((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString()));
    }

    @Test
    public void listsTheGoodsOnSaleAndFindsOneByTitle() {
        enterShop();
        server.state().row("categories", "2").remove("children"); // a category the server sends without subcategories
        openGoodsTab();
        await(() -> item(0, "鲜切果盘兑换券") != null);
        await(() -> texts(goodsTab.linFilterCate2, R.id.txtChildName).equals(Arrays.asList("水果", "礼盒与服务")));
        pageTwoAnswered();
        assertEquals("¥25.00", text(item(0, "鲜切果盘兑换券"), R.id.goodslist_item_price));
        assertEquals("库存：100", text(item(0, "鲜切果盘兑换券"), R.id.goodslist_item_stock));
        assertNull(item(0, "新疆阿克苏苹果 5斤"));

        EditText keywords = goodsTab.getView().findViewById(R.id.search_keywords);
        keywords.setText("果盘");
        keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = (RecyclerView) item(0, "鲜切果盘兑换券").getParent();
        await(() -> texts(list, R.id.goodslist_item_title).equals(Collections.singletonList("鲜切果盘兑换券")));
    }

    @Test
    public void takesAGoodsOffSaleThenDeletesAndRestoresIt() {
        enterShop();
        openGoodsTab();
        await(() -> item(0, "智利车厘子 2斤装") != null);
        pageTwoAnswered();
        item(0, "智利车厘子 2斤装").findViewById(R.id.more).performClick();
        await(() -> item(0, "智利车厘子 2斤装").findViewById(R.id.goodslist_shadow).getVisibility() == View.VISIBLE);
        assertEquals("下架", text(item(0, "智利车厘子 2斤装"), R.id.tv_goodsunsale));
        item(0, "智利车厘子 2斤装").findViewById(R.id.list_goodsunsale).performClick();
        confirm();
        await(() -> "0".equals(status("1")) && item(0, "智利车厘子 2斤装") == null);

        clickTab("仓库中");
        await(() -> item(2, "智利车厘子 2斤装") != null);
        item(2, "智利车厘子 2斤装").findViewById(R.id.list_goodsdelete).performClick();
        confirm();
        await(() -> "-1".equals(status("1")) && item(2, "智利车厘子 2斤装") == null);

        clickTab("回收站");
        await(() -> item(3, "智利车厘子 2斤装") != null);
        assertEquals("恢复", text(item(3, "智利车厘子 2斤装"), R.id.tv_goodsunsale));
        item(3, "智利车厘子 2斤装").findViewById(R.id.list_goodsunsale).performClick();
        confirm();
        await(() -> "0".equals(status("1")) && item(3, "智利车厘子 2斤装") == null);
        assertNull(item(3, "智利车厘子 2斤装"));
    }

    @Test
    public void twoSearchesWithoutResultsEachSayNoResult() {
        enterShop();
        openGoodsTab();
        await(() -> item(0, "鲜切果盘兑换券") != null);
        RecyclerView list = (RecyclerView) item(0, "鲜切果盘兑换券").getParent();
        EditText keywords = goodsTab.getView().findViewById(R.id.search_keywords);
        for (String key : new String[]{"榴莲", "山竹"}) {
            keywords.setText(key);
            keywords.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            settle();
            assertEquals(Collections.singletonList("暂无搜索结果"), texts(list, R.id.tv_empty));
        }
    }

    @Test
    public void emptiesTheRecycleBinThenGoesBackToTheSoldOutTab() {
        enterShop();
        openGoodsTab();
        clickTab("已售罄");
        await(() -> item(1, "新疆阿克苏苹果 5斤") != null);
        clickTab("仓库中");
        clickTab("回收站");
        await(() -> item(3, "过季草莓") != null);
        item(3, "过季草莓").findViewById(R.id.more).performClick();
        item(3, "过季草莓").findViewById(R.id.list_goodsdelete).performClick();
        confirm();
        await(() -> server.state().row("goods", "5") == null && item(3, "过季草莓") == null);

        clickTab("已售罄");
        await(() -> item(1, "新疆阿克苏苹果 5斤") != null);
    }
}
