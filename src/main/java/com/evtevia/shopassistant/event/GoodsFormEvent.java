/*
 * Carries a goods id and title; the no-argument constructor leaves both null for later field
 * assignment.
 */
package com.evtevia.shopassistant.event;

public class GoodsFormEvent {
    public GoodsFormEvent() {
    }

    public String id;
    public String title;

    public GoodsFormEvent(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
