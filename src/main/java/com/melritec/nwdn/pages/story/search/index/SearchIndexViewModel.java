/*
 * Fetches the story tags and hot entries shown on the search index screen and posts the response
 * to one LiveData for the screen to observe.
 */
package com.melritec.nwdn.pages.story.search.index;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.story.tags.StoryTagAndHotRespose;
import com.jalritra.library.network.ResponseCallback;

public class SearchIndexViewModel extends ViewModel {

    /**
     * Holds the latest tags-and-hots response. Only successful requests write it.
     */
    private MutableLiveData<StoryTagAndHotRespose> mStoryTagResponseLive;

    public SearchIndexViewModel() {
        if (mStoryTagResponseLive == null) {
            mStoryTagResponseLive = new MutableLiveData<>();
        }
    }

    public MutableLiveData<StoryTagAndHotRespose> storyTagAndHotResponseMutableLiveData() {
        return mStoryTagResponseLive;
    }

    public void tagOnline(String token) {
        // The type argument is fixed. A failure posts nothing, so the LiveData keeps its previous
        // value, or stays unset if no request has succeeded yet.
        AppNetworkManager.getInstance(token).storyTagsAndHots("hot",
                new ResponseCallback<StoryTagAndHotRespose>() {
            @Override
            public void onSuccess(int code, String msg, @Nullable StoryTagAndHotRespose result) {
                mStoryTagResponseLive.postValue(result);
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }
}
