/*
 * Wraps member-management endpoints as Observables built by RxUtils.request. Each method maps its
 * arguments to the server's field names and adds fixed paging values where the endpoint returns a
 * list. Every read uses GET and every change uses POST. Boolean arguments become either a flag
 * value or a choice of endpoint, never a sent boolean.
 */
package com.evtevia.shopassistant.api;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.bean.member.CouponCanAddListBean;
import com.evtevia.shopassistant.bean.member.MemberCouponListBean;
import com.evtevia.shopassistant.bean.member.MemberDealBean;
import com.evtevia.shopassistant.bean.member.MemberInfoBean;
import com.evtevia.shopassistant.bean.member.MemberLevelSimpleListBean;
import com.evtevia.shopassistant.bean.member.MemberListBean;
import com.lzy.okgo.model.HttpMethod;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class MemberServiceApi {

    /**
     * Page size is fixed at 15, so if pages count from 1, page 3 covers members 31 to 45; page and
     * keywords go into the map as given.
     */
    public static Observable<MemberListBean> listMembers(String page, String keywords) {
        Map<String, String> params = new HashMap<>();
        params.put("page", page);
        params.put("keywords", keywords);
        params.put("pagesize", "15");
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/manage/member/list", MemberListBean.class, params);
    }


    public static Observable<MemberInfoBean> getMember(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/manage/member/get", MemberInfoBean.class, params);
    }


    public static Observable<MemberDealBean> getMemberTrade(String memberId) {
        Map<String, String> params = new HashMap<>();
        params.put("member_id", memberId);
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/manage/member/get-trade", MemberDealBean.class, params);
    }

    /**
     * closedAgent true sends status 1 and false sends -1; no other value is produced.
     */
    public static Observable<BaseResponse> changeAgentStatus(String memberId, boolean closedAgent) {
        Map<String, String> params = new HashMap<>();
        params.put("member_id", memberId);
        params.put("status", closedAgent ? "1" : "-1");
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/apps/commission/manage/agent/change-status", BaseResponse.class, params);
    }

    public static Observable<BaseResponse> deleteAgent(String memberId) {
        Map<String, String> params = new HashMap<>();
        params.put("member_id", memberId);
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/apps/commission/manage/agent/delete", BaseResponse.class, params);
    }

    public static Observable<BaseResponse> manualCommission(String memberId) {
        Map<String, String> params = new HashMap<>();
        params.put("member_id", memberId);
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/apps/commission/manage/agent/manual-commission", BaseResponse.class, params);
    }

    /**
     * addMoney true picks the balance endpoint and false picks the credit endpoint. Both receive
     * the same member_id, remark and sum, which carries count.
     */
    public static Observable<BaseResponse> rechargeMember(String memberId, String count, String remark, boolean addMoney) {
        Map<String, String> params = new HashMap<>();
        params.put("member_id", memberId);
        params.put("sum", count);
        params.put("remark", remark);
        return RxUtils.request(HttpMethod.POST, addMoney ? "https://api.example/shop/manage/member/recharge/balance" : "https://api.example/shop/manage/member/recharge/credit", BaseResponse.class, params);
    }




    /**
     * A fixed status of 0 and page size of 15 are added to every request; only member and page
     * vary.
     */
    public static Observable<MemberCouponListBean> listMemberCoupons(String memberId, String page) {
        Map<String, String> params = new HashMap<>();
        params.put("member_id", memberId);
        params.put("page", page);
        params.put("pagesize", "15");
        params.put("status", "0");

        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/manage/member/coupon/record", MemberCouponListBean.class, params);
    }

    /**
     * Coupons that can be added are fetched 50 per page, against 15 for the member and
     * coupon-record lists.
     */
    public static Observable<CouponCanAddListBean> listCouponsCanAdd(String memberId, String page, String keywords) {
        Map<String, String> params = new HashMap<>();
        params.put("member_id", memberId);
        params.put("page", page);
        params.put("keywords", keywords);
        params.put("pagesize", "50");
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/manage/member/coupon/list", CouponCanAddListBean.class, params);
    }


    /**
     * The caller builds the whole map, and it is passed to RxUtils.request without any key added
     * here.
     */
    public static Observable<BaseResponse> sendCoupon(Map<String, String> params) {
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/manage/member/coupon/send", BaseResponse.class, params);
    }



    public static Observable<MemberLevelSimpleListBean> listMemberLevels() {
        return RxUtils.request(HttpMethod.GET, "https://api.example/shop/manage/member/level/simple-list", MemberLevelSimpleListBean.class);
    }

    public static Observable<BaseResponse> changeMemberLevel(String memberId, String levelId) {
        Map<String, String> params = new HashMap<>();
        params.put("member_id", memberId);
        params.put("level_id", levelId);
        return RxUtils.request(HttpMethod.POST, "https://api.example/shop/manage/member/change-level", BaseResponse.class, params);
    }
}
