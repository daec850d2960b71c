/*
 * Carries a title and a query string array; index is never set in this class and defaults to 0.
 */
package com.evtevia.shopassistant.event;

public class SelectDateEvent {

    public int index;
    public String title;
    public String[] query;

    public SelectDateEvent(String title, String[] query) {
        this.title = title;
        this.query = query;
    }
}
