/*
 * Carries a title and content pair, set by its constructor but publicly writable.
 */
package com.evtevia.shopassistant.event;

public class EditEvent {
    public String title;
    public String content;

    public EditEvent(String title, String content) {
        this.title = title;
        this.content = content;
    }
}
