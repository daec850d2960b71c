/*
 * Goods list fragment that, after the base loading step, picks its status filter from
 * SpManager.isStore(): "0" when true, "-2" otherwise.
 */
package com.evtevia.shopassistant.module.goods.list;

import android.os.Bundle;

import com.evtevia.shopassistant.utils.SpManager;

public class GoodslistWareHouseFragment extends GoodsListBaseFragment {

    public static GoodslistWareHouseFragment newInstance() {
        Bundle args = new Bundle();
        GoodslistWareHouseFragment fragment = new GoodslistWareHouseFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void loadIfReady() {
        super.loadIfReady();
        // Checked on each call, so the filter follows the current SpManager answer.
        if(SpManager.isStore()) {
            statusFilter = "0";
        } else {
            statusFilter = "-2";
        }
    }
}
