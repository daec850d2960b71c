/*
 * Carries a success flag and a code string, both passed together to the constructor.
 */
package com.evtevia.shopassistant.event;

/**
 * 微信登录回调事件
 */
public class WXLoginEvent {
    public boolean isSuccess;
    public String code;

    public WXLoginEvent(boolean isSuccess, String code) {
        this.isSuccess = isSuccess;
        this.code = code;
    }
}
