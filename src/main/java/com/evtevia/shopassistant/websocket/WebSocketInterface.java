/*
 * Callbacks that WebSocketUtil drives. onConnected fires after the handshake, onAuthorized after
 * an error-free /auth/verify reply, onReply for every other decoded frame, onEvent on close or
 * repeat_login, and onError on transport errors.
 */
package com.evtevia.shopassistant.websocket;

import com.evtevia.shopassistant.bean.chat.MessageListBean;
import com.evtevia.shopassistant.bean.chat.MetaErrorBean;

import java.util.HashMap;
import java.util.Map;

public interface WebSocketInterface {
    void onConnected();

    /**
     * mateErrorBean is null unless the reply meta carried X-Reply-Error; chatBean may be null when
     * the body does not parse.
     */
    void onReply(MetaErrorBean mateErrorBean, HashMap<String, String> metaParameters, MessageListBean.ChatBean chatBean);

    /**
     * 1.连接断开
     * 2.被挤下线
     *
     * @param map
     */
    void onEvent(Map<String, Object> map);

    void onError();

    void onAuthorized();
}
