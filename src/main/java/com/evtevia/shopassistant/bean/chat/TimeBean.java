/*
 * Wraps a message time string, set once in the constructor, for the IM UI's ITime interface.
 */
package com.evtevia.shopassistant.bean.chat;

import cn.jiguang.imui.commons.models.ITime;

/**
 * 消息时间类
 */
public class TimeBean implements ITime{

    private String time;

    public TimeBean(String time) {
        this.time = time;
    }

    @Override
    public String getTime() {
        return time;
    }
}
