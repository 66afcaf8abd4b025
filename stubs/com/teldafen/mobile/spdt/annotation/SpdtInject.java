package com.teldafen.mobile.spdt.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Stand-in for the flavour system's marker of a field set by the generated SpdtInjector (Spdt.inject). */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.FIELD)
public @interface SpdtInject {
}
