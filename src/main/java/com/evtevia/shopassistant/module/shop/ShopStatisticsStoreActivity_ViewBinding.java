/*
 * Looks up the views of a shop statistics screen inside a root view, stores them in fields of a
 * ShopStatisticsStoreActivity, and attaches click listeners that call the activity's navigation
 * methods. Each of the five metric sections gets three TextViews and a LineChartView, and both its
 * chart and its section root route clicks to the same activity method. Views that carry a listener
 * are also kept in this object's own fields so that unbind() can detach the listeners. unbind()
 * then clears every reference it set; a second call throws.
 */
package com.evtevia.shopassistant.module.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;

import lecho.lib.hellocharts.view.LineChartView;

public class ShopStatisticsStoreActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); unbind() uses null here to tell that the bindings
   * were already cleared.
   */
  private ShopStatisticsStoreActivity target;

  /**
   * Chart views are kept as plain View only so their listeners can be removed in unbind(); the
   * same instances are also cast and stored on the target.
   */
  private View payPriceChartView;
  private View payOrderChartView;
  private View payMemberChartView;
  private View payGoodsChartView;
  private View realPriceChartView;

  /**
   * No target field receives the section roots or the verify-rank view, so these fields are the
   * only place this binding keeps them.
   */
  private View payPriceRootView;
  private View payOrderRootView;
  private View payMemberRootView;
  private View payGoodsRootView;
  private View realPriceRootView;
  private View verifyRankView;

  /**
   * Every lookup is required: if the layout under source lacks one of these ids, Utils throws and
   * reports the quoted description, so the constructor fails part way and no binding object is
   * returned.
   */
  @UiThread
  public ShopStatisticsStoreActivity_ViewBinding(final ShopStatisticsStoreActivity target,
      View source) {
    this.target = target;

    target.tvPayPriceTotal = Utils.findRequiredViewAsType(source, R.id.payprice_total_value, "field 'tvPayPriceTotal'", TextView.class);
    target.tvPayPriceToday = Utils.findRequiredViewAsType(source, R.id.payprice_today_value, "field 'tvPayPriceToday'", TextView.class);
    target.tvPayPriceYesteryday = Utils.findRequiredViewAsType(source, R.id.payprice_yesterday_value, "field 'tvPayPriceYesteryday'", TextView.class);
    // One lookup serves both the field and the click method, which is why the description names
    // both; castView then checks that the same instance is a LineChartView.
    payPriceChartView = Utils.findRequiredView(source, R.id.payprice_chart, "field 'lineChartPayPrice' and method 'toPayPrice'");
    target.lineChartPayPrice = Utils.castView(payPriceChartView, R.id.payprice_chart, "field 'lineChartPayPrice'", lecho.lib.hellocharts.view.LineChartView.class);
    // DebouncingOnClickListener drops further clicks until the UI thread has run its re-enable
    // step, so a quick double tap triggers toPayPrice once.
    payPriceChartView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The target is captured from the constructor parameter, not read from this.target, so
        // clearing the field alone would not stop this call; unbind() removes the listener for
        // that reason.
        target.toPayPrice();
      }
    });
    target.tvPayOrderTotal = Utils.findRequiredViewAsType(source, R.id.payorder_total_value, "field 'tvPayOrderTotal'", TextView.class);
    target.tvPayOrderToday = Utils.findRequiredViewAsType(source, R.id.payorder_today_value, "field 'tvPayOrderToday'", TextView.class);
    target.tvPayOrderYesteryday = Utils.findRequiredViewAsType(source, R.id.payorder_yesterday_value, "field 'tvPayOrderYesteryday'", TextView.class);
    payOrderChartView = Utils.findRequiredView(source, R.id.payorder_chart, "field 'lineChartPayOrder' and method 'toPayOrder'");
    target.lineChartPayOrder = Utils.castView(payOrderChartView, R.id.payorder_chart, "field 'lineChartPayOrder'", lecho.lib.hellocharts.view.LineChartView.class);
    payOrderChartView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPayOrder();
      }
    });
    target.tvPayMemberTotal = Utils.findRequiredViewAsType(source, R.id.paymember_total_value, "field 'tvPayMemberTotal'", TextView.class);
    target.tvPayMemberToday = Utils.findRequiredViewAsType(source, R.id.paymember_today_value, "field 'tvPayMemberToday'", TextView.class);
    target.tvPayMemberYesteryday = Utils.findRequiredViewAsType(source, R.id.paymember_yesterday_value, "field 'tvPayMemberYesteryday'", TextView.class);
    payMemberChartView = Utils.findRequiredView(source, R.id.paymember_chart, "field 'lineChartPayMember' and method 'toPayMember'");
    target.lineChartPayMember = Utils.castView(payMemberChartView, R.id.paymember_chart, "field 'lineChartPayMember'", lecho.lib.hellocharts.view.LineChartView.class);
    payMemberChartView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPayMember();
      }
    });
    target.tvPayGoodsTotal = Utils.findRequiredViewAsType(source, R.id.paygoods_total_value, "field 'tvPayGoodsTotal'", TextView.class);
    target.tvPayGoodsToday = Utils.findRequiredViewAsType(source, R.id.paygoods_today_value, "field 'tvPayGoodsToday'", TextView.class);
    target.tvPayGoodsYesteryday = Utils.findRequiredViewAsType(source, R.id.paygoods_yesterday_value, "field 'tvPayGoodsYesteryday'", TextView.class);
    payGoodsChartView = Utils.findRequiredView(source, R.id.paygoods_chart, "field 'lineChartPayGoods' and method 'toPayGoods'");
    target.lineChartPayGoods = Utils.castView(payGoodsChartView, R.id.paygoods_chart, "field 'lineChartPayGoods'", lecho.lib.hellocharts.view.LineChartView.class);
    payGoodsChartView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPayGoods();
      }
    });
    target.tvRealPriceTotal = Utils.findRequiredViewAsType(source, R.id.realprice_total_value, "field 'tvRealPriceTotal'", TextView.class);
    target.tvRealPriceToday = Utils.findRequiredViewAsType(source, R.id.realprice_today_value, "field 'tvRealPriceToday'", TextView.class);
    target.tvRealPriceYesteryday = Utils.findRequiredViewAsType(source, R.id.realprice_yesterday_value, "field 'tvRealPriceYesteryday'", TextView.class);
    realPriceChartView = Utils.findRequiredView(source, R.id.realprice_chart, "field 'lineChartRealPrice' and method 'toRealPrice'");
    target.lineChartRealPrice = Utils.castView(realPriceChartView, R.id.realprice_chart, "field 'lineChartRealPrice'", lecho.lib.hellocharts.view.LineChartView.class);
    realPriceChartView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toRealPrice();
      }
    });
    // refreshLayout is only stored; no listener is attached here, so unbind() just nulls the
    // field.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // Each section root calls the same method as that section's chart, so a tap on either area
    // leads to the same screen.
    payPriceRootView = Utils.findRequiredView(source, R.id.payprice_root, "method 'toPayPrice'");
    payPriceRootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPayPrice();
      }
    });
    payOrderRootView = Utils.findRequiredView(source, R.id.payorder_root, "method 'toPayOrder'");
    payOrderRootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPayOrder();
      }
    });
    payMemberRootView = Utils.findRequiredView(source, R.id.paymember_root, "method 'toPayMember'");
    payMemberRootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPayMember();
      }
    });
    payGoodsRootView = Utils.findRequiredView(source, R.id.paygoods_root, "method 'toPayGoods'");
    payGoodsRootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toPayGoods();
      }
    });
    realPriceRootView = Utils.findRequiredView(source, R.id.realprice_root, "method 'toRealPrice'");
    realPriceRootView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toRealPrice();
      }
    });
    // Bound only for its click; the activity gets no field for this view.
    verifyRankView = Utils.findRequiredView(source, R.id.ll_verify_rank, "method 'toVerifyRank'");
    verifyRankView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.toVerifyRank();
      }
    });
  }

  /**
   * Subclasses that override unbind() must call this version, or the listeners and target fields
   * stay in place.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and this.target is cleared before any field is touched, so a
    // second call reaches the null check and throws instead of clearing twice.
    ShopStatisticsStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields read as null, so activity code that runs after
    // unbind() must not use them.
    target.tvPayPriceTotal = null;
    target.tvPayPriceToday = null;
    target.tvPayPriceYesteryday = null;
    target.lineChartPayPrice = null;
    target.tvPayOrderTotal = null;
    target.tvPayOrderToday = null;
    target.tvPayOrderYesteryday = null;
    target.lineChartPayOrder = null;
    target.tvPayMemberTotal = null;
    target.tvPayMemberToday = null;
    target.tvPayMemberYesteryday = null;
    target.lineChartPayMember = null;
    target.tvPayGoodsTotal = null;
    target.tvPayGoodsToday = null;
    target.tvPayGoodsYesteryday = null;
    target.lineChartPayGoods = null;
    target.tvRealPriceTotal = null;
    target.tvRealPriceToday = null;
    target.tvRealPriceYesteryday = null;
    target.lineChartRealPrice = null;
    target.refreshLayout = null;

    // The listeners hold the target, so removing them stops these views from keeping the activity
    // alive. None of these views can be null here, because a completed constructor set all of
    // them.
    payPriceChartView.setOnClickListener(null);
    payPriceChartView = null;
    payOrderChartView.setOnClickListener(null);
    payOrderChartView = null;
    payMemberChartView.setOnClickListener(null);
    payMemberChartView = null;
    payGoodsChartView.setOnClickListener(null);
    payGoodsChartView = null;
    realPriceChartView.setOnClickListener(null);
    realPriceChartView = null;
    payPriceRootView.setOnClickListener(null);
    payPriceRootView = null;
    payOrderRootView.setOnClickListener(null);
    payOrderRootView = null;
    payMemberRootView.setOnClickListener(null);
    payMemberRootView = null;
    payGoodsRootView.setOnClickListener(null);
    payGoodsRootView = null;
    realPriceRootView.setOnClickListener(null);
    realPriceRootView = null;
    verifyRankView.setOnClickListener(null);
    verifyRankView = null;
  }
}
