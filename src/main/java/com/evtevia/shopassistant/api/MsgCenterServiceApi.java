/*
 * Wraps message-centre endpoints as Observables from RxUtils.request: a list paged 30 at a time,
 * one message by numeric id, and a clear-all request.
 */
package com.evtevia.shopassistant.api;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.bean.msgCenter.MsgCenterDetailBean;
import com.evtevia.shopassistant.bean.msgCenter.MsgCenterListBean;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class MsgCenterServiceApi {



    public static Observable<MsgCenterListBean> listMessages(String page) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("pagesize", "30");//每页30条
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/apps/manageapp/manage/message/list", MsgCenterListBean.class, params);
    }



    /**
     * The int id becomes its decimal string because the map holds only strings; id 42 is sent as
     * "42".
     */
    public static Observable<MsgCenterDetailBean> getMessageDetail(int id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(id));
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/apps/manageapp/manage/message/detail", MsgCenterDetailBean.class, params);
    }

    /**
     * Clearing is sent as a GET with no parameters, the same method the list and detail reads use.
     */
    public static Observable<BaseResponse> clearMessages() {
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/apps/manageapp/manage/message/clear", BaseResponse.class);
    }
}
