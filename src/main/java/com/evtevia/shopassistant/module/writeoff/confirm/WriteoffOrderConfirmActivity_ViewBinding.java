/*
 * Wires WriteoffOrderConfirmActivity to its layout in the ButterKnife style. The constructor looks
 * up each view by id, casts it to the field's type, and assigns it straight into the activity's
 * package-visible fields. It also routes clicks on the submit button to the activity's submit
 * through a debouncing listener. unbind reverses this by clearing every bound field and removing
 * the click listener. It may run only once per binding; recyclerList is not handled here because
 * the activity finds that view itself.
 */
package com.evtevia.shopassistant.module.writeoff.confirm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.weight.EnableButton;

public class WriteoffOrderConfirmActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means the bindings are already cleared.
     */
    private WriteoffOrderConfirmActivity target;
    /**
     * Held so that unbind can detach the click listener from the same view.
     */
    private View submit;

    @UiThread
    public WriteoffOrderConfirmActivity_ViewBinding(WriteoffOrderConfirmActivity mTarget, View mSource) {
        target = mTarget;
        mTarget.rlRoot = Utils.findRequiredViewAsType(mSource, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        mTarget.tvChangePrice = Utils.findRequiredViewAsType(mSource, R.id.tv_change_price, "field 'tvChangePrice'", TextView.class);
        mTarget.rlChangePrice = Utils.findRequiredViewAsType(mSource, R.id.rl_change_price, "field 'rlChangePrice'", RelativeLayout.class);
        mTarget.tvOrderNo = Utils.findRequiredViewAsType(mSource, R.id.tv_order_code, "field 'tvOrderNo'", TextView.class);
        mTarget.tvOrderStatus = Utils.findRequiredViewAsType(mSource, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
        mTarget.tvOrderType = Utils.findRequiredViewAsType(mSource, R.id.tv_order_type, "field 'tvOrderType'", TextView.class);
        mTarget.tvOrderFrom = Utils.findRequiredViewAsType(mSource, R.id.tv_order_from, "field 'tvOrderFrom'", TextView.class);
        mTarget.ivOrderSource = Utils.findRequiredViewAsType(mSource, R.id.iv_order_from, "field 'ivOrderSource'", ImageView.class);
        mTarget.tvOrderTime = Utils.findRequiredViewAsType(mSource, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        mTarget.tvOrderPayType = Utils.findRequiredViewAsType(mSource, R.id.tv_order_pay_type, "field 'tvOrderPayType'", TextView.class);
        mTarget.ivOrderPayType = Utils.findRequiredViewAsType(mSource, R.id.iv_order_pay_type, "field 'ivOrderPayType'", ImageView.class);
        mTarget.tvOrderPayTime = Utils.findRequiredViewAsType(mSource, R.id.tv_order_pay_time, "field 'tvOrderPayTime'", TextView.class);
        mTarget.llPayTime = Utils.findRequiredViewAsType(mSource, R.id.ll_pay_time, "field 'llPayTime'", LinearLayout.class);
        mTarget.tvOrderAllprice = Utils.findRequiredViewAsType(mSource, R.id.tv_order_allprice, "field 'tvOrderAllprice'", TextView.class);
        mTarget.tvOrderPayPrice = Utils.findRequiredViewAsType(mSource, R.id.tv_order_payprice, "field 'tvOrderPayPrice'", TextView.class);
        mTarget.rvOrderGoods = Utils.findRequiredViewAsType(mSource, R.id.rv_goods, "field 'rvOrderGoods'", RecyclerView.class);
        mTarget.tvOrderBuyerName = Utils.findRequiredViewAsType(mSource, R.id.tv_order_buyer_name, "field 'tvOrderBuyerName'", TextView.class);
        mTarget.tvOrderBuyerMobile = Utils.findRequiredViewAsType(mSource, R.id.tv_order_buyer_mobile, "field 'tvOrderBuyerMobile'", TextView.class);
        mTarget.tvOrderBuyerRemark = Utils.findRequiredViewAsType(mSource, R.id.tv_order_buyer_remark, "field 'tvOrderBuyerRemark'", TextView.class);
        mTarget.tvOrderBuyerSendTime = Utils.findRequiredViewAsType(mSource, R.id.tv_order_send_time, "field 'tvOrderBuyerSendTime'", TextView.class);
        mTarget.rlDispatchPrice = Utils.findRequiredViewAsType(mSource, R.id.rl_dispatch_price, "field 'rlDispatchPrice'", RelativeLayout.class);
        mTarget.tvDispatchPrice = Utils.findRequiredViewAsType(mSource, R.id.tv_dispatch_price, "field 'tvDispatchPrice'", TextView.class);
        mTarget.rvExtraPricePackage = Utils.findRequiredViewAsType(mSource, R.id.rv_extra_price_package, "field 'rvExtraPricePackage'", RecyclerView.class);
        mTarget.llAddressInfo = Utils.findRequiredViewAsType(mSource, R.id.ll_address_info, "field 'llAddressInfo'", LinearLayout.class);
        mTarget.tvAddressName = Utils.findRequiredViewAsType(mSource, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
        mTarget.tvAddressDetail = Utils.findRequiredViewAsType(mSource, R.id.tv_address_detail, "field 'tvAddressDetail'", TextView.class);
        mTarget.tvWorkingTime = Utils.findRequiredViewAsType(mSource, R.id.tv_working_time, "field 'tvWorkingTime'", TextView.class);
        mTarget.ivtvIcon = Utils.findRequiredViewAsType(mSource, R.id.iftv_icon, "field 'ivtvIcon'", TextView.class);
        mTarget.llBookingInfo = Utils.findRequiredViewAsType(mSource, R.id.ll_booking_info, "field 'llBookingInfo'", LinearLayout.class);
        // The submit view is looked up once and then serves both as the tvSubmit field and as the
        // click target.
        View view = Utils.findRequiredView(mSource, R.id.tv_submit, "field 'tvSubmit' and method 'submit'");
        // castView checks that the view is an EnableButton before it is assigned.
        mTarget.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", EnableButton.class);
        submit = view;
        // ButterKnife's debouncing listener drops a click that arrives before the previous one has
        // been handled, which stops a double tap from firing two write-off requests.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                mTarget.submit(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied to a local so it can be nulled first while its fields are still
        // reachable.
        WriteoffOrderConfirmActivity mTarget = target;
        // A second unbind throws instead of silently repeating the cleanup.
        if (mTarget == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        // Clearing every bound field lets the activity drop its view references after unbinding.
        mTarget.rlRoot = null;
        mTarget.tvChangePrice = null;
        mTarget.rlChangePrice = null;
        mTarget.tvOrderNo = null;
        mTarget.tvOrderStatus = null;
        mTarget.tvOrderType = null;
        mTarget.tvOrderFrom = null;
        mTarget.ivOrderSource = null;
        mTarget.tvOrderTime = null;
        mTarget.tvOrderPayType = null;
        mTarget.ivOrderPayType = null;
        mTarget.tvOrderPayTime = null;
        mTarget.llPayTime = null;
        mTarget.tvOrderAllprice = null;
        mTarget.tvOrderPayPrice = null;
        mTarget.rvOrderGoods = null;
        mTarget.tvOrderBuyerName = null;
        mTarget.tvOrderBuyerMobile = null;
        mTarget.tvOrderBuyerRemark = null;
        mTarget.tvOrderBuyerSendTime = null;
        mTarget.rlDispatchPrice = null;
        mTarget.tvDispatchPrice = null;
        mTarget.rvExtraPricePackage = null;
        mTarget.llAddressInfo = null;
        mTarget.tvAddressName = null;
        mTarget.tvAddressDetail = null;
        mTarget.tvWorkingTime = null;
        mTarget.ivtvIcon = null;
        mTarget.llBookingInfo = null;
        mTarget.tvSubmit = null;

        // The listener is removed before the view reference is dropped, so a later click no longer
        // reaches the activity.
        submit.setOnClickListener(null);
        submit = null;
    }
}
