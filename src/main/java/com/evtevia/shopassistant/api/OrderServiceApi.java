/*
 * Builds the order-management network calls: each static method puts its arguments into a string
 * map and hands it, with a fixed endpoint and the bean class to parse into, to RxUtils.request.
 * Reads go out as GET and changes as POST. The change-price, send and remark operations each use
 * one path for both the GET that loads data and the POST that saves it. searchOrders fills blank
 * search fields with defaults on the passed condition object itself, so those defaults stay on it
 * after the call.
 */
package com.evtevia.shopassistant.api;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.bean.order.OrderChangePriceListBean;
import com.evtevia.shopassistant.bean.order.OrderDetailBean;
import com.evtevia.shopassistant.bean.order.OrderListBean;
import com.evtevia.shopassistant.bean.order.OrderRemarksListBean;
import com.evtevia.shopassistant.bean.order.OrderSendInfoBean;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class OrderServiceApi {

    /**
     * 订单列表
     */
    public static Observable<OrderListBean> searchOrders(String type, OrderSearchCondition condition) {
        // keywords and goodsTitle are put as given, with no default, so a null here becomes a null
        // map value.
        Map<String, String> params = new HashMap<>();
        params.put("keywords", condition.keywords);
        params.put("goods_title", condition.goodsTitle);
        // Only null is replaced for page; an empty page string is sent as is, whereas the fields
        // below also treat an empty string as missing.
        if (condition.page == null) {
            // Defaults are written back into condition, so a caller that reuses the same object
            // for later pages sees page "1" and the other filled-in values unless it sets them
            // again.
            condition.page = "1";
        }
        params.put("page", condition.page);
        if (condition.pageSize == null || condition.pageSize.length() <= 0) {
            condition.pageSize = "15";
        }
        params.put("pagesize", condition.pageSize);
        // An unset or empty keywords type falls back to order_no.
        if (condition.keywordsType == null || condition.keywordsType.length() <= 0) {
            condition.keywordsType = "order_no";
        }
        params.put("keywords_type", condition.keywordsType);
        // memberId and facepayCodeId are turned from null into an empty string, so the member_id
        // and facepay_code_id keys are put on every search.
        if (condition.memberId == null || condition.memberId.length() <= 0) {
            condition.memberId = "";
        }
        params.put("member_id", condition.memberId);
        if (condition.facepayCodeId == null || condition.facepayCodeId.length() <= 0) {
            condition.facepayCodeId = "";
        }
        params.put("facepay_code_id", condition.facepayCodeId);
        // type becomes the final path segment of the list endpoint, so each type value selects a
        // different list path while sharing the same query parameters.
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/manage/order/list/" + type, OrderListBean.class, params);
    }

    /**
     * 订单详情
     */
    public static Observable<OrderDetailBean> getOrderDetail(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/manage/order/detail/one", OrderDetailBean.class, params);
    }

    /**
     * 获取订单改价信息
     */
    public static Observable<OrderChangePriceListBean> getChangePriceInfo(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/manage/order/op/change-price", OrderChangePriceListBean.class, params);
    }

    /**
     * 订单改价
     */
    public static Observable<BaseResponse> changeOrderPrice(Map<String, String> params) {
        // params is forwarded unchanged, so the caller must build every field the change-price
        // POST reads.
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/manage/order/op/change-price", BaseResponse.class, params);
    }

    /**
     * 获取订单发货相关信息
     */
    public static Observable<OrderSendInfoBean> getSendInfo(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/manage/order/op/send", OrderSendInfoBean.class, params);
    }

    /**
     * 订单发货
     */
    public static Observable<BaseResponse> sendOrder(Map<String, String> params) {
        // As with changeOrderPrice, the caller-built map goes out unchanged and owns all field
        // names.
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/manage/order/op/send", BaseResponse.class, params);
    }

    /**
     * 订单支付/完成
     */
    public static Observable<BaseResponse> payOrFinish(String id, String password, boolean isPay) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("password", password);
        // isPay picks the endpoint: true posts to the pay path and false to the finish path, with
        // the same id and password in both cases.
        return RxUtils.request(HttpMethod.POST,
                isPay ? "https://api.example/shop/manage/order/op/pay" : "https://api.example/shop/manage/order/op/finish",
                BaseResponse.class, params);
    }

    /**
     * 核销订单
     */
    public static Observable<BaseResponse> fetchOrder(String id, String password, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("password", password);
        // The code argument is sent under the mobile key, not under a code key.
        params.put("mobile", code);
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/manage/order/op/fetch", BaseResponse.class, params);
    }

    /**
     * 获取订单备注
     */
    public static Observable<OrderRemarksListBean> getOrderRemarks(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/manage/order/op/remark", OrderRemarksListBean.class, params);
    }

    /**
     * 添加订单备注
     */
    public static Observable<BaseResponse> addOrderRemark(String id, String remark) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // Posts to the same path that getOrderRemarks reads with GET, adding the remark text to
        // the id.
        params.put("remark", remark);
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/manage/order/op/remark", BaseResponse.class, params);
    }

    public static class OrderSearchCondition {
        public String goodsTitle;
        public String pageSize;
        public String page;
        public String memberId;
        public String facepayCodeId;
        public String keywords;
        public String keywordsType;
    }
}
