/*
 * Response payload adding a member's order and refund counts and money totals, plus last view and
 * order times kept as strings.
 */
package com.evtevia.shopassistant.bean.member;

import com.easy.module.net.BaseResponse;

public class MemberDealBean extends BaseResponse {

    public StatisticsBean statistics;
    public String last_view_time;
    public String last_order_time;

    public static class StatisticsBean {
        public int order_count;
        public double order_money;
        public int refund_count;
        public double refund_money;
    }
}
