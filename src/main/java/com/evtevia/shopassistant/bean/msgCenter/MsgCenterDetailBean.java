/*
 * Message-detail response holding a title, body, creation time and a string map, filled by JSON
 * parsing and read only through getters. Fields missing from the JSON stay null.
 */
package com.evtevia.shopassistant.bean.msgCenter;

import com.easy.module.net.BaseResponse;

import java.util.Map;

/**
 * 消息详情，data 中为跳转目标（type: goods/order/customer 及其 id）
 */
public class MsgCenterDetailBean extends BaseResponse {
    private String title;
    private String body;
    private String create_time;
    private Map<String, String> data;

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getCreate_time() {
        return create_time;
    }

    public Map<String, String> getData() {
        return data;
    }
}
