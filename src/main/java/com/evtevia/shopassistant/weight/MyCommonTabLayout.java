/*
 * A CommonTabLayout subclass that only adds the XML-inflation constructor and has no behaviour of
 * its own.
 */
package com.evtevia.shopassistant.weight;

import android.content.Context;
import android.util.AttributeSet;

import com.flyco.tablayout.CommonTabLayout;

/**
 * 首页底部导航栏
 */
public class MyCommonTabLayout extends CommonTabLayout {

    public MyCommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
