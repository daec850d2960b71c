/*
 * Binds views from a StoreListActivity layout into the activity's fields, wires four views' clicks
 * to its methods, and undoes both on unbind. The constructor looks up each id in the given source
 * view, assigns typed fields on the target and keeps its own references to the clickable views so
 * unbind can detach their listeners. unbind works once per binding; a second call throws.
 */
package com.evtevia.shopassistant.module.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

public class StoreListActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; null afterward, which is how unbind detects a
     * repeated call.
     */
    private StoreListActivity target;

    /**
     * These four references exist so unbind can remove listeners, including from the entry and
     * switch views, which have no field on the target.
     */
    private View viewSearchCancel;
    private View viewSearchBg;
    private View viewEntry;
    private View viewSwitch;

    @UiThread
    public StoreListActivity_ViewBinding(final StoreListActivity target, View source) {
        this.target = target;

        View view;
        target.etKeywords = Utils.findRequiredViewAsType(source, R.id.search_keywords, "field 'etKeywords'", EditText.class);
        // findRequiredView is used rather than findRequiredViewAsType because this view needs both
        // a typed field and a listener; the description names both for the error raised if the id
        // is absent.
        view = Utils.findRequiredView(source, R.id.search_cancle, "field 'tvSearchCancel' and method 'cancelSearch'");
        target.tvSearchCancel = Utils.castView(view, R.id.search_cancle, "field 'tvSearchCancel'", TextView.class);
        viewSearchCancel = view;
        // The cancel view and the search background both route to cancelSearch, so a tap on either
        // closes the search.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelSearch();
            }
        });
        view = Utils.findRequiredView(source, R.id.searchbg, "field 'llSearchBg' and method 'cancelSearch'");
        target.llSearchBg = Utils.castView(view, R.id.searchbg, "field 'llSearchBg'", LinearLayout.class);
        viewSearchBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelSearch();
            }
        });
        target.tvShopName = Utils.findRequiredViewAsType(source, R.id.storelist_shop_name, "field 'tvShopName'", TextView.class);
        target.ivShopLogo = Utils.findRequiredViewAsType(source, R.id.storelist_item_profile, "field 'ivShopLogo'", ImageView.class);
        // The entry and switch views get listeners only, with no target field.
        view = Utils.findRequiredView(source, R.id.storelist_entry, "method 'entry'");
        viewEntry = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.entry();
            }
        });

        view = Utils.findRequiredView(source, R.id.storelist_switch, "method 'switchShop'");
        viewSwitch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.switchShop();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        StoreListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so any later unbind call hits the check above and throws.
        this.target = null;

        target.etKeywords = null;
        target.tvSearchCancel = null;
        target.llSearchBg = null;
        target.tvShopName = null;
        target.ivShopLogo = null;

        // Removing listeners drops the anonymous classes' captured reference to target, so these
        // views no longer keep the activity reachable.
        viewSearchCancel.setOnClickListener(null);
        viewSearchCancel = null;
        viewSearchBg.setOnClickListener(null);
        viewSearchBg = null;
        viewEntry.setOnClickListener(null);
        viewEntry = null;
        viewSwitch.setOnClickListener(null);
        viewSwitch = null;
    }
}
