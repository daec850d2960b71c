/*
 * Binds an AddCouponActivity's views to its fields and click handlers. The constructor looks up
 * each view by id inside the given root, stores it on the activity, and attaches debounced click
 * listeners that call back into the activity. Views that carry listeners are also kept here so
 * that unbind can detach them. Call unbind at most once after construction; a second call throws.
 */
package com.evtevia.shopassistant.module.member.detail.coupon;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

public class AddCouponActivity_ViewBinding implements Unbinder {
    /**
     * Kept so that unbind can clear the activity's fields. Setting it to null in unbind marks the
     * binding as cleared.
     */
    private AddCouponActivity target;

    /**
     * These views are kept only so unbind can remove their listeners. The add button has no
     * activity field, so viewAdd is the only reference to it.
     */
    private View viewCouponNum;
    private View viewSearchCancel;
    private View viewSearchBg;
    private View viewAdd;

    @UiThread
    public AddCouponActivity_ViewBinding(final AddCouponActivity target, View source) {
        this.target = target;

        View view;
        target.etKeywords = Utils.findRequiredViewAsType(source, R.id.search_keywords, "field 'etKeywords'", EditText.class);
        // findRequiredView fails if the id is missing from the layout, so every id used here must
        // exist in the activity's layout. The message names the field and method in that failure.
        view = Utils.findRequiredView(source, R.id.search_cancle, "field 'tvSearchCancel' and method 'cancelSearch'");
        target.tvSearchCancel = Utils.castView(view, R.id.search_cancle, "field 'tvSearchCancel'", TextView.class);
        viewSearchCancel = view;
        // The debouncing listener ignores clicks that follow one another too quickly, so a burst
        // of taps calls cancelSearch once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelSearch();
            }
        });
        view = Utils.findRequiredView(source, R.id.searchbg, "field 'llSearchBg' and method 'handleSearchBg'");
        target.llSearchBg = Utils.castView(view, R.id.searchbg, "field 'llSearchBg'", LinearLayout.class);
        viewSearchBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleSearchBg();
            }
        });
        target.flPopBg = Utils.findRequiredViewAsType(source, R.id.fl_dialog_bg, "field 'flPopBg'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_coupon_num, "field 'tvCouponNum' and method 'handleNum'");
        target.tvCouponNum = Utils.castView(view, R.id.tv_coupon_num, "field 'tvCouponNum'", TextView.class);
        viewCouponNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike cancelSearch and handleSearchBg, handleNum and handleAddCoupon receive
                // the clicked view.
                target.handleNum(v);
            }
        });
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_add, "method 'handleAddCoupon'");
        viewAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleAddCoupon(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddCouponActivity target = this.target;
        // The target is nulled on the next line, so a second unbind reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etKeywords = null;
        target.tvSearchCancel = null;
        target.llSearchBg = null;
        target.flPopBg = null;
        target.tvCouponNum = null;
        target.rlBottom = null;

        // Removing the listeners stops these views from holding anonymous listeners that reference
        // the activity after unbind.
        viewSearchCancel.setOnClickListener(null);
        viewSearchCancel = null;
        viewSearchBg.setOnClickListener(null);
        viewSearchBg = null;
        viewCouponNum.setOnClickListener(null);
        viewCouponNum = null;
        viewAdd.setOnClickListener(null);
        viewAdd = null;
    }
}
