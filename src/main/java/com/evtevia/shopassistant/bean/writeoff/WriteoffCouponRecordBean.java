/*
 * Paged response of coupon records with pageCount. Each row holds amount, enough, type and title
 * plus the verify_user, store and member names, all as strings.
 */
package com.evtevia.shopassistant.bean.writeoff;

import com.easy.module.net.BaseResponse;

import java.util.List;

public class WriteoffCouponRecordBean extends BaseResponse {

    public int count;
    public int page;
    public int pageCount;
    public int pageSize;
    public List<ListBean> list;

    public static class ListBean {

        public String id;
        public String amount;
        public String enough;
        public String type;
        public String title;
        public String used_time;
        public String verify_user;
        public String store_name;
        public String nickname;
        public String realname;
        public String mobile;
    }
}
