package com.yy.mobile.http;

/** Stand-in for the host HTTP client's request error. */
public class RequestError extends Exception {

    public RequestError(String message, Throwable cause) {
        super(message, cause);
    }
}
