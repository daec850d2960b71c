/*
 * Carries a navigation index and an optional order status; the one-argument constructor leaves
 * orderIndexStatus null, so readers must handle that case.
 */
package com.evtevia.shopassistant.event;

public class NavIndexChangeEvent {
    public int index;
    public String orderIndexStatus;

    public NavIndexChangeEvent(int position) {
        index = position;
    }

    public NavIndexChangeEvent(int position, String status) {
        index = position;
        this.orderIndexStatus = status;
    }
}
