// Stand-in for OkGo 3's base Request (OkGo is not served in support-library form): sends through OkGo's OkHttpClient with retries,
// raises HttpException for 404 and 5xx, and in REQUEST_FAILED_READ_CACHE mode answers a failure with the last good answer (OkGo's memory cache).
package com.lzy.okgo.request.base;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.exception.HttpException;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public abstract class Request<T, R extends Request> {

    protected final Map<String, String> params = new LinkedHashMap<>();
    private final String url;
    private final String method;
    private final HttpHeaders headers = new HttpHeaders();
    private Converter<T> converter;
    private int retryCount = OkGo.getInstance().getRetryCount();

    protected Request(String url, String method) {
        this.url = url;
        this.method = method;
    }

    /** The body for methods that carry one, else null (the params then go in the query). */
    protected abstract RequestBody body();

    @SuppressWarnings("unchecked")
    public R headers(HttpHeaders headers) {
        this.headers.headersMap.putAll(headers.headersMap);
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (param.getValue() != null) {
                    this.params.put(param.getKey(), param.getValue());
                }
            }
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R retryCount(int retryCount) {
        this.retryCount = retryCount;
        return (R) this;
    }

    public <E> E adapt(CallAdapter<T, E> adapter) {
        return adapter.adapt(this);
    }

    /** Sends on this thread and gives the answer as the converter reads it. */
    public T execute() throws Throwable {
        // OkGo's own synchronous execute hands back the raw okhttp3.Response. This one runs
        // conversion, retries and the cache fallback, and returns the converted value.
        return send(converter, null);
    }

    /** Sends on a background thread; the callback converts the answer and hears the events on the main thread. */
    public void execute(final Callback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        callback.onStart(this);
        OkGo.getInstance().getOkHttpClient().dispatcher().executorService().execute(() -> {
            try {
                Response<T> response = new Response<>(send(callback, callback));
                main.post(() -> callback.onSuccess(response));
            } catch (Throwable e) {
                // The error Response here holds only a null body and drops the throwable. OkGo's
                // error Response keeps the exception for getException().
                main.post(() -> callback.onError(new Response<T>(null)));
            }
        });
    }

    private T send(Converter<T> converter, Callback<T> progressTo) throws Throwable {
        HttpUrl.Builder urlWithParams = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            urlWithParams.addQueryParameter(param.getKey(), param.getValue());
        }
        String cacheKey = urlWithParams.build().toString();
        boolean cacheOn = OkGo.getInstance().getCacheMode() == CacheMode.REQUEST_FAILED_READ_CACHE;
        try {
            RequestBody body = body();
            if (body != null && progressTo != null) {
                body = new ProgressBody(body, progressTo);
            }
            okhttp3.Request.Builder request = new okhttp3.Request.Builder()
                    .url(body == null ? urlWithParams.build() : HttpUrl.get(url)).method(method, body);
            for (Map.Entry<String, String> header : headers.headersMap.entrySet()) {
                request.header(header.getKey(), header.getValue());
            }
            try (okhttp3.Response response = call(request.build())) {
                if (response.code() == 404 || response.code() >= 500) {
                    throw new HttpException("HTTP " + response.code() + " " + response.message() + " for " + url);
                }
                okhttp3.Response answer = response.newBuilder()
                        .body(ResponseBody.create(response.body().contentType(), response.body().bytes())).build();
                T data = converter.convertResponse(copy(answer));
                if (cacheOn) {
                    OkGo.getInstance().getCache().put(cacheKey, answer);
                }
                return data;
            }
        } catch (Throwable e) {
            okhttp3.Response cached = cacheOn ? OkGo.getInstance().getCache().get(cacheKey) : null;
            long cacheTime = OkGo.getInstance().getCacheTime();
            if (cached == null || cacheTime >= 0 && System.currentTimeMillis() - cached.receivedResponseAtMillis() > cacheTime) {
                throw e;
            }
            return converter.convertResponse(copy(cached));
        }
    }

    /** The response with a fresh copy of its body (kept bodies are never read up). */
    private static okhttp3.Response copy(okhttp3.Response response) throws IOException {
        return response.newBuilder().body(response.peekBody(Long.MAX_VALUE)).build();
    }

    private okhttp3.Response call(okhttp3.Request request) throws IOException {
        for (int attempt = 0; ; attempt++) {
            try {
                return OkGo.getInstance().getOkHttpClient().newCall(request).execute();
            } catch (IOException e) {
                if (attempt >= retryCount) {
                    throw e;
                }
            }
        }
    }

    /** Reports to the callback, on the main thread, how much of the body is written. */
    private static final class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final Callback<?> callback;
        private final Handler main = new Handler(Looper.getMainLooper());

        ProgressBody(RequestBody body, Callback<?> callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    super.write(source, byteCount);
                    written += byteCount;
                    Progress progress = new Progress();
                    progress.totalSize = total;
                    progress.currentSize = written;
                    progress.fraction = total > 0 ? (float) written / total : 0f;
                    // A progress event is posted for every write, with no throttling and no speed
                    // figure. OkGo's Progress limits its updates to a refresh interval and also
                    // reports speed.
                    main.post(() -> callback.uploadProgress(progress));
                }
            });
            body.writeTo(counting);
            counting.flush();
        }
    }
}
