// Stand-in for blankj utilcode's StringUtils: the served utilcode 1.30.7 needs AndroidX.
package com.blankj.utilcode.util;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}
