package com.yymobile.core.ent;

/** Stand-in for the host's ent-protocol failure: a request got no usable reply. */
public class EntError extends Exception {

    public EntError(String message) {
        super(message);
    }
}
