/*
 * Paged response of write-off records for items counted in times, with count, page and pageSize
 * beside the list.
 */
package com.evtevia.shopassistant.bean.writeoff;

import com.easy.module.net.BaseResponse;

import java.util.List;

public class WriteoffTimeGoodsRecordListBean extends BaseResponse {

    public int count;
    public int page;
    public int pageSize;
    public List<ListBean> list;


    /**
     * Every field here is a string. In WriteoffTimeGoodsBean.DataBean, times, original_times and
     * is_limit_times are ints, so the same values need parsing here.
     */
    public static class ListBean {

        public String id;
        public String store_id;
        public String shop_id;
        public String order_id;
        public String name;
        public String write_off_name;
        public String surplus_times;
        public String times;
        public String is_limit_times;
        public String effective_time;
        public String create_time;
        public String write_off_time;
        public String original_times;
        public String order_no;
        public String image;
        public String option_name;
        public String remark;
        public String mobile;
        public String nickname;
        public String store_name;
    }
}
