/*
 * Response with an update time plus sell and visit summaries. Its nested classes match those in
 * StoreDashboardBean in shape but are distinct types.
 */
package com.evtevia.shopassistant.bean.shop;

import com.easy.module.net.BaseResponse;

public class StoreDealInfoBean extends BaseResponse {

    public String update_time;
    public SellDataBean sell_data;
    public VisitDataBean visit_data;

    public static class SellDataBean {

        public String data_display_type;
        /**
         * An int here, while the matching StoreDashboardBean field is a double, so this class
         * cannot hold a fractional rate.
         */
        public int goods_num_growth_rate;
        public double order_num_growth_Rate;
        public double turnover_growth_Rate;
        public int yesterday_goods_num;
        public int yesterday_order_num;
        public int yesterday_pay_member_num;
        public String yesterday_turnover;

    }

    public static class VisitDataBean {
        public String data_display_type;
        public double mv_growth_Rate;
        /**
         * Unlike StoreDashboardBean, two visit rates and the three visit counts here are ints.
         */
        public int pv_growth_rate;
        public int uv_growth_Rate;
        public int yesterday_mv;
        public int yesterday_pv;
        public int yesterday_uv;

    }
}
