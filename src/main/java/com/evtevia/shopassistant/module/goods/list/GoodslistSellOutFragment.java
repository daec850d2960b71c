/*
 * Goods list fragment that sets its status filter to "3" once the base loading step has run.
 */
package com.evtevia.shopassistant.module.goods.list;

import android.os.Bundle;

public class GoodslistSellOutFragment extends GoodsListBaseFragment {

    public static GoodslistSellOutFragment newInstance() {
        Bundle args = new Bundle();
        GoodslistSellOutFragment fragment = new GoodslistSellOutFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadIfReady() {
        super.loadIfReady();
        // Code inside the base call still sees the earlier filter.
        statusFilter = "3";
    }
}
