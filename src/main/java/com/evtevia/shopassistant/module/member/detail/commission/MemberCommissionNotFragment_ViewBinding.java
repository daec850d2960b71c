/*
 * Connects MemberCommissionNotFragment's single button to a root view. One lookup of
 * tv_set_commission fills tvSetCommission and attaches a debounced click listener that calls
 * handleSetCommission. unbind runs only once, clearing the field and detaching the listener.
 */
package com.evtevia.shopassistant.module.member.detail.commission;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

public class MemberCommissionNotFragment_ViewBinding implements Unbinder {
    private MemberCommissionNotFragment target;

    /**
     * Kept so unbind can remove the listener.
     */
    private View setCommissionView;

    @UiThread
    public MemberCommissionNotFragment_ViewBinding(final MemberCommissionNotFragment target,
                                                   View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_set_commission, "field 'tvSetCommission' and method 'handleSetCommission'");
        target.tvSetCommission = Utils.castView(view, R.id.tv_set_commission, "field 'tvSetCommission'", TextView.class);
        setCommissionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.handleSetCommission(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberCommissionNotFragment target = this.target;
        // target is nulled right after this check, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSetCommission = null;

        // The listener captures the fragment, so removing it drops that reference from the view.
        setCommissionView.setOnClickListener(null);
        setCommissionView = null;
    }
}
