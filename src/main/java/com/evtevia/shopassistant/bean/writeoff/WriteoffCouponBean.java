/*
 * Response wrapping one coupon record. All of its values are strings, amount, enough and the times
 * included, so numeric checks need parsing first.
 */
package com.evtevia.shopassistant.bean.writeoff;

import com.easy.module.net.BaseResponse;

public class WriteoffCouponBean extends BaseResponse {

    public Coupon coupon;

    public static class Coupon {

        public String id;
        public String coupon_id;
        public String shop_id;
        public String member_id;
        public String type;
        public String amount;
        public String start_time;
        public String end_time;
        public String enough;
        public String description;
        public String show_code;
        public String used_time;
        public String order_id;
        public String title;
    }
}
