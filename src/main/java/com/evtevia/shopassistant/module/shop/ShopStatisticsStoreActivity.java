/*
 * Shows a store's sales figures (paid amount, paid orders, paying members, paid goods and real
 * income) as all-time totals, today's and yesterday's values, and a seven-day trend line each.
 * After setup styles the five charts, loadStatistics sends four independent requests and each
 * response fills its own set of views on the main thread. The trend response passes each metric's
 * list to showLineChart, which calls adjustViewport when the line is flat. Pull-to-refresh reruns
 * the same load, and tapping a metric's chart or row opens the detail screen for that metric.
 */
package com.evtevia.shopassistant.module.shop;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.shop.ShopServiceApi;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.bean.number.StoreStatisticsBean;
import com.evtevia.shopassistant.bean.number.StoreStatisticsScreenBean;
import com.evtevia.shopassistant.module.writeoff.WriteOffScoreActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 门店统计
 */
public class ShopStatisticsStoreActivity extends BaseActivity {
    /**
     * Each metric has a total, today, yesterday and chart view; the total text is written with a
     * label prefix, while today and yesterday get the bare value.
     */
    @BindView(R.id.payprice_total_value)
    TextView tvPayPriceTotal;//累计总付款金额
    @BindView(R.id.payprice_today_value)
    TextView tvPayPriceToday;//今日付款金额
    @BindView(R.id.payprice_yesterday_value)
    TextView tvPayPriceYesteryday;//昨日付款金额
    @BindView(R.id.payprice_chart)
    LineChartView lineChartPayPrice;//付款金额趋势图

    @BindView(R.id.payorder_total_value)
    TextView tvPayOrderTotal;//累计总付款订单
    @BindView(R.id.payorder_today_value)
    TextView tvPayOrderToday;//今日付款订单
    @BindView(R.id.payorder_yesterday_value)
    TextView tvPayOrderYesteryday;//昨日付款订单
    @BindView(R.id.payorder_chart)
    LineChartView lineChartPayOrder;//付款订单趋势图

    @BindView(R.id.paymember_total_value)
    TextView tvPayMemberTotal;//累计总付款人数
    @BindView(R.id.paymember_today_value)
    TextView tvPayMemberToday;//今日付款人数
    @BindView(R.id.paymember_yesterday_value)
    TextView tvPayMemberYesteryday;//昨日付款人数
    @BindView(R.id.paymember_chart)
    LineChartView lineChartPayMember;//付款人数趋势图

    @BindView(R.id.paygoods_total_value)
    TextView tvPayGoodsTotal;//累计总付款件数
    @BindView(R.id.paygoods_today_value)
    TextView tvPayGoodsToday;//今日付款件数
    @BindView(R.id.paygoods_yesterday_value)
    TextView tvPayGoodsYesteryday;//昨日付款件数
    @BindView(R.id.paygoods_chart)
    LineChartView lineChartPayGoods;//付款件数趋势图

    @BindView(R.id.realprice_total_value)
    TextView tvRealPriceTotal;//累计总实际收入
    @BindView(R.id.realprice_today_value)
    TextView tvRealPriceToday;//今日实际收入
    @BindView(R.id.realprice_yesterday_value)
    TextView tvRealPriceYesteryday;//昨日实际收入
    @BindView(R.id.realprice_chart)
    LineChartView lineChartRealPrice;//实际收入趋势图

