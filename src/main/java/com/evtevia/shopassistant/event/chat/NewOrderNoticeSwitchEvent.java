/*
 * Carries one on/off flag; the constructor's done argument becomes isOpen.
 */
package com.evtevia.shopassistant.event.chat;

/**
 * 新订单通知开关
 */
public class NewOrderNoticeSwitchEvent {
    public boolean isOpen;

    public NewOrderNoticeSwitchEvent(boolean done) {
        isOpen = done;
    }
}
