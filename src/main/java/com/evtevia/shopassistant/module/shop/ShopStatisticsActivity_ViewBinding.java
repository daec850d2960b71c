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

/**
 * Binds ShopStatisticsActivity's fields and click methods to the layout ids; unbind undoes both.
 */
public class ShopStatisticsActivity_ViewBinding implements Unbinder {
  /**
   * A null target means the bindings are cleared, and a second unbind then throws.
   */
  private ShopStatisticsActivity target;

  /**
   * The click views are kept so that unbind can detach their listeners.
   */
  private View toCountDetailView;

  private View toOrderCountDetailView;

  private View toGoodsCountDetailView;

  private View toMemberCountDetailView;

  private View toTopGoodsView;

  private View toTopMemberView;

  @UiThread
  public ShopStatisticsActivity_ViewBinding(final ShopStatisticsActivity target, View source) {
    this.target = target;

    // One local variable is reused for each of the six click views.
    View view;
    target.tvTodayCount = Utils.findRequiredViewAsType(source, R.id.tv_today_count, "field 'tvTodayCount'", TextView.class);
    target.tvTodayOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_today_order_count, "field 'tvTodayOrderCount'", TextView.class);
    target.tvTodayMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_today_member_count, "field 'tvTodayMemberCount'", TextView.class);
    target.lineChartCount = Utils.findRequiredViewAsType(source, R.id.line_chart_count, "field 'lineChartCount'", LineChartView.class);
    target.lineChartOrdersCount = Utils.findRequiredViewAsType(source, R.id.line_chart_orders_count, "field 'lineChartOrdersCount'", LineChartView.class);
    target.lineChartMemberCount = Utils.findRequiredViewAsType(source, R.id.line_chart_member_count, "field 'lineChartMemberCount'", LineChartView.class);
    target.tvYesCount = Utils.findRequiredViewAsType(source, R.id.tv_yes_count, "field 'tvYesCount'", TextView.class);
    target.tvYesOrderCount = Utils.findRequiredViewAsType(source, R.id.tv_yes_order_count, "field 'tvYesOrderCount'", TextView.class);
    target.tvYesMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_yes_member_count, "field 'tvYesMemberCount'", TextView.class);
    target.tvAllPayPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_pay_price, "field 'tvAllPayPrice'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.tvTodayGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_today_goods_count, "field 'tvTodayGoodsCount'", TextView.class);
    target.tvYesGoodsCount = Utils.findRequiredViewAsType(source, R.id.tv_yes_goods_count, "field 'tvYesGoodsCount'", TextView.class);
    target.lineChartGoodsCount = Utils.findRequiredViewAsType(source, R.id.line_chart_goods_count, "field 'lineChartGoodsCount'", LineChartView.class);
    view = Utils.findRequiredView(source, R.id.to_count_detail, "method 'toCountDetail'");
    toCountDetailView = view;
    // DebouncingOnClickListener drops taps on any debounced view until its posted re-enable task
    // runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCountDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_order_count_detail, "method 'toOrderCountDetail'");
    toOrderCountDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toOrderCountDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_goods_count_detail, "method 'toGoodsCountDetail'");
    toGoodsCountDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toGoodsCountDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_member_count_detail, "method 'toMemberCountDetail'");
    toMemberCountDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMemberCountDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_top_goods, "method 'toTopGoods'");
    toTopGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTopGoods();
      }
    });
    view = Utils.findRequiredView(source, R.id.to_top_member, "method 'toTopMember'");
    toTopMemberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTopMember();
      }
    });
  }

  /**
   * This may be called only once.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShopStatisticsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated call fails before touching any view.
    this.target = null;

    // Nulling the fields stops the activity from holding its views after unbinding.
    target.tvTodayCount = null;
    target.tvTodayOrderCount = null;
    target.tvTodayMemberCount = null;
    target.lineChartCount = null;
    target.lineChartOrdersCount = null;
    target.lineChartMemberCount = null;
    target.tvYesCount = null;
    target.tvYesOrderCount = null;
    target.tvYesMemberCount = null;
    target.tvAllPayPrice = null;
    target.refreshLayout = null;
    target.tvTodayGoodsCount = null;
    target.tvYesGoodsCount = null;
    target.lineChartGoodsCount = null;

    // Removing the listeners stops the views from keeping this binding, and through it the
    // activity, alive.
    toCountDetailView.setOnClickListener(null);
    toCountDetailView = null;
    toOrderCountDetailView.setOnClickListener(null);
    toOrderCountDetailView = null;
    toGoodsCountDetailView.setOnClickListener(null);
    toGoodsCountDetailView = null;
    toMemberCountDetailView.setOnClickListener(null);
    toMemberCountDetailView = null;
    toTopGoodsView.setOnClickListener(null);
    toTopGoodsView = null;
    toTopMemberView.setOnClickListener(null);
    toTopMemberView = null;
  }
}
