/*
 * Option whose id and title are set through the two-argument constructor; other stays null unless
 * assigned directly.
 */
package com.evtevia.shopassistant.bean.goods;

/**
 * 商品状态
 */
public class GoodsStatusBean {

    /**
     * 选项id
     */
    public String id;
    /**
     * 选项文本
     */
    public String title;

    public String other;


    public GoodsStatusBean() {
    }

    public GoodsStatusBean(String id, String title) {
        this.id = id;
        this.title = title;
    }
}
