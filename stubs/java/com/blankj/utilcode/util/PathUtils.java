// Stand-in for blankj utilcode's PathUtils: the served utilcode 1.30.7 needs AndroidX.
package com.blankj.utilcode.util;

import android.os.Environment;

public final class PathUtils {

    private PathUtils() {
    }

    /** The shared Download folder of external storage. */
    public static String getExternalDownloadsPath() {
        // Unlike utilcode, this never checks whether external storage is mounted; utilcode returns
        // "" then.
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
    }
}
