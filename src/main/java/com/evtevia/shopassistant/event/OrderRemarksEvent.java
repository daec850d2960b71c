/*
 * Carries one remarks string in the field remaks, set by the constructor.
 */
package com.evtevia.shopassistant.event;

public class OrderRemarksEvent {

    public String remaks;

    public OrderRemarksEvent(String remaks) {
        this.remaks = remaks;
    }
}
