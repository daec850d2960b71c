/*
 * Connects an OrderChangePriceActivity to its layout with ButterKnife. The constructor finds the
 * goods list, the dispatch price field and the pay price label by id, then sends debounced clicks
 * on the confirm view to handleChangePrice. unbind undoes this by clearing those fields and the
 * click listener, and it can succeed only once per binding.
 */
package com.evtevia.shopassistant.module.orders.changeprice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.weight.ClearWatcherEditText;

public class OrderChangePriceActivity_ViewBinding implements Unbinder {
    private OrderChangePriceActivity target;

    /**
     * Kept only so unbind can remove the click listener, because the activity has no field for the
     * confirm view.
     */
    private View confirmView;

    @UiThread
    public OrderChangePriceActivity_ViewBinding(final OrderChangePriceActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has the wrong class, and
        // the quoted text names the field in that error.
        target.rvGoods = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'rvGoods'", RecyclerView.class);
        target.etDispatchPrice = Utils.findRequiredViewAsType(source, R.id.et_dispatch_price, "field 'etDispatchPrice'", ClearWatcherEditText.class);
        target.tvPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_pay_price, "field 'tvPayPrice'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'handleChangePrice'");
        confirmView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap does not call
        // handleChangePrice twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleChangePrice(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderChangePriceActivity target = this.target;
        // A second unbind call fails here because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvGoods = null;
        target.etDispatchPrice = null;
        target.tvPayPrice = null;

        confirmView.setOnClickListener(null);
        confirmView = null;
    }
}
