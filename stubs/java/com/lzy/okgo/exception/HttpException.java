// Stand-in for OkGo 3's HttpException (OkGo is not served in support-library form): raised for HTTP 404 and 5xx answers.
package com.lzy.okgo.exception;

public class HttpException extends RuntimeException {

    public HttpException(String message) {
        super(message);
    }
}
