package com.yy.mobile.mvp;

/** Stand-in for the host's MVP presenter base: keeps the attached view. */
public class MvpPresenter<V extends MvpView> {
    private V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }

    public V getView() {
        return mView;
    }
}
