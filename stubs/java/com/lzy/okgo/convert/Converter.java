// Stand-in for OkGo's Converter (OkGo is not served in support-library form): turns a response into T.
package com.lzy.okgo.convert;

import okhttp3.Response;

public interface Converter<T> {

    T convertResponse(Response response) throws Throwable;
}
