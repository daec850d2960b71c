/*
 * Connects OrderCommonListActivity's search bar views through ButterKnife. The search background
 * and the cancel text each serve as both a field and a click target, so one lookup is cast into
 * the field and also given a debounced listener that calls handleSearchBg or cancelSearch. The
 * keywords EditText is only a field. unbind nulls all three fields, detaches both listeners, and
 * throws if it is called again.
 */
package com.evtevia.shopassistant.module.orders.list;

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

public class OrderCommonListActivity_ViewBinding implements Unbinder {
    private OrderCommonListActivity target;

    /**
     * These views are held only so unbind can detach their listeners.
     */
    private View searchBgView;
    private View searchCancelView;

    @UiThread
    public OrderCommonListActivity_ViewBinding(final OrderCommonListActivity target, View source) {
        this.target = target;

        View view;
        // One lookup serves both a field and a method, and the description names both so an error
        // for a missing id reports each use.
        view = Utils.findRequiredView(source, R.id.searchbg, "field 'llSearchBg' and method 'handleSearchBg'");
        // castView throws if the view found under this id is not a LinearLayout.
        target.llSearchBg = Utils.castView(view, R.id.searchbg, "field 'llSearchBg'", LinearLayout.class);
        searchBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleSearchBg();
            }
        });
        target.etKeywords = Utils.findRequiredViewAsType(source, R.id.search_keywords, "field 'etKeywords'", EditText.class);
        view = Utils.findRequiredView(source, R.id.search_cancle, "field 'tvSearchCancel' and method 'cancelSearch'");
        target.tvSearchCancel = Utils.castView(view, R.id.search_cancle, "field 'tvSearchCancel'", TextView.class);
        searchCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelSearch();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OrderCommonListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are reset, so any later call fails at the check
        // above.
        this.target = null;

        target.llSearchBg = null;
        target.etKeywords = null;
        target.tvSearchCancel = null;

        // Removing the listeners stops clicks after unbind from reaching the released activity.
        searchBgView.setOnClickListener(null);
        searchBgView = null;
        searchCancelView.setOnClickListener(null);
        searchCancelView = null;
    }
}
