/*
 * Empty wrapper whose nested OrderBean holds the eight string fields of an order card, all public
 * and all set by one constructor. MyMessage.setOrder copies each field into message extras under a
 * key spelled like the field.
 */
package com.evtevia.shopassistant.bean.chat;

/**
 * 聊天中的订单卡片
 */
public class OrderDetailEntity {

    public static class OrderBean {
        public String id;
        public String title;
        public String thumb;
        public String price;
        public String order_no;
        public String create_time;
        public String count;
        public String status_text;

        public OrderBean(String id, String title, String thumb, String price, String order_no,
                         String create_time, String count, String status_text) {
            this.id = id;
            this.title = title;
            this.thumb = thumb;
            this.price = price;
            this.order_no = order_no;
            this.create_time = create_time;
            this.count = count;
            this.status_text = status_text;
        }
    }
}
