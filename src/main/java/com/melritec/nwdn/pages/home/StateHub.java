package com.melritec.nwdn.pages.home;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

/**
 * App-wide live state of the home screen, such as the number of new likes on the user's stories.
 */
public class StateHub {
    private static final StateHub INSTANCE = new StateHub();
    private final MutableLiveData<Integer> likeCount = new MutableLiveData<>();

    public static StateHub getInstance() {
        return INSTANCE;
    }

    /**
     * postValue, so it may be called from any thread.
     */
    public void setLikeCount(int count) {
        likeCount.postValue(count);
    }

    /**
     * The like count set above, for observers such as the me tab's message badge.
     */
    public LiveData<Integer> getLikeCount() {
        return likeCount;
    }
}
