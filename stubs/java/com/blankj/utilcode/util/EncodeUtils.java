// Stand-in for blankj utilcode's EncodeUtils: the served utilcode 1.30.7 needs AndroidX.
package com.blankj.utilcode.util;

import android.util.Base64;

public final class EncodeUtils {

    private EncodeUtils() {
    }

    public static byte[] base64Decode(String input) {
        return input == null ? new byte[0] : Base64.decode(input, Base64.NO_WRAP);
    }
}
