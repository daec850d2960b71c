// Stand-in for blankj utilcode's PermissionUtils: the served utilcode 1.30.7 needs AndroidX.
package com.blankj.utilcode.util;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class PermissionUtils {

    public interface OnRationaleListener {

        interface ShouldRequest {
            void again(boolean again);
        }
    }

    private PermissionUtils() {
    }

    /** Opens the system settings page of this app. */
    public static void launchAppDetailsSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + Utils.getApp().getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Utils.getApp().startActivity(intent);
    }
}
