package com.yy.android.sniper.annotation.mvp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Stand-in for sniper's presenter binding marker: names the presenter of a view (see PresenterBinder). */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface DelegateBind {

    Class<?> presenter();
}
