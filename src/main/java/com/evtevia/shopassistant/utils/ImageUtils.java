/*
 * Saves a remote image to the device gallery once storage permission is in place. PermissionHelper
 * gates the work, Glide decodes the URL into a Bitmap, and MediaStore inserts it. A toast reports
 * success, failure or denial.
 */
package com.evtevia.shopassistant.utils;

import android.Manifest;
import android.app.Activity;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class ImageUtils {

    public static void saveImage(Activity activity, String url) {
        // Uses a default denial message.
        saveImage(activity, url, "必须允许相关权限才能保存图片");
    }

    /**
     * 下载图片并存入相册
     */
    public static void saveImage(Activity activity, String url, String denyMessage) {
        PermissionHelper.request(() -> Glide.with(activity).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                String uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), resource,
                        "image" + System.currentTimeMillis(), null);
                PromptManager.showToast(uri != null ? "保存成功" : "保存失败");
            }
        }), () -> PromptManager.showToast(denyMessage), Manifest.permission_group.STORAGE);
    }
}
