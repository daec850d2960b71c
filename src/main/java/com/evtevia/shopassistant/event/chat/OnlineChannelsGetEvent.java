/*
 * Always holds its channels in an OnlineChannelBean, which it either accepts ready-made or builds
 * from a bare list of strings.
 */
package com.evtevia.shopassistant.event.chat;

import com.evtevia.shopassistant.bean.chat.OnlineChannelBean;

import java.util.List;

public class OnlineChannelsGetEvent {
    public OnlineChannelBean channels;

    public OnlineChannelsGetEvent(OnlineChannelBean channels) {
        this.channels = channels;
    }

    /**
     * Builds a fresh bean around the given list, sharing the list reference rather than copying
     * it.
     */
    public OnlineChannelsGetEvent(List<String> channels) {
        OnlineChannelBean bean = new OnlineChannelBean();
        bean.channels = channels;
        this.channels = bean;
    }
}
