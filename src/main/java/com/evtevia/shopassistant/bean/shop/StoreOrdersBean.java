/*
 * Response with order counts by status and a today group. In TodayBean the counts are ints while
 * their increase values are strings.
 */
package com.evtevia.shopassistant.bean.shop;

import com.easy.module.net.BaseResponse;

public class StoreOrdersBean extends BaseResponse {

    public OrderStatusBean order_status;
    public TodayBean today;


    public static class OrderStatusBean {
        public int all_refund;
        public int express;
        public int pay;
        public int receive;
        public int refund;
    }

    public static class TodayBean {
        public int order_new_count;
        public String order_new_count_increase;
        public int order_pay_price;
        public String order_pay_price_increase;
    }

}
