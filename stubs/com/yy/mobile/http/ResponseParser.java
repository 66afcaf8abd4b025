package com.yy.mobile.http;

/** Stand-in for the host HTTP client's response parser (reply body -> result). */
public interface ResponseParser<I, O> {

    O parse(I response);
}
