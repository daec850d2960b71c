// Stand-in for OkGo 3's GetRequest (OkGo is not served in support-library form): a request without a body.
package com.lzy.okgo.request;

import com.lzy.okgo.request.base.Request;

import okhttp3.RequestBody;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url, String method) {
        super(url, method);
    }

    @Override
    protected RequestBody body() {
        return null;
    }
}
