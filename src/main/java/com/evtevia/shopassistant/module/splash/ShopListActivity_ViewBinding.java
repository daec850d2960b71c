/*
 * Butter Knife binding for ShopListActivity: the constructor fills five view fields and sets click
 * listeners on three views. Taps on the cancel text and on the search background both call
 * cancelSearch, and storelist_submit calls logout. unbind nulls the fields and detaches every
 * listener, and it may run only once.
 */
package com.evtevia.shopassistant.module.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

public class ShopListActivity_ViewBinding implements Unbinder {
    private ShopListActivity target;
    /**
     * Each clickable view is kept so unbind can remove its listener; the logout view is kept only
     * for that reason.
     */
    private View cancelSearchView;
    private View searchBgView;
    private View logoutView;

    @UiThread public ShopListActivity_ViewBinding(final ShopListActivity target, View source) {
        this.target = target;

        target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", RelativeLayout.class);
        target.etKeywords = Utils.findRequiredViewAsType(source, R.id.search_keywords, "field 'etKeywords'", EditText.class);
        target.tvStoreCount = Utils.findRequiredViewAsType(source, R.id.storelist_storenums, "field 'tvStoreCount'", TextView.class);
        View view;
        // A single lookup serves both the field and the listener; castView then checks that the
        // view is a TextView.
        view = Utils.findRequiredView(source, R.id.search_cancle, "field 'tvSearchCancel' and method 'cancelSearch'");
        target.tvSearchCancel = Utils.castView(view, R.id.search_cancle, "field 'tvSearchCancel'", TextView.class);
        cancelSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.cancelSearch();
            }
        });
        // Tapping the search background also cancels the search, through the same method as the
        // cancel text.
        view = Utils.findRequiredView(source, R.id.searchbg, "field 'llSearchBg' and method 'cancelSearch'");
        target.llSearchBg = Utils.castView(view, R.id.searchbg, "field 'llSearchBg'", LinearLayout.class);
        searchBgView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.cancelSearch();
            }
        });
        // Only a listener is bound here; the activity has no field for this view.
        view = Utils.findRequiredView(source, R.id.storelist_submit, "method 'logout'");
        logoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.logout();
            }
        });
    }

    @Override @CallSuper public void unbind() {
        ShopListActivity target = this.target;
        // A second unbind throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rlRoot = null;
        target.etKeywords = null;
        target.tvStoreCount = null;
        target.tvSearchCancel = null;
        target.llSearchBg = null;

        // Each listener is removed before its reference is dropped, so the views stop calling into
        // the activity after unbinding.
        cancelSearchView.setOnClickListener(null);
        cancelSearchView = null;
        searchBgView.setOnClickListener(null);
        searchBgView = null;
        logoutView.setOnClickListener(null);
        logoutView = null;
    }
}
