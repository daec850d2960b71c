/*
 * Receives the finished Drawable from a load that uses a callback.
 */
package com.easy.module.image;

import android.graphics.drawable.Drawable;

public interface DrawableCallBack {
    void onDrawableReady(Drawable drawable);
}
