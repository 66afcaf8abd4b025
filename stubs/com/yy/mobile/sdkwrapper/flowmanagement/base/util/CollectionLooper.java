package com.yy.mobile.sdkwrapper.flowmanagement.base.util;

import java.util.List;

/** Stand-in for the flow-management list walker: calls back each non-null element; null list is empty. */
public class CollectionLooper<T> {

    public interface Callback<T> {
        void onCallback(T item);
    }

    public void loop(List<T> list, Callback<T> callback) {
        if (list == null || callback == null) {
            return;
        }
        for (T item : list) {
            if (item != null) {
                callback.onCallback(item);
            }
        }
    }
}
