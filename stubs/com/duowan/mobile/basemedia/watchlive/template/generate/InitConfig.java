package com.duowan.mobile.basemedia.watchlive.template.generate;

/**
 * Working stand-in for a component's place in one container config: the view id it is mounted
 * into and its priority (higher mounts first).
 */
public class InitConfig {
    private final int mPriority;
    private final int mResId;

    public InitConfig(int priority, int resId) {
        mPriority = priority;
        mResId = resId;
    }

    public int getPriority() {
        return mPriority;
    }

    public int getResId() {
        return mResId;
    }
}
