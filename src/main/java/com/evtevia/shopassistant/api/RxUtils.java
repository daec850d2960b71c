/*
 * Wraps OkGo so the service API classes get an RxJava Observable for each request. The three
 * request overloads only fill in nulls and end in createObservable. createObservable picks the
 * HTTP verb, adds session, shop and client headers read from SpManager, attaches parameters and an
 * optional JSON body, and sets a JsonConvert for the result type before adapting the request to an
 * Observable of the parsed body. uploadFile works apart from these: it posts a multipart file with
 * a StringCallback and reports through an OnUploadListener instead of returning an Observable.
 */
package com.evtevia.shopassistant.api;

import com.easy.module.net.JsonConvert;
import com.easy.module.net.listener.OnUploadListener;
import com.evtevia.shopassistant.utils.SpManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okgo.request.base.Request;
import com.lzy.okrx2.adapter.ObservableBody;

import io.reactivex.Observable;

import java.io.File;
import java.lang.reflect.Type;
import java.util.Map;

/**
 * RxJava接口工具类，封装创建请求过程
 */
public class RxUtils {

    /**
     * 简单的无参请求
     *
     * @param clazz 要解析到的class类型
     * @param <T>   定义泛型，与clazz一致
     */
    public static <T> Observable<T> request(HttpMethod method, String url, Class<T> clazz) {
        // Delegates with null params; the count endpoints in WriteoffServiceApi use this form.
        return request(method, url, clazz, null);
    }

    /**
     * 简单的请求
     *
     * @param url    接口全路径地址
     * @param clazz  要解析到的class类型
     * @param params 参数类对象，里面添加各类参数
     * @param <T>    定义泛型，与clazz一致
     */
    public static <T> Observable<T> request(HttpMethod method, String url, Class<T> clazz, Map<String, String> params) {
        return request(method, url, clazz, params, null);
    }

    /**
     * 简单的请求
     *
     * @param url     接口全路径地址
     * @param clazz   要解析到的class类型
     * @param <T>     定义泛型，与clazz一致
     * @param params  参数类对象，里面添加各类参数
     * @param headers 要添加的header
     */
    public static <T> Observable<T> request(HttpMethod method, String url, Class<T> clazz, Map<String, String> params, HttpHeaders headers) {
        // Passing a null type means the converter is built from clazz, or with no target when
        // clazz is also null, and no JSON body is sent.
        return createObservable(method, url, null, clazz, params, headers, null);
    }

    /**
     * 根据请求类型创建网络请求
     */
    public static <T> Observable<T> createObservable(HttpMethod method, String url, Type type, Class<T> clazz, Map<String, String> params, HttpHeaders headers, String json) {
        Request<T, ? extends Request> request;
        // Any method not matched by this chain, including null, falls back to GET.
        if (method == HttpMethod.GET) request = OkGo.<T>get(url);
        else if (method == HttpMethod.POST) request = OkGo.<T>post(url);
        else if (method == HttpMethod.PUT) request = OkGo.<T>put(url);
        else if (method == HttpMethod.DELETE) request = OkGo.<T>delete(url);
        else if (method == HttpMethod.HEAD) request = OkGo.<T>head(url);
        else if (method == HttpMethod.PATCH) request = OkGo.<T>patch(url);
        else if (method == HttpMethod.OPTIONS) request = OkGo.<T>options(url);
        else if (method == HttpMethod.TRACE) request = OkGo.<T>trace(url);
        else request = OkGo.<T>get(url);

        // A caller-supplied headers object is filled in place, so an HttpHeaders instance passed
        // to several calls gains these entries itself.
        if (headers == null) {
            headers = new HttpHeaders();
        }
        // session-id and shop-id are each added only when SpManager returns a non-null value, so a
        // request made without a stored session carries no session-id.
        if (SpManager.getSessionId() != null) {
            headers.put("session-id", SpManager.getSessionId());
        }
        if (SpManager.getShopId() != null) {
            headers.put("shop-id", SpManager.getShopId());
        }
        // The two client headers are added on every request, whatever the session state.
        headers.put("client-type", "assistant");
        headers.put("app-client-type", "android");
        request.headers(headers);
        request.params(params);
        // The JSON body is applied only for POST; a json string given with any other method is
        // ignored. The cast holds because the POST branch above created the request with
        // OkGo.post.
        if (json != null && method == HttpMethod.POST) {
            ((PostRequest<T>) request).upString(json);
        }
        // Converter precedence is type, then clazz, then a no-argument JsonConvert; a Type can
        // carry generic parameters that a Class cannot.
        if (type != null) {
            //如果是列表类请求
            request.converter(new JsonConvert<T>(type));
        } else if (clazz != null) {
            //返回普通Bean类型
            request.converter(new JsonConvert<T>(clazz));
        } else {
            request.converter(new JsonConvert<T>());
        }
        // ObservableBody makes the Observable emit the converted body itself rather than an OkGo
        // Response wrapper.
        return (Observable<T>) request.adapt(new ObservableBody());
    }

    /**
     * 上传文件
     */
    public static void uploadFile(String url, Map<String, String> params, File file, final OnUploadListener uploadListener) {
        // Builds its own headers with session-id, shop-id and client-type but not app-client-type,
        // and sets no JsonConvert; the raw response body string goes to the listener.
        HttpHeaders headers = new HttpHeaders();
        if (SpManager.getSessionId() != null) {
            headers.put("session-id", SpManager.getSessionId());
        }
        if (SpManager.getShopId() != null) {
            headers.put("shop-id", SpManager.getShopId());
        }
        headers.put("client-type", "assistant");
        // retryCount(1) lets OkGo retry a failed upload once; the file travels under the file
        // parameter next to the extra params.
        OkGo.<String>post(url)
                .headers(headers)
                .retryCount(1)
                .params("file", file)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // Every callback checks uploadListener for null, so passing null runs the
                        // upload without any notifications.
                        if (uploadListener != null) {
                            uploadListener.onStart();
                        }
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (uploadListener != null) {
                            uploadListener.onSuccess(body);
                        }
                    }

                    @Override
                    public void uploadProgress(Progress progress) {
                        super.uploadProgress(progress);
                        // Only fraction and totalSize reach the listener; for example, 512 of 2048
                        // bytes sent gives onProgress(0.25, 2048).
                        long totalSize = progress.totalSize;     //上传总大小
                        float fraction = progress.fraction;      //上传进度
                        long currentSize = progress.currentSize; //当前已经上传的大小
                        if (uploadListener != null) {
                            uploadListener.onProgress(fraction, totalSize);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The listener's onError receives no details; the failed Response is not
                        // passed on.
                        super.onError(response);
                        if (uploadListener != null) {
                            uploadListener.onError();
                        }
                    }
                });
    }
}
