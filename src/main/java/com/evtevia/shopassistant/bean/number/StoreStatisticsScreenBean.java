/*
 * Holds a shared date list and, under list, seven float series of store figures for filtered
 * statistics; the series match the totals held one value each in StoreStatisticsBean.
 */
package com.evtevia.shopassistant.bean.number;

import com.easy.module.net.BaseResponse;

import java.util.List;

/**
 * 筛选统计
 */
public class StoreStatisticsScreenBean extends BaseResponse {

    public List<String> date;
    public ListBean list;

    public static class ListBean {
        public List<Float> create_member_count;
        public List<Float> create_goods_count;
        public List<Float> pay_price;
        public List<Float> pay_order_count;
        public List<Float> pay_member_count;
        public List<Float> pay_goods_count;
        public List<Float> real_price;
    }
}
