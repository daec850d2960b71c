/*
 * Wraps one GoodsParamsEditBean; the constructor stores the given reference as is, and the
 * no-argument form leaves it null.
 */
package com.evtevia.shopassistant.event;

import com.evtevia.shopassistant.bean.goods.GoodsParamsEditBean;

public class GoodsParamsEvent {
    public GoodsParamsEvent() {
    }

    public GoodsParamsEditBean paramsEditBean;

    public GoodsParamsEvent(GoodsParamsEditBean params) {
        this.paramsEditBean = params;
    }
}
