/*
 * Turns each customer-service call to the shop backend into a static method that returns an RxJava
 * Observable typed to the bean the reply is parsed into. Every method fixes its own endpoint URL
 * and hands the HTTP method, URL, response class and, where there are arguments, a parameter map
 * to RxUtils.request. Most methods build a fresh HashMap per call, filling it with their arguments
 * under the backend's snake_case keys. The two settings setters instead pass on a map the caller
 * built. The class keeps no fields, so calls share no state and need no particular order.
 */
package com.evtevia.shopassistant.api.chat;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.api.RxUtils;
import com.evtevia.shopassistant.bean.chat.ChatAccessInfo;
import com.evtevia.shopassistant.bean.chat.CustomerListBean;
import com.evtevia.shopassistant.bean.chat.CustomerSetting;
import com.evtevia.shopassistant.bean.chat.MemberInfo;
import com.evtevia.shopassistant.bean.chat.MemberStatusBean;
import com.evtevia.shopassistant.bean.chat.MessageListBean;
import com.evtevia.shopassistant.bean.chat.OnlineChannelBean;
import com.evtevia.shopassistant.bean.chat.OrderNoticeList;
import com.evtevia.shopassistant.bean.chat.list.ConversationDetailResponse;
import com.evtevia.shopassistant.bean.chat.list.ConversationInitResult;
import com.evtevia.shopassistant.bean.chat.list.ConversationList;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class ChatServiceApi {

    /**
     * 获取会话
     */
    public static Observable<ConversationInitResult> initConversation() {
        String url = "https://shop.example/shop/apps/customer/customer/init";
        // Uses the overload without a map, so this request carries no parameters of its own.
        return RxUtils.request(HttpMethod.GET, url, ConversationInitResult.class);
    }

    /**
     * 获取接待中的留言列表
     */
    public static Observable<ConversationList> getSessions(String keywords) {
        String url = "https://shop.example/shop/apps/customer/customer/get-sessions";
        // A new map per call keeps one request's parameters out of the next. keywords goes in as
        // given, null or empty included, since HashMap accepts a null value.
        Map<String, String> map = new HashMap<>();
        map.put("keywords", keywords);
        return RxUtils.request(HttpMethod.GET, url, ConversationList.class, map);
    }

    /**
     * 获取留言历史
     */
    public static Observable<ConversationList> getHistorySessions(String keywords) {
        // Same parameter shape and the same ConversationList result type as getSessions, so the
        // same list handling can take either reply; only the endpoint differs.
        String url = "https://shop.example/shop/apps/customer/customer/get-history-sessions";
        Map<String, String> map = new HashMap<>();
        map.put("keywords", keywords);
        return RxUtils.request(HttpMethod.GET, url, ConversationList.class, map);
    }

    public static Observable<MessageListBean> getMessages(String lastId, String sessionId) {
        String url = "https://shop.example/shop/apps/customer/customer/get-messages";
        Map<String, String> map = new HashMap<>();
        map.put("last_id", lastId);
        map.put("session_id", sessionId);
        // is_history is hard-coded to "0" here, and no argument of this method can change it.
        map.put("is_history", "0");
        return RxUtils.request(HttpMethod.GET, url, MessageListBean.class, map);
    }

    /**
     * 获取用户访问信息
     */
    public static Observable<ChatAccessInfo> getMemberAccess(String memberId, String sessionId) {
        // Both ids go into the map unchecked, so a null or empty id reaches the request layer as
        // is.
        String url = "https://shop.example/shop/apps/customer/manage/session/member/get-access";
        Map<String, String> map = new HashMap<>();
        map.put("member_id", memberId);
        map.put("session_id", sessionId);
        return RxUtils.request(HttpMethod.GET, url, ChatAccessInfo.class, map);
    }

    public static Observable<MemberInfo> getMemberInfo(String memberId) {
        String url = "https://shop.example/shop/apps/customer/manage/session/member/get-info";
        Map<String, String> map = new HashMap<>();
        map.put("member_id", memberId);
        return RxUtils.request(HttpMethod.GET, url, MemberInfo.class, map);
    }


    public static Observable<CustomerSetting> getSettings() {
        String url = "https://shop.example/shop/apps/customer/customer/get-settings";
        return RxUtils.request(HttpMethod.GET, url, CustomerSetting.class);
    }

    /**
     * The page to fetch is chosen only by the lastOrderId the caller passes, which is sent as
     * last_order_id.
     */
    public static Observable<OrderNoticeList> getOrderList(String lastOrderId) {
        String url = "https://shop.example/shop/apps/customer/manage/order/list";
        Map<String, String> map = new HashMap<>();
        map.put("last_order_id", lastOrderId);
        return RxUtils.request(HttpMethod.GET, url, OrderNoticeList.class, map);
    }

    /**
     * Sends no parameters and parses into the generic BaseResponse, so the caller gets the outcome
     * of the clear but no order data back.
     */
    public static Observable<BaseResponse> clearOrders() {
        String url = "https://shop.example/shop/apps/customer/manage/order/clear";
        return RxUtils.request(HttpMethod.GET, url, BaseResponse.class);
    }

    /**
     * The caller's map is handed to the POST unchanged, so its keys must already match the names
     * the endpoint reads; this method neither adds nor checks any.
     */
    public static Observable<BaseResponse> setAssignSettings(Map<String, String> map) {
        String url = "https://shop.example/shop/apps/customer/manage/settings/assign/set";
        return RxUtils.request(HttpMethod.POST, url, BaseResponse.class, map);
    }

    /**
     * Same pass-through rule as setAssignSettings: the caller owns the map and its key names, and
     * the request goes out as POST.
     */
    public static Observable<BaseResponse> setSystemSettings(Map<String, String> map) {
        String url = "https://shop.example/shop/apps/customer/manage/settings/system/set";
        return RxUtils.request(HttpMethod.POST, url, BaseResponse.class, map);
    }

    public static Observable<ConversationList> getQueueSessions(String priority, String from, String channel) {
        // The three filters are sent as separate keys; each is put in even when null.
        String url = "https://shop.example/shop/apps/customer/customer/get-queue-sessions";
        Map<String, String> map = new HashMap<>();
        map.put("priority", priority);
        map.put("from", from);
        map.put("channel", channel);
        return RxUtils.request(HttpMethod.GET, url, ConversationList.class, map);
    }

    /**
     * 获取单个会话
     */
    public static Observable<ConversationDetailResponse> getSession(String id) {
        String url = "https://shop.example/shop/apps/customer/customer/get-one-session";
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        return RxUtils.request(HttpMethod.GET, url, ConversationDetailResponse.class, map);
    }

    public static Observable<OnlineChannelBean> getOnlineChannels(
    ) {
        String url = "https://shop.example/shop/apps/customer/customer/get-online-channels";
        return RxUtils.request(HttpMethod.GET, url, OnlineChannelBean.class);
    }

    public static Observable<CustomerListBean> getCustomerList(
            String shopId,
            boolean onlyOnline
    ) {
        String url = "https://shop.example/shop/apps/customer/manage/customer/list";
        Map<String, String> map = new HashMap<>();
        map.put("shop_id", shopId);
        // The boolean is encoded as "1" or "0", the same flag convention the goods calls use; for
        // example onlyOnline=true sends only_online=1.
        map.put("only_online", onlyOnline ? "1" : "0");
        return RxUtils.request(HttpMethod.GET, url, CustomerListBean.class, map);
    }

    public static Observable<MemberStatusBean> getMemberStatus(String memberId) {
        String url = "https://shop.example/shop/apps/customer/customer/get-member-status";
        Map<String, String> map = new HashMap<>();
        map.put("member_id", memberId);
        return RxUtils.request(HttpMethod.GET, url, MemberStatusBean.class, map);
    }

    /**
     * Sent as POST with message_id and text, and the reply is parsed into MemberStatusBean, the
     * same type getMemberStatus returns.
     */
    public static Observable<MemberStatusBean> sendWechatMessage(String messageId, String text) {
        String url = "https://shop.example/shop/apps/customer/customer/send-wechat-message";
        Map<String, String> map = new HashMap<>();
        map.put("message_id", messageId);
        map.put("text", text);
        return RxUtils.request(HttpMethod.POST, url, MemberStatusBean.class, map);
    }

    /**
     * Unlike getSessions, which sends keywords by GET, this sends them by POST, though both parse
     * into ConversationList.
     */
    public static Observable<ConversationList> searchSessions(String keywords) {
        String url = "https://shop.example/shop/apps/customer/customer/search-sessions";
        Map<String, String> map = new HashMap<>();
        map.put("keywords", keywords);
        return RxUtils.request(HttpMethod.POST, url, ConversationList.class, map);
    }
}
