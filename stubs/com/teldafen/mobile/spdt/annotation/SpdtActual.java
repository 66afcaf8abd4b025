package com.teldafen.mobile.spdt.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Stand-in for the flavour system's marker of the implementation used for the listed flavours. */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface SpdtActual {

    Class<?>[] values();
}
