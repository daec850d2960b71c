/*
 * Implements Pusher with the HMS instance-ID service. init obtains the instance, and refreshToken
 * fetches the push token on the io scheduler and sends it through AccountServiceApi.setAppToken.
 * The optional callback runs only after the server accepts the token. refreshToken calls init
 * itself when it has not been called yet.
 */
package com.evtevia.shopassistant.push;

import android.content.Context;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.api.AccountServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.push.base.Pusher;
import com.huawei.hms.aaid.HmsInstanceId;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

/**
 * 华为推送：取 token 后登记到服务端
 */
public class HmsPusher implements Pusher {

    /**
     * Null until init runs; refreshToken checks this before use.
     */
    private HmsInstanceId instanceId;

    @Override
    public void init(Context context) {
        instanceId = HmsInstanceId.getInstance(context);
    }

    @Override
    public void refreshToken(Context context, Runnable onRegistered) {
        if (instanceId == null) {
            init(context);
        }
        // getToken runs inside fromCallable on the io scheduler, off the calling thread. flatMap
        // chains the upload, so the observer sees only the server's reply.
        Observable.fromCallable(instanceId::getToken)
                .subscribeOn(Schedulers.io())
                .flatMap(AccountServiceApi::setAppToken)
                .subscribe(new SimpleNetObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse bean) {
                        // The callback may be null, as the Pusher contract allows.
                        if (onRegistered != null) {
                            onRegistered.run();
                        }
                    }
                });
    }
}
