/*
 * Shows one image full-screen in a zoomable SubsamplingScaleImageView, entered with a shared scene
 * transition and closed by tapping the image. start passes the URL as "image_url". initViews sets
 * 200 ms enter and exit transitions and loads the URL through Glide as a bitmap. It falls back to
 * a placeholder resource when the URL is empty or the load fails. initData does nothing.
 */
package com.evtevia.shopassistant.module.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.transition.AutoTransition;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.base.BaseActivity;
import com.evtevia.shopassistant.utils.MyStringUtils;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public class ScaleImageActivity extends BaseActivity {
    @BindView(R.id.iv_image)
    SubsamplingScaleImageView mImageView;

    public static void start(Context context, View showImg, String url) {
        Intent i = new Intent(context, ScaleImageActivity.class);
        i.putExtra("image_url", url);
        // context is cast to Activity, so start must be given an Activity or it throws
        // ClassCastException.
        ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) context);
        context.startActivity(i, compat.toBundle());
    }

    @Override
    protected void initViews() {
        getWindow().setEnterTransition(new AutoTransition().setDuration(200));
        getWindow().setExitTransition(new AutoTransition().setDuration(200));

        // Has the immersion bar adjust the body view for the status bar.
        immersionBar.titleBar(findViewById(R.id.body)).init();

        // Stays null when there is no intent, and then goes through the same emptiness check as an
        // empty extra.
        String imageUrl = null;
        if (getIntent() != null) {
            imageUrl = getIntent().getStringExtra("image_url");
        }
        if (MyStringUtils.isEmpty((CharSequence) imageUrl)) {
            mImageView.setImage(ImageSource.resource(R.mipmap.image_placeholder));
        } else {
            // Glide.with on the application context ties the request to the application's lifetime
            // rather than this activity's.
            Glide.with(getApplicationContext()).asBitmap()
                    .load(imageUrl)
                    .apply(new RequestOptions().placeholder(R.mipmap.image_placeholder))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition transition) {
                            showBitmap(resource, transition);
                        }

                        // Wraps the decoded bitmap in an ImageSource for the zoom view; the
                        // transition argument is not used.
                        public void showBitmap(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            mImageView.setImage(ImageSource.bitmap(resource));
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // A failed load shows the same placeholder as an empty URL.
                            mImageView.setImage(ImageSource.resource(R.mipmap.image_placeholder));
                            super.onLoadFailed(errorDrawable);
                        }
                    });
        }
    }

    @Override
    protected void initData() throws NullPointerException {

    }

    @OnClick(R.id.iv_image)
    void imageClick() {
        // Plays the exit transition back before the activity closes.
        finishAfterTransition();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_image;
    }
}
