/*
 * Response model for a goods item at one store. data holds the store-level price, stock, sale and
 * dispatch settings, store holds the store itself, and dispatch_list holds the dispatch choices.
 */
package com.evtevia.shopassistant.bean.goods;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.bean.shop.StoreBean;
import com.evtevia.shopassistant.bean.shop.StoreDispatchModeBean;

import java.util.List;

/**
 * 门店商品
 */
public class GoodsStoreBean extends BaseResponse {


    public DataBean data;
    public StoreBean store;
    public List<DispatchList> dispatch_list;

    /**
     * Field types follow the server: price, self_price, stock and dispatch_price are Strings,
     * while self_stock and most flags are ints.
     */
    public static class DataBean {
        public int id;
        public int has_option;
        public int can_sale;
        public String price;
        public int price_type;
        public String self_price;
        public String stock;
        public int stock_type;
        public int self_stock;
        public int sales;
        public int status;
        public int dispatch_type;
        public int dispatch_id;
        public String dispatch_price;

        public String goods_id;
        public String goods_type;
        public int store_id;
        //预约商品
        public int booking_price_type;
        public String booking_info;
        public StoreDispatchModeBean dispatch_mode;

    }

    public static class DispatchList {
        public String id;
        public String name;
        public String is_default;
    }
}
