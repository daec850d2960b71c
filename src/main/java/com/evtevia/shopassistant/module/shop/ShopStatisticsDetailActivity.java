/*
 * Shows one statistic for a chosen date range as a total (shop branch only), a line chart and a
 * per-day list. initData calls one of two endpoints depending on type. Each success path turns the
 * response into {date, value} string rows and passes them to showRows, which fills both the chart
 * and the adapter. Each value is read by the JSON key in field, which comes from the launching
 * intent. A range picked in DateSelectActivity arrives as a SelectDateEvent, which updates the
 * range state and reloads.
 */
package com.evtevia.shopassistant.module.shop;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.api.shop.ShopServiceApi;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.bean.shop.ShopDatasBean;
import com.evtevia.shopassistant.bean.shop.StoreDatasBean;
import com.evtevia.shopassistant.event.SelectDateEvent;
import com.evtevia.shopassistant.module.goods.GoodsUtils;
import com.evtevia.shopassistant.utils.MyStringUtils;
import com.evtevia.shopassistant.utils.PromptManager;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import org.greenrobot.eventbus.Subscribe;

/**
 * 统计详情：所选日期范围内的合计、趋势图与每日数据。
 * 店铺统计 start(type 1 付款金额 2 付款订单数 3 付款件数 4 付款人数)；门店统计 startWithCondition(type 10..50, 数据项)
 */
public class ShopStatisticsDetailActivity extends BaseActivity {
    /**
     * Indexed by type - 1 for shop types 1..4. SHOP_FIELDS is in the same order and supplies the
     * JSON key that start() passes as the condition.
     */
    private static final String[] SHOP_TITLES = {"付款金额", "付款订单数", "付款件数", "付款人数"};
    private static final String[] SHOP_FIELDS = {"order_pay_price", "order_pay_count", "goods_paid_count", "order_member_pay_count"};
    /**
     * Indexed by type / 10 - 1, so store types 10 to 50 map to entries 0..4; for example, type 30
     * gives index 2.
     */
    private static final String[] STORE_TITLES = {"付款金额", "付款订单", "付款人数", "付款件数", "实际收入"};

    private TextView tvDateLabel;
    private TextView tvTotal;
    private LineChartView lineChart;
    private BaseQuickAdapter<String[], BaseViewHolder> adapter;
    private int type;
    private String field;
    /**
     * Start and end of the queried range, in that order, as sent to both endpoints; onSelectDateOk
     * replaces it with event.query.
     */
    private String[] dateRange = GoodsUtils.getDateRange(7);
    /**
     * Non-null only while dateIndex is 4, so the picker can reopen with the custom dates already
     * filled in.
     */
    private String[] customDates;
    /**
     * The preset the picker shows as selected; it is passed to DateSelectActivity and updated from
     * each SelectDateEvent.
     */
    private int dateIndex = 1;

    public static void start(Context context, int type) {
        // type must be 1..4, since it indexes SHOP_FIELDS at type - 1; for example, type 1 passes
        // "order_pay_price".
        startWithCondition(context, type, SHOP_FIELDS[type - 1]);
    }

    public static void startWithCondition(Context context, int type, String condition) {
        Intent intent = new Intent(context, ShopStatisticsDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("condition", condition);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_statistics_detail;
    }

    @Override
    protected void initViews() {
        type = getIntent().getIntExtra("type", 1);
        field = getIntent().getStringExtra("condition");
        // Types below 10 use the shop titles and every other type uses the store titles.
        titleView.setText(type < 10 ? SHOP_TITLES[type - 1] : STORE_TITLES[type / 10 - 1]);
        tvDateLabel = findViewById(R.id.select_dates_label);
        tvTotal = findViewById(R.id.tv_total);
        lineChart = findViewById(R.id.line_chart);
        lineChart.setZoomEnabled(false);
        // Passes the current preset and custom dates so the picker opens on the current selection.
        findViewById(R.id.select_dates).setOnClickListener(v -> DateSelectActivity.start(activity, 1, dateIndex, customDates));
        adapter = new BaseQuickAdapter<String[], BaseViewHolder>(R.layout.item_statistics_detail) {
            @Override
            protected void convert(BaseViewHolder holder, String[] row) {
                // row[0] is the date label and row[1] is the already extracted value.
                holder.setText(R.id.tv_date, row[0]).setText(R.id.tv_value, row[1]);
            }
        };
        RecyclerView list = findViewById(R.id.recycler_list);
        list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        PromptManager.showLoading(activity);
        if (type < 10) {
            ShopServiceApi.getShopDatas(dateRange[0], dateRange[1]).subscribe(new SimpleNetObserver<ShopDatasBean>() {
                @Override
                public void onSuccess(ShopDatasBean bean) {
                    // value serialises bean.total and reads the member named field, so the total
                    // uses the same key as the daily rows.
                    tvTotal.setText("合计：" + value(bean.total));
                    tvTotal.setVisibility(View.VISIBLE);
                    List<String[]> rows = new ArrayList<>();
                    // Gson serialises bean.data into a JSON object keyed by date, and each entry's
                    // value object is passed to value. Row order follows the entry order of that
                    // object.
                    for (Map.Entry<String, JsonElement> day : new Gson().toJsonTree(bean.data).getAsJsonObject().entrySet()) {
                        rows.add(new String[]{day.getKey(), value(day.getValue())});
                    }
                    showRows(rows);
                }
            });
        } else {
            ShopServiceApi.getStoreDatas(dateRange[0], dateRange[1]).subscribe(new SimpleNetObserver<StoreDatasBean>() {
                @Override
                public void onSuccess(StoreDatasBean bean) {
                    List<String[]> rows = new ArrayList<>();
                    // The store branch shows no total; each day's object supplies both its date
                    // label and the field value.
                    for (StoreDatasBean.OverviewDataList day : bean.overview_data_list) {
                        rows.add(new String[]{day.date, value(day)});
                    }
                    showRows(rows);
                }
            });
        }
    }

    /**
     * 取数据项的值
     */
    private String value(Object figures) {
        // Round-trips the object through Gson and returns the member named field as a string; for
        // example, {"order_pay_count":12} with field "order_pay_count" gives "12". The object must
        // contain that member.
        return new Gson().toJsonTree(figures).getAsJsonObject().get(field).getAsString();
    }

    /**
     * 趋势图与每日数据
     */
    private void showRows(List<String[]> rows) {
        PromptManager.dismissLoading();
        List<PointValue> values = new ArrayList<>();
        // x is the row index, so points are evenly spaced in list order. y comes from
        // MyStringUtils.toFloat, which yields 0 for text it cannot parse.
        for (int i = 0; i < rows.size(); i++) {
            values.add(new PointValue(i, MyStringUtils.toFloat(rows.get(i)[1])));
        }
        Line line = new Line(values);
        line.setColor(ContextCompat.getColor(activity, R.color.white));
        line.setHasPoints(false);
        LineChartData data = new LineChartData();
        data.setLines(Collections.singletonList(line));
        lineChart.setLineChartData(data);
        // The list receives the same rows as the chart, so both show the same days in the same
        // order.
        adapter.setNewData(rows);
    }

    @Subscribe
    public void onSelectDateOk(SelectDateEvent event) {
        // dateRange is set before customDates, because for a custom range customDates refers to
        // the same array.
        dateRange = event.query;
        dateIndex = event.index;
        // Only preset 4 keeps the dates for reopening the picker; every other preset clears them.
        customDates = dateIndex == 4 ? dateRange : null;
        tvDateLabel.setText(event.title);
        initData();
    }
}
