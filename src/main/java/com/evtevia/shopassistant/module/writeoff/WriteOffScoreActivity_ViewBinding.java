/*
 * Connects views in the WriteOffScoreActivity layout to the activity's fields and sends their
 * clicks to its methods, then undoes that wiring in unbind. The constructor looks up each id in
 * the source view, stores typed views on the target and attaches debounced click listeners. The
 * three clickable views are also kept in private fields, because unbind must detach their
 * listeners. Unbind may run only once: it clears the target reference and throws on a later call.
 */
package com.evtevia.shopassistant.module.writeoff;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

public class WriteOffScoreActivity_ViewBinding implements Unbinder {
    private WriteOffScoreActivity target;

    /**
     * These hold the clickable views only so that unbind can remove their listeners.
     */
    private View viewSearchCancel;
    private View viewSearchBg;
    private View viewSelectDates;

    @UiThread
    public WriteOffScoreActivity_ViewBinding(WriteOffScoreActivity target,
                                             View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has the wrong type, so a
        // layout mismatch fails at bind time.
        target.tvDateLabel = Utils.findRequiredViewAsType(source, R.id.select_dates_label, "field 'tvDateLabel'", TextView.class);
        target.etKeywords = Utils.findRequiredViewAsType(source, R.id.search_keywords, "field 'etKeywords'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.search_cancle, "field 'tvSearchCancel' and method 'cancelSearch'");
        target.tvSearchCancel = Utils.castView(view, R.id.search_cancle, "field 'tvSearchCancel'", TextView.class);
        viewSearchCancel = view;
        // DebouncingOnClickListener drops a click that comes too soon after the previous one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelSearch();
            }
        });
        // The search background also calls cancelSearch, so tapping outside the search box closes
        // the search just like the cancel text.
        view = Utils.findRequiredView(source, R.id.searchbg, "field 'llSearchBg' and method 'cancelSearch'");
        target.llSearchBg = Utils.castView(view, R.id.searchbg, "field 'llSearchBg'", LinearLayout.class);
        viewSearchBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelSearch();
            }
        });
        // This view is bound only for its click, so no target field receives it.
        view = Utils.findRequiredView(source, R.id.select_dates, "method 'selectDatas'");
        viewSelectDates = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectDatas();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WriteOffScoreActivity target = this.target;
        // A second unbind finds the target already null and fails instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDateLabel = null;
        target.etKeywords = null;
        target.tvSearchCancel = null;
        target.llSearchBg = null;

        // Removing the listeners stops these views from holding anonymous classes that reference
        // the cleared target.
        viewSearchCancel.setOnClickListener(null);
        viewSearchCancel = null;
        viewSearchBg.setOnClickListener(null);
        viewSearchBg = null;
        viewSelectDates.setOnClickListener(null);
        viewSelectDates = null;
    }
}
