/*
 * Response with new-order notices: last_order_id plus a list of Order rows, each a flat set of
 * public fields.
 */
package com.evtevia.shopassistant.bean.chat;

import com.easy.module.net.BaseResponse;

import java.util.List;

/**
 * Class: OrderNoticeList
 * 新订单通知列表
 */
public class OrderNoticeList extends BaseResponse {

    public String last_order_id;
    public List<Order> list;

    /**
     * A non-static inner class, so every Order instance holds a reference to an enclosing
     * OrderNoticeList.
     */
    public class Order {

        public String id;
        public String shop_id;
        public String order_no;
        public String goods_thumb;
        public String status_text;
        public String pay_price;
        public String pay_type_text;
        public String create_time;
        public String goods_title;
        public String goods_option_title;
        public int goods_count;
        public String merch;
    }
}
