/*
 * Connects OrderRemarksActivity to its layout: the constructor looks up the count text and the
 * remark list by id, stores them in the activity's fields, and wires the add-remarks row to
 * handleAddRemarks; unbind undoes all of this.
 */
package com.evtevia.shopassistant.module.orders.remarks;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

public class OrderRemarksActivity_ViewBinding implements Unbinder {
    private OrderRemarksActivity target;
    private View addRemarksView;

    @UiThread
    public OrderRemarksActivity_ViewBinding(final OrderRemarksActivity target, View source) {
        this.target = target;

        target.tvRemarksNum = Utils.findRequiredViewAsType(source, R.id.tv_remarks_num, "field 'tvRemarksNum'", TextView.class);
        target.rvRemarks = Utils.findRequiredViewAsType(source, R.id.rv_remarks, "field 'rvRemarks'", RecyclerView.class);

        // The view is kept in a field so unbind can remove its listener; DebouncingOnClickListener
        // drops repeat clicks that arrive before the previous one has been processed.
        addRemarksView = Utils.findRequiredView(source, R.id.ll_addremarks, "method 'handleAddRemarks'");
        addRemarksView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.handleAddRemarks(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderRemarksActivity target = this.target;
        // A second unbind fails here because the first one already cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvRemarksNum = null;
        target.rvRemarks = null;

        addRemarksView.setOnClickListener(null);
        addRemarksView = null;
    }
}
