/*
 * Holds store totals for the date in list_time, each kept as a string with its meaning noted
 * beside it.
 */
package com.evtevia.shopassistant.bean.number;

import com.easy.module.net.BaseResponse;

public class StoreStatisticsBean extends BaseResponse {
    public String list_time;//日期
    public String create_member_count;//新增会员数
    public String create_goods_count;//新增商品数
    public String pay_price;//线上纯商品销售总额
    public String pay_order_count;//成交订单数
    public String pay_member_count;//下单会员数
    public String pay_goods_count;//销售商品数
    public String real_price;//实际销售额
}
