/*
 * Public fields parsed as given: the store-order flag and its store.
 */
package com.evtevia.shopassistant.bean.order;

import com.evtevia.shopassistant.bean.shop.StoreBean;

/**
 * 订单所属门店
 */
public class OrderStoreBean {
    public int is_store;        //是否门店订单 1 是
    public StoreBean store;
}
