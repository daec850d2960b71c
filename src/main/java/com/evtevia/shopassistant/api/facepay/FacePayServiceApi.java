/*
 * Wraps three face-pay management endpoints as static methods returning RxJava Observables: one
 * GET that loads FacePayBean with no parameters, and two POSTs that each send a single id and
 * yield only a BaseResponse.
 */
package com.evtevia.shopassistant.api.facepay;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.api.RxUtils;
import com.evtevia.shopassistant.bean.facepay.FacePayBean;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class FacePayServiceApi {

    public static Observable<FacePayBean> initFacePay() {
        String url = "https://shop.example/shop/apps/facepay/manage/helper/init";
        return RxUtils.request(HttpMethod.GET, url, FacePayBean.class);
    }

    public static Observable<BaseResponse> resetFacePayCode(String id) {
        String url = "https://shop.example/shop/apps/facepay/manage/code/reset";
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        return RxUtils.request(HttpMethod.POST, url, BaseResponse.class, map);
    }


    /**
     * Differs from resetFacePayCode only in its endpoint; both send the id under the key id.
     */
    public static Observable<BaseResponse> deleteFacePayCode(String id) {
        String url = "https://shop.example/shop/apps/facepay/manage/code/delete";
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        return RxUtils.request(HttpMethod.POST, url, BaseResponse.class, map);
    }

}
