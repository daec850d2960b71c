/*
 * Connects a goods fragment to its layout: the constructor looks up each required view under the
 * given root, stores it in the fragment's fields, and wires six clickable views to fragment
 * methods, and unbind reverses all of this. The fragment must not use these fields before the
 * constructor runs or after unbind. The binding object itself keeps the clickable views so unbind
 * can detach their listeners after the fragment's fields are cleared. Calling unbind a second time
 * fails rather than doing nothing.
 */
package com.evtevia.shopassistant.module.goods;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.easy.module.customerview.IconFontTextView;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.weight.PredicateLayout;
import com.evtevia.shopassistant.weight.textplustab.TextPlusTabLayout;

public class NavGoodsFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind, so a null value marks bindings that are already
     * cleared.
     */
    private NavGoodsFragment target;

    /**
     * Kept only so unbind can remove the click listeners; some of these views, such as the audit,
     * drawer, reset and confirm views, have no matching field on the fragment.
     */
    private View viewSearchCancel;
    private View viewSearchBg;
    private View viewGoodsAudit;
    private View viewDrawer;
    private View viewReset;
    private View viewConfirm;

    /**
     * Every lookup is a required one, so the layout under source must contain all these ids or
     * construction fails with an exception; the quoted text names the field or method that needed
     * the view.
     */
    @UiThread
    public NavGoodsFragment_ViewBinding(NavGoodsFragment target, View source) {
        this.target = target;

        View view;
        target.etKeywords = Utils.findRequiredViewAsType(source, R.id.search_keywords, "field 'etKeywords'", EditText.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'tabLayout'", TextPlusTabLayout.class);
        target.goodsListVp = Utils.findRequiredViewAsType(source, R.id.goodslist_viewpager, "field 'goodsListVp'", ViewPager.class);
        // Found as a plain View and then cast, because the same view both fills a field and gets a
        // click listener, and the description names both uses.
        view = Utils.findRequiredView(source, R.id.search_cancle, "field 'tvSearchCancel' and method 'cancelSearch'");
        target.tvSearchCancel = Utils.castView(view, R.id.search_cancle, "field 'tvSearchCancel'", TextView.class);
        viewSearchCancel = view;
        // DebouncingOnClickListener drops a click that arrives too soon after a previous debounced
        // click, so quick double taps do not call cancelSearch twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancelSearch();
            }
        });
        view = Utils.findRequiredView(source, R.id.searchbg, "field 'llSearchBg' and method 'hintSearch'");
        target.llSearchBg = Utils.castView(view, R.id.searchbg, "field 'llSearchBg'", LinearLayout.class);
        viewSearchBg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.hintSearch();
            }
        });
        target.llGoodsCheck = Utils.findRequiredViewAsType(source, R.id.ll_goods_check, "field 'llGoodsCheck'", LinearLayout.class);
        target.tvGoodsCheck = Utils.findRequiredViewAsType(source, R.id.tv_goods_check, "field 'tvGoodsCheck'", TextView.class);
        target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'mDrawerLayout'", DrawerLayout.class);
        target.svCategory1 = Utils.findRequiredViewAsType(source, R.id.svCategory1, "field 'svCategory1'", NestedScrollView.class);
        target.plFilterCate = Utils.findRequiredViewAsType(source, R.id.plFilterCate, "field 'plFilterCate'", PredicateLayout.class);
        target.svCategory2 = Utils.findRequiredViewAsType(source, R.id.svCategory2, "field 'svCategory2'", NestedScrollView.class);
        target.linFilterCate2 = Utils.findRequiredViewAsType(source, R.id.linFilterCate2, "field 'linFilterCate2'", LinearLayout.class);
        target.svCategory3 = Utils.findRequiredViewAsType(source, R.id.svCategory3, "field 'svCategory3'", NestedScrollView.class);
        target.linFilterCate3 = Utils.findRequiredViewAsType(source, R.id.linFilterCate3, "field 'linFilterCate3'", LinearLayout.class);
        target.tvFilterText = Utils.findRequiredViewAsType(source, R.id.tv_filter_text, "field 'tvFilterText'", TextView.class);
        target.tvFilterIcon = Utils.findRequiredViewAsType(source, R.id.tv_filter_icon, "field 'tvFilterIcon'", IconFontTextView.class);
        // Bound only for its click, so the fragment holds no field for this view.
        view = Utils.findRequiredView(source, R.id.tv_goods_audit, "method 'handleAudit'");
        viewGoodsAudit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Unlike the other handlers, handleAudit receives the clicked view.
                target.handleAudit(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_drawer, "method 'toOpenDrawer'");
        viewDrawer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toOpenDrawer();
            }
        });
        view = Utils.findRequiredView(source, R.id.txtReset, "method 'resetFilter'");
        viewReset = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.resetFilter();
            }
        });
        view = Utils.findRequiredView(source, R.id.txtConfirm, "method 'confirmFilter'");
        viewConfirm = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.confirmFilter();
            }
        });
    }

    /**
     * Clears the fragment's fields before the listeners, and does the listeners last so later
     * clicks can no longer reach the fragment.
     */
    @Override
    @CallSuper
    public void unbind() {
        NavGoodsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulled at the start so a second call sees null and throws instead of clearing the fields
        // twice.
        this.target = null;

        target.etKeywords = null;
        target.tabLayout = null;
        target.goodsListVp = null;
        target.tvSearchCancel = null;
        target.llSearchBg = null;
        target.llGoodsCheck = null;
        target.tvGoodsCheck = null;
        target.mDrawerLayout = null;
        target.svCategory1 = null;
        target.plFilterCate = null;
        target.svCategory2 = null;
        target.linFilterCate2 = null;
        target.svCategory3 = null;
        target.linFilterCate3 = null;
        target.tvFilterText = null;
        target.tvFilterIcon = null;

        // Each view is detached and then forgotten; afterwards this object holds no views.
        viewSearchCancel.setOnClickListener(null);
        viewSearchCancel = null;
        viewSearchBg.setOnClickListener(null);
        viewSearchBg = null;
        viewGoodsAudit.setOnClickListener(null);
        viewGoodsAudit = null;
        viewDrawer.setOnClickListener(null);
        viewDrawer = null;
        viewReset.setOnClickListener(null);
        viewReset = null;
        viewConfirm.setOnClickListener(null);
        viewConfirm = null;
    }
}
