/*
 * Response wrapping one DataBean that joins an item counted in times with its order. Ids, counts
 * and type codes are ints, while names, prices and times are strings.
 */
package com.evtevia.shopassistant.bean.writeoff;

import com.easy.module.net.BaseResponse;

public class WriteoffTimeGoodsBean extends BaseResponse {

    public DataBean data;

    /**
     * times, used_times and original_times are separate int counts. This class computes none of
     * them from the others, so callers must work out any remaining count themselves.
     */
    public static class DataBean {

        public int id;
        public int store_id;
        public int shop_id;
        public int can_write_off;
        public String name;
        public String image;
        public int times;
        public int used_times;
        public int time_space;
        public int original_times;
        public String last_time;
        public int order_id;
        public String buyer_name;
        public String buyer_mobile;
        public String order_no;
        public int type;
        public String pay_type_text;
        public String order_status_text;
        public String create_from_text;
        public String pay_price;
        public String create_time;
        public String pay_time;
        public int create_from;
        public String type_text;
        public String effective_time;
        public int is_limit_times;
        public String shop_name;
        public String store_name;
        public int pay_type;
        public int order_type;
        public String order_type_text;
        public String option_name;
        public int writeoff_times_type;
        public int cycle_time_type;
    }
}
