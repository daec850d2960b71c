// Stand-in for PictureSelector 2.x's SubsamplingScaleImageView (its picker is an outside app here): a plain ImageView.
package com.luck.picture.lib.widget.longimage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SubsamplingScaleImageView extends ImageView {

    public SubsamplingScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Unlike the library, this shows the whole image at once, with no tiled decoding or zoom.
     */
    public void setImage(ImageSource source) {
        if (source.bitmap != null) {
            setImageBitmap(source.bitmap);
        } else {
            setImageResource(source.resource);
        }
    }
}
