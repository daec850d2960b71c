/*
 * Holds a single customer-service chat connection for the process. getInstance builds it once from
 * a member, connect opens a JWebSClient on a background thread, and onOpen sends /auth/verify;
 * isConnected turns true only after the server answers that without an error. Every outgoing
 * request goes through send, which builds a protobuf MsgPb from a path, a command number, a
 * key=value& meta string and a JSON body filled with sender and shop defaults. Incoming binary
 * frames are split into a body bean and a meta map, any callback waiting on the reply's msg_id is
 * run, and the result is passed on to the WebSocketInterface listener.
 */
package com.evtevia.shopassistant.websocket;

import android.text.TextUtils;
import android.util.Log;

import cn.jiguang.imui.commons.models.ICoupon;

import com.easy.module.utils.GsonUtil;
import com.evtevia.shopassistant.bean.chat.ChatInitBean;
import com.evtevia.shopassistant.bean.chat.MessageListBean;
import com.evtevia.shopassistant.bean.chat.MetaErrorBean;
import com.evtevia.shopassistant.bean.chat.list.ConversationInitResult;
import com.evtevia.shopassistant.utils.CommentUtils;
import com.evtevia.shopassistant.utils.MyStringUtils;
import com.evtevia.shopassistant.utils.SpManager;
import com.google.protobuf.ByteString;
import com.protobuf.MsgProtobuf;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.java_websocket.handshake.ServerHandshake;

public class WebSocketUtil {
    /**
     * Sent as the meta channel and in the verify body, and also used as the prefix of sessionId.
     */
    private String channel = "assistant";
    private String memberId;
    private JWebSClient client;
    /**
     * Fixed for the life of the instance, for example "assistant::1234567890123"; verify,
     * heartbeat, the status requests and the client_session_id meta all carry it.
     */
    private String sessionId;
    /**
     * Sent as type in the verify and heartbeat bodies and as client_type in the meta.
     */
    private int clientType = 1;
    /**
     * Set true by an error-free /auth/verify reply and false in onClose; isConnected needs it.
     */
    private boolean authorized = false;
    private ChatInitBean.MemberBean member;
    private static WebSocketUtil instance;

    /**
     * member must be non-null, because its id, avatar and nickname are read here and in every
     * send.
     */
    private WebSocketUtil(ChatInitBean.MemberBean member) {
        this.member = member;
        memberId = member.id;
        sessionId = channel + "::" + System.currentTimeMillis();
    }

    /**
     * 断开并丢弃当前实例（切换客服身份时）
     */
    public static void reset() {
        if (null != instance) {
            instance.close();
            instance = null;
        }
    }

    /**
     * Once an instance exists, the member argument is ignored; reset must be called first to
     * change identity.
     */
    public static WebSocketUtil getInstance(ChatInitBean.MemberBean member) {
        if (null == instance) {
            instance = new WebSocketUtil(member);
        }
        return instance;
    }

