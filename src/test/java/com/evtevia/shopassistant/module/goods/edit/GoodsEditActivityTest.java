package com.evtevia.shopassistant.module.goods.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.easy.module.customerview.form.FormLayout;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.module.common.EditActivity;
import com.evtevia.shopassistant.module.common.RichEditActivity;
import com.evtevia.shopassistant.module.goods.GoodsTestCase;
import com.evtevia.shopassistant.weight.richeditor.RichEditor;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class GoodsEditActivityTest extends GoodsTestCase {

    private static FormLayout form(GoodsEditActivity activity, int id) {
        return activity.findViewById(id);
    }

    /** Opens the goods editor from the goods tab's add button and waits for its template. */
    private GoodsEditActivity addGoods(FragmentActivity host) {
        ViewGroup decor = (ViewGroup) host.getWindow().getDecorView();
        decor.getChildAt(decor.getChildCount() - 1).performClick();
        GoodsEditActivity editor = started(host, GoodsEditActivity.class);
        await(() -> "实物商品".equals(form(editor, R.id.goodsedit_type).getDescText()));
        return editor;
    }

    /** Opens the picker of the editor's row, waits for its rows, taps the choice view of the one at index and confirms. */
    private static void pick(GoodsEditActivity editor, int row, Class<? extends Activity> picker, int rows, int index, int choice) {
        form(editor, row).getEditText().performClick();
        Activity page = started(editor, picker);
        RecyclerView list = page.findViewById(R.id.recycler_list);
        await(() -> list.getChildCount() == rows);
        list.getChildAt(index).findViewById(choice).performClick();
        page.findViewById(R.id.comm_title_right_text).performClick();
    }

    /** Opens the editor of the goods with the title from the goods tab's first list. */
    private GoodsEditActivity editGoods(FragmentActivity host, String title) {
        await(() -> item(0, title) != null);
        item(0, title).performClick();
        return started(host, GoodsEditActivity.class);
    }

    private static void editTitle(GoodsEditActivity editor, String title) {
        form(editor, R.id.goodsedit_title).getEditText().performClick();
        EditActivity titleEditor = started(editor, EditActivity.class);
        ((EditText) titleEditor.findViewById(R.id.et_edit_content)).setText(title);
        titleEditor.findViewById(R.id.tv_save).performClick();
        await(() -> title.equals(form(editor, R.id.goodsedit_title).getDescText()));
    }

    private static void setOption(View option, String price, String stock) {
        ((FormLayout) option.findViewById(R.id.goodssku_detail_price)).getEditText().setText(price);
        ((FormLayout) option.findViewById(R.id.goodssku_detail_stock)).getEditText().setText(stock);
    }

    private static String option(JsonObject goods, int index) {
        JsonObject option = goods.getAsJsonArray("options").get(index).getAsJsonObject();
        return option.get("title").getAsString() + " " + option.get("price").getAsString() + " " + option.get("stock").getAsString();
    }

    private JsonObject newest() {
        return server.state().rows("goods").get(server.state().rows("goods").size() - 1);
    }

    @Test
    public void addsAGoodsWithTwoOptionsAndDetailsThenRenamesIt() {
        enterShop();
        FragmentActivity host = openGoodsTab();
        GoodsEditActivity editor = addGoods(host);
        editTitle(editor, "纯棉T恤");

        form(editor, R.id.goodsedit_content).getEditText().performClick();
        RichEditActivity details = started(editor, RichEditActivity.class);
        ((RichEditor) details.findViewById(R.id.editor)).setHtml("<p>纯棉面料</p>");
        details.findViewById(R.id.comm_title_right_text).performClick();

        form(editor, R.id.goodsedit_sku).getEditText().performClick();
        GoodsSkuEditActivity specs = started(editor, GoodsSkuEditActivity.class);
        specs.findViewById(R.id.tv_add_sku).performClick();
        ViewGroup specList = specs.findViewById(R.id.ll_sku_container);
        ((EditText) specList.getChildAt(0).findViewById(R.id.et_sku_name)).setText("颜色");
        specList.getChildAt(0).findViewById(R.id.tv_add_child_sku).performClick();
        specList.getChildAt(0).findViewById(R.id.tv_add_child_sku).performClick();
        ViewGroup values = specList.getChildAt(0).findViewById(R.id.ll_child_sku_container);
        ((EditText) values.getChildAt(0).findViewById(R.id.et_sku_name_child)).setText("白色");
        ((EditText) values.getChildAt(1).findViewById(R.id.et_sku_name_child)).setText("黑色");
        specs.findViewById(R.id.comm_title_right_text).performClick();
        await(() -> "颜色".equals(form(editor, R.id.goodsedit_sku).getDescText()));

        form(editor, R.id.goodsedit_sku_detail).getEditText().performClick();
        GoodsSkuDetailEditActivity options = started(editor, GoodsSkuDetailEditActivity.class);
        RecyclerView optionList = options.findViewById(R.id.recycler_list);
        await(() -> optionList.getChildCount() >= 2);
        setOption(optionList.getChildAt(0), "59.90", "10");
        setOption(optionList.getChildAt(1), "69.90", "5");
        options.findViewById(R.id.comm_title_right_text).performClick();
        editor.findViewById(R.id.tv_save).performClick();
        await(editor::isFinishing);

        JsonObject goods = newest();
        assertEquals("纯棉T恤", goods.get("title").getAsString());
        assertEquals("<p>纯棉面料</p>", goods.get("content").getAsString());
        assertEquals("1", goods.get("has_option").getAsString());
        assertEquals("白色 59.90 10", option(goods, 0));
        assertEquals("黑色 69.90 5", option(goods, 1));
        await(() -> item(0, "纯棉T恤") != null);
        assertEquals("¥59.90", text(item(0, "纯棉T恤"), R.id.goodslist_item_price));
        assertEquals("库存：15", text(item(0, "纯棉T恤"), R.id.goodslist_item_stock));

        GoodsEditActivity again = editGoods(host, "纯棉T恤");
        await(() -> "纯棉T恤".equals(form(again, R.id.goodsedit_title).getDescText()));
        editTitle(again, "纯棉圆领T恤");
        again.findViewById(R.id.tv_save).performClick();
        await(() -> item(0, "纯棉圆领T恤") != null);
        assertEquals("纯棉圆领T恤", goods.get("title").getAsString());
        assertEquals(2, goods.getAsJsonArray("options").size());
        assertEquals("库存：15", text(item(0, "纯棉圆领T恤"), R.id.goodslist_item_stock));
    }

    @Test
    public void picksACardAndAFormForAVirtualGoods() {
        enterShop();
        FragmentActivity host = openGoodsTab();
        GoodsEditActivity editor = editGoods(host, "鲜切果盘兑换券");
        await(() -> "虚拟商品".equals(form(editor, R.id.goodsedit_type).getDescText()));

        pick(editor, R.id.goodsedit_goodscard, GoodsCardEditActivity.class, 2, 0, R.id.card_item);
        assertEquals("果盘兑换码", form(editor, R.id.goodsedit_goodscard).getDescText());

        pick(editor, R.id.goodsedit_form, GoodsFormEditActivity.class, 2, 1, R.id.dispatch_item);
        assertEquals("贺卡信息", form(editor, R.id.goodsedit_form).getDescText());

        editor.findViewById(R.id.tv_save).performClick();
        await(editor::isFinishing);
        JsonObject goods = server.state().row("goods", "6");
        assertEquals("1 2", goods.get("virtual_card_id").getAsString() + " " + goods.get("form_id").getAsString());
    }

    @Test
    public void aNewGoodsTakesAUniformFreight() {
        enterShop();
        GoodsEditActivity editor = addGoods(openGoodsTab());
        assertEquals("默认运费模板", form(editor, R.id.goodsedit_goodsdispatch).getDescText());
        editTitle(editor, "果篮");
        form(editor, R.id.goodsedit_price).getEditText().setText("99");
        form(editor, R.id.goodsedit_stock).getEditText().setText("5");

        pick(editor, R.id.goodsedit_goodsdispatch, GoodsDispatchEditActivity.class, 3, 0, R.id.dispatch_item); // 统一运费, its price left as it is
        assertEquals("统一运费 ¥0.00", form(editor, R.id.goodsedit_goodsdispatch).getDescText());
        editor.findViewById(R.id.tv_save).performClick();
        await(editor::isFinishing);
        assertEquals("果篮 0 0.00", newest().get("title").getAsString() + " " + newest().get("dispatch_type").getAsString()
                + " " + newest().get("dispatch_price").getAsString());
    }

    @Test
    public void switchesTheParamsOfANewGoodsOffAgain() {
        enterShop();
        GoodsEditActivity editor = addGoods(openGoodsTab());
        pick(editor, R.id.goodsedit_params, GoodsParamsEditActivity.class, 5, 4, R.id.button); // 上传图片
        assertEquals("上传图片", form(editor, R.id.goodsedit_params).getDescText());
        pick(editor, R.id.goodsedit_params, GoodsParamsEditActivity.class, 5, 0, R.id.button); // 不启用
        assertEquals("不启用", form(editor, R.id.goodsedit_params).getDescText());
    }

    @Test
    public void aGoodsWithoutATitleIsNotSaved() {
        enterShop();
        GoodsEditActivity editor = addGoods(openGoodsTab());
        int count = server.state().rows("goods").size();
        form(editor, R.id.goodsedit_price).getEditText().setText("19.90");
        editor.findViewById(R.id.tv_save).performClick();
        await(() -> "请填写商品名称".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(count, server.state().rows("goods").size());
        assertFalse(editor.isFinishing());
    }

    @Test
    public void putsAGoodsInTheWarehouseFromItsStatusList() {
        enterShop();
        server.state().row("categories", "2").remove("children"); // a category the server sends without subcategories
        FragmentActivity host = openGoodsTab();
        GoodsEditActivity editor = editGoods(host, "智利车厘子 2斤装");
        await(() -> "上架售卖".equals(form(editor, R.id.goodsedit_status).getDescText()));
        assertEquals("水果,进口水果", form(editor, R.id.goodsedit_category).getDescText());
        pick(editor, R.id.goodsedit_status, GoodsStatusEditActivity.class, 4, 2, R.id.dispatch_item);
        assertEquals("放置仓库", form(editor, R.id.goodsedit_status).getDescText());
        editor.findViewById(R.id.tv_save).performClick();
        await(() -> "0".equals(server.state().row("goods", "1").get("status").getAsString()));
    }
}
