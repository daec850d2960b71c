/*
 * Holds summary figures and two chart series for the key "7". That key is not a valid Java
 * identifier, so Gson's @SerializedName binds it to the _$7 fields, whose inner lists carry dates
 * alongside counts, prices or rates.
 */
package com.evtevia.shopassistant.bean.number;

import com.easy.module.net.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StaticIndexBean extends BaseResponse {

    public OrderCountChartBean order_count_chart;
    public PayRateChartBean pay_rate_chart;
    public int goods_page_rate;
    public int leave_rate;
    public double order_pay_rate;
    /**
     * These start as 0 and "0", so they keep those values when no data overwrites them.
     */
    public double order_pay_price = 0;
    public String order_pay_count = "0";
    public String order_member_count = "0";

    public static class OrderCountChartBean {

        @SerializedName("7")
        public _7Bean _$7;

        public static class _7Bean {
            public List<String> date;
            public List<Integer> order_pay_count;
            public List<Float> order_pay_price;
        }
    }

    public static class PayRateChartBean {

        @SerializedName("7")
        public _7BeanX _$7;

        public static class _7BeanX {
            public List<String> date;
            public List<Integer> order_member_pay_count;
            public List<Double> order_pay_rate;
        }
    }
}
