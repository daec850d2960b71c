/*
 * Response pairing data typed as Object, which callers must inspect before use, with a totals
 * group whose paid price is a string.
 */
package com.evtevia.shopassistant.bean.shop;

import com.easy.module.net.BaseResponse;

public class ShopDatasBean extends BaseResponse {

    public Object data;

    public TotalBean total;


    public static class TotalBean {
        public int goods_paid_count;
        public int order_member_pay_count;
        public int order_pay_count;
        public String order_pay_price;
    }
}
