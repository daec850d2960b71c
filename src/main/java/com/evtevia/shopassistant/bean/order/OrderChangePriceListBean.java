/*
 * Holds the response for an order's price-change view. It has the order's pay, original and
 * changed prices plus a change count, and a list of goods lines, each with its original, unit and
 * changed price.
 */
package com.evtevia.shopassistant.bean.order;

import com.easy.module.net.BaseResponse;

import java.util.List;

public class OrderChangePriceListBean extends BaseResponse {

    public OrderBean order;
    public List<OrderGoodsBean> order_goods;

    public static class OrderBean {

        public String id;
        public String pay_price;
        public String original_price;
        public String change_price_count;
        /**
         * Starts as "0" rather than null, and keeps that value until parsed or assigned data
         * replaces it.
         */
        public String dispatch_price = "0";
        public String address_full;
        public String original_dispatch_price;
        public String change_price;
        public String change_dispatch_price;
    }

    public static class OrderGoodsBean {

        public String id;
        public String title;
        public String thumb;
        /**
         * Starts as "0" like dispatch_price above, so an unset line price is the string "0"
         * instead of null.
         */
        public String price = "0";
        public String unit;
        public String total;
        public String option_title;
        public String price_change;
        public String price_unit;
        public String price_original;
    }
}
