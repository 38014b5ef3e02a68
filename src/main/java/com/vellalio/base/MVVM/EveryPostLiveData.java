package com.vellalio.base.MVVM;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

/**
 * MutableLiveData whose postValue hands each value to the main thread on its own, so values posted
 * before the main thread runs all reach the observers, in the order they were posted.
 */
public class EveryPostLiveData<T> extends MutableLiveData<T> {

    @Override
    public void postValue(T value) {
        new Handler(Looper.getMainLooper()).post(() -> setValue(value));
    }
}
