package com.yy.mobile.ui.basicchanneltemplate.component;

import android.support.v4.app.Fragment;

import com.yy.mobile.mvp.MvpPresenter;
import com.yy.mobile.mvp.MvpView;

/**
 * Stand-in for the template framework's component base: a support Fragment that a container mounts
 * into the view id its wrapper names.
 */
public class Component<P extends MvpPresenter<V>, V extends MvpView> extends Fragment
        implements IComponent, MvpView {
}
