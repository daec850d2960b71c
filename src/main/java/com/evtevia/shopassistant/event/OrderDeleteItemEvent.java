/*
 * Pairs a deleted order's id with its position in the list, both set by the constructor.
 */
package com.evtevia.shopassistant.event;

/**
 * 删除订单成功后，刷新列表
 */
public class OrderDeleteItemEvent {

    public String orderId;
    public int itemPosition;

    public OrderDeleteItemEvent(String orderId, int itemPosition) {
        this.orderId = orderId;
        this.itemPosition = itemPosition;
    }

}
