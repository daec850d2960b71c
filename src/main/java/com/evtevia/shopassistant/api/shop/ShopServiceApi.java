/*
 * Static factory of request Observables for shop, store, home-page and statistics data. Each
 * method picks an HTTP method, a URL and a response class and passes them, with an optional
 * parameter map, to RxUtils.request. The class itself does no network work. Most URLs hang off two
 * base paths, the manage-app path and the statistics path, while a few store statistics calls use
 * a separate host.
 */
package com.evtevia.shopassistant.api.shop;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.api.RxUtils;
import com.evtevia.shopassistant.bean.account.PowerBean;
import com.evtevia.shopassistant.bean.number.GoodChartBean;
import com.evtevia.shopassistant.bean.number.GoodsPayBean;
import com.evtevia.shopassistant.bean.number.StaticIndexBean;
import com.evtevia.shopassistant.bean.number.StoreStatisticsBean;
import com.evtevia.shopassistant.bean.number.StoreStatisticsScreenBean;
import com.evtevia.shopassistant.bean.shop.AppListBean;
import com.evtevia.shopassistant.bean.shop.NoticeListBean;
import com.evtevia.shopassistant.bean.shop.SettingsBean;
import com.evtevia.shopassistant.bean.shop.ShopDatasBean;
import com.evtevia.shopassistant.bean.shop.ShopListBean;
import com.evtevia.shopassistant.bean.shop.ShopStoreInfoBean;
import com.evtevia.shopassistant.bean.shop.StoreDashboardBean;
import com.evtevia.shopassistant.bean.shop.StoreDatasBean;
import com.evtevia.shopassistant.bean.shop.StoreDealInfoBean;
import com.evtevia.shopassistant.bean.shop.StoreOrdersBean;
import com.evtevia.shopassistant.bean.shop.WriteOffScoreBean;
import com.evtevia.shopassistant.bean.store.RemoteVersionData;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

/**
 * 店铺、门店、首页数据与统计
 */
public class ShopServiceApi {

    /**
     * Base path for account, shop, store, home and notice calls; endpoint suffixes are added by
     * plain string concatenation.
     */
    private static final String MANAGE = "https://api.example/shop/apps/manageapp/manage";
    /**
     * Base path for the overview, top-rank, goods, all-pay-price and detail statistics calls.
     */
    private static final String STATISTICS = "https://api.example/shop/manage/statistics";

    /**
     * Turns alternating key, value arguments into a map: params("a", "1", "b", "2") gives {a=1,
     * b=2}. The count must be even, because an odd count reads one past the end and throws
     * ArrayIndexOutOfBoundsException. A repeated key keeps its last value, and null values are
     * stored as given.
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        return params;
    }

    public static Observable<SettingsBean> getSettings() {
        // Full URL outside both base paths; a null map means no parameters of its own are passed.
        return RxUtils.request(HttpMethod.GET, "https://api.example/api/site/setting/get", SettingsBean.class, null);
    }

    public static Observable<PowerBean> getPower() {
        return RxUtils.request(HttpMethod.GET, MANAGE + "/perms/get", PowerBean.class, null);
    }

    public static Observable<BaseResponse> switchShop(String shopId) {
        // A POST, unlike the read calls around it; the id goes as parameter shop_id, and
        // switchStore below does the same with store_id.
        return RxUtils.request(HttpMethod.POST, MANAGE + "/shop/switch", BaseResponse.class, params("shop_id", shopId));
    }

    public static Observable<BaseResponse> switchStore(String storeId) {
        return RxUtils.request(HttpMethod.POST, MANAGE + "/store/switch", BaseResponse.class, params("store_id", storeId));
    }

    public static Observable<ShopListBean> getShopList(Map<String, String> params) {
        // The caller builds the map, so the paging and filter keys are decided by the calling
        // page.
        return RxUtils.request(HttpMethod.GET, MANAGE + "/shop/list", ShopListBean.class, params);
    }

    public static Observable<ShopStoreInfoBean> getShopStoreInfo(Map<String, String> params) {
        return RxUtils.request(HttpMethod.GET, MANAGE + "/store/list", ShopStoreInfoBean.class, params);
    }

    public static Observable<StoreDashboardBean> getStoreDashboard() {
        return RxUtils.request(HttpMethod.GET, MANAGE + "/index/dashboard", StoreDashboardBean.class, null);
    }

    public static Observable<StoreOrdersBean> getStoreOrders() {
        return RxUtils.request(HttpMethod.GET, MANAGE + "/index/order-status", StoreOrdersBean.class, null);
    }

    /**
     * @param dateType today/yesterday/7day
     */
    public static Observable<StoreDealInfoBean> getDealInfo(String dateType) {
        return RxUtils.request(HttpMethod.GET, MANAGE + "/index/deal-info", StoreDealInfoBean.class, params("date_type", dateType));
    }

