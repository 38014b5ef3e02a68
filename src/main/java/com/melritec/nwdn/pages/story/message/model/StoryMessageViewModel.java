/*
 * Loads the paged story-message list, marks one message as read and marks all messages as read.
 * Each request posts to its own LiveData. Every failure is turned into a value, either null or
 * false, so observers are always notified, whether the call succeeded or not.
 */
package com.melritec.nwdn.pages.story.message.model;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.entry.net.EmptyDataResult;
import com.jalritra.library.network.ResponseCallback;

import retrofit2.Call;

public class StoryMessageViewModel extends ViewModel {
    /**
     * Null is posted when a page fails to load, and also when a successful response has no body.
     */
    private MutableLiveData<StoryMessageResponse> mStoryMessageResponse;
    private MutableLiveData<StoryMessageItem> mReadMess;
    private MutableLiveData<Boolean> mAllRead;

    public StoryMessageViewModel() {
        if (mStoryMessageResponse == null) {
            mStoryMessageResponse = new MutableLiveData<>();
        }
        if (mReadMess == null) {
            mReadMess = new MutableLiveData<>();
        }
        if (mAllRead == null) {
            mAllRead = new MutableLiveData<>();
        }
    }

    public MutableLiveData<StoryMessageResponse> storyMessageLive() {
        return mStoryMessageResponse;
    }

    public MutableLiveData<StoryMessageItem> storyReadMessageLive() { return mReadMess; }
    public MutableLiveData<Boolean> storyAllReadLive() { return mAllRead; }

    /**
     * The offset is passed unchanged. Each response replaces the previous value, so this LiveData
     * holds only the latest page, not the accumulated list.
     */
    public void messageList(String token, int offset) {
        AppNetworkManager.getInstance(token).storyMessages(offset,
                new ResponseCallback<StoryMessageResponse>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int code, String msg, @Nullable StoryMessageResponse result) {
                        mStoryMessageResponse.postValue(result);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        mStoryMessageResponse.postValue(null);
                    }

                    @Override
                    public void onTerminal(@Nullable Call call) {
                    }
                });
    }

    /**
     * Success posts the server's item, which may be null, and failure posts null. A null value
     * therefore cannot tell a failed request from an empty successful one.
     */
    public void storyMessageRead(String token, String noticeId) {
        AppNetworkManager.getInstance(token).storyMessageRead(noticeId,
                new ResponseCallback<StoryMessageItem>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int code, String msg, @Nullable StoryMessageItem result) {
                        mReadMess.postValue(result);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        mReadMess.postValue(null);
                    }

                    @Override
                    public void onTerminal(@Nullable Call call) {
                    }
                });
    }

    /**
     * The type is forwarded unchanged. true is posted whenever onSuccess runs, whatever code it
     * carries, and false only when the request fails.
     */
    public void storyMessageAllRead(String token, String type) {
        AppNetworkManager.getInstance(token).storyMessageAllRead(type,
                new ResponseCallback<EmptyDataResult>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int code, String msg, @Nullable EmptyDataResult result) {
                        mAllRead.postValue(true);
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        mAllRead.postValue(false);
                    }

                    @Override
                    public void onTerminal(@Nullable Call call) {
                    }
                });
    }
}
