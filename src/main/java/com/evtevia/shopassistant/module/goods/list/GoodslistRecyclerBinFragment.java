/*
 * Goods list fragment whose status filter is set to "-1" after the base loading step.
 */
package com.evtevia.shopassistant.module.goods.list;

import android.os.Bundle;

public class GoodslistRecyclerBinFragment extends GoodsListBaseFragment {

    public static GoodslistRecyclerBinFragment newInstance() {
        Bundle args = new Bundle();
        GoodslistRecyclerBinFragment fragment = new GoodslistRecyclerBinFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadIfReady() {
        super.loadIfReady();
        // Set after the base call returns, so that call still sees the earlier value.
        statusFilter = "-1";
    }
}
