// Stand-in for OkRx2's ObservableBody (OkGo/OkRx2 are not served in support-library form): an Observable of the converted body,
// requested asynchronously and delivered on the main thread as OkGo's callbacks are.
package com.lzy.okrx2.adapter;

import com.lzy.okgo.adapter.CallAdapter;
import com.lzy.okgo.request.base.Request;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ObservableBody<T> implements CallAdapter<T, Observable<T>> {

    @Override
    public Observable<T> adapt(final Request<T, ? extends Request> request) {
        return Observable.<T>create(emitter -> {
            T body;
            try {
                body = request.execute();
            } catch (Throwable e) {
                emitter.tryOnError(e);
                return;
            }
            emitter.onNext(body);
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
