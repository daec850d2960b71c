/*
 * request expands each group into concrete permissions and collects those not yet granted. When
 * none are missing it runs onGranted at once. Otherwise it adds a headless RequestFragment to the
 * top FragmentActivity and asks the system through it. The fragment then removes itself and runs
 * exactly one of the two callbacks. If the top activity is not a FragmentActivity, onDenied runs
 * without asking.
 */
package com.evtevia.shopassistant.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 按权限组申请权限：已授权时执行 onGranted，否则向系统申请，用户允许后执行 onGranted，拒绝时执行 onDenied
 */
public class PermissionHelper {

    public static void request(Runnable onGranted, Runnable onDenied, String... permissionGroups) {
        List<String> missing = new ArrayList<>();
        for (String group : permissionGroups) {
            for (String permission : permissionsOf(group)) {
                // The check uses the application context, so no activity is needed to find out
                // what is missing.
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
        // This also covers a null top activity, because instanceof is false for null.
        if (!(activity instanceof FragmentActivity)) {
            onDenied.run();
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.onGranted = onGranted;
        fragment.onDenied = onDenied;
        fragment.setRetainInstance(true); // 旋转屏幕时保留回调
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().add(fragment, null).commitNowAllowingStateLoss();
        // Only the permissions still missing are requested. The result handler does not check the
        // request code.
        fragment.requestPermissions(missing.toArray(new String[0]), 1);
    }

    public static void requestPermissions(Runnable onGranted, Runnable onDenied, String... permissionGroups) {
        request(onGranted, onDenied, permissionGroups);
    }

    /**
     * The storage group expands to read and write, and the camera group to CAMERA. Any other
     * string is used as a single permission name.
     */
    private static String[] permissionsOf(String group) {
        if (Manifest.permission_group.STORAGE.equals(group)) {
            return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
        if (Manifest.permission_group.CAMERA.equals(group)) {
            return new String[]{Manifest.permission.CAMERA};
        }
        return new String[]{group};
    }

    /**
     * 无界面的 Fragment：接收系统权限对话框的结果后移除自己
     */
    public static class RequestFragment extends Fragment {
        private Runnable onGranted;
        private Runnable onDenied;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // The fragment removes itself before running a callback, so it does not linger
            // whichever branch runs.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            // An empty result array, as from an interrupted request, counts as denied. Otherwise
            // every entry must be granted.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            (granted ? onGranted : onDenied).run();
        }
    }
}
