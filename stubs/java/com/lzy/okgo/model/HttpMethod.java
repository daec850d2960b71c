// Stand-in for OkGo 3's HttpMethod (OkGo is not served in support-library form).
package com.lzy.okgo.model;

public enum HttpMethod {
    GET, POST, PUT, DELETE, HEAD, PATCH, OPTIONS, TRACE
}
