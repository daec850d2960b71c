/*
 * Upload callbacks: start, progress against a total, success text, or error.
 */
package com.easy.module.net.listener;

/**
 * 文件上传回调
 */
public interface OnUploadListener {

    void onStart();

    void onProgress(float progress, long total);

    void onSuccess(String result);

    void onError();
}
