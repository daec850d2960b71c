/*
 * Channel strings from a response; isPcOnline is true when any entry contains pc::, and false for
 * a null or empty list.
 */
package com.evtevia.shopassistant.bean.chat;

import com.easy.module.net.BaseResponse;

import java.util.List;

/**
 * 客服在线的渠道
 */
public class OnlineChannelBean extends BaseResponse {
    public List<String> channels;

    public boolean isPcOnline() {
        if (channels != null) {
            for (String channel : channels) {
                if (channel.contains("pc::")) {
                    return true;
                }
            }
        }
        return false;
    }
}
