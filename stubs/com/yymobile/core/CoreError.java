package com.yymobile.core;

/** Stand-in for the host's core error (error of a server request or channel join). */
public class CoreError {

    public final int code;
    public final String message;

    public CoreError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "CoreError{code=" + code + ", message=" + message + "}";
    }
}
