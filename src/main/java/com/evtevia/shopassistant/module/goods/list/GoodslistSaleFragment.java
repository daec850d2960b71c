/*
 * Goods list fragment whose status filter becomes "1" after the base loading step.
 */
package com.evtevia.shopassistant.module.goods.list;

import android.os.Bundle;

public class GoodslistSaleFragment extends GoodsListBaseFragment {

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static GoodslistSaleFragment newInstance() {
        Bundle args = new Bundle();
        GoodslistSaleFragment fragment = new GoodslistSaleFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadIfReady() {
        super.loadIfReady();
        statusFilter = "1";
    }
}
