/*
 * Keeps one shared chat connection for the customer-service account and turns socket callbacks
 * into listener events. login and its aliases open the socket through WebSocketUtil, using the
 * stored customer as identity. Each authorization starts a 30-second heartbeat that also polls the
 * counters. An unexpected close schedules a reopen after 3 seconds while the user is logged in and
 * not on leave; cleanup and logout close on purpose and stop reconnecting. The heartbeat and
 * reconnect tasks share one background timer thread, while fire delivers every event on the main
 * thread.
 */
package com.evtevia.shopassistant.module.chat;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import cn.jiguang.imui.commons.models.ICoupon;

import com.evtevia.shopassistant.bean.chat.ChatInitBean;
import com.evtevia.shopassistant.bean.chat.MessageListBean;
import com.evtevia.shopassistant.bean.chat.MetaErrorBean;
import com.evtevia.shopassistant.bean.chat.list.ConversationInitResult;
import com.evtevia.shopassistant.bean.chat.list.ConversationList;
import com.evtevia.shopassistant.utils.SpManager;
import com.evtevia.shopassistant.websocket.WebSocketInterface;
import com.evtevia.shopassistant.websocket.WebSocketUtil;

import java.net.URI;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 客服聊天连接：连接 WebSocket、验证、心跳、断线重连，保存接待状态、会话与在线渠道，
 * 定时查询排队数和新订单数，并把连接事件分发给各页面（主线程回调）。
 * 连接地址取自系统属性 shop.server（ws://主机:端口+1/ws），未设置时为店铺域名。
 */
public class ChatManager implements WebSocketInterface {

    private static final long HEARTBEAT_SECONDS = 30;
    /**
     * Wait before a reopen after an unexpected close.
     */
    private static final long RECONNECT_SECONDS = 3;

    /**
     * 连接事件；各页面只实现自己关心的回调
     */
    public interface ChatListener {
        /** 连接已打开（尚未验证） */
        default void onChatConnected() {
        }

        /** 验证通过：reconnect 为登录/连接时传入的值，onReady 为其回调 */
        default void onChatStart(boolean reconnect, Runnable onReady) {
        }

        /**
         * Fired right after onChatStart with the same arguments; onSessionReady and
         * onConnectionChanged follow in that order.
         */
        default void onChatReady(boolean reconnect, Runnable onReady) {
        }

        default void onSessionReady(boolean reconnect, Runnable onReady) {
        }

        default void onConnectionChanged(boolean reconnect, Runnable onReady) {
        }

        /** 服务端发来的每一帧 */
        default void onMessage(MetaErrorBean error, HashMap<String, String> meta, MessageListBean.ChatBean bean) {
        }

        /**
         * Fired together with onMessage and onChatMessage for every frame, with the same three
         * arguments.
         */
        default void onMessageResult(MetaErrorBean error, HashMap<String, String> meta, MessageListBean.ChatBean bean) {
        }

        default void onChatMessage(MetaErrorBean error, HashMap<String, String> meta, MessageListBean.ChatBean bean) {
        }

        /** 带 X-Reply-Error 的帧 */
        default void onChatError(MetaErrorBean error, HashMap<String, String> meta, MessageListBean.ChatBean bean) {
        }

        /** 连接断开：map 为 code、reason、remote */
        default void onChatDisconnected() {
        }

        /**
         * Overload carrying the event map, fired just after the no-argument form for each close
         * event.
         */
        default void onChatDisconnected(Map<String, Object> map) {
        }

        /** 连接意外断开（非主动断开） */
        default void onConnectError(Map<String, Object> map) {
        }

        /** 连接事件：断开（code、reason、remote）或被挤下线（msg_type=repeat_login） */
        default void onChatInfo(Map<String, Object> map) {
        }

        /**
         * Fired alongside onChatInfo for every event, including repeat_login.
         */
        default void onChatPayload(Map<String, Object> map) {
        }

