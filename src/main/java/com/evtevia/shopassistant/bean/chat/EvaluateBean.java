/*
 * Adapts a star count to the IEvaluate interface; getRatingBarNum returns stars unchanged, without
 * any range check.
 */
package com.evtevia.shopassistant.bean.chat;

import cn.jiguang.imui.commons.models.IEvaluate;

public class EvaluateBean implements IEvaluate {
    public int stars;

    public EvaluateBean(int stars) {
        this.stars = stars;
    }

    @Override
    public int getRatingBarNum() {
        return stars;
    }
}
