/*
 * Carries one page of coupon records, with count, page and pageSize alongside the list. Each entry
 * is a plain field holder with no logic, and every value except the int status is a string that
 * callers parse themselves.
 */
package com.evtevia.shopassistant.bean.member;

import com.easy.module.net.BaseResponse;

import java.util.List;

public class MemberCouponListBean extends BaseResponse {

    public int count;
    public int page;
    public int pageSize;
    public List<ListBean> list;

    public static class ListBean {

        public String id;
        public String coupon_id;
        public String create_time;
        public String type;
        public String title;
        public String used_time;
        public String from_text;
        public String end_time;
        public String start_time;
        public int status;
        public String type_text;
        public String order_id;
        public String order_no;
        public String goods_mode;
        public String amount;
        public String enough;
        public String from;

    }
}
