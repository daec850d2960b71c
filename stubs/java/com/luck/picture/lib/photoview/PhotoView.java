// Stand-in for PictureSelector 2.x's PhotoView (its picker is an outside app here): a plain ImageView.
package com.luck.picture.lib.photoview;

import android.content.Context;
import android.widget.ImageView;

/**
 * Unlike the library's PhotoView, this view has no pinch or double-tap zoom.
 */
public class PhotoView extends ImageView {

    public PhotoView(Context context) {
        super(context);
    }
}
