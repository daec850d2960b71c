/*
 * resolveUrl returns empty paths and absolute http/https URLs unchanged. Other paths get the
 * attachment root as a prefix after dropping one leading slash, so "/a.jpg" becomes root +
 * "a.jpg".
 */
package com.evtevia.shopassistant.utils;

import android.text.TextUtils;

public class MediaUtils {

    /**
     * 相对路径补全为附件地址
     */
    public static String resolveUrl(String path) {
        if (TextUtils.isEmpty(path) || path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        return SpManager.getAttachmentRoot() + (path.startsWith("/") ? path.substring(1) : path);
    }
}
