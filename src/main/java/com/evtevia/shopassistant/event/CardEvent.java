/*
 * Plain holder of three public string fields, assigned directly with no constructor.
 */
package com.evtevia.shopassistant.event;

public class CardEvent {
    public String title;
    public String id;
    public String goodsTitle;
}
