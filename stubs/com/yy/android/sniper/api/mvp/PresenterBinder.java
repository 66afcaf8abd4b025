package com.yy.android.sniper.api.mvp;

/** Stand-in for sniper's presenter binder contract (generated per @DelegateBind view). */
public interface PresenterBinder<P, V> {

    P bindPresenter(V view);
}
