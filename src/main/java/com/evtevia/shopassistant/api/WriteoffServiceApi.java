/*
 * Builds the writeoff calls for plain orders, booking orders, time-limited goods and coupons; each
 * is a thin wrapper that fills a string map and passes it, with a fixed endpoint and result bean,
 * to RxUtils.request. Lookups go out as GET and confirmations as POST, and the count endpoints use
 * the overload that takes no parameters. Record lists send a fixed page size, so callers control
 * only the page and, where accepted, the search text. The timegoods and coupon confirmations
 * forward a caller-built map unchanged, so the caller owns those field names.
 */
package com.evtevia.shopassistant.api;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.bean.writeoff.OrderConfirmBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffBookingErrorBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffBookingRecordCountBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffBookingRecordListBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffCouponBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffCouponRecordBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffRecordCountBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffRecordListBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffTimeGoodsBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffTimeGoodsRecordCountBean;
import com.evtevia.shopassistant.bean.writeoff.WriteoffTimeGoodsRecordListBean;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class WriteoffServiceApi {

    /**
     * 获取核销所有记录
     */
    public static Observable<WriteoffRecordListBean> getWriteoffRecords(String page, String keyword) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        // The search text goes under search here and in getTimeGoodsRecords but under keyword in
        // getBookingRecords; the key must match the one each endpoint reads.
        params.put("search", keyword);
        // Page size is fixed at 15, so, counting pages from 1, page 3 covers records 31 to 45.
        params.put("pagesize", "15");
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/manage/order/verify/verify-log", WriteoffRecordListBean.class, params);
    }

    /**
     * 获取核销记录统计
     */
    public static Observable<WriteoffRecordCountBean> getWriteoffRecordCount() {
        // Uses the three-argument overload, which sends null params.
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/manage/order/verify/verify-count", WriteoffRecordCountBean.class);
    }

    /**
     * 验证订单核销码
     */
    public static Observable<OrderConfirmBean> getOrderConfirm(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("finish_code", code);
        // Shares its path with finishWriteoff: a GET with only the code parses into
        // OrderConfirmBean, while the POST there adds order_id.
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/manage/order/verify/finish", OrderConfirmBean.class, params);
    }

    /**
     * 订单核销
     */
    public static Observable<BaseResponse> finishWriteoff(String code, String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("finish_code", code);
        params.put("order_id", orderId);
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/manage/order/verify/finish", BaseResponse.class, params);
    }

    /**
     * 预订单核销
     */
    public static Observable<WriteoffBookingErrorBean> finishBookingWriteoff(String code, String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("finish_code", code);
        params.put("order_id", orderId);
        // Parses into WriteoffBookingErrorBean rather than BaseResponse and sends no password,
        // unlike finishBooking below.
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/apps/booking/manage/index/finish-mobile", WriteoffBookingErrorBean.class, params);
    }

    /**
     * 预订单批量核销
     */
    public static Observable<BaseResponse> batchBookingOrders(String orderIds, String password){
        Map<String, String> params = new HashMap<>();
        // orderIds is sent as a single string under order_id; putting several ids into it is left
        // to the caller.
        params.put("order_id", orderIds);
        params.put("password", password);
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/apps/booking/manage/index/listbatch", BaseResponse.class, params);
    }

    /**
     * 预订单核销
     */
    public static Observable<BaseResponse> finishBooking(String code, String orderId, String password){
        Map<String, String> params = new HashMap<>();
        // Carries the same code and order id as finishBookingWriteoff plus the password, and posts
        // to a different path.
        params.put("password", password);
        params.put("finish_code", code);
        params.put("order_id", orderId);
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/apps/booking/manage/index/finish", BaseResponse.class, params);
    }

    /**
     * 获取预订单统计
     */
    public static Observable<WriteoffBookingRecordCountBean> getBookingRecordCount(){
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/apps/booking/manage/index/liststatistic", WriteoffBookingRecordCountBean.class);
    }

    /**
     * 获取预订单核销记录
     */
    public static Observable<WriteoffBookingRecordListBean> getBookingRecords(String page, String keyword){
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("keyword", keyword);
        // Same fixed page size of 15, but the search text goes under keyword instead of search.
        params.put("pagesize", "15");
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/apps/booking/manage/index/listbookingmobile", WriteoffBookingRecordListBean.class, params);
    }

    /**
     * 获取限时抢购核销信息
     */
    public static Observable<WriteoffTimeGoodsBean> getTimeGoodsWriteoffInfo(String code, String other){
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        // other is passed through unchanged alongside code.
        params.put("other", other);
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/apps/timegoods/manage/check/writeoff-info", WriteoffTimeGoodsBean.class, params);
    }

    /**
     * 限时抢购核销
     */
    public static Observable<BaseResponse> timeGoodsWriteoff(Map<String, String> params){
        // params goes out exactly as given, so its keys must be the ones the wxapp-writeoff
        // endpoint reads.
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/apps/timegoods/manage/check/wxapp-writeoff", BaseResponse.class, params);
    }

    /**
     * 获取限时抢购核销记录
     */
    public static Observable<WriteoffTimeGoodsRecordListBean> getTimeGoodsRecords(String page, String keyword){
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("search", keyword);
        params.put("pagesize", "15");
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/apps/timegoods/manage/check/list", WriteoffTimeGoodsRecordListBean.class, params);
    }

    /**
     * 获取限时抢购核销记录统计
     */
    public static Observable<WriteoffTimeGoodsRecordCountBean> getTimeGoodsRecordCount(){
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/apps/timegoods/manage/check/statistics", WriteoffTimeGoodsRecordCountBean.class);
    }

    /**
     * 获取优惠券核销相关信息
     */
    public static Observable<WriteoffCouponBean> getCouponWriteoffInfo(String code){
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        // The coupon code is sent under code and the result parses into WriteoffCouponBean.
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/manage/member/coupon/get-verify-info", WriteoffCouponBean.class, params);
    }

    /**
     * 优惠券核销
     */
    public static Observable<BaseResponse> confirmCouponWriteoff(Map<String, String> params){
        // As with timeGoodsWriteoff, the caller builds the whole confirmation map.
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/manage/member/coupon/confirm-verify", BaseResponse.class, params);
    }

    /**
     * 获取优惠券核销记录
     */
    public static Observable<WriteoffCouponRecordBean> getCouponRecords(String page){
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        // Coupon records use pages of 20 instead of the 15 used by the other record lists, so page
        // 2 starts at record 21.
        params.put("pagesize", "20");
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/manage/member/coupon/get-verify-logs", WriteoffCouponRecordBean.class, params);
    }
}
