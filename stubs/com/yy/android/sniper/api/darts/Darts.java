package com.yy.android.sniper.api.darts;

/** Stand-in for sniper's Darts entry: supplies one core implementation, created lazily on first lookup. */
public class Darts {

    /** Creates (or returns) the implementation; written by the generated DartsFactory. */
    public interface InnerClass {
        Object getImplInstance();
    }

    private final boolean singleton;
    private final InnerClass innerClass;
    private volatile Object instance;

    public Darts(boolean singleton, InnerClass innerClass) {
        this.singleton = singleton;
        this.innerClass = innerClass;
    }

    Object getImpl() {
        if (!singleton) {
            return innerClass.getImplInstance();
        }
        if (instance == null) {
            synchronized (this) {
                if (instance == null) {
                    instance = innerClass.getImplInstance();
                }
            }
        }
        return instance;
    }
}
