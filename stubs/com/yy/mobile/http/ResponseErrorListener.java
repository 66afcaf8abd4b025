package com.yy.mobile.http;

/** Stand-in for the host HTTP client's error callback. */
public interface ResponseErrorListener {

    void onErrorResponse(RequestError error);
}
