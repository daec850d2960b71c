/*
 * Id-and-name pair; unlike the category event, it keeps Object's identity-based equals and
 * hashCode.
 */
package com.evtevia.shopassistant.bean.goods;

public class GoodsGroupSelectEvent {

    public String id;
    public String name;

    public GoodsGroupSelectEvent() {
    }

    public GoodsGroupSelectEvent(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
