/*
 * The outer class is empty; its nested DataBean holds a product's id, title, thumbnail and price
 * as public strings, which MyMessage.setGoods copies into message extras.
 */
package com.evtevia.shopassistant.bean.chat;

/**
 * 聊天中的商品卡片
 */
public class ItemDetailBean {

    public static class DataBean {
        public String id;
        public String title;
        public String thumb;
        public String price;

        public DataBean(String id, String title, String thumb, String price) {
            this.id = id;
            this.title = title;
            this.thumb = thumb;
            this.price = price;
        }
    }
}
