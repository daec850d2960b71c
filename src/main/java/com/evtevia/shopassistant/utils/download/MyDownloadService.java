/*
 * Downloads an APK through the system DownloadManager and installs it once the download completes,
 * after asking for storage permission on the top activity. start() packs the URL into the intent.
 * onStartCommand reads the URL, registers a completion receiver, then enqueues the request. The
 * fileName field links the steps: it names the download target and later rebuilds the path handed
 * to the installer.
 */
package com.evtevia.shopassistant.utils.download;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.PathUtils;
import com.evtevia.shopassistant.utils.PromptManager;
import com.luck.picture.lib.permissions.RxPermissions;

import java.io.File;
import java.util.Date;
import java.util.Locale;

/**
 * 使用系统DownloadManager下载APK
 */
public class MyDownloadService extends Service {
    private DownloadManager downloadManager;
    private String downloadUrl = "";
    /**
     * Seconds since the epoch, fixed when the service instance is created, so every download in
     * one instance shares this name. For example, 1,700,000,000,000 ms gives
     * evtevia_1700000000.apk.
     */
    private String fileName = String.format(Locale.CHINA, "evtevia_%d.apk", (new Date().getTime() / 1000));
    private long downloadId;
    private BroadcastReceiver downloadReceiver;

    public static void start(Context context, String downloadUrl) {
        Intent intent = new Intent(context, MyDownloadService.class);
        Bundle bundle = new Bundle();
        // This key must match the one onStartCommand reads.
        bundle.putString("download_url", downloadUrl);
        intent.putExtras(bundle);
        context.startService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the intent is null or has no extras, downloadUrl keeps its current value. On a new
        // instance that value is the empty string, so no download starts.
        Bundle bundle = intent != null ? intent.getExtras() : null;
        if (bundle != null) {
            downloadUrl = bundle.getString("download_url");
        }

        if (!TextUtils.isEmpty(downloadUrl)) {
            //注册广播，监听下载完成
            downloadReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    //申请读写权限后安装
                    requestStoragePermission();

                    // Stopping the service leads to onDestroy, which unregisters this receiver.
                    stopSelf();
                }
            };
            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

            //准备下载
            startDownload(downloadUrl);
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }

        super.onDestroy();
    }

    private void startDownload(String url) {
        //获取DownloadManager实例
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        //创建下载请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType("application/vnd.android.package-archive");
        // Saved in the public Downloads folder under fileName; installApk rebuilds this path from
        // the same name.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle(fileName);

        //将下载请求加入下载队列
        downloadId = downloadManager.enqueue(request);
    }

    @SuppressLint("CheckResult")
    private void requestStoragePermission() {
        // RxPermissions needs an Activity, so the current top activity is used. The grant result
        // arrives asynchronously and is passed to installApk.
        new RxPermissions(ActivityUtils.getTopActivity()).request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> installApk(granted));
    }

    private void installApk(Boolean granted) throws Exception {
        if (granted) {
            // Must point to the destination set in startDownload, or the installer will not find
            // the file.
            String mSavePath = PathUtils.getExternalDownloadsPath() + "/" + fileName;
            AppUtils.installApp(new File(mSavePath));
        } else {
            PromptManager.showError("请开启读写权限");
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A started-only service; binding is not supported.
        return null;
    }
}
