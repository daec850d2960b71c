/*
 * Paged response of booking records, with count, page and pageSize beside the list. Unlike some
 * other paged beans here, it has no pageCount.
 */
package com.evtevia.shopassistant.bean.writeoff;

import com.easy.module.net.BaseResponse;

import java.util.List;

public class WriteoffBookingRecordListBean extends BaseResponse {

    public int count;
    public int page;
    public int pageSize;
    public List<ListBean> list;


    /**
     * Every field of a record is a string, ids, times, status and can_cancel included. Each record
     * joins booking data with order, goods and member fields such as order_no, title and
     * member_mobile.
     */
    public static class ListBean {

        public String id;
        public String store_id;
        public String shop_id;
        public String order_id;
        public String member_id;
        public String order_goods_id;
        public String goods_id;
        public String status;
        public String times;
        public String auto_refund;
        public String verify_code;
        public String writeoff_name;
        public String writeoff_time;
        public String time_info_id;
        public String create_time;
        public String writeoff_id;
        public String hour_time_info;
        public String day_time_info;
        public String data_form;
        public String nickname;
        public String expire_time;
        public String start_book_time;
        public String order_no;
        public String title;
        public String thumb;
        public String goods_info;
        public String booking_option_title;
        public String member_mobile;
        public String can_cancel;
    }
}
