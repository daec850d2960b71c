/*
 * Wires a NavOrdersFragment's views to its fields and click handlers by looking each view up by id
 * in the given root view. The constructor fills the tab layout, pager, search background, keyword
 * box, cancel text and keyword text fields. It also attaches debounced click listeners that call
 * back into the fragment. unbind must run once, after binding, to null those fields and detach the
 * listeners so the fragment stops holding the views.
 */
package com.evtevia.shopassistant.module.orders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.weight.textplustab.TextPlusTabLayout;

public class NavOrdersFragment_ViewBinding implements Unbinder {
  private NavOrdersFragment target;

  /**
   * Views that carry click listeners are kept here so unbind can detach them; the keyword-type
   * view has no fragment field, so this is its only reference.
   */
  private View searchBgView;
  private View cancelSearchView;
  private View keywordsTypeView;

  @UiThread
  public NavOrdersFragment_ViewBinding(final NavOrdersFragment target, View source) {
    this.target = target;

    target.mPlusTabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tab, "field 'mPlusTabLayout'", TextPlusTabLayout.class);
    target.vpOrders = Utils.findRequiredViewAsType(source, R.id.vp_orders, "field 'vpOrders'", ViewPager.class);
    View view;
    // The view is looked up once and then cast, because the same view is both the llSearchBg field
    // and the click target for handleSearchBg.
    view = Utils.findRequiredView(source, R.id.searchbg, "field 'llSearchBg' and method 'handleSearchBg'");
    target.llSearchBg = Utils.castView(view, R.id.searchbg, "field 'llSearchBg'", LinearLayout.class);
    searchBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleSearchBg();
      }
    });

    target.etKeywords = Utils.findRequiredViewAsType(source, R.id.search_keywords, "field 'etKeywords'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_cancle, "field 'tvSearchCancel' and method 'cancelSearch'");
    target.tvSearchCancel = Utils.castView(view, R.id.search_cancle, "field 'tvSearchCancel'", TextView.class);
    cancelSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSearch();
      }
    });

    target.tvKeywordsText = Utils.findRequiredViewAsType(source, R.id.tv_keywords_text, "field 'tvKeywordsText'", TextView.class);
    // This view is bound for its click only, and changeKeywordsType receives the clicked view
    // itself.
    view = Utils.findRequiredView(source, R.id.ll_keywords_type, "method 'changeKeywordsType'");
    keywordsTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeKeywordsType(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NavOrdersFragment target = this.target;
    // A second call finds target already cleared and fails here instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;
    target.mPlusTabLayout = null;
    target.vpOrders = null;
    target.llSearchBg = null;
    target.etKeywords = null;
    target.tvSearchCancel = null;
    target.tvKeywordsText = null;

    searchBgView.setOnClickListener(null);
    searchBgView = null;
    cancelSearchView.setOnClickListener(null);
    cancelSearchView = null;
    keywordsTypeView.setOnClickListener(null);
    keywordsTypeView = null;
  }
}
