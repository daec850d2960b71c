// Stand-in for OkGo 3's StringCallback (OkGo is not served in support-library form): hands over the answer as text.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class StringCallback implements Callback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        // A null body throws here; OkGo returns null.
        return response.body().string();
    }

    @Override
    public void onStart(Request<String, ? extends Request> request) {
    }

    @Override
    public void onError(Response<String> response) {
    }

    @Override
    public void uploadProgress(Progress progress) {
    }
}
