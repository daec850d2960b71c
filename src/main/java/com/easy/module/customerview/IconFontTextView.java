/*
 * A TextView subclass that adds no behaviour of its own: each of the three constructors passes its
 * arguments straight to AppCompatTextView, so font and styling come from layout attributes or the
 * caller.
 */
package com.easy.module.customerview;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 显示图标字符的 TextView（图标码写在 iconfont_* 字符串里）
 */
public class IconFontTextView extends AppCompatTextView {

    public IconFontTextView(Context context) {
        super(context);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
