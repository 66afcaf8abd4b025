package com.yy.mobile.http;

/** Stand-in for the host HTTP client's success callback. */
public interface ResponseListener<T> {

    void onResponse(T response);
}
