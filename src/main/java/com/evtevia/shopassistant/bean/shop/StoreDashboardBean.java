/*
 * Dashboard response gathering a DataBean of order and member counts, sell and visit summaries
 * with growth rates, lists of ads, notices and app shortcuts, an unread count and a ShopBean. The
 * nested types only hold values. Classes with the same names in StoreDealInfoBean and SettingsBean
 * are different classes with different field types.
 */
package com.evtevia.shopassistant.bean.shop;

import com.easy.module.net.BaseResponse;

import java.util.List;

public class StoreDashboardBean extends BaseResponse {

    public DataBean data;
    public List<AdvBean> adv;
    public boolean app_qrcode_login;
    public boolean has_customer;

    public boolean has_facepay;
    public List<NoticeBean> notice;
    public List<OftenAppBean> often_app;
    public List<SalesAppBean> sales_app;
    public SellDataBean sell_data;
    public ShopBean shop;
    public int unread_message;

    public String update_time;

    public VisitDataBean visit_data;


    /**
     * Counts mix ints and strings: sell_out_num is an int but order_wait_pay is a string, so each
     * needs different handling.
     */
    public static class DataBean {
        public int activity_num;
        public String order_refund;
        public String order_wait_pay;
        public String order_wait_send;
        public int sell_out_num;
        public int today_member_new;
        public String today_new_order;
        public String today_order_paid;
        public int today_payment_amount;
    }

    public static class AdvBean {
        public String id;
        public String thumb;
        public String title;
        public String url;
    }

    public static class NoticeBean {
        public String date;
        public String id;
        public String title;
    }

    public static class OftenAppBean {
        public String icon;
        public String identity;
        public String name;

        public String route;
    }

    /**
     * Same fields as OftenAppBean plus an is_inlay int.
     */
    public static class SalesAppBean {
        public String icon;
        public String identity;
        public String name;
        public String route;

        public int is_inlay;

    }


    /**
     * Growth rates are doubles here, while StoreDealInfoBean.SellDataBean holds
     * goods_num_growth_rate as an int.
     */
    public static class SellDataBean {
        public String data_display_type;
        public double goods_num_growth_rate;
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
        public double pv_growth_rate;
        public double uv_growth_Rate;
        public String yesterday_mv;
        public String yesterday_pv;
        public String yesterday_uv;
    }
}
