/*
 * Carries goods review counts through one of two constructors; each sets only its own fields and
 * leaves the others at 0.
 */
package com.evtevia.shopassistant.event;

/**
 * 是否需要审核入口
 */
public class ShowGoodsCheckEvent {
    public int merch_audit_goods_count = 0;
    public int audit_goods = 0;
    public int audit_refuse_goods = 0;

    public ShowGoodsCheckEvent(int merch_audit_goods_count) {
        this.merch_audit_goods_count = merch_audit_goods_count;
    }

    /**
     * For example, new ShowGoodsCheckEvent(3, 1) gives audit_goods 3, audit_refuse_goods 1 and
     * merch_audit_goods_count 0.
     */
    public ShowGoodsCheckEvent(int audit_goods, int audit_refuse_goods) {
        this.audit_goods = audit_goods;
        this.audit_refuse_goods = audit_refuse_goods;
    }
}
