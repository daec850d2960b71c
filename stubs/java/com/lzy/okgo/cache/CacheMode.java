// Stand-in for OkGo 3's CacheMode (OkGo is not served in support-library form): the mode the app sets.
package com.lzy.okgo.cache;

public enum CacheMode {
    /** Ask the network; when that fails, answer with the last good response for the same url and params. */
    REQUEST_FAILED_READ_CACHE
}
