// Stand-in for OkGo 3's CallAdapter (OkGo is not served in support-library form): turns a request into another form of call.
package com.lzy.okgo.adapter;

import com.lzy.okgo.request.base.Request;

public interface CallAdapter<T, R> {

    R adapt(Request<T, ? extends Request> request);
}
