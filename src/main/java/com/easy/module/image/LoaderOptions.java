/*
 * Mutable, chainable description of one image load: its source, Glide scope, placeholders, scaling
 * and corner shape. Callers fill the public fields or use the chaining methods, then call into,
 * which wraps the view in a SoftReference and passes these options to the current strategy of the
 * ImageLoader singleton.
 */
package com.easy.module.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.view.View;

import com.easy.module.base.R;

import java.io.File;
import java.lang.ref.SoftReference;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class LoaderOptions {
    /**
     * Placeholder and error both default to the same bundled image, so a load shows it unless one
     * of them is replaced.
     */
    public int placeholderRes = R.mipmap.image_placeholder;//占位图
    public int errorRes = R.mipmap.image_placeholder;//加载失败的图

    public int overrideHeight;
    public int overrideWidth;
    public boolean centerCrop;
    public boolean fitCenter;
    public boolean circleCrop;
    public boolean roundCorners = false;//是否圆角
    public RoundedCornersTransformation.CornerType cornerType = RoundedCornersTransformation.CornerType.ALL;
    public int cornerRadius = 0;//圆角大小
    public int topLeftRadius = 5;
    public int topRightRadius = 5;
    public int bottomLeftRadius = 5;
    public int bottomRightRadius = 5;
    public Bitmap.Config bitmapConfig = Bitmap.Config.RGB_565;
    public Context context;
    public String url; //网络路径
    public int resourceId = 0;//本地资源路径
    public Uri uri;//uri路径
    public File file; //文件路径

    public Fragment fragment;
    public Drawable placeholderDrawable;
    public DrawableCallBack callback;//drawable加载回调

    /**
     * The view is held softly, so it may be collected; the strategy reads it once, when the load
     * starts.
     */
    public SoftReference<View> viewRef;

    public LoaderOptions() {
    }

    public LoaderOptions(Context context) {
        this.context = context;
    }

    public LoaderOptions(String url) {
        this.url = url;
    }

    /**
     * into must be the last call, because the load starts at once with the fields as they are now.
     */
    public void into(View imageView) {
        this.viewRef = new SoftReference<View>(imageView);
        ImageLoader.getInstance().display(this);
    }

    public LoaderOptions with(Context context) {
        this.context = context;
        return this;
    }

    /**
     * 占位图
     */
    public LoaderOptions placeholder(@DrawableRes int resId) {
        this.placeholderRes = resId;
        return this;
    }

    /**
     * 错误占位图
     */
    public LoaderOptions error(@DrawableRes int resId) {
        this.errorRes = resId;
        return this;
    }
}
