// Stand-in for OkGo 3's entry point (OkGo is not served in support-library form): global client, cache mode, retry count.
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private OkHttpClient okHttpClient;
    private CacheMode cacheMode;
    private long cacheTime = -1L;
    private int retryCount = 3;
    private final Map<String, Response> cache = new ConcurrentHashMap<>();

    public static OkGo getInstance() {
        return INSTANCE;
    }

    /** Starts with an empty cache. */
    public OkGo init(Application app) {
        context = app;
        cache.clear();
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    public OkGo setCacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return this;
    }

    /** Milliseconds a cached answer stays usable; -1 for ever. */
    public OkGo setCacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return this;
    }

    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    public CacheMode getCacheMode() {
        return cacheMode;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public int getRetryCount() {
        return retryCount;
    }

    /** Last good answer per url with params, bodies held in memory. */
    public Map<String, Response> getCache() {
        return cache;
    }

    // Methods without a body share GetRequest (params go in the query), the others PostRequest (params go in the body).

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url, "GET");
    }

    public static <T> GetRequest<T> head(String url) {
        return new GetRequest<>(url, "HEAD");
    }

    public static <T> GetRequest<T> trace(String url) {
        return new GetRequest<>(url, "TRACE");
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url, "POST");
    }

    public static <T> PostRequest<T> put(String url) {
        return new PostRequest<>(url, "PUT");
    }

    public static <T> PostRequest<T> delete(String url) {
        return new PostRequest<>(url, "DELETE");
    }

    public static <T> PostRequest<T> patch(String url) {
        return new PostRequest<>(url, "PATCH");
    }

    public static <T> PostRequest<T> options(String url) {
        return new PostRequest<>(url, "OPTIONS");
    }
}
