/*
 * Response whose four fields are private, readable only through getters, and have no setters.
 * getVersion returns an int and the others return strings, with getVersionName reading
 * version_name.
 */
package com.evtevia.shopassistant.bean.store;

import com.easy.module.net.BaseResponse;

public class RemoteVersionData extends BaseResponse {
    private int version;
    private String version_name;
    private String release;
    private String file;

    public int getVersion() {
        return version;
    }

    public String getVersionName() {
        return version_name;
    }

    public String getRelease() {
        return release;
    }

    public String getFile() {
        return file;
    }
}
