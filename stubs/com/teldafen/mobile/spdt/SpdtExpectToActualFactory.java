package com.teldafen.mobile.spdt;

/** Stand-in for the flavour system's generated factory contract: the implementation for the current flavour. */
public interface SpdtExpectToActualFactory<T> {

    T create();
}
