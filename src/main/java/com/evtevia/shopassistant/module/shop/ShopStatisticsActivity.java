/*
 * Shows a store dashboard: today's and yesterday's paid amount, order count, member count and paid
 * goods count, the total paid order amount, and four line charts. loadStatistics runs on first
 * load and on every pull-to-refresh and fires six independent requests. Each SimpleNetObserver
 * callback fills only its own views, so responses can arrive in any order. Every chart goes
 * through drawChart, which also ends the refresh animation, and through adjustViewport when all
 * its points are equal. Click handlers open a detail screen with a code from 1 to 4 or the
 * top-sale screen with 1 or 2.
 */
package com.evtevia.shopassistant.module.shop;

import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.shop.ShopServiceApi;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.bean.number.GoodChartBean;
import com.evtevia.shopassistant.bean.number.GoodsPayBean;
import com.evtevia.shopassistant.bean.number.StaticIndexBean;
import com.evtevia.shopassistant.module.goods.GoodsUtils;
import com.evtevia.shopassistant.utils.MyStringUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import lecho.lib.hellocharts.formatter.SimpleLineChartValueFormatter;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商户统计
 */
public class ShopStatisticsActivity extends BaseActivity {

    @BindView(R.id.tv_today_count)
    TextView tvTodayCount;
    @BindView(R.id.tv_today_order_count)
    TextView tvTodayOrderCount;
    @BindView(R.id.tv_today_member_count)
    TextView tvTodayMemberCount;
    @BindView(R.id.line_chart_count)
    LineChartView lineChartCount;
    @BindView(R.id.line_chart_orders_count)
    LineChartView lineChartOrdersCount;
    @BindView(R.id.line_chart_member_count)
    LineChartView lineChartMemberCount;
    @BindView(R.id.tv_yes_count)
    TextView tvYesCount;
    @BindView(R.id.tv_yes_order_count)
    TextView tvYesOrderCount;
    @BindView(R.id.tv_yes_member_count)
    TextView tvYesMemberCount;
    @BindView(R.id.tv_all_pay_price)
    TextView tvAllPayPrice;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.tv_today_goods_count)
    TextView tvTodayGoodsCount;
    @BindView(R.id.tv_yes_goods_count)
    TextView tvYesGoodsCount;
    @BindView(R.id.line_chart_goods_count)
    LineChartView lineChartGoodsCount;

    /**
     * Shared pattern for the day strings sent to getGoodsPay.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_statistics;
    }

    @Override
    protected void initViews() {
        // Charts are display-only: zoom and focus are turned off for each of the four.
        setupChart(lineChartCount);
        setupChart(lineChartGoodsCount);
        setupChart(lineChartMemberCount);
        setupChart(lineChartOrdersCount);
        // Pull-to-refresh repeats the whole load; the spinner is cleared in drawChart, not here.
        refreshLayout.setOnRefreshListener(() -> loadStatistics());
    }

    /**
     * 设置图表的不可缩放
     */
    private void setupChart(LineChartView mLineChartView) {
        mLineChartView.setZoomEnabled(false);
        mLineChartView.setFocusable(false);
        mLineChartView.setFocusableInTouchMode(false);
    }

    @Override
    protected void initData() throws NullPointerException {
        loadStatistics();
    }

    /**
     * 初始化数据
     */
    private void loadStatistics() {
        // "0" feeds the today row and its three charts; "1" feeds the yesterday row, which is text
        // only.
        ShopServiceApi.getStaticIndex("0").subscribe(new SimpleNetObserver<StaticIndexBean>() {
            @Override
            public void onSuccess(StaticIndexBean model) {
                showTodayStats(model);
            }
        });

        ShopServiceApi.getStaticIndex("1").subscribe(new SimpleNetObserver<StaticIndexBean>() {
            @Override
            public void onSuccess(StaticIndexBean model) {
                showYesterdayStats(model);
            }
        });

        // Paid goods count is requested per day by date string: today's date here, and below, the
        // instant 24 hours ago formatted the same way for yesterday.
        ShopServiceApi.getGoodsPay(TimeUtils.getNowString(dateFormat)).subscribe(new SimpleNetObserver<GoodsPayBean>() {
            @Override
            public void onSuccess(GoodsPayBean model) {
                showTodayGoodsCount(model);
            }
        });

        ShopServiceApi.getGoodsPay(TimeUtils.date2String(new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000), dateFormat)).subscribe(new SimpleNetObserver<GoodsPayBean>() {
            @Override
            public void onSuccess(GoodsPayBean model) {
                showYesterdayGoodsCount(model);
            }
        });
        // The goods chart covers the range returned by GoodsUtils.getDateRange(7), passed as its
        // first and second elements.
        String[] dateResult = GoodsUtils.getDateRange(7);
        ShopServiceApi.getGoodChart(dateResult[0], dateResult[1]).subscribe(new SimpleNetObserver<GoodChartBean>() {
            @Override
            public void onSuccess(GoodChartBean model) {
                // A response without data still draws the chart as a flat zero line, which also
                // stops the refresh spinner.
                if (model.data != null) {
                    parseGoodsChart(model.data);
                } else {
                    drawChart(lineChartGoodsCount, new ArrayList<>());
                }
            }
        });
        //总付款订单金额
        ShopServiceApi.getAllPayPrice().subscribe(new SimpleNetObserver<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse model) {
                // The total is formatted by MyStringUtils.formatPrice and inserted into the
                // store_all_pay_price string resource.
                String priceTV = MyStringUtils.formatPrice(model.all_order_price);
                tvAllPayPrice.setText(getString(R.string.store_all_pay_price, priceTV));
            }
        });
    }

    /**
     * 解析图表数据
     */
    private void parseGoodsChart(Map data) {
        // Builds one point per entry of the "graph" object, in the order the JSONObject iterates
        // its keys. Each point is that entry's "goods_paid_count" string converted by
        // MyStringUtils.toFloat.
        List<Float> countList = new ArrayList<>();
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(data);
            if (jsonObject.has("graph")) {
                JSONObject graphObject = jsonObject.getJSONObject("graph");
                Iterator<String> iterator = graphObject.keys();
                while (iterator.hasNext()) {
                    countList.add(Float.valueOf(MyStringUtils.toFloat(graphObject.getJSONObject(iterator.next()).getString("goods_paid_count"))));
                }
            }
        } catch (JSONException e) {
            // Values read before a JSONException are kept and still drawn; a missing "graph" key
            // leaves the list empty, which drawChart turns into a zero line.
            e.printStackTrace();
        }

        drawChart(lineChartGoodsCount, countList);
    }

    private void showYesterdayGoodsCount(GoodsPayBean model) {
        GoodsPayBean.DataBean dataBean = model.data;
        // Missing data shows "0" instead of leaving the previous value in place.
        if (dataBean != null) {
            int goodsCount = dataBean.goods_paid_count;
            tvYesGoodsCount.setText(String.valueOf(goodsCount));
        } else {
            tvYesGoodsCount.setText("0");
        }
    }

    private void showTodayGoodsCount(GoodsPayBean model) {
        GoodsPayBean.DataBean dataBean = model.data;
        if (dataBean != null) {
            int goodsCount = dataBean.goods_paid_count;
            tvTodayGoodsCount.setText(String.valueOf(goodsCount));
        } else {
            tvTodayGoodsCount.setText("0");
        }
    }

    /**
     * 显示昨日统计
     */
    private void showYesterdayStats(StaticIndexBean model) {
        double orderPrice = model.order_pay_price;
        // The amount is a double shown with String.valueOf, so 12.5 reads "12.5" and 12 reads
        // "12.0"; the counts arrive as strings and are shown as received.
        tvYesCount.setText(String.valueOf(orderPrice));
        String orderCount = model.order_pay_count;
        tvYesOrderCount.setText(orderCount);
        String memberCount = model.order_member_count;
        tvYesMemberCount.setText(memberCount);
    }

    /**
     * 绘制图表
     */
    private void drawChart(LineChartView mLineChartView, List<Float> dataList) {
        // An empty or null list is replaced by two zeros, so the chart still gets a two-point flat
        // line.
        if (dataList == null || dataList.isEmpty()) {
            dataList = new ArrayList<>();
            dataList.add(0f);
            dataList.add(0f);
        }
        if (dataList != null && dataList.size() > 0) {
            LineChartData data = new LineChartData();
            List<Line> list = new ArrayList();
            List<PointValue> values = new ArrayList();
            // isAllSame stays true only if every value equals the first, as in [5, 5, 5]; such a
            // line has a zero-height range and needs adjustViewport.
            final float first = dataList.get(0);
            boolean isAllSame = true;
            for (int j = 0; j < dataList.size(); ++j) {
                // x is the list index and y the value, so points are evenly spaced.
                values.add(new PointValue(j, dataList.get(j)));
                if (first != dataList.get(j)) {
                    isAllSame = false;
                }
            }
            Line line = new Line(values);
            line.setColor(ContextCompat.getColor(activity, R.color.white));
            line.setHasPoints(false);
            // Value labels use one decimal digit.
            line.setFormatter(new SimpleLineChartValueFormatter(1));
            line.setStrokeWidth(ConvertUtils.dp2px(0.4f));
            list.add(line);
            data.setLines(list);
            mLineChartView.setLineChartData(data);
            mLineChartView.setVisibility(View.VISIBLE);
            if (isAllSame) {
                adjustViewport(mLineChartView);
            }
        }
        // Runs for every chart drawn, so the spinner stops when the first chart arrives, possibly
        // before the other requests finish.
        refreshLayout.setRefreshing(false);
    }

    private void adjustViewport(LineChartView mLineChartView) {
        // With all values equal and nonzero, the vertical range widens to 0 through twice the
        // value: all 5 gives 0 to 10, so the line sits at mid-height. With all values zero, bottom
        // is 0 and the range becomes 0 to 1.
        final Viewport v = new Viewport(mLineChartView.getMaximumViewport());
        if (v.top == v.bottom && v.top != 0) {
            v.top *= 2;
            v.bottom = 0;
        } else if (v.bottom == 0) {
            v.top = 1;
            v.bottom = 0;
        }
        mLineChartView.setMaximumViewport(v);
        // The visible window is then set to x from 0 to 7 on top of the adjusted vertical range.
        v.left = 0;
        v.right = 7;
        mLineChartView.setCurrentViewport(v);
    }

    /**
     * 显示今日统计
     */
    private void showTodayStats(StaticIndexBean model) {
        double orderPrice = model.order_pay_price;
        tvTodayCount.setText(String.valueOf(orderPrice));
        String orderCount = model.order_pay_count;
        tvTodayOrderCount.setText(orderCount);
        String memberCount = model.order_member_count;
        tvTodayMemberCount.setText(memberCount);
        // Only the "7" series of each chart object is used: order_count_chart supplies the amount
        // and order-count charts, and pay_rate_chart supplies the member chart.
        StaticIndexBean.OrderCountChartBean._7Bean _orderCountChartBean = model.order_count_chart._$7;
        StaticIndexBean.PayRateChartBean._7BeanX _payRateChartBean = model.pay_rate_chart._$7;

        //图表一
        List<Float> dataList1 = _orderCountChartBean.order_pay_price;
        drawChart(lineChartCount, dataList1);

        //图表二（订单件数）
        List<Integer> orderGoodsCount = _orderCountChartBean.order_pay_count;
        List<Float> orderGoodsCountList = new ArrayList<>();
        for (int count : orderGoodsCount) {
            orderGoodsCountList.add(Float.valueOf(count));
        }
        drawChart(lineChartOrdersCount, orderGoodsCountList);

        //图表三（会员下单）
        List<Integer> orderMemberCountList = _payRateChartBean.order_member_pay_count;
        List<Float> orderMemberCount = new ArrayList<>();
        for (int count : orderMemberCountList) {
            orderMemberCount.add(Float.valueOf(count));
        }
        drawChart(lineChartMemberCount, orderMemberCount);
    }


    /**
     * Each detail entry passes its own code, 1 to 4, to ShopStatisticsDetailActivity.
     */
    @OnClick(R.id.to_count_detail)
    void toCountDetail() {
        ShopStatisticsDetailActivity.start(activity, 1);
    }

    @OnClick(R.id.to_order_count_detail)
    void toOrderCountDetail() {
        ShopStatisticsDetailActivity.start(activity, 2);
    }

    @OnClick(R.id.to_goods_count_detail)
    void toGoodsCountDetail() {
        ShopStatisticsDetailActivity.start(activity, 3);
    }

    @OnClick(R.id.to_member_count_detail)
    void toMemberCountDetail() {
        ShopStatisticsDetailActivity.start(activity, 4);
    }

    /**
     * TopSaleActivity gets 1 from the top-goods entry and 2 from the top-member entry.
     */
    @OnClick(R.id.to_top_goods)
    void toTopGoods() {
        TopSaleActivity.start(activity, 1);
    }

    @OnClick(R.id.to_top_member)
    void toTopMember() {
        TopSaleActivity.start(activity, 2);
    }

    @Override
    protected String getTitleText() {
        return "数据统计";
    }
}
