/*
 * Carries the id and name of a chosen company, both set by the constructor.
 */
package com.evtevia.shopassistant.event;

public class OrderSendCompanyChoiceEvent {
    public String companyId;
    public String companyName;

    public OrderSendCompanyChoiceEvent(String id, String name) {
        companyId = id;
        companyName = name;
    }
}
