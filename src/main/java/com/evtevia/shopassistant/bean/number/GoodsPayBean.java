/*
 * Holds four goods counts as ints: on sale, visited, added to cart and paid.
 */
package com.evtevia.shopassistant.bean.number;

import com.easy.module.net.BaseResponse;

public class GoodsPayBean extends BaseResponse  {

    public DataBean data;

    public static class DataBean {
        public int goods_onsale_count;
        public int goods_visited_count;
        public int goods_added_cart_count;
        public int goods_paid_count;
    }
}