    /**
     * Pulling this reruns loadStatistics; the spinner is cleared by the trend request ending and
     * again inside showLineChart.
     */
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_statistics_store;
    }

    @Override
    protected String getTitleText() {
        return "数据统计";
    }

    @Override
    protected void initViews() {
        // Charts are styled once here, before any data arrives; showLineChart only replaces their
        // data and viewport.
        setupChart(lineChartPayPrice);
        setupChart(lineChartPayGoods);
        setupChart(lineChartPayMember);
        setupChart(lineChartPayOrder);
        setupChart(lineChartRealPrice);
        // A refresh sends all four requests again, so each view shows whichever response arrived
        // last.
        refreshLayout.setOnRefreshListener(() -> loadStatistics());
    }

    @Override
    protected void initData() throws NullPointerException {
        loadStatistics();
    }

    /**
     * 获取统计数据（累计、今日、昨日及最近七天趋势）
     */
    private void loadStatistics() {
        // A null period asks for all-time totals, while the later calls pass "today" and
        // "yesterday"; the four requests run in parallel and may finish in any order.
        ShopServiceApi.getStoreStatisticsDetail(null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<StoreStatisticsBean>() {
                    @Override
                    public void onSuccess(StoreStatisticsBean result) {
                        // Only a zero error code updates the views; any other code leaves the
                        // previous text as it was.
                        if (result.error == 0) {
                            tvPayPriceTotal.setText("累计总付款金额：" + result.pay_price);
                            tvPayOrderTotal.setText("累计总付款订单：" + result.pay_order_count);
                            tvPayMemberTotal.setText("累计总付款人数：" + result.pay_member_count);
                            tvPayGoodsTotal.setText("累计总付款件数：" + result.pay_goods_count);
                            tvRealPriceTotal.setText("累计总实际收入：" + result.real_price);
                        }
                    }
                });
        ShopServiceApi.getStoreStatisticsDetail("today")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<StoreStatisticsBean>() {
                    @Override
                    public void onSuccess(StoreStatisticsBean result) {
                        if (result.error == 0) {
                            tvPayPriceToday.setText(String.valueOf(result.pay_price));
                            tvPayOrderToday.setText(String.valueOf(result.pay_order_count));
                            tvPayMemberToday.setText(String.valueOf(result.pay_member_count));
                            tvPayGoodsToday.setText(String.valueOf(result.pay_goods_count));
                            tvRealPriceToday.setText(String.valueOf(result.real_price));
                        }
                    }
                });
        ShopServiceApi.getStoreStatisticsDetail("yesterday")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver<StoreStatisticsBean>() {
                    @Override
                    public void onSuccess(StoreStatisticsBean result) {
                        if (result.error == 0) {
                            tvPayPriceYesteryday.setText(String.valueOf(result.pay_price));
                            tvPayOrderYesteryday.setText(String.valueOf(result.pay_order_count));
                            tvPayMemberYesteryday.setText(String.valueOf(result.pay_member_count));
                            tvPayGoodsYesteryday.setText(String.valueOf(result.pay_goods_count));
                            tvRealPriceYesteryday.setText(String.valueOf(result.real_price));
                        }
                    }
                });
        // The trend range is built from two yyyy-MM-dd strings in the device's clock.
        SimpleDateFormat mSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String mNow = TimeUtils.getNowString(mSdf);
        // Six days is 518,400,000 ms; today plus the six days before it gives seven dates,
        // matching the 0 to 7 horizontal range set in adjustViewport.
        long dateTime = System.currentTimeMillis() - 6 * 24 * 60 * 60 * 1000L;
        String endTime = TimeUtils.date2String(new Date(dateTime), mSdf);
        // The earlier date is passed first and today second.
        ShopServiceApi.getScreenList(endTime, mNow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnTerminate(() -> refreshLayout.setRefreshing(false))
                .subscribe(new SimpleNetObserver<StoreStatisticsScreenBean>() {
                    @Override
                    public void onSuccess(StoreStatisticsScreenBean result) {
                        if (result.error == 0) {
                            showLineChart(lineChartPayPrice, result.list.pay_price);
                            showLineChart(lineChartPayOrder, result.list.pay_order_count);
                            showLineChart(lineChartPayMember, result.list.pay_member_count);
                            showLineChart(lineChartPayGoods, result.list.pay_goods_count);
                            showLineChart(lineChartRealPrice, result.list.real_price);
                        }
                    }
                });
    }

    /**
     * 显示趋势图
     */
    private void showLineChart(LineChartView chartView, List<Float> list) {
        // A null or empty list becomes two zeros, so a flat line at zero is still drawn and the
        // chart is shown.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (list.isEmpty()) {
            list.add(0f);
            list.add(0f);
        }
        if (list == null || list.size() <= 0) {
            return;
        }
        LineChartData lineChartData = new LineChartData();
        //创建线的集合
        List<Line> lines = new ArrayList<Line>();
        //创建单个数据的点的集合
        List<PointValue> mPointValues = new ArrayList<PointValue>();
        // Despite the name, this flag stays true when every value equals the first one, not only
        // when all are zero; for example both [3, 3, 3] and [0, 0] keep it true, while [0, 2]
        // clears it.
        boolean allZero = true;
        float last = list.get(0);
        for (int i = 0; i < list.size(); i++) {
            //设置数值和位置
            mPointValues.add(new PointValue(i, list.get(i)));
            if (last != list.get(i)) {
                allZero = false;
            }
        }
        //线的属性
        Line line1 = new Line(mPointValues);
        line1.setColor(ContextCompat.getColor(activity, R.color.white));
        line1.setHasPoints(false);
        //数值保留一位小数
        line1.setFormatter(new SimpleLineChartValueFormatter(1));
        // Converts 0.4 dp to pixels so the line looks the same thickness at any screen density.
        line1.setStrokeWidth(ConvertUtils.dp2px(0.4f));
        lines.add(line1);
        //将线加入表图
        lineChartData.setLines(lines);
        chartView.setLineChartData(lineChartData);
        // Shows the chart once data has been set.
        chartView.setVisibility(View.VISIBLE);
        // A flat line gives the chart no vertical spread, so the viewport is set by hand to give
        // the line a visible range.
        if (allZero) {
            //所有数值都一样时，调整viewport，固定画布显示范围
            adjustViewport(chartView);
        }
        // Called after each of the five charts; the doOnTerminate hook also clears the spinner.
        refreshLayout.setRefreshing(false);
    }

    /**
     * @description 调整viewPort，固定chart显示范围
     */
    private void adjustViewport(LineChartView chartView) {
        // Starts from a copy of the chart's computed maximum viewport, so only the fields changed
        // below differ from it.
        final Viewport v = new Viewport(chartView.getMaximumViewport());
        //上限翻倍，下限设为0
        if (v.top == v.bottom && v.top != 0) {
            // A flat non-zero line, e.g. top = bottom = 5, becomes top 10 and bottom 0, so the
            // line is drawn halfway up.
            v.top *= 2;
            v.bottom = 0;
        } else if (v.bottom == 0.0) {
            //否则下限为0时，上限设为1
            v.top = 1;
            v.bottom = 0;
        }
        // The maximum viewport is set while left and right still hold their computed values; only
        // after that are they changed for the current viewport.
        chartView.setMaximumViewport(v);
        // X
        v.left = 0;
        //横向显示范围0到7
        v.right = 7;
        // Seven points at x = 0 to 6 shown across 0 to 7 leave one unit of space on the right; a
        // two-point list fills only the left part.
        chartView.setCurrentViewport(v);
    }

    /**
     * 设置表格通用样式
     */
    private void setupChart(LineChartView chart) {
        // With zoom off, the visible range stays as adjustViewport set it.
        chart.setZoomEnabled(false);//禁止缩放
        //不可获取焦点
        chart.setFocusable(false);
        chart.setFocusableInTouchMode(false);
    }

    /**
     * Each metric's chart and its row open the same detail screen, passing a numeric code and the
     * same field key that the response beans use for that metric.
     */
    @OnClick({R.id.payprice_chart, R.id.payprice_root})
    void toPayPrice() {
        ShopStatisticsDetailActivity.startWithCondition(activity, 10, "pay_price");
    }

    @OnClick({R.id.payorder_chart, R.id.payorder_root})
    void toPayOrder() {
        ShopStatisticsDetailActivity.startWithCondition(activity, 20, "pay_order_count");
    }

    @OnClick({R.id.paymember_chart, R.id.paymember_root})
    void toPayMember() {
        ShopStatisticsDetailActivity.startWithCondition(activity, 30, "pay_member_count");
    }

    @OnClick({R.id.paygoods_chart, R.id.paygoods_root})
    void toPayGoods() {
        ShopStatisticsDetailActivity.startWithCondition(activity, 40, "pay_goods_count");
    }

    @OnClick({R.id.realprice_chart, R.id.realprice_root})
    void toRealPrice() {
        ShopStatisticsDetailActivity.startWithCondition(activity, 50, "real_price");
    }

    @OnClick(R.id.ll_verify_rank)
    void toVerifyRank() {
        // Opens the write-off ranking screen; it needs no data from this screen.
        ActivityUtils.startActivity(WriteOffScoreActivity.class);
    }
}
