/*
 * Paged response whose rows are all strings, order_count and order_price included, so numeric
 * values must be parsed before arithmetic. Each row holds member, contact and shop_manage fields.
 */
package com.evtevia.shopassistant.bean.shop;

import com.easy.module.net.BaseResponse;

import java.util.List;

public class WriteOffScoreBean extends BaseResponse {

    public int count;
    public int page;
    public int pageCount;
    public int pageSize;
    public List<ListBean> list;

    public static class ListBean {
        public String contact;
        public String id;
        public String member_id;
        public String name;
        public String order_count;
        public String order_price;
        public String shop_manage_contact;
        public String shop_manage_name;
        public String shop_manage_uid;
        public String uid;
    }
}
