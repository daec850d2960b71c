// Stand-in for PictureSelector 2.x's PictureMimeType (the gallery/camera picker is an outside app here).
package com.luck.picture.lib.config;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofImage() {
        return 1;
    }
}
