/*
 * Carries one message count, an int set by the constructor.
 */
package com.evtevia.shopassistant.event.chat;

public class NewMessageEvent {
    public int count;

    public NewMessageEvent(int count) {
        this.count = count;
    }
}
