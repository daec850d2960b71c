/*
 * Paged response of order records. Each row keeps its values as strings and nests a goods_info
 * list, so one row can carry several goods lines.
 */
package com.evtevia.shopassistant.bean.writeoff;

import com.easy.module.net.BaseResponse;

import java.util.List;

public class WriteoffRecordListBean extends BaseResponse {

    public int count;
    public int page;
    public int pageSize;
    public List<ListBean> list;

    public static class ListBean {

        public String id;
        public String order_no;
        public String buyer_mobile;
        public String buyer_name;
        public String goods_num;
        public String pay_price;
        public String create_time;
        public String verify_code;
        public String shop_name;
        public List<GoodsInfoBean> goods_info;


        /**
         * Every field is a string except price_discount, which is an int. This is a separate type
         * from OrderConfirmBean.GoodsInfoBean, whose prices are ints.
         */
        public static class GoodsInfoBean {

            public String thumb;
            public String title;
            public String option_title;
            public String total;
            public String price;
            public String price_original;
            public String unit;
            public String price_unit;
            public int price_discount;
            public String option_id;
            public String goods_code;
            public String goods_id;
        }
    }


}
