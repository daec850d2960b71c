/*
 * Connects ScaleImageActivity to its layout. The constructor finds iv_image, stores it as the
 * activity's SubsamplingScaleImageView field and sends clicks on it to imageClick. It keeps the
 * raw view so unbind can remove that click listener, clear the field and the stored target, and
 * throw if it is called a second time.
 */
package com.evtevia.shopassistant.module.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evtevia.shopassistant.R;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

public class ScaleImageActivity_ViewBinding implements Unbinder {
    private ScaleImageActivity target;

    private View imageView;

    @UiThread
    public ScaleImageActivity_ViewBinding(ScaleImageActivity target, View source) {
        this.target = target;

        // One lookup serves both the field and the click method, and it throws when iv_image is
        // missing from the layout.
        View view = Utils.findRequiredView(source, R.id.iv_image, "field 'mImageView' and method 'imageClick'");
        target.mImageView = Utils.castView(view, R.id.iv_image, "field 'mImageView'", SubsamplingScaleImageView.class);
        imageView = view;
        // DebouncingOnClickListener drops a click that arrives before the previous click has been
        // handled, so a quick double tap calls imageClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.imageClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ScaleImageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;

        // The listener captures target, so it is removed here to stop the view holding the
        // activity after unbind.
        imageView.setOnClickListener(null);
        imageView = null;
    }
}
