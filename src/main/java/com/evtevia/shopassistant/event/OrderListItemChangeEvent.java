/*
 * Describes a change to one order list item, located by orderId and itemPos, carrying either new
 * prices or a remarks value.
 */
package com.evtevia.shopassistant.event;

public class OrderListItemChangeEvent {

    public String orderId;
    public int itemPos;
    public String payPrice;
    public String dispatchPrice;
    public String orderRemarksNum;

    public OrderListItemChangeEvent(String oid, int item, String payPrice, String dispatchPrice) {
        orderId = oid;
        itemPos = item;
        this.payPrice = payPrice;
        this.dispatchPrice = dispatchPrice;
    }

    /**
     * Remarks form: payPrice and dispatchPrice stay null here, just as orderRemarksNum stays null
     * in the price form.
     */
    public OrderListItemChangeEvent(String oid, int item, String orderRemarks) {
        orderId = oid;
        itemPos = item;
        orderRemarksNum = orderRemarks;
    }
}
