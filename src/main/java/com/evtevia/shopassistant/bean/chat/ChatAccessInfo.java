/*
 * Holds a chat's access details parsed from a response: channel and source codes with their
 * display texts, source data, a merchant record and a start time, exposed only through getters
 * with no setters.
 */
package com.evtevia.shopassistant.bean.chat;

import com.easy.module.net.BaseResponse;
import com.google.gson.annotations.SerializedName;

public class ChatAccessInfo extends BaseResponse {
    private String channel;
    private String channel_text;
    private String from;
    /**
     * Gson's SerializedName maps the snake_case keys onto camelCase fields, while channel_text and
     * from_text keep the key itself as the field name.
     */
    @SerializedName("from_data")
    private ChatInitBean.FromDataBean fromData;
    private ChatAccessInfoMerch merch;
    private String from_text;
    @SerializedName("start_time")
    private String startTime;

    public String getStartTime() {
        return startTime;
    }

    public String getChannel() {
        return channel;
    }

    public String getChannel_text() {
        return channel_text;
    }

    public String getFrom() {
        return from;
    }

    public String getFrom_text() {
        return from_text;
    }

    public ChatInitBean.FromDataBean getFromData() {
        return fromData;
    }

    public ChatAccessInfoMerch getMerch() {
        return merch;
    }

    public static class ChatAccessInfoMerch{

        public String id;
        public String shop_id;
        public String name;
        public String contact_name;
        public String contact_tel;
    }
}
