package com.evtevia.shopassistant.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 按权限组申请权限：已授权时执行 onGranted，否则申请并执行 onDenied
 */
public class PermissionHelper {

    public static void request(Runnable onGranted, Runnable onDenied, String... permissionGroups) {
        List<String> missing = new ArrayList<>();
        for (String group : permissionGroups) {
            for (String permission : permissionsOf(group)) {
                if (ContextCompat.checkSelfPermission(Utils.getApp(), permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
        }
        if (missing.isEmpty()) {
            onGranted.run();
            return;
        }
        Activity activity = ActivityUtils.getTopActivity();
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), 0);
        }
        onDenied.run();
    }

    public static void requestPermissions(Runnable onGranted, Runnable onDenied, String... permissionGroups) {
        request(onGranted, onDenied, permissionGroups);
    }

    private static String[] permissionsOf(String group) {
        if (Manifest.permission_group.STORAGE.equals(group)) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        if (Manifest.permission_group.CAMERA.equals(group)) {
            return new String[]{Manifest.permission.CAMERA};
        }
        return new String[]{group};
    }
}
