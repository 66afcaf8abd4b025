package com.yy.mobile.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.yy.android.sniper.api.mvp.PresenterBinder;
import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;

/**
 * Stand-in for the host's base activity with a presenter: in onCreate it finds the generated
 * "Activity$$PresenterBinder" of its class (or of the nearest superclass that has one), binds the
 * presenter into mPresenter and attaches this activity to it; onDestroy detaches it.
 */
public class DialogBaseActivity<P extends MvpPresenter<V>, V extends MvpView> extends FragmentActivity
        implements MvpView {
    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = bindPresenter();
        if (mPresenter != null) {
            mPresenter.attachView((V) this);
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    @SuppressWarnings("unchecked")
    private P bindPresenter() {
        for (Class<?> clz = getClass(); clz != null && clz != DialogBaseActivity.class; clz = clz.getSuperclass()) {
            Class<?> binderClz;
            try {
                binderClz = Class.forName(clz.getName() + "$$PresenterBinder", true, clz.getClassLoader());
            } catch (ClassNotFoundException e) {
                continue;
            }
            try {
                PresenterBinder<P, V> binder = (PresenterBinder<P, V>) binderClz.newInstance();
                return binder.bindPresenter((V) this);
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException("cannot create " + binderClz.getName(), e);
            }
        }
        return null;
    }
}
