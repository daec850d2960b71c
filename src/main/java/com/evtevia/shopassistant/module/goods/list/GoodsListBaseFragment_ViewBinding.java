/*
 * Wires a GoodsListBaseFragment's recycler list and swipe-refresh views into its fields from an
 * inflated view, and clears them again on unbind. Both views are looked up as soon as the binding
 * is constructed, and unbind may run only once, after which the fragment holds no view references.
 */
package com.evtevia.shopassistant.module.goods.list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

public class GoodsListBaseFragment_ViewBinding implements Unbinder {
    private GoodsListBaseFragment target;

    @UiThread
    public GoodsListBaseFragment_ViewBinding(GoodsListBaseFragment target, View source) {
        this.target = target;

        // Throws an exception naming the field if the id is missing or the view has another type.
        target.rvGoodsList = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'rvGoodsList'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GoodsListBaseFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvGoodsList = null;
        target.refreshLayout = null;
    }
}