    /**
     * Needs an open socket and completed authorization; an open but unverified socket returns
     * false.
     */
    public boolean isConnected() {
        return (null != client && client.isOpen() && authorized);
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Maps a msg_id to the Runnable that runs when a reply carries the same msg_id. Entries are
     * added only when a callback is given and are removed after they run.
     */
    private Map<String, Runnable> pendingCallbacks = new HashMap<>();
    /**
     * Stops a second connect while one is in progress; it is cleared in onOpen or onClose.
     */
    private boolean connecting = false;

    /**
     * Replaces client with a fresh anonymous subclass whose callbacks forward to listener, then
     * starts the connection without blocking the caller.
     */
    public void connect(String address, WebSocketInterface listener) {
        if (connecting) {
            return;
        }
        connecting = true;
        URI uri = URI.create(address);
        client = new JWebSClient(uri) {
            @Override
            public void onOpen(ServerHandshake handshakedata) {
                super.onOpen(handshakedata);
                listener.onConnected();
                // Authorization starts as soon as the socket opens; requests that check
                // isConnected are skipped until the verify reply arrives.
                verify();
                connecting = false;
            }

            @Override
            public void onError(Exception ex) {
                super.onError(ex);
                ex.printStackTrace();
                listener.onError();
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                // The super call clears the stored chat session id before the listener hears of
                // the close.
                super.onClose(code, reason, remote);
                Map<String, Object> map = new HashMap<>();
                map.put("code", code);
                map.put("reason", reason);
                map.put("remote", remote);
                connecting = false;
                listener.onEvent(map);
                authorized = false;
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                try {
                    //读取解析 websocket 的数据
                    MsgProtobuf.MsgPb msgPb = MsgProtobuf.MsgPb.parseFrom(bytes.array());
                    // 加载body数据的json对象 获得data对象内容
                    MessageListBean.ChatBean data = GsonUtil.fromJson(JWebSClient.decode3(msgPb.getBody(), "utf-8"), MessageListBean.ChatBean.class);
                    // 加载 Meta 数据 key=value&key1=value1
                    HashMap<String, String> metaParameters = new HashMap<String, String>(16);
                    // Meta such as "msg_id=17&msg_type=text" becomes {msg_id=17, msg_type=text}. A
                    // pair with no '=' throws, and the outer catch then drops the whole frame. For
                    // "a=b=c" only "b" is kept.
                    if (!TextUtils.isEmpty(msgPb.getMeta())) {
                        String mdata = msgPb.getMeta();
                        //截取& 分隔字符串
                        String[] dat = mdata.split("&");
                        for (int i = 0; i < dat.length; i++) {
                            //截取 = 分隔符
                            String[] datchild = dat[i].split("=");
                            metaParameters.put(datchild[0], datchild[1]);
                        }
                    }
                    //如果有值就代表服务端返回的有问题
                    boolean hasError = metaParameters.containsKey("X-Reply-Error");
                    MetaErrorBean errorBean = null;
                    if (hasError) {
                        // The error value is URL-encoded JSON, so it is decoded before Gson parses
                        // it into MetaErrorBean.
                        String error = URLDecoder.decode(metaParameters.get("X-Reply-Error").toString(), "UTF-8");
                        errorBean = GsonUtil.fromJson(error, MetaErrorBean.class);
                        Log.d("WebSocketUtil", "onMessage Error=" + error);
                    }
                    // An error-free reply on /auth/verify only marks the client authorized; it
                    // never reaches onReply.
                    if (!hasError && !TextUtils.isEmpty(msgPb.getPath()) && "/auth/verify".equals(msgPb.getPath())) {
                        authorized = true;
                        listener.onAuthorized();
                    } else {
                        //运行回调
                        if (metaParameters.containsKey("msg_id") && pendingCallbacks.containsKey(metaParameters.get("msg_id").toString())) {
                            pendingCallbacks.get(metaParameters.get("msg_id")).run();
                            pendingCallbacks.remove(metaParameters.get("msg_id"));
                        }
                        // A session_id made of 24 zeros is not stored; any other non-null value
                        // overwrites the stored chat session id.
                        if (null != data && !"000000000000000000000000".equals(data.session_id)) {
                            SpManager.setChatSessionId(data.session_id);
                        }
                        listener.onReply(errorBean, metaParameters, data);
                        // A repeat_login command is reported twice: first through onReply, then as
                        // an onEvent map holding only msg_type.
                        if (null != data && "command".equals(data.uri_type)) {
                            if ("repeat_login".equals(data.msg_type)) {
                                Map<String, Object> map = new HashMap<>();
                                map.put("msg_type", "repeat_login");
                                listener.onEvent(map);
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        runClient();
    }

    /**
     * connectBlocking waits for the handshake, so it runs on a new thread and connect returns at
     * once. A failure to connect is only printed here; the library's onError and onClose callbacks
     * report it.
     */
    private void runClient() {
        new Thread() {
            @Override
            public void run() {
                try {
                    client.connectBlocking();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    private void send(String fullPath, Map<String, Object> data) {
        send(fullPath, data, null, null, null);
    }

    private void send(String fullPath, Map<String, Object> data, Runnable callback) {
        send(fullPath, data, null, null, callback);
    }

    /**
     * When the socket is missing, closed or closing, the request is dropped without notice and any
     * callback is never registered or run.
     */
    private void send(String fullPath, Map<String, Object> data, Map<String, Object> uMeta, ChatInitBean.FromDataBean fromData, Runnable callback) {
        if (null == client || !client.isOpen() || client.isClosing()) {
            //TODO 未连接状态下的处理

            return;
        }
        // 定义一个路由地址
        MsgProtobuf.MsgPb.Builder msg = MsgProtobuf.MsgPb.newBuilder();
        msg.setId("0");
        msg.setVersion(1);
        msg.setPath(fullPath);
        // /auth/verify gets command 115; heartbeat and every other path get 106.
        if ("/auth/verify".equals(fullPath)) {
            msg.setCmd(115);
        } else if ("/heartbeat".equals(fullPath)) {
            msg.setCmd(106);
        } else {
            msg.setCmd(106);
        }
        // The default msg_id is the current millisecond count; two sends within the same
        // millisecond share it, and the second callback replaces the first.
        String msgId = String.valueOf(System.currentTimeMillis());
        String mesType = "";
        // msg_type comes from the body if present, otherwise from the last path segment, for
        // example "/service/set_read" gives "set_read".
        if (data.containsKey("msg_type")) {
            mesType = data.get("msg_type").toString();
        } else if ("/".equals(fullPath.substring(0, 1))) {
            String[] splitArr = fullPath.split("/");
            mesType = splitArr[splitArr.length - 1];
        }
        // Values the caller put in uMeta always win; each default below is added only when its key
        // is missing.
        if (null == uMeta) {
            uMeta = new HashMap<>();
        }
        if (!uMeta.containsKey("msg_type")) {
            uMeta.put("msg_type", mesType);
        }
        if (!uMeta.containsKey("uri_type")) {

            // Only /service/send_message is marked as a message; every other path is marked as a
            // command.
            uMeta.put("uri_type", "/service/send_message".equals(fullPath) ? "message" : "command");
        }
        if (!uMeta.containsKey("client_type")) {
            uMeta.put("client_type", clientType);
        }
        if (!uMeta.containsKey("from")) {
            uMeta.put("from", memberId);
        }
        if (!uMeta.containsKey("channel")) {

            uMeta.put("channel", channel);
        }
        if (!uMeta.containsKey("client_session_id")) {

            uMeta.put("client_session_id", sessionId);
        }
        if (!uMeta.containsKey("msg_id")) {
            uMeta.put("msg_id", msgId);
        }
        // Builds "k1=v1&k2=v2" in HashMap order with the values not URL-encoded, then cuts the
        // trailing '&'. The map always holds the defaults, so it is never empty when trimmed.
        StringBuffer urlPara = new StringBuffer();
        for (Map.Entry<String, Object> entry : uMeta.entrySet()) {
            urlPara.append(entry.getKey());
            urlPara.append("=");
            urlPara.append(entry.getValue());
            urlPara.append("&");
        }
        String metaData = urlPara.substring(0, urlPara.length() - 1);
        msg.setMeta(metaData);
        // When a chat customer is stored, its id, avatar and nickname fill the sender fields;
        // otherwise the member's are used.
        ConversationInitResult.Customer customer = SpManager.getChatCustomer();
        //body 处理
        if (null == data) {
            data = new HashMap<>();
        }
        if (!data.containsKey("shop_id")) {
            data.put("shop_id", MyStringUtils.parseInt(SpManager.getShopId()));
        }
        if (!data.containsKey("from_user")) {
            data.put("from_user", null != customer ? customer.getId() : member.id);
        }
        if (!data.containsKey("avatar")) {
            data.put("avatar", null != customer ? customer.getAvatar() : member.avatar);
        }
        if (!data.containsKey("nickname")) {
            data.put("nickname", null != customer ? customer.getNickname() : member.nickname);
        }
        // from_data is attached only before a chat session id is stored, that is, on the first
        // message of a session or the first one after a close cleared it.
        if (!data.containsKey("from_data") && TextUtils.isEmpty(SpManager.getChatSessionId()) && null != fromData) {
            data.put("from_data", CommentUtils.toMap(fromData));
        }
        // The callback is registered before the frame goes out, so a fast reply can still find it.
        if (null != callback) {
            pendingCallbacks.put(msgId, callback);
        }
        // body 使用 Json 编码
        msg.setBody(ByteString.copyFrom(GsonUtil.toJson(data, false).getBytes()));
        byte[] message = msg.build().toByteArray();
        client.send(message);
    }

    /**
     * Sends the identity body that the server answers on /auth/verify; that reply sets authorized
     * in onMessage.
     */
    public void verify() {
        if (null == client || !client.isOpen()) {
            //TODO 未连接状态下的处理
            return;
        }
        Map<String, Object> data = new HashMap<>();
        data.put("type", clientType);
        data.put("id", MyStringUtils.parseInt(member.id));
        data.put("shop_id", MyStringUtils.parseInt(SpManager.getShopId()));
        data.put("session_id", sessionId);
        data.put("channel", channel);
        send("/auth/verify", data);
    }

    /**
     * The session id travels in the meta and the text sits nested under body; fromData is added
     * only under the rule in send.
     */
    public void sendText(String sessionId, String text, String to, String msgId, ChatInitBean.FromDataBean fromData) {
        Map<String, Object> map = new HashMap<>();
        map.put("text", text);
        Map<String, Object> param = new HashMap<>();
        param.put("body", map);
        param.put("to_user", MyStringUtils.parseInt(to));

        Map<String, Object> urlPara = new HashMap<>();
        urlPara.put("msg_type", "text");
        urlPara.put("msg_id", msgId);
        urlPara.put("session_id", sessionId);
        send("/service/send_message", param, urlPara, fromData, null);
    }

    /**
     * Width and height are sent as strings, not numbers.
     */
    public void sendImage(String sessionId, String to, String msgId, String imgurl, int width, int height) {
        Map<String, Object> map = new HashMap<>();
        map.put("image", imgurl);
        map.put("image_width", String.valueOf(width));
        map.put("image_height", String.valueOf(height));
        Map<String, Object> param = new HashMap<>();
        param.put("body", map);
        param.put("to_user", MyStringUtils.parseInt(to));

        Map<String, Object> urlPara = new HashMap<>();
        urlPara.put("msg_type", "image");
        urlPara.put("msg_id", msgId);
        urlPara.put("session_id", sessionId);
        send("/service/send_message", param, urlPara, null, null);
    }

    // fromdata 商品
    public void sendGoods(String sessionId, String to, String msgId, ChatInitBean.FromDataBean fromData) {
        Map<String, Object> fromData2 = CommentUtils.toMap(fromData);
        Map<String, Object> data3 = new HashMap<>();
        data3.put("goods", fromData2);
        Map<String, Object> map = new HashMap<>();
        map.put("body", data3);
        map.put("to_user", MyStringUtils.parseInt(to));

        Map<String, Object> urlPara = new HashMap<>();
        urlPara.put("msg_type", "goods");
        urlPara.put("msg_id", msgId);
        urlPara.put("session_id", sessionId);
        send("/service/send_message", map, urlPara, fromData, null);
    }

    // fromdata 订单
    public void sendOrder(String sessionId, String to, String msgId, ChatInitBean.FromDataBean fromData) {
        Map<String, Object> fromData2 = CommentUtils.toMap(fromData);
        Map<String, Object> data3 = new HashMap<>();
        data3.put("order", fromData2);
        Map<String, Object> map = new HashMap<>();
        map.put("body", data3);
        map.put("to_user", MyStringUtils.parseInt(to));

        Map<String, Object> urlPara = new HashMap<>();
        urlPara.put("msg_type", "order");
        urlPara.put("msg_id", msgId);
        urlPara.put("session_id", sessionId);
        send("/service/send_message", map, urlPara, fromData, null);
    }

    // fromdata 优惠券
    public void sendCoupon(String sessionId, String to, String msgId, ICoupon coupon) {
        Map<String, Object> fromData2 = CommentUtils.toMap(coupon);
        Map<String, Object> data3 = new HashMap<>();
        data3.put("coupon", fromData2);
        Map<String, Object> map = new HashMap<>();
        map.put("body", data3);
        map.put("to_user", MyStringUtils.parseInt(to));

        Map<String, Object> urlPara = new HashMap<>();
        urlPara.put("msg_type", "coupon");
        urlPara.put("msg_id", msgId);
        urlPara.put("session_id", sessionId);
        send("/service/send_message", map, urlPara, null, null);
    }

    //常用语
    public void findCommonTalking(String sessionId, String key) {
        Map<String, Object> map = new HashMap<>();
        map.put("message", key);
        Map<String, Object> map1 = new HashMap<>();
        map1.put("body", map);
        Map<String, Object> param = new HashMap<>();
        param.put("session_id", sessionId);
        send("/service/find_common_talking", map1, param, null, null);
    }

    // 获取自己的在线状态
    public void getCustomerStatus() {
        if (!isConnected()) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("client_session_id", sessionId);
        Map<String, Object> map1 = new HashMap<>();
        map1.put("body", map);
        map1.put("to_user", 0);
        map1.put("from_user", MyStringUtils.parseInt(SpManager.getUid()));

        send("/service/get_customer_status", map1);
    }


    // 心跳
    public void heartbeat() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", clientType);
        map.put("id", MyStringUtils.parseInt(member.id));
        map.put("shop_id", MyStringUtils.parseInt(SpManager.getShopId()));
        map.put("session_id", sessionId);

        send("/heartbeat", map);

    }

    /**
     * Here session_id goes in the body and not in the meta; member_id and to_user both come from
     * to.
     */
    public void createSession(String sessionId, String to, int type) {

        Map<String, Object> map = new HashMap<>();
        map.put("session_id", sessionId);
        map.put("to_user", MyStringUtils.parseInt(to));

        Map<String, Object> map2 = new HashMap<>();
        map2.put("type", type);
        map2.put("member_id", MyStringUtils.parseInt(to));
        map.put("body", map2);
        send("/service/create_session", map);

    }

    public void receiveSession(String sessionId, String memberId) {

        Map<String, Object> map = new HashMap<>();
        map.put("session_id", sessionId);

        Map<String, Object> map2 = new HashMap<>();
        map2.put("member_id", MyStringUtils.parseInt(memberId));
        map2.put("session_id", sessionId);

        map.put("body", map2);

        send("/service/receive_session", map);

    }

    // 设置已读
    public void setRead(String sessionId, String to) {


        Map<String, Object> map2 = new HashMap<>();

        Map<String, Object> urlPara = new HashMap<>();
        urlPara.put("body", map2);
        urlPara.put("to_user", MyStringUtils.parseInt(to));
        urlPara.put("session_id", sessionId);

        send("/service/set_read", urlPara);
    }


    // 设置接待状态
    public void setWorkStatus(int status, Runnable callback, boolean remotePush) {

        Map<String, Object> map1 = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        map.put("work_status", status);
        map.put("client_session_id", sessionId);
        if (remotePush) {
            map.put("sync_offline", "1");
        } else {
            map.put("sync_offline", "0");
        }
        map1.put("body", map);
        map1.put("to_user", 0);
        send("/service/set_work_status", map1, callback);
    }


    // 结束会话
    public void stopSession(String to, String sessionId, Runnable callback) {

        Map<String, Object> map1 = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        map.put("reason", 0);
        map1.put("body", map);
        map1.put("to_user", MyStringUtils.parseInt(to));
        Map<String, Object> param = new HashMap<>();
        param.put("session_id", sessionId);

        send("/service/stop_session", map1, param, null, callback);

    }

    // 转接
    public void passSession(String sessionId, String customerId, String receiveId, Runnable callback) {
        Map<String, Object> map1 = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        map.put("customer_id", customerId);
        map.put("shop_id", Long.parseLong(receiveId));
        map1.put("body", map);
        map1.put("to_user", 0);
        Map<String, Object> param = new HashMap<>();
        param.put("session_id", sessionId);
        send("/service/pass_session", map1, param, null, callback);

    }

    // 获取当前排队用户数量
    public void getQueueSessionsCount() {
        if (!isConnected()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> result = new HashMap<>();
        result.put("body", params);
        result.put("to_user", 0);
        send("/service/get_queue_sessions_count", result);
    }


    /**
     * The flag only picks the path; the body is the same for typing and untyping.
     */
    public void setTyping(String sessionId, String to, boolean typing) {
        Map<String, Object> map1 = new HashMap<>();
        Map<String, Object> map = new HashMap<>();
        map.put("reason", 0);
        map1.put("body", map);
        map1.put("to_user", MyStringUtils.parseInt(to));

        Map<String, Object> param = new HashMap<>();
        param.put("session_id", sessionId);
        String api = typing ? "/service/typing" : "/service/untyping";
        send(api, map1, param, null, null);

    }

    // 获取新订单数量
    public void getNewOrderCount() {
        if (!isConnected()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> result = new HashMap<>();
        result.put("body", params);
        result.put("to_user", 0);


        send("/service/get_new_order_count", result);
    }

    /**
     * client is nulled even if close throws, so later sends return early until connect builds a
     * new client.
     */
    public void close() {
        try {
            if (null != client) {
                client.close();

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            client = null;
        }
    }


}