    public static Observable<RemoteVersionData> getRemoteVersion() {
        // Always sends client=android; the caller passes nothing.
        return RxUtils.request(HttpMethod.GET, MANAGE + "/version/get", RemoteVersionData.class, params("client", "android"));
    }

    public static Observable<AppListBean> getAppList() {
        return RxUtils.request(HttpMethod.GET, MANAGE + "/apps/list", AppListBean.class, null);
    }

    public static Observable<NoticeListBean> getNoticeList(String page) {
        return RxUtils.request(HttpMethod.GET, MANAGE + "/notice/list", NoticeListBean.class, params("page", page));
    }

    /**
     * 核销员业绩：time[0]、time[1]、page、keywords
     */
    public static Observable<WriteOffScoreBean> verifyRank(Map<String, String> params) {
        // Uses its own full URL under the order path rather than either base constant.
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/manage/order/verify/verify-rank", WriteOffScoreBean.class, params);
    }

    /**
     * TOP 商品/会员，原样返回 JSON
     *
     * @param dateType 1 今日 2 昨日 3 近7日 4 自定义
     * @param type     1 商品 2 会员
     */
    public static Observable<String> getTopRank(String dateType, String startDate, String endDate, int type) {
        // Asks for String.class, so the body comes back as raw JSON for the caller to parse. The
        // int type becomes its decimal string, so 2 is sent as "2". Null start or end dates are
        // put into the map as null values.
        return RxUtils.request(HttpMethod.GET, STATISTICS + "/index/top-rank", String.class, params("date_type", dateType,
                "start_date", startDate, "end_date", endDate, "type", String.valueOf(type)));
    }

    /**
     * @param day 0 今日 1 昨日
     */
    public static Observable<StaticIndexBean> getStaticIndex(String day) {
        return RxUtils.request(HttpMethod.GET, STATISTICS + "/index/overview", StaticIndexBean.class, params("day", day));
    }

    public static Observable<GoodsPayBean> getGoodsPay(String date) {
        return RxUtils.request(HttpMethod.GET, STATISTICS + "/goods/pay", GoodsPayBean.class, params("date", date));
    }

    public static Observable<GoodChartBean> getGoodChart(String startTime, String endTime) {
        return RxUtils.request(HttpMethod.GET, STATISTICS + "/goods/chart", GoodChartBean.class, params("start_time", startTime, "end_time", endTime));
    }

    /**
     * Parsed into the shared BaseResponse type rather than a dedicated bean.
     */
    public static Observable<BaseResponse> getAllPayPrice() {
        return RxUtils.request(HttpMethod.GET, STATISTICS + "/index/all-pay-price", BaseResponse.class, null);
    }

    /**
     * @param dateType today/yesterday，为空时为累计
     */
    public static Observable<StoreStatisticsBean> getStoreStatisticsDetail(String dateType) {
        // A null dateType passes a null map instead of one holding date_type. An empty string is
        // not treated the same way and goes out as an empty date_type.
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/store/store/statistics/detail", StoreStatisticsBean.class,
                dateType == null ? null : params("date_type", dateType));
    }

    public static Observable<StoreStatisticsScreenBean> getScreenList(String startTime, String endTime) {
        // Same separate store host as the detail call; the range goes as start_time and end_time.
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/store/store/statistics/screen", StoreStatisticsScreenBean.class,
                params("start_time", startTime, "end_time", endTime));
    }

    /**
     * 店铺统计详情：日期范围内的合计（total）与每日数据（data：日期 -> 数据项）
     */
    public static Observable<ShopDatasBean> getShopDatas(String startTime, String endTime) {
        // Shop-level counterpart of getStoreDatas: same parameter names, but under the statistics
        // base path.
        return RxUtils.request(HttpMethod.GET, STATISTICS + "/index/detail", ShopDatasBean.class, params("start_time", startTime, "end_time", endTime));
    }

    /**
     * 门店统计详情：日期范围内的每日数据（overview_data_list）
     */
    public static Observable<StoreDatasBean> getStoreDatas(String startTime, String endTime) {
        return RxUtils.request(HttpMethod.GET, "https://shop.example/shop/apps/store/store/statistics/overview", StoreDatasBean.class,
                params("start_time", startTime, "end_time", endTime));
    }
}
