package com.evtevia.shopassistant.module.goods.edit;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.easy.module.customerview.form.FormLayout;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.shop.ShopServiceApi;
import com.evtevia.shopassistant.module.goods.GoodsTestCase;
import com.evtevia.shopassistant.utils.SpManager;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GoodsEditStoreActivityTest extends GoodsTestCase {

    @Test
    public void changesTheStoresOwnPrice() {
        enterShop();
        // The app is put in store mode for store "1" and the server is switched to that store too,
        // so the editor loads that store's prices.
        SpManager.setStore(true);
        SpManager.setStoreId("1");
        call(ShopServiceApi.switchStore("1"));
        // A bare activity stands as the caller, so the editor is started only through its own
        // start().
        Activity storeGoodsList = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsEditStoreActivity.start(storeGoodsList, "1");
        GoodsEditStoreActivity activity = started(storeGoodsList, GoodsEditStoreActivity.class);
        FormLayout price = activity.findViewById(R.id.goodsedit_price1);
        // price1 holds the store's own price (85.00); price0 keeps the goods price (89.00).
        await(() -> "85.00".equals(price.getDescText()));
        assertEquals("89.00", ((FormLayout) activity.findViewById(R.id.goodsedit_price0)).getDescText());

        price.getEditText().setText("79.90");
        activity.findViewById(R.id.tv_save).performClick();
        await(activity::isFinishing);
        // Saving writes the store's own price into a store_goods row; the goods row is not
        // expected to change.
        JsonObject storeGoods = server.state().rows("store_goods").get(0);
        assertEquals("1", storeGoods.get("goods_id").getAsString());
        assertEquals("79.90", storeGoods.get("self_price").getAsString());
    }
}