        /**
         * Fired when subscribe schedules a reopen, before the wait starts.
         */
        default void onReconnecting() {
        }

        /** 重连失败 */
        default void onReconnectFailed() {
        }

        /** 会话列表已更新且不为空 */
        default void onDataLoaded() {
        }

        /** 会话列表已更新且为空 */
        default void onNoData() {
        }
    }

    /**
     * Created on the first getInstance call and kept afterwards; every caller shares it.
     */
    private static ChatManager instance;

    /**
     * Copy-on-write so that fire can iterate on the main thread while screens add or remove
     * themselves, without a ConcurrentModificationException.
     */
    private final List<ChatListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * One daemon thread runs both the heartbeat and the reconnect tasks, so they never overlap,
     * and it does not block JVM exit.
     */
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "chat");
        thread.setDaemon(true);
        return thread;
    });
    private ScheduledFuture<?> heartbeat;
    private WebSocketUtil webSocket;
    /**
     * True from login until cleanup or a repeat_login event; a pending reconnect checks it before
     * reopening.
     */
    private boolean loggedIn;
    /**
     * Set by cleanup before closing, so the close event that follows is not treated as unexpected;
     * open clears it.
     */
    private boolean closing;
    /**
     * Stops subscribe from scheduling a second reopen. It is cleared by onAuthorized and cleanup,
     * and just before subscribe on an unexpected close.
     */
    private boolean reconnecting;
    /**
     * False until the first authorization after login; later authorizations report reconnect as
     * true.
     */
    private boolean verifiedOnce;
    private boolean reconnectFlag;
    /**
     * The callback passed to login, handed to listeners once and then cleared.
     */
    private Runnable onReady;
    private boolean orderNotice;
    private String status;
    private String targetId;
    /**
     * Replaced rather than copied by setChannels, and reset to a new empty list by logout.
     */
    private List<String> channels = new ArrayList<>();
    private final List<ConversationList.Conversation> conversations = new ArrayList<>();

    public static ChatManager getInstance() {
        if (instance == null) {
            instance = new ChatManager();
        }
        return instance;
    }

    /** Chat address: the stand-in server's chat socket listens on the port after its HTTP port. */
    private static String address() {
        String server = System.getProperty("shop.server", "");
        if (server.isEmpty()) {
            return "wss://shop.example/ws";
        }
        URI uri = URI.create(server);
        return "ws://" + uri.getHost() + ":" + (uri.getPort() + 1) + "/ws";
    }

    public void addListener(ChatListener listener) {
        // Duplicates are checked with equals, so adding the same screen twice keeps a single
        // entry.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ChatListener listener) {
        listeners.remove(listener);
    }

    public void addChatListener(ChatListener listener) {
        addListener(listener);
    }

    public void removeChatListener(ChatListener listener) {
        removeListener(listener);
    }

    /** 当前客服（C1 的 customer）作为聊天身份 */
    public ChatInitBean.MemberBean getMember() {
        // Built fresh on every call from the stored customer, with the numeric ids turned into
        // strings.
        ConversationInitResult.Customer customer = SpManager.getChatCustomer();
        ChatInitBean.MemberBean member = new ChatInitBean.MemberBean();
        member.id = String.valueOf(customer.getId());
        member.shop_id = String.valueOf(customer.getShop_id());
        member.nickname = customer.getNickname();
        member.avatar = customer.getAvatar();
        return member;
    }

    /** 连接并验证；验证通过后回调 onChatStart 等（reconnect、onReady 原样带回） */
    public void login(Activity activity, boolean reconnect, Runnable onReady) {
        // Stores the caller's flag and callback before connecting so onAuthorized can pass them
        // on; resetting verifiedOnce makes the next authorization count as the first.
        loggedIn = true;
        reconnectFlag = reconnect;
        this.onReady = onReady;
        verifiedOnce = false;
        // When already connected there is no new handshake: onAuthorized runs at once, restarting
        // the heartbeat and firing the ready callbacks.
        if (isConnected()) {
            onAuthorized();
        } else {
            open();
        }
    }

    public void startSession(Activity activity, boolean reconnect, Runnable onReady) {
        login(activity, reconnect, onReady);
    }

    public void connect(Activity activity, boolean reconnect, Runnable onReady) {
        login(activity, reconnect, onReady);
    }

    /** 未连接时重新连接 */
    public void connect() {
        if (!isConnected()) {
            // Automatic path: reconnect is true and no callback is passed.
            login(null, true, null);
        }
    }

    private void open() {
        // Cleared on every open, so any later close not started by cleanup counts as unexpected
        // and triggers a reconnect.
        closing = false;
        webSocket = WebSocketUtil.getInstance(getMember());
        webSocket.connect(address(), this);
    }

    public boolean isConnected() {
        return webSocket != null && webSocket.isConnected();
    }

    public String getClientSessionId() {
        return webSocket == null ? "" : webSocket.getSessionId();
    }

    public String getCurrentSessionId() {
        return getClientSessionId();
    }

    /** 接待状态 online / busy / leave */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /** 设置接待状态 0 离线 1 在线 2 忙碌；syncOffline 时其他端同步离线 */
    public void switchStatus(int workStatus, Runnable onDone, boolean syncOffline) {
        // Without a socket, both the request and onDone are dropped.
        if (webSocket != null) {
            webSocket.setWorkStatus(workStatus, onMain(onDone), syncOffline);
        }
    }

    public List<String> getChannels() {
        return channels;
    }

    public void setChannels(List<String> channels) {
        this.channels = channels;
    }

    public void setConversations(List<ConversationList.Conversation> list) {
        conversations.clear();
        // Copies the entries rather than keeping the caller's list; a null list throws here, after
        // the old entries have already been cleared.
        conversations.addAll(list);
        // Emptiness is read before posting, so listeners get onNoData or onDataLoaded according to
        // this list even if it changes before the post runs.
        final boolean empty = list.isEmpty();
        fire(l -> {
            if (empty) {
                l.onNoData();
            } else {
                l.onDataLoaded();
            }
        });
    }

    public void updateSessions(List<ConversationList.Conversation> list) {
        setConversations(list);
    }

    public void clearSessions() {
        conversations.clear();
        SpManager.clearChatSessionId();
    }

    /** 从排队中接入会话 */
    public void removeConversation(String sessionId, String memberId) {
        // Walks backward so that removing an entry does not skip the next one; every entry with
        // this id is removed.
        for (int i = conversations.size() - 1; i >= 0; i--) {
            if (sessionId.equals(conversations.get(i).getId())) {
                conversations.remove(i);
            }
        }
        // The server is told to hand the session over whether or not a local entry matched.
        if (webSocket != null) {
            webSocket.receiveSession(sessionId, memberId);
        }
    }

    /** 正在聊天的会员 */
    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    /** 离开聊天页 */
    public void release() {
        targetId = null;
    }

    public void enableOrderNotice() {
        orderNotice = true;
        // Asks for the count at once when connected; after that, each authorization and each
        // heartbeat polls it.
        if (isConnected()) {
            webSocket.getNewOrderCount();
        }
    }

    public void disableOrderNotice() {
        orderNotice = false;
    }

    public void startOrderNotice() {
        enableOrderNotice();
    }

    public void stopOrderNotice() {
        disableOrderNotice();
    }

    /** 连接断开后，未离线时稍后重连 */
    public void subscribe() {
        // Does not reconnect after logout or cleanup, while a reopen is already pending, or while
        // the status is leave.
        if (!loggedIn || reconnecting || "leave".equals(status)) {
            return;
        }
        reconnecting = true;
        fire(ChatListener::onReconnecting);
        // Runs on the timer thread after the wait; if the socket came back or the user logged out
        // meanwhile, it only clears the pending flag. After open, reconnecting stays true until
        // onAuthorized or the next unexpected close clears it, which is what lets onError report
        // onReconnectFailed.
        timer.schedule(() -> {
            if (loggedIn && !isConnected()) {
                open();
            } else {
                reconnecting = false;
            }
        }, RECONNECT_SECONDS, TimeUnit.SECONDS);
    }

    /** 下线：断开连接，不再重连 */
    public void cleanup() {
        // Cleared first, so a reconnect task already scheduled finds loggedIn false and does not
        // reopen.
        loggedIn = false;
        reconnecting = false;
        stopHeartbeat();
        conversations.clear();
        if (webSocket != null) {
            closing = true;
            webSocket.close();
        }
    }

    public void disconnect() {
        cleanup();
        // Clearing status also lifts the leave check in subscribe for the next login.
        status = null;
    }

    /** 退出登录或切换店铺：断开并丢弃当前客服身份 */
    public void logout() {
        disconnect();
        channels = new ArrayList<>();
        orderNotice = false;
        // Dropping the socket and resetting WebSocketUtil makes the next open build a new instance
        // from the current getMember.
        webSocket = null;
        WebSocketUtil.reset();
        SpManager.clearChatSessionId();
    }

    public void sendTextMessage(String sessionId, String targetId, String msgId, String text) {
        // The text goes out as Base64 of its UTF-8 bytes on one line, so "hi" is sent as aGk=. The
        // send methods use webSocket directly and throw NullPointerException if open never ran or
        // logout cleared it.
        String encoded = Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
        webSocket.sendText(sessionId, encoded, targetId, msgId, null);
    }

    public void sendImageMessage(String sessionId, String targetId, String msgId, String image, int width, int height) {
        webSocket.sendImage(sessionId, targetId, msgId, image, width, height);
    }

    public void sendGoodsMessage(String sessionId, String targetId, String msgId, ChatInitBean.FromDataBean goods) {
        webSocket.sendGoods(sessionId, targetId, msgId, goods);
    }

    public void sendOrderMessage(String sessionId, String targetId, String msgId, ChatInitBean.FromDataBean order) {
        webSocket.sendOrder(sessionId, targetId, msgId, order);
    }

    public void sendCouponMessage(String sessionId, String targetId, String msgId, ICoupon coupon) {
        webSocket.sendCoupon(sessionId, targetId, msgId, coupon);
    }

    public void sendTypingState(String sessionId, String targetId, boolean typing) {
        webSocket.setTyping(sessionId, targetId, typing);
    }

    public void markSessionRead(String sessionId, String targetId) {
        // When disconnected, the read mark is dropped rather than queued.
        if (isConnected()) {
            webSocket.setRead(sessionId, targetId);
        }
    }

    public void findCommonTalking(String sessionId, String content) {
        webSocket.findCommonTalking(sessionId, content);
    }

    /** 重新开启已结束的会话：type 1 店铺首页，2 微信 */
    public void restartSession(String sessionId, String targetId, int type) {
        webSocket.createSession(sessionId, targetId, type);
    }

    /** 结束会话：to 为消息接收方 */
    public void stopSession(String to, String sessionId, Runnable onDone) {
        // onDone reaches the socket wrapped by onMain, so it runs on the main thread whichever
        // thread completes the request.
        webSocket.stopSession(to, sessionId, onMain(onDone));
    }

    /** 转接给另一位客服（customerId）；shopId 为其店铺 */
    public void transferSession(String sessionId, String customerId, String shopId, Runnable onDone) {
        webSocket.passSession(sessionId, customerId, shopId, onMain(onDone));
    }

    @Override
    public void onConnected() {
        fire(ChatListener::onChatConnected);
    }

    @Override
    public void onAuthorized() {
        reconnecting = false;
        startHeartbeat();
        // The flag listeners receive: the caller's reconnect value on the first authorization
        // after login, and true on later ones. Example: login(a, false, r) delivers (false, r); a
        // later automatic reopen delivers (true, null), because onReady is cleared here.
        final boolean first = !verifiedOnce;
        final boolean flag = reconnectFlag;
        final Runnable ready = onReady;
        verifiedOnce = true;
        onReady = null;
        fire(l -> {
            l.onChatStart(first ? flag : true, ready);
            l.onChatReady(first ? flag : true, ready);
            l.onSessionReady(first ? flag : true, ready);
            l.onConnectionChanged(first ? flag : true, ready);
        });
        // Polls at once rather than waiting 30 seconds for the first heartbeat.
        pollCounters();
    }

    @Override
    public void onReply(MetaErrorBean error, HashMap<String, String> meta, MessageListBean.ChatBean bean) {
        // Every frame reaches onMessage, onMessageResult and onChatMessage; onChatError is added
        // only when the frame carries an error.
        fire(l -> {
            l.onMessage(error, meta, bean);
            l.onMessageResult(error, meta, bean);
            l.onChatMessage(error, meta, bean);
            if (error != null) {
                l.onChatError(error, meta, bean);
            }
        });
    }

    @Override
    public void onEvent(Map<String, Object> map) {
        // Logged in elsewhere: loggedIn is cleared so no reconnect follows, and no disconnect
        // callbacks fire here.
        if ("repeat_login".equals(map.get("msg_type"))) {
            loggedIn = false;
        } else {
            stopHeartbeat();
            // closing is true only when cleanup started the close, so any other close counts as
            // unexpected.
            final boolean unexpected = !closing;
            fire(l -> {
                l.onChatDisconnected();
                l.onChatDisconnected(map);
                if (unexpected) {
                    l.onConnectError(map);
                }
            });
            if (unexpected) {
                // Reset first so that a flag left by an earlier reopen that never authorized does
                // not block subscribe.
                reconnecting = false;
                subscribe();
            }
        }
        // Both kinds of event reach onChatInfo and onChatPayload.
        fire(l -> {
            l.onChatInfo(map);
            l.onChatPayload(map);
        });
    }

    @Override
    public void onError() {
        // Errors outside a reconnect are not passed to listeners.
        if (reconnecting) {
            fire(ChatListener::onReconnectFailed);
        }
    }

    private void startHeartbeat() {
        // Cancels any existing schedule, so repeated authorizations leave a single heartbeat.
        stopHeartbeat();
        heartbeat = timer.scheduleAtFixedRate(() -> {
            // Beats are skipped, not stopped, while the socket is down.
            if (isConnected()) {
                webSocket.heartbeat();
                pollCounters();
            }
        }, HEARTBEAT_SECONDS, HEARTBEAT_SECONDS, TimeUnit.SECONDS);
    }

    private void stopHeartbeat() {
        if (heartbeat != null) {
            // cancel(false) lets a beat that is already running finish.
            heartbeat.cancel(false);
            heartbeat = null;
        }
    }

    /** 排队数；开启新订单提醒时还有新订单数 */
    private void pollCounters() {
        webSocket.getQueueSessionsCount();
        if (orderNotice) {
            webSocket.getNewOrderCount();
        }
    }

    private interface Event {
        void send(ChatListener listener);
    }

    private void fire(Event event) {
        // Listeners are read when the posted task runs, not when fire is called, so a listener
        // added in between still gets the event; fire may be called from the timer thread as well
        // as the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (ChatListener listener : listeners) {
                // a closing screen hears no more (its own stop closes it; the stop's answer would come after it is gone)
                if (!(listener instanceof Activity && ((Activity) listener).isFinishing())) {
                    event.send(listener);
                }
            }
        });
    }

    private static Runnable onMain(Runnable runnable) {
        // A null callback stays null instead of becoming a no-op wrapper; otherwise the wrapper
        // posts the runnable to the main looper.
        return runnable == null ? null : () -> new Handler(Looper.getMainLooper()).post(runnable);
    }
}
