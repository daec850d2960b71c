/*
 * Base RxJava observer for API calls whose results extend BaseResponse. onNext only keeps the
 * latest emitted value. onComplete then routes that value by its error field: a non-zero error
 * goes to showResponseError and zero goes to the abstract onSuccess. onError maps the thrown
 * exception to an ExceptionReason and shows a matching toast. Subclasses supply onSuccess and may
 * override handleError or showResponseError to change the messages.
 */
package com.evtevia.shopassistant.api;

import android.text.TextUtils;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.InitApp;
import com.evtevia.shopassistant.R;
import com.evtevia.shopassistant.utils.PromptManager;
import com.google.gson.JsonParseException;
import com.lzy.okgo.exception.HttpException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.text.ParseException;

import org.json.JSONException;

public abstract class SimpleNetObserver<T extends BaseResponse> implements Observer {

    public enum ExceptionReason {
        PARSE_ERROR,
        BAD_NETWORK,
        CONNECT_ERROR,
        CONNECT_TIMEOUT,
        UNKNOWN_ERROR,
    }

    private T response;

    public void setResponse(T response) {
        this.response = response;
    }

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(Object t) {
        // Only the last emitted value is kept; a single-emission request leaves its parsed bean
        // here for onComplete to inspect.
        setResponse((T) t);
    }

    @Override
    public void onError(Throwable e) {
        // The loading prompt is dismissed before any toast, for every exception type.
        PromptManager.dismissLoading();
        if (e instanceof HttpException) {
            handleError(ExceptionReason.BAD_NETWORK);//请求错误
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {//   网络错误
            handleError(ExceptionReason.CONNECT_ERROR);
        } else if (e instanceof InterruptedIOException) {
            handleError(ExceptionReason.CONNECT_TIMEOUT);
        } else if (e instanceof JsonParseException || e instanceof JSONException || e instanceof ParseException) {// 解析错误
            handleError(ExceptionReason.PARSE_ERROR);
        } else {
            handleError(ExceptionReason.UNKNOWN_ERROR);
        }
    }

    public void handleError(ExceptionReason reason) {
        switch (reason) {
            case CONNECT_ERROR:
                PromptManager.showToast(InitApp.context.getString(R.string.connect_error));
                break;
            case CONNECT_TIMEOUT:
                PromptManager.showToast(InitApp.context.getString(R.string.connect_timeout));
                break;
            case BAD_NETWORK:
                PromptManager.showToast(InitApp.context.getString(R.string.bad_network));
                break;
            case PARSE_ERROR:
                PromptManager.showToast(InitApp.context.getString(R.string.parse_error));
                break;
            case UNKNOWN_ERROR:
            default:
                PromptManager.showToast(InitApp.context.getString(R.string.unknown_error));
                break;
        }
    }

    @Override
    public void onComplete() {
        // If no value arrived, completion does nothing: neither onSuccess nor an error toast runs.
        // Only the error branch dismisses the loading prompt here.
        if (this.response != null) {
            if (this.response.error != 0) { //发生错误
                showResponseError(response);
            } else {
                onSuccess(response);
            }
        }
    }

    public void showResponseError(T response) {
        PromptManager.dismissLoading();
        String msg = response.message;
        // A null or empty server message falls back to the generic response_return_error string.
        if (TextUtils.isEmpty(msg)) {
            msg = InitApp.context.getString(R.string.response_return_error);
        }
        PromptManager.showToast(msg);
    }

    public abstract void onSuccess(T bean);
}
