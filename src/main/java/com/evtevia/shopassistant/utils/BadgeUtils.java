/*
 * clearBadge cancels every notification this app has posted, and it does nothing when the
 * notification service is unavailable.
 */
package com.evtevia.shopassistant.utils;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 桌面角标：角标数来自通知栏的消息，清除通知即清除角标
 */
public class BadgeUtils {

    public static void clearBadge(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancelAll();
        }
    }
}
