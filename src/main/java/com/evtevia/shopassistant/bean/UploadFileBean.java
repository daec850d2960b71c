/*
 * Upload response: the inherited BaseResponse plus a data object carrying the stored file's
 * relative path and full URL, both exposed only through getters.
 */
package com.evtevia.shopassistant.bean;

import com.easy.module.net.BaseResponse;

/**
 * 上传文件结果
 */
public class UploadFileBean extends BaseResponse {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String path;    //相对附件根目录的路径
        private String url;     //完整地址

        public String getPath() {
            return path;
        }

        public String getUrl() {
            return url;
        }
    }
}
