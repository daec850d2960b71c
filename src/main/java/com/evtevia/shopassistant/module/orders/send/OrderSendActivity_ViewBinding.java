/*
 * Assigns eight views of OrderSendActivity's layout, looked up by id, to the matching fields, and
 * unbind clears them again so the activity no longer holds the views.
 */
package com.evtevia.shopassistant.module.orders.send;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.weight.EnableButton;

public class OrderSendActivity_ViewBinding implements Unbinder {
    private OrderSendActivity target;

    /**
     * The fields are written directly from this class, so in OrderSendActivity they must be
     * visible within the package.
     */
    @UiThread
    public OrderSendActivity_ViewBinding(OrderSendActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class, so a layout change that removes or retypes any of these views fails at bind
        // time rather than later.
        target.rvOrderGoods = Utils.findRequiredViewAsType(source, R.id.rv_order_goods, "field 'rvOrderGoods'", RecyclerView.class);
        target.tvTakeAddress = Utils.findRequiredViewAsType(source, R.id.tv_take_address, "field 'tvTakeAddress'", TextView.class);
        target.tvSendType = Utils.findRequiredViewAsType(source, R.id.tv_send_type, "field 'tvSendType'", TextView.class);
        target.tvSendCompany = Utils.findRequiredViewAsType(source, R.id.tv_send_company, "field 'tvSendCompany'", TextView.class);
        target.tvSendNo = Utils.findRequiredViewAsType(source, R.id.tv_send_no, "field 'tvSendNo'", TextView.class);
        target.tvSendRemarks = Utils.findRequiredViewAsType(source, R.id.tv_send_remarks, "field 'tvSendRemarks'", TextView.class);
        target.llNeedSend = Utils.findRequiredViewAsType(source, R.id.ll_need_send, "field 'llNeedSend'", LinearLayout.class);
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'tvSend'", EnableButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderSendActivity target = this.target;
        // Calling unbind twice throws, because the first call nulls target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvOrderGoods = null;
        target.tvTakeAddress = null;
        target.tvSendType = null;
        target.tvSendCompany = null;
        target.tvSendNo = null;
        target.tvSendRemarks = null;
        target.llNeedSend = null;
        target.tvSend = null;
    }
}
