// Stand-in for OkGo 3's Progress (OkGo is not served in support-library form): how far an upload is.
package com.lzy.okgo.model;

public class Progress {

    public long totalSize;
    public long currentSize;
    public float fraction;
}
