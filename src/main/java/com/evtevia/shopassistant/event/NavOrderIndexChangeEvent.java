/*
 * Carries only an order status string, stored from its constructor.
 */
package com.evtevia.shopassistant.event;

public class NavOrderIndexChangeEvent {
    public String orderIndexStatus;

    public NavOrderIndexChangeEvent(String status) {
        this.orderIndexStatus = status;
    }
}
