// Stand-in shop backend (see ShopServer; the real one can't be had here): customer-service chat, its REST
// endpoints (C1-C18) and its WebSocket server (protobuf frames) on the port after the HTTP port.
package shopserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.ByteString;
import com.protobuf.MsgProtobuf;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

/**
 * Agents (chat_customers) work sessions (chat_sessions) with members; messages are chat_messages (text stored
 * plain, sent base64 over the socket). An agent's app verifies with /auth/verify and then sends commands; every
 * answer is a frame whose body is a chat message or command and whose meta echoes the request's msg_id.
 * The member's side has no socket here: {@link #memberSays} plays it.
 */
public final class Chat {
    private static final String NO_SESSION = "000000000000000000000000";

    /** A verified connection of an agent's app. */
    private record Agent(String id, String clientSessionId, String channel) {
    }

    private final State st;
    private final Map<WebSocket, Agent> agents = new ConcurrentHashMap<>();
    private final Socket socket;

    private Chat(ShopServer s, int port) throws BindException {
        st = s.state();
        socket = new Socket(port);
        socket.setReuseAddr(true);
        socket.start();
        try {
            if (!socket.started.await(10, TimeUnit.SECONDS) || socket.failure != null) {
                throw new BindException("chat port " + port + ": " + socket.failure);
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    static Chat routes(ShopServer s) throws BindException {
        Chat chat = new Chat(s, s.port() + 1);
        State st = s.state();
        s.get("/shop/apps/customer/customer/init", r -> {
            JsonObject me = chat.me(r);
            JsonObject customer = J.pick(me, "nickname,qrcode");
            J.put(customer, "id", J.i(me, "id"), "shop_id", J.i(me, "shop_id"), "avatar", st.attachment(J.s(me, "avatar")),
                    "access", J.i(me, "access"), "work_status", J.i(me, "work_status"), "manual_work_status",
                    J.i(me, "manual_work_status"), "unread_message_count", chat.unread(me), "froms", "", "channels", "");
            return J.obj("channels", chat.channels(me), "customer", customer, "settings", chat.settings());
        });
        s.get("/shop/apps/customer/customer/get-sessions", r -> chat.sessions(r, false));
        s.get("/shop/apps/customer/customer/get-history-sessions", r -> chat.sessions(r, true));
        s.post("/shop/apps/customer/customer/search-sessions", r -> {
            JsonObject me = chat.me(r);
            String kw = r.need("keywords", "请输入关键字");
            List<JsonObject> found = J.filter(chat.mine(me), c -> J.has(J.s(chat.member(c), "nickname"), kw)
                    || chat.messages(J.s(c, "id")).stream().anyMatch(m -> J.has(J.s(J.o(m, "body"), "text"), kw)));
            found.sort(Comparator.comparing(c -> J.i(c, "is_end")));
            return J.obj("sessions", found.stream().map(chat::conversation).toList());
        });
        s.get("/shop/apps/customer/customer/get-queue-sessions", r -> {
            chat.me(r);
            List<JsonObject> queue = chat.queue(r.shopId());
            if (!r.s("channel").isEmpty()) {
                queue = J.filter(queue, c -> J.is(c, "channel", r.s("channel")));
            }
            if (!r.s("from").isEmpty()) {
                queue = J.filter(queue, c -> J.is(c, "from", r.s("from")));
            }
            // priority is the queue setting: 0 longest waiting first, 1 newest first
            queue = new ArrayList<>(queue);
            queue.sort(Comparator.comparing(c -> J.s(c, "start_time")));
            if (r.s("priority").equals("1")) {
                Collections.reverse(queue);
            }
            return J.obj("sessions", queue.stream().map(chat::conversation).toList());
        });
        s.get("/shop/apps/customer/customer/get-one-session", r -> {
            JsonObject me = chat.me(r);
            JsonObject c = J.must(chat.session(r.s("id")), "会话不存在");
            if (J.is(c, "customer_id", "0") && J.i(c, "is_end") == 0) {
                c.addProperty("customer_id", J.s(me, "id"));
            } else if (!J.is(c, "customer_id", J.s(me, "id"))) {
                throw new Fail("会话已被其他客服接入");
            }
            return J.obj("session", chat.conversation(c));
        });
        s.get("/shop/apps/customer/customer/get-messages", r -> {
            chat.me(r);
            List<JsonObject> all = chat.messages(r.need("session_id", "会话不存在"));
            int end = all.size();
            if (!r.s("last_id").isEmpty()) {
                end = 0;
                while (end < all.size() && !J.is(all.get(end), "id", r.s("last_id"))) {
                    end++;
                }
            }
            int start = Math.max(0, end - 20);
            List<JsonObject> list = new ArrayList<>();
            long last = 0;
            for (JsonObject m : all.subList(start, end)) {
                long t = epoch(J.s(m, "create_time"));
                if (t - last > 300) {
                    list.add(J.obj("msg_type", "time", "time", J.s(m, "create_time").substring(0, 16)));
                }
                last = t;
                list.add(chat.message(m, false));
            }
            return J.obj("list", list, "last_id", start > 0 ? J.s(all.get(start), "id") : "", "count", list.size(), "pageSize", 20);
        });
        s.get("/shop/apps/customer/manage/session/member/get-access", r -> {
            chat.me(r);
            JsonObject c = J.must(chat.session(r.s("session_id")), "会话不存在");
            Map<String, String> fromText = Map.of("goods", "商品详情页", "order", "订单详情页", "shop_page", "店铺首页");
            JsonObject fromData = st.abs(J.o(c, "from_data").deepCopy(), "thumb");
            JsonObject o = J.is(c, "from", "order") ? st.row("orders", J.s(fromData, "id")) : null;
            if (o != null) {
                List<JsonObject> goods = Orders.lines(o).stream().map(l -> J.obj("title", J.s(l, "title"),
                        "thumb", st.attachment(J.s(l, "thumb")), "price", J.money(Orders.linePrice(l)))).toList();
                // the order card the agent sends: its first goods and what the member paid
                J.put(fromData, "order_no", J.s(o, "order_no"), "title", J.s(goods.get(0), "title"), "thumb", J.s(goods.get(0), "thumb"),
                        "price", J.money(Orders.payPrice(o)), "count", Orders.goodsCount(o), "status_text", Orders.statusText(o),
                        "create_time", J.s(o, "create_time"),
                        "order", J.obj("id", J.i(o, "id"), "order_no", J.s(o, "order_no"), "shop_id", J.i(o, "shop_id"),
                                "create_time", J.s(o, "create_time"), "pay_time", J.s(o, "pay_time"), "goods_info", goods));
            }
            return J.obj("channel", J.s(c, "channel"), "channel_text", J.is(c, "channel", "wxapp") ? "微信小程序" : "H5",
                    "from", J.s(c, "from"), "from_text", fromText.getOrDefault(J.s(c, "from"), "店铺首页"),
                    "from_data", fromData, "merch", null, "start_time", J.s(c, "start_time"));
        });
        s.get("/shop/apps/customer/manage/session/member/get-info", r -> {
            chat.me(r);
            JsonObject m = J.must(st.row("members", r.s("member_id")), "会员不存在");
            JsonObject basic = J.pick(m, "id,nickname,realname,mobile,come_from,level_id,balance,credit,create_time,birthday,remark");
            J.put(basic, "avatar", st.attachment(J.s(m, "avatar")), "level_name", Members.levelName(st, m));
            return J.obj("basic", basic, "commission", J.o(m, "commission"));
        });
        s.get("/shop/apps/customer/customer/get-settings", r -> {
            chat.me(r);
            return J.obj("settings", chat.settings());
        });
        s.post("/shop/apps/customer/manage/settings/assign/set", r -> chat.setSettings(r, "assign"));
        s.post("/shop/apps/customer/manage/settings/system/set", r -> chat.setSettings(r, "system"));
        s.get("/shop/apps/customer/manage/order/list", r -> {
            chat.me(r);
            List<JsonObject> list = chat.newOrders(r.shopId()).stream().map(o -> {
                JsonObject l = Orders.lines(o).get(0);
                return J.obj("id", J.s(o, "id"), "shop_id", J.s(o, "shop_id"), "order_no", J.s(o, "order_no"),
                        "goods_thumb", st.attachment(J.s(l, "thumb")), "goods_title", J.s(l, "title"),
                        "goods_option_title", J.s(l, "option_title"), "goods_count", Orders.goodsCount(o),
                        "status_text", Orders.statusText(o), "pay_price", J.money(Orders.payPrice(o)), "pay_type_text", "",
                        "create_time", J.s(o, "create_time"), "merch", null);
            }).toList();
            return J.obj("list", list, "last_order_id", "");
        });
        s.get("/shop/apps/customer/manage/order/clear", r -> {
            chat.me(r);
            JsonArray cleared = J.a(st.db, "chat_order_cleared");
            chat.newOrders(r.shopId()).forEach(o -> cleared.add(J.s(o, "id")));
            return J.obj();
        });
        s.get("/shop/apps/customer/customer/get-online-channels", r -> J.obj("channels", chat.channels(chat.me(r))));
        s.get("/shop/apps/customer/manage/customer/list", r -> {
            JsonObject me = chat.me(r);
            String shop = r.s("shop_id").isEmpty() ? r.shopId() : r.s("shop_id");
            boolean onlyOnline = r.s("only_online").equals("1");
            List<JsonObject> list = J.filter(st.rows("chat_customers"), c -> J.is(c, "shop_id", shop)
                    && !J.is(c, "id", J.s(me, "id")) && (!onlyOnline || chat.online(c)));
            List<JsonObject> merchs = st.rows("merchs").stream().map(m -> J.obj("shop_id", J.s(m, "shop_id"), "name",
                    J.s(m, "name"), "desc", J.s(m, "desc"), "logo", st.attachment(J.s(m, "logo")))).toList();
            return J.obj("merch_list", merchs, "list", list.stream().map(c -> {
                JsonObject v = J.pick(c, "id,uid,nickname,group_id,group_name,account,role_name,qrcode,shop_id,access");
                J.put(v, "avatar", st.attachment(J.s(c, "avatar")), "work_status", J.s(c, "work_status"),
                        "chat_online", chat.active(c).size(), "online", chat.online(c) ? 1 : 0,
                        "assistant_online", chat.connections(J.s(c, "id")).isEmpty() ? 0 : 1, "score", 0, "chat_offline", 0);
                return v;
            }).toList());
        });
        s.get("/shop/apps/customer/customer/get-member-status", r -> {
            JsonObject me = chat.me(r);
            JsonObject c = J.first(J.filter(st.rows("chat_sessions"), x -> J.is(x, "member_id", r.s("member_id"))
                    && J.is(x, "shop_id", r.shopId()) && J.i(x, "is_end") == 0), x -> true);
            if (c == null) {
                return J.obj("chat_status", 3, "chat_customer_id", 0, "chat_customer", "");
            }
            JsonObject other = st.row("chat_customers", J.s(c, "customer_id"));
            boolean mine = J.is(c, "customer_id", J.s(me, "id"));
            return J.obj("chat_status", mine ? 1 : 2, "chat_customer_id", J.i(c, "customer_id"),
                    "chat_customer", other == null ? "排队中" : J.s(other, "nickname"));
        });
        s.post("/shop/apps/customer/customer/send-wechat-message", r -> {
            JsonObject me = chat.me(r);
            JsonObject m = J.must(J.first(st.rows("chat_messages"), x -> J.is(x, "id", r.s("message_id"))
                    && J.is(x, "from_user", J.s(me, "id"))), "消息不存在");
            m.addProperty("wechat_text", r.need("text", "消息内容为空"));
            return J.obj();
        });
        return chat;
    }

    void stop() throws InterruptedException {
        socket.stop(1000);
    }

    /** The member of the session sends a text to its agent, as the member's app would. */
    public void memberSays(String sessionId, String text) {
        synchronized (st) {
            JsonObject c = session(sessionId);
            JsonObject m = store(c, J.s(c, "member_id"), J.s(c, "customer_id"), 2, "text", J.obj("text", text));
            for (WebSocket conn : connections(J.s(c, "customer_id"))) {
                send(conn, "/service/send_message", J.s(m, "id"), message(m, true));
            }
        }
    }

    /** Closes every agent's connection, as a restart of the chat service would. */
    public void disconnectAll() {
        for (WebSocket conn : socket.getConnections()) {
            conn.close();
        }
    }

    // ---- REST helpers ----

    /** The logged-in user's agent in the request's shop. */
    private JsonObject me(Req r) {
        String uid = r.user().get("id").getAsString();
        String shop = r.shopId();
        return J.must(J.first(st.rows("chat_customers"), c -> J.is(c, "uid", uid) && J.is(c, "shop_id", shop)), "客服信息未找到");
    }

    private JsonObject settings() {
        JsonObject v = J.o(st.db, "chat_settings").deepCopy();
        v.addProperty("attachment_root", st.url + "/attachment/");
        return v;
    }

    private JsonObject setSettings(Req r, String group) {
        me(r);
        JsonObject g = J.o(J.o(st.db, "chat_settings"), group);
        for (String k : g.keySet()) {
            if (!r.s(k).isEmpty()) {
                g.addProperty(k, (int) J.num(r.s(k)));
            }
        }
        return J.obj();
    }

    private JsonObject sessions(Req r, boolean ended) {
        JsonObject me = me(r);
        List<JsonObject> list = J.filter(mine(me), c -> J.i(c, "is_end") == (ended ? 1 : 0)
                && (r.s("keywords").isEmpty() || J.has(J.s(member(c), "nickname"), r.s("keywords"))));
        return J.obj("sessions", list.stream().map(this::conversation).toList());
    }

    private List<JsonObject> mine(JsonObject me) {
        return J.filter(st.rows("chat_sessions"), c -> J.is(c, "customer_id", J.s(me, "id")));
    }

    private List<JsonObject> active(JsonObject agent) {
        return J.filter(mine(agent), c -> J.i(c, "is_end") == 0);
    }

    private List<JsonObject> queue(String shop) {
        return J.filter(st.rows("chat_sessions"), c -> J.is(c, "shop_id", shop) && J.is(c, "customer_id", "0") && J.i(c, "is_end") == 0);
    }

    private JsonObject session(String id) {
        return J.first(st.rows("chat_sessions"), c -> J.is(c, "id", id));
    }

    private JsonObject member(JsonObject session) {
        return st.row("members", J.s(session, "member_id"));
    }

    private List<JsonObject> messages(String sessionId) {
        return J.filter(st.rows("chat_messages"), m -> J.is(m, "session_id", sessionId));
    }

    private int unread(JsonObject agent) {
        return active(agent).stream().mapToInt(c -> unreadIn(c).size()).sum();
    }

    private List<JsonObject> unreadIn(JsonObject session) {
        return J.filter(messages(J.s(session, "id")), m -> J.i(m, "client_type") == 2 && J.i(m, "read") == 0);
    }

    /** Paid orders of the shop not yet cleared from the new-order notices. */
    private List<JsonObject> newOrders(String shop) {
        List<String> cleared = J.strings(J.a(st.db, "chat_order_cleared"));
        List<JsonObject> list = J.filter(st.rows("orders"), o -> J.is(o, "shop_id", shop) && !J.s(o, "pay_time").isEmpty()
                && !cleared.contains(J.s(o, "id")));
        J.newest(list, "create_time");
        return list;
    }

    private boolean online(JsonObject agent) {
        return agent.get("pc_online").getAsBoolean() || !connections(J.s(agent, "id")).isEmpty();
    }

    private List<String> channels(JsonObject agent) {
        List<String> list = agents.values().stream().filter(a -> a.id.equals(J.s(agent, "id")))
                .map(Agent::clientSessionId).collect(Collectors.toCollection(ArrayList::new));
        if (agent.get("pc_online").getAsBoolean()) {
            list.add("pc::" + J.s(agent, "id"));
        }
        return list;
    }

    private static long epoch(String time) {
        return time.isEmpty() ? 0 : LocalDateTime.parse(time, J.TIME).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    private static String desc(JsonObject m) {
        return switch (J.s(m, "msg_type")) {
            case "text" -> J.s(J.o(m, "body"), "text");
            case "image" -> "[图片]";
            case "goods" -> "[商品]";
            case "order" -> "[订单]";
            case "coupon" -> "[优惠券]";
            default -> "[语音]";
        };
    }

    private JsonObject conversation(JsonObject c) {
        JsonObject member = member(c);
        JsonObject agent = st.row("chat_customers", J.s(c, "customer_id"));
        List<JsonObject> msgs = messages(J.s(c, "id"));
        JsonObject last = msgs.isEmpty() ? null : msgs.get(msgs.size() - 1);
        List<JsonObject> unread = unreadIn(c);
        JsonObject lastMember = null;
        for (JsonObject m : msgs) {
            lastMember = J.i(m, "client_type") == 2 ? m : lastMember;
        }
        long waiting = unread.isEmpty() ? 0 : epoch(J.s(unread.get(0), "create_time"));
        JsonObject fromData = st.abs(J.o(c, "from_data").deepCopy(), "thumb");
        return J.obj("id", J.s(c, "id"), "shop_id", J.i(c, "shop_id"), "member_id", J.s(c, "member_id"), "customer_id",
                J.s(c, "customer_id"), "is_end", J.i(c, "is_end"), "end_reason", J.s(c, "end_reason"), "is_online", 1,
                "is_ready", 0, "is_wechat_session", J.i(c, "is_wechat_session"), "is_selected", 0, "is_show", 1,
                "start_time", epoch(J.s(c, "start_time")), "end_time", epoch(J.s(c, "end_time")), "from", J.s(c, "from"),
                "from_data", fromData, "channel", J.s(c, "channel"), "score", J.s(c, "score"), "is_star", J.s(c, "is_star"),
                "read", unread.isEmpty() ? "1" : "0", "last_message_client_type", last == null ? "" : J.s(last, "client_type"),
                "last_message_time", last == null ? epoch(J.s(c, "start_time")) : epoch(J.s(last, "create_time")),
                "last_member_message_time", lastMember == null ? 0 : epoch(J.s(lastMember, "create_time")),
                "last_customer_message_time", "", "response_seconds_avg", 0, "response_seconds_first", 0,
                "member_nickname", J.s(member, "nickname"), "member_name", J.s(member, "realname"),
                "customer_nickname", agent == null ? "" : J.s(agent, "nickname"), "nickname", J.s(member, "nickname"),
                "avatar", st.attachment(J.s(member, "avatar")), "count", unread.size(), "message", last == null ? "" : desc(last),
                "last_time", waiting, "list_time_seconds", waiting == 0 ? 0 : System.currentTimeMillis() / 1000 - waiting,
                "is_timeout_remind", 0, "load", "0", "notice_time", "", "begin", "");
    }

    /** A chat message as the app reads it; over the socket a text travels base64. */
    private JsonObject message(JsonObject m, boolean socket) {
        JsonObject session = session(J.s(m, "session_id"));
        boolean fromMember = J.i(m, "client_type") == 2;
        JsonObject who = fromMember ? member(session) : st.row("chat_customers", J.s(m, "from_user"));
        JsonObject body = J.o(m, "body").deepCopy();
        for (String card : List.of("goods", "order")) {
            JsonObject c = J.o(body, card);
            if (c.has("price") && !c.has("price1")) { // the app reads a card's price as price1 "." price2
                String[] price = J.s(c, "price").split("\\.");
                J.put(c, "price1", price[0], "price2", price.length > 1 ? price[1] : "");
            }
        }
        if (socket && body.has("text")) {
            body.addProperty("text", Base64.getEncoder().encodeToString(J.s(body, "text").getBytes(StandardCharsets.UTF_8)));
        }
        String created = J.s(m, "create_time");
        return J.obj("id", J.s(m, "id"), "shop_id", J.i(session, "shop_id"), "channel", fromMember ? J.s(session, "channel") : "assistant",
                "from", fromMember ? "member" : "customer", "from_user", J.s(m, "from_user"), "to_user", J.s(m, "to_user"),
                "client_type", J.i(m, "client_type"), "choose_customer_id", J.i(session, "customer_id"),
                "session_id", J.s(m, "session_id"), "uri_type", "message", "msg_type", J.s(m, "msg_type"), "is_robot", 0,
                "nickname", J.s(who, "nickname"), "avatar", st.attachment(J.s(who, "avatar")), "read", J.i(m, "read"),
                "client_session_id", J.s(m, "client_session_id").isEmpty() ? J.s(session, "channel") + "::" + J.s(m, "from_user")
                        : J.s(m, "client_session_id"),
                "time", created.substring(11, 16), "create_time", epoch(created), "body", body);
    }

    private JsonObject store(JsonObject session, String from, String to, int clientType, String type, JsonObject body) {
        return st.insert("chat_messages", J.obj("session_id", J.s(session, "id"), "from_user", from, "to_user", to,
                "client_type", clientType, "msg_type", type, "body", body, "create_time", J.now(), "read", 0));
    }

    // ---- socket ----

    private List<WebSocket> connections(String agentId) {
        return agents.entrySet().stream().filter(e -> e.getValue().id.equals(agentId)).map(Map.Entry::getKey).toList();
    }

    /** A command answer or push: a chat frame addressed to the agent. */
    private JsonObject command(Agent a, String type, String sessionId, JsonObject body) {
        JsonObject agent = st.row("chat_customers", a.id);
        return J.obj("id", "0", "shop_id", J.i(agent, "shop_id"), "channel", a.channel, "from", "system", "from_user", a.id,
                "to_user", a.id, "client_type", 6, "client_session_id", a.clientSessionId, "session_id", sessionId,
                "uri_type", "command", "msg_type", type, "create_time", System.currentTimeMillis() / 1000,
                "nickname", J.s(agent, "nickname"), "avatar", st.attachment(J.s(agent, "avatar")), "body", body);
    }

    private void send(WebSocket conn, String path, String msgId, JsonObject body) {
        send(conn, path, msgId, body, null);
    }

    private void send(WebSocket conn, String path, String msgId, JsonObject body, JsonObject error) {
        Map<String, String> meta = new LinkedHashMap<>();
        meta.put("msg_type", J.s(body, "msg_type").isEmpty() ? "reply" : J.s(body, "msg_type"));
        meta.put("uri_type", J.s(body, "uri_type").isEmpty() ? "command" : J.s(body, "uri_type"));
        meta.put("msg_id", msgId);
        if (error != null) {
            meta.put("X-Reply-Error", URLEncoder.encode(error.toString(), StandardCharsets.UTF_8));
        }
        String metaText = meta.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
        byte[] frame = MsgProtobuf.MsgPb.newBuilder().setId("0").setVersion(1).setPath(path).setCmd(106).setMeta(metaText)
                .setBody(ByteString.copyFromUtf8(body.toString())).build().toByteArray();
        if (conn.isOpen()) {
            conn.send(frame);
        }
    }

    /** An error answer: X-Reply-Error in the meta on a frame addressed, as every frame is, to the sender (the meta's from). */
    private void fail(WebSocket conn, String path, Map<String, String> meta, String message) {
        String from = meta.getOrDefault("from", "");
        JsonObject frame = J.obj("from", "system", "from_user", from, "to_user", from, "client_type", 6, "client_session_id",
                meta.getOrDefault("client_session_id", ""), "session_id", NO_SESSION, "uri_type", "command", "msg_type", "reply",
                "body", new JsonObject());
        boolean verified = agents.containsKey(conn);
        send(conn, path, meta.getOrDefault("msg_id", "0"), frame, J.obj("code", verified ? 400 : 401, "reason",
                verified ? "bad request" : "unauthorized", "message", message));
    }

    private void receive(WebSocket conn, MsgProtobuf.MsgPb frame) {
        Map<String, String> meta = new LinkedHashMap<>();
        for (String pair : frame.getMeta().split("&")) {
            String[] kv = pair.split("=", 2);
            meta.put(kv[0], kv.length > 1 ? kv[1] : "");
        }
        JsonObject data = JsonParser.parseString(frame.getBody().toStringUtf8()).getAsJsonObject();
        String path = frame.getPath();
        String msgId = meta.getOrDefault("msg_id", "0");
        if (path.equals("/auth/verify")) {
            JsonObject agent = st.row("chat_customers", J.s(data, "id"));
            if (agent == null || !J.is(agent, "shop_id", J.s(data, "shop_id"))) {
                fail(conn, path, meta, "客服信息未找到");
                return;
            }
            agents.put(conn, new Agent(J.s(agent, "id"), J.s(data, "session_id"), J.s(data, "channel")));
            // verified, the app shows the agent busy when so chosen, else online
            agent.addProperty("work_status", J.i(agent, "manual_work_status") == 2 ? 2 : 1);
            send(conn, path, msgId, new JsonObject());
            return;
        }
        Agent a = agents.get(conn);
        if (a == null) {
            fail(conn, path, meta, "请先验证");
            return;
        }
        JsonObject me = st.row("chat_customers", a.id);
        JsonObject body = data.has("body") && data.get("body").isJsonObject() ? J.o(data, "body") : new JsonObject();
        String sessionId = meta.getOrDefault("session_id", J.s(data, "session_id"));
        JsonObject session = session(sessionId);
        boolean mineActive = session != null && J.is(session, "customer_id", a.id) && J.i(session, "is_end") == 0;
        switch (path) {
            case "/heartbeat", "/service/typing", "/service/untyping" -> {
            }
            case "/service/set_work_status" -> {
                int status = J.i(body, "work_status");
                J.put(me, "work_status", status, "manual_work_status", status);
                send(conn, path, msgId, command(a, "set_work_status", NO_SESSION, J.obj("work_status", status)));
                String push = status == 1 ? "self_online" : status == 2 ? "self_busy" : "self_offline";
                for (WebSocket other : connections(a.id)) {
                    if (other != conn) {
                        Agent o = agents.get(other);
                        send(other, path, msgId, command(o, push, NO_SESSION, J.obj("channel", a.clientSessionId,
                                "sync_offline", J.is(body, "sync_offline", "1"))));
                    }
                }
            }
            case "/service/send_message" -> {
                if (!mineActive) {
                    fail(conn, path, meta, "会话已结束");
                    return;
                }
                String type = meta.getOrDefault("msg_type", "text");
                JsonObject content = body.deepCopy();
                if (content.has("text")) {
                    content.addProperty("text", new String(Base64.getDecoder().decode(J.s(content, "text")), StandardCharsets.UTF_8));
                }
                JsonObject m = store(session, a.id, J.s(session, "member_id"), 1, type, content);
                m.addProperty("client_session_id", a.clientSessionId);
                JsonObject echo = message(m, true);
                J.o(echo, "body").addProperty("need_wechat_message", J.i(session, "is_wechat_session") == 1);
                for (WebSocket c : connections(a.id)) {
                    send(c, path, c == conn ? meta.get("msg_id") : J.s(m, "id"), echo);
                }
            }
            case "/service/find_common_talking" -> {
                String text = J.s(body, "message");
                List<JsonObject> list = new ArrayList<>();
                for (JsonObject reply : st.rows("chat_replies")) {
                    boolean match = J.strings(J.a(reply, "keywords")).stream().anyMatch(k -> !text.isEmpty() && text.contains(k));
                    list.add(J.obj("match", match ? 1 : 0, "content", URLEncoder.encode(J.s(reply, "content"), StandardCharsets.UTF_8)));
                }
                list.sort(Comparator.comparing(r -> -J.i(r, "match")));
                send(conn, path, msgId, command(a, "find_common_talking", sessionId, J.obj("list", list)));
            }
            case "/service/stop_session" -> {
                if (!mineActive) {
                    fail(conn, path, meta, "会话已结束");
                    return;
                }
                J.put(session, "is_end", 1, "end_reason", "客服结束会话", "end_time", J.now());
                for (WebSocket c : connections(a.id)) {
                    send(c, path, c == conn ? msgId : "0", command(agents.get(c), "stop_session", sessionId, J.obj("reason", 0)));
                }
            }
            case "/service/pass_session" -> {
                String shop = J.s(body, "shop_id");
                JsonObject target = J.first(st.rows("chat_customers"), c -> J.is(c, "uid", J.s(body, "customer_id"))
                        && J.is(c, "shop_id", shop) && !J.is(c, "id", a.id));
                if (!mineActive || target == null || !online(target)) {
                    fail(conn, path, meta, target == null ? "客服不存在" : mineActive ? "该客服不在线" : "会话已结束");
                    return;
                }
                session.addProperty("customer_id", J.s(target, "id"));
                send(conn, path, msgId, command(a, "pass_session", sessionId, J.obj("customer_id", J.s(target, "id"))));
                for (WebSocket c : connections(J.s(target, "id"))) {
                    send(c, path, "0", command(agents.get(c), "refresh_sessions", sessionId, new JsonObject()));
                }
            }
            case "/service/create_session" -> {
                String memberId = J.s(data, "to_user");
                JsonObject busy = J.first(st.rows("chat_sessions"), c -> J.is(c, "member_id", memberId)
                        && J.is(c, "shop_id", J.s(me, "shop_id")) && J.i(c, "is_end") == 0 && !J.is(c, "customer_id", a.id));
                if (session == null || busy != null) {
                    fail(conn, path, meta, session == null ? "会话不存在" : "客户正在与其他客服会话");
                    return;
                }
                int type = J.i(body, "type");
                J.put(session, "is_end", 0, "end_reason", "", "end_time", "", "customer_id", a.id, "start_time", J.now(),
                        "is_wechat_session", type == 2 ? 1 : 0);
                send(conn, path, msgId, command(a, "create_session", sessionId, J.obj("tip_message",
                        type == 2 ? "已通过微信客服消息重新开启会话" : "会话已重新开启")));
            }
            case "/service/receive_session" -> {
                if (session == null || !J.is(session, "customer_id", "0") || J.i(session, "is_end") == 1) {
                    fail(conn, path, meta, "会话已被其他客服接入");
                    return;
                }
                session.addProperty("customer_id", a.id);
            }
            case "/service/set_read" -> {
                if (session != null) {
                    for (JsonObject m : messages(sessionId)) {
                        if (J.i(m, "client_type") == 2) {
                            m.addProperty("read", 1);
                        }
                    }
                }
            }
            case "/service/get_queue_sessions_count" ->
                    send(conn, path, msgId, command(a, "get_queue_sessions_count", NO_SESSION, J.obj("count", queue(J.s(me, "shop_id")).size())));
            case "/service/get_new_order_count" ->
                    send(conn, path, msgId, command(a, "get_new_order_count", NO_SESSION, J.obj("count", newOrders(J.s(me, "shop_id")).size())));
            default -> fail(conn, path, meta, "unknown path " + path);
        }
    }

    private final class Socket extends WebSocketServer {
        final CountDownLatch started = new CountDownLatch(1);
        volatile Exception failure;

        Socket(int port) {
            super(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        }

        @Override
        public void onStart() {
            started.countDown();
        }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            agents.remove(conn);
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
        }

        @Override
        public void onMessage(WebSocket conn, ByteBuffer message) {
            byte[] data = new byte[message.remaining()];
            message.get(data);
            try {
                MsgProtobuf.MsgPb frame = MsgProtobuf.MsgPb.parseFrom(data);
                synchronized (st) {
                    receive(conn, frame);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            if (conn == null) {
                failure = ex;
                started.countDown();
            }
        }
    }
}
