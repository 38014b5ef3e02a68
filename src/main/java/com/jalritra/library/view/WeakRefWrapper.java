/*
 * Holds an object weakly, so the wrapper does not keep it alive; get returns null after it is
 * collected or set to null.
 */
package com.jalritra.library.view;

import java.lang.ref.WeakReference;

/**
 * 弱引用包装器
 *
 */
public class WeakRefWrapper<T> {
    private WeakReference<T> mRef;

    public T get() {
        return mRef != null ? mRef.get() : null;
    }

    public void set(T object) {
        mRef = object == null ? null : new WeakReference<T>(object);
    }
}
