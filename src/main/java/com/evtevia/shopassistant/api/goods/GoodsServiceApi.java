/*
 * Wraps goods-management endpoints as static methods that return RxJava Observables from
 * RxUtils.request. Most methods fix one endpoint and fill a fresh map with their arguments, while
 * getGoodsList, saveGoods, editStoreGoods and getGoodsAuditList pass on a map the caller built.
 * Three methods choose their endpoint at call time: getGoodsList and getGoodsAuditList by a role
 * flag read from SpManager, and saveGoods by whether its map holds goods_id. The class keeps no
 * fields, so calls share no state.
 */
package com.evtevia.shopassistant.api.goods;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.api.RxUtils;
import com.evtevia.shopassistant.bean.goods.GoodsAuditListBean;
import com.evtevia.shopassistant.bean.goods.GoodsGroupListBean;
import com.evtevia.shopassistant.bean.goods.GoodsListBean;
import com.evtevia.shopassistant.bean.goods.GoodsParamsItemListBean;
import com.evtevia.shopassistant.bean.goods.GoodsStoreBean;
import com.evtevia.shopassistant.bean.goods.GoodsStoreOptionListBean;
import com.evtevia.shopassistant.bean.goods.GoodsTemplateBean;
import com.evtevia.shopassistant.utils.SpManager;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class GoodsServiceApi {

    public static Observable<GoodsListBean> getGoodsList(Map<String, String> map) {
        // The role flag is read on every call, so a change in SpManager takes effect on the next
        // request. Both branches send the same caller map and parse into GoodsListBean; only the
        // endpoint differs.
        if (SpManager.isStore()) {
            String url = "https://shop.example/shop/apps/store/store/goods/list";
            return RxUtils.request(HttpMethod.GET, url, GoodsListBean.class, map);
        } else {
            String url = "https://shop.example/shop/manage/goods/list";
            return RxUtils.request(HttpMethod.GET, url, GoodsListBean.class, map);
        }
    }

    /**
     * These two template readers GET the same add and edit endpoints that saveGoods POSTs to, so a
     * form loaded here is saved back through saveGoods.
     */
    public static Observable<GoodsTemplateBean> getAddGoodsTemplate() {
        String url = "https://shop.example/shop/manage/goods/add";
        return RxUtils.request(HttpMethod.GET, url, GoodsTemplateBean.class);
    }


    public static Observable<GoodsTemplateBean> getEditGoodsTemplate(String goodsId) {
        String url = "https://shop.example/shop/manage/goods/edit";
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", goodsId);
        return RxUtils.request(HttpMethod.GET, url, GoodsTemplateBean.class, map);
    }

    public static Observable<BaseResponse> saveGoods(Map<String, String> map) {
        // The presence of the key, not its value, picks the branch. A map with goods_id mapped to
        // an empty string or null still goes to edit, and a map without the key goes to add.
        if (map.containsKey("goods_id")) {
            String url = "https://shop.example/shop/manage/goods/edit";
            return RxUtils.request(HttpMethod.POST, url, BaseResponse.class, map);
        } else {
            String url = "https://shop.example/shop/manage/goods/add";
            return RxUtils.request(HttpMethod.POST, url, BaseResponse.class, map);
        }
    }

    /**
     * Reads from the store goods edit endpoint, while editStoreGoods writes through a separate
     * edit-goods endpoint; both parse into GoodsStoreBean.
     */
    public static Observable<GoodsStoreBean> getStoreGoods(String goodsId) {
        String url = "https://shop.example/shop/apps/store/store/goods/edit";
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", goodsId);
        return RxUtils.request(HttpMethod.GET, url, GoodsStoreBean.class, map);
    }

    public static Observable<GoodsStoreOptionListBean> getStoreGoodsOptions(String goodsId) {
        String url = "https://shop.example/shop/apps/store/store/goods/get-goods-option";
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", goodsId);
        return RxUtils.request(HttpMethod.GET, url, GoodsStoreOptionListBean.class, map);
    }

    public static Observable<GoodsStoreBean> editStoreGoods(Map<String, String> map) {
        String url = "https://shop.example/shop/apps/store/store/goods/edit-goods";
        return RxUtils.request(HttpMethod.POST, url, GoodsStoreBean.class, map);
    }


    /**
     * goodsIds travels as one string under goods_ids, so joining several ids into it is the
     * caller's job. The recycle and real-delete calls below take it in the same form.
     */
    public static Observable<BaseResponse> deleteGoods(String goodsIds) {
        String url = "https://shop.example/shop/manage/goods/change-delete";
        Map<String, String> map = new HashMap<>();
        map.put("goods_ids", goodsIds);
        return RxUtils.request(HttpMethod.POST, url, BaseResponse.class, map);
    }


    public static Observable<BaseResponse> changeGoodsOnSaleAndStock(String goodsIds, boolean status) {
        String url = "https://shop.example/shop/manage/goods/change-on-sale-and-stock";
        Map<String, String> map = new HashMap<>();
        map.put("goods_ids", goodsIds);
        // status becomes "1" for true and "0" for false.
        map.put("status", status ? "1" : "0");
        return RxUtils.request(HttpMethod.POST, url, BaseResponse.class, map);
    }

    public static Observable<BaseResponse> batchEditGoodsOption(String ids, boolean value, String hasOption) {
        String url = "https://shop.example/shop/apps/store/store/goods/batch-edit-option";
        Map<String, String> map = new HashMap<>();
        map.put("ids", ids);
        // field is fixed to "status", so this call only sets that field on the given ids. value is
        // encoded as "1" or "0", and hasOption is passed through as a string.
        map.put("field", "status");
        map.put("value", value ? "1" : "0");
        map.put("has_option", hasOption);
        return RxUtils.request(HttpMethod.POST, url, BaseResponse.class, map);
    }

    public static Observable<BaseResponse> recycleGoods(String goodsIds) {
        String url = "https://shop.example/shop/manage/goods/change-recycle";
        Map<String, String> map = new HashMap<>();
        map.put("goods_ids", goodsIds);
        return RxUtils.request(HttpMethod.POST, url, BaseResponse.class, map);
    }


    /**
     * A separate endpoint from deleteGoods and recycleGoods; all three send the same goods_ids
     * key, so only the chosen method decides which action the server takes.
     */
    public static Observable<BaseResponse> realDeleteGoods(String goodsIds) {
        String url = "https://shop.example/shop/manage/goods/change-real-delete";
        Map<String, String> map = new HashMap<>();
        map.put("goods_ids", goodsIds);
        return RxUtils.request(HttpMethod.POST, url, BaseResponse.class, map);
    }

    /**
     * Sent as GET, unlike the other per-goods actions here, which POST.
     */
    public static Observable<BaseResponse> generalizeGoods(String id) {
        String url = "https://shop.example/shop/manage/goods/generalize";
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        return RxUtils.request(HttpMethod.GET, url, BaseResponse.class, map);
    }

    public static Observable<GoodsAuditListBean> getGoodsAuditList(Map<String, String> map) {
        // A true isMerch() sends the caller's filter map to the merch goods list; otherwise the
        // same map goes to the audit list. Either reply parses into GoodsAuditListBean.
        if (SpManager.isMerch()) {
            String url = "https://shop.example/shop/apps/merch/manage/goods/merch-goods-list";
            return RxUtils.request(HttpMethod.GET, url, GoodsAuditListBean.class, map);
        } else {
            String url = "https://shop.example/shop/apps/merch/manage/goods/audit-list";
            return RxUtils.request(HttpMethod.GET, url, GoodsAuditListBean.class, map);
        }
    }

    /**
     * refuseGoods and agreeGoods both POST the goods id, with refuse_reason or group_id as the
     * second key; neither argument is checked here.
     */
    public static Observable<BaseResponse> refuseGoods(String goodsId, String refuseReason) {
        String url = "https://shop.example/shop/apps/merch/manage/goods/refuse";
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", goodsId);
        map.put("refuse_reason", refuseReason);
        return RxUtils.request(HttpMethod.POST, url, BaseResponse.class, map);
    }

    public static Observable<BaseResponse> agreeGoods(String goodsId, String groupId) {
        String url = "https://shop.example/shop/apps/merch/manage/goods/agree";
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", goodsId);
        map.put("group_id", groupId);
        return RxUtils.request(HttpMethod.POST, url, BaseResponse.class, map);
    }


    public static Observable<GoodsGroupListBean> getGoodsGroupList() {
        String url = "https://shop.example/shop/manage/goods/group/list";
        Map<String, String> map = new HashMap<>();
        // pager is fixed to "0" on every call, and no argument of this method can change it.
        map.put("pager", "0");
        return RxUtils.request(HttpMethod.GET, url, GoodsGroupListBean.class, map);
    }

    /**
     * Sends the id under the key id and parses the reply into GoodsParamsItemListBean.
     */
    public static Observable<GoodsParamsItemListBean> getGoodsParams(String id) {
        String url = "https://shop.example/shop/manage/goods/params/edit";
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        return RxUtils.request(HttpMethod.GET, url, GoodsParamsItemListBean.class, map);
    }


}
