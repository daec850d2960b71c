/*
 * Butter Knife binding for TopSaleActivity: the constructor fills the three label fields from the
 * inflated view and routes taps on select_dates to selectDate, and unbind clears them again.
 */
package com.evtevia.shopassistant.module.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

public class TopSaleActivity_ViewBinding implements Unbinder {
    private TopSaleActivity target;
    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View selectDatesView;

    @UiThread public TopSaleActivity_ViewBinding(final TopSaleActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the
        // quoted text names the field in that error.
        target.tvTitleLabel = Utils.findRequiredViewAsType(source, R.id.top_title_label, "field 'tvTitleLabel'", TextView.class);
        target.tvCountLabel = Utils.findRequiredViewAsType(source, R.id.top_sale_label, "field 'tvCountLabel'", TextView.class);
        target.tvDateLabel = Utils.findRequiredViewAsType(source, R.id.select_dates_label, "field 'tvDateLabel'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.select_dates, "method 'selectDate'");
        selectDatesView = view;
        // The debouncing listener ignores rapid repeat taps, so selectDate does not fire twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.selectDate();
            }
        });
    }

    @Override @CallSuper public void unbind() {
        TopSaleActivity target = this.target;
        // Calling unbind a second time throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleLabel = null;
        target.tvCountLabel = null;
        target.tvDateLabel = null;

        selectDatesView.setOnClickListener(null);
        selectDatesView = null;
    }
}
