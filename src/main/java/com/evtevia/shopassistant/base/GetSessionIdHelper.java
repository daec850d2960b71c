/*
 * Requests a session id on the io scheduler and handles the reply on the Android main thread. A
 * reply with a non-empty session_id is saved through SpManager and then passed to
 * onSessionReceived; an empty id only dismisses the loading prompt and shows an error, calling
 * neither listener method. Response errors and thrown errors run the base observer handling first,
 * then call onSessionFailed with the message.
 */
package com.evtevia.shopassistant.base;

import com.easy.module.net.BaseResponse;
import com.evtevia.shopassistant.api.AccountServiceApi;
import com.evtevia.shopassistant.api.SimpleNetObserver;
import com.evtevia.shopassistant.bean.account.SessionBean;
import com.evtevia.shopassistant.utils.MyStringUtils;
import com.evtevia.shopassistant.utils.PromptManager;
import com.evtevia.shopassistant.utils.SpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

//获取 sessionid
public class GetSessionIdHelper {
    public static void fetchSessionId(GetSessionIdListener listener) {
        AccountServiceApi.getSessionId()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SimpleNetObserver() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        // The cast assumes the reply is a SessionBean; any other type throws
                        // ClassCastException here.
                        onSessionBean((SessionBean) baseResponse);
                    }

                    @Override
                    public void showResponseError(BaseResponse baseResponse) {
                        showError((SessionBean) baseResponse);
                    }

                    public void onSessionBean(SessionBean sessionBean) {
                        PromptManager.dismissLoading();
                        if (MyStringUtils.isEmpty((CharSequence) sessionBean.session_id)) {
                            PromptManager.showError("获取sessionId失败");
                        } else {
                            // Saved before the callback, so the listener can already read the
                            // stored id.
                            SpManager.setSessionId(sessionBean.session_id);
                            listener.onSessionReceived(sessionBean);
                        }
                    }

                    public void showError(SessionBean sessionBean) {
                        super.showResponseError(sessionBean);
                        listener.onSessionFailed(sessionBean.message);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        // getMessage may return null, so onSessionFailed can receive null.
                        listener.onSessionFailed(throwable.getMessage());
                    }
                });
    }

    public interface GetSessionIdListener {
        void onSessionReceived(SessionBean sessionBean);
        void onSessionFailed(String errorMsg);
    }
}
