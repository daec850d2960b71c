/*
 * Holds a list of coupons whose entries turn their raw string fields into display text through the
 * ICoupon getters. Each getter formats its own entry's fields on every call, so nothing is cached.
 */
package com.evtevia.shopassistant.bean.member;

import cn.jiguang.imui.commons.models.ICoupon;

import com.easy.module.net.BaseResponse;

import java.util.List;

public class CouponCanAddListBean extends BaseResponse {

    public List<ListBean> list;

    public static class ListBean implements ICoupon{

        public String id;
        /**
         * 优惠券名称
         */
        public String title;
        public String type_text;
        /**
         * 优惠券金额
         */
        public String amount;
        public ExpireTextBean expire_text;
        public String expiry_begin_time;
        public String expiry_end_time;
        public String expiry_fixed_time;
        public String expiry_fixed_time_start;
        public String enough;
        public ListBeanMerch merch;
        public String type;
        public int count = 0;

        @Override
        public String getId() {
            return id;
        }

        @Override
        public String getAmount() {
            // A type of "0" puts a currency sign first, so amount "10" gives "￥10". Any other
            // type, null included, appends the discount suffix and gives "10折".
            if ("0".equals(type)) return "￥" + amount;

            return amount + "折";
        }

        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public String getExpireDays() {
            // expiry_fixed_time must be an integer string, or parseInt throws. Above zero, from
            // and to are shown as day counts; otherwise they are shown as plain start and end
            // values.
            if(Integer.parseInt(expiry_fixed_time)>0) return expire_text.from + "天至" + expire_text.to + "天内有效";
            return expire_text.from + "至" + expire_text.to + "有效";
        }

        @Override
        public String getEnough() {
            // enough must parse as a float, so "50" gives "满￥50可用", while "0" or below gives the
            // no-threshold text.
            if (Float.parseFloat(enough) > 0) {
                return "满￥" + enough + "可用";
            }
            return "无门槛优惠券";
        }

        public static class ExpireTextBean {
            public String from;
            public String to;
        }

        public static class ListBeanMerch {
            public String shop_id;
            public String id;
            public String name;
            public String contact_tel;
            public String contact_name;
        }
    }
}
