/*
 * Wires the four menu areas of WriteoffTabActivity to its click methods and later removes that
 * wiring. The constructor finds each required id in the source view and attaches a debounced
 * listener that calls the matching target method. None of these views is stored on the activity;
 * this object keeps them so unbind can clear their listeners. Unbind clears the target first, so a
 * second call throws.
 */
package com.evtevia.shopassistant.module.writeoff;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

public class WriteoffTabActivity_ViewBinding implements Unbinder {
    private WriteoffTabActivity target;

    /**
     * These four views exist only so unbind can reach them; the activity has no fields for them.
     */
    private View viewSelffetch;
    private View viewTimegoods;
    private View viewBooking;
    private View viewCoupon;

    @UiThread
    public WriteoffTabActivity_ViewBinding(WriteoffTabActivity target,
                                           View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the layout lacks this id, so each of the four areas must be
        // present.
        view = Utils.findRequiredView(source, R.id.fl_selffetch, "method 'toSelffetch'");
        viewSelffetch = view;
        // A debounced listener ignores a click that quickly follows another, so a double tap does
        // not start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toSelffetch();
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_timegoods, "method 'toTimegoods'");
        viewTimegoods = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toTimegoods();
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_booking, "method 'toBooking'");
        viewBooking = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toBooking();
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_coupon, "method 'toCoupon'");
        viewCoupon = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toCoupon();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        WriteoffTabActivity target = this.target;
        // The null check makes unbind single-use: clearing target here is what makes the next call
        // throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each listener drops the reference from the view back to the target activity.
        viewSelffetch.setOnClickListener(null);
        viewSelffetch = null;
        viewTimegoods.setOnClickListener(null);
        viewTimegoods = null;
        viewBooking.setOnClickListener(null);
        viewBooking = null;
        viewCoupon.setOnClickListener(null);
        viewCoupon = null;
    }
}
