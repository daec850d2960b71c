/*
 * A ViewPager whose swiping can be switched off at runtime: while the flag set by setScanScroll is
 * false, both touch hooks return false without reaching ViewPager, so drags neither change pages
 * nor get taken away from child views.
 */
package com.easy.module.customerview.viewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager {

    private boolean scanEnabled = true;//是否可以扫动

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScanScroll(boolean isCanScroll) {
        scanEnabled = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent arg0) {
        return scanEnabled && super.onInterceptTouchEvent(arg0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent arg0) {
        return scanEnabled && super.onTouchEvent(arg0);
    }
}
