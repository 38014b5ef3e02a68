/*
 * Loads one story's details and posts new comments or replies for the detail screen. Each request
 * reports through its own LiveData: details, the created comment, and error text. postValue is
 * used throughout, so the network callbacks may run off the main thread.
 */
package com.melritec.nwdn.pages.story.detail.model;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.story.common.data.StoryCommentItem;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.widget.AppToast;

import java.util.List;

import retrofit2.Call;

public class StoryDetailViewModel extends ViewModel {
    /**
     * Holds the loaded details. Null is posted when the request fails or the server returns a
     * nonzero code, so observers must handle null.
     */
    private MutableLiveData<StoryDetailItem> mStoryDetail;
    /**
     * Only written when a comment request returns code 0.
     */
    private MutableLiveData<StoryCommentItem> mStoryComment;
    /**
     * Written only by getStoryDetail, on a nonzero code or a failed request.
     */
    private MutableLiveData<String> mErrorMessage;

    public StoryDetailViewModel() {
        if (mStoryDetail == null) {
            mStoryDetail = new MutableLiveData<>();
        }
        if (mStoryComment == null) {
            mStoryComment = new MutableLiveData<>();
        }
        if (mErrorMessage == null) {
            mErrorMessage = new MutableLiveData<>();
        }
    }

    public MutableLiveData<StoryDetailItem> storyDetailLive() {
        return mStoryDetail;
    }

    public MutableLiveData<StoryCommentItem> storyCommentLive() {
        return mStoryComment;
    }
    public MutableLiveData<String> storyErrorMessage() { return  mErrorMessage;}

    public void getStoryDetail(String token, String id, String share_type) {
        AppNetworkManager.getInstance(token).newStoryInfo(id, share_type,
                new ResponseCallback<StoryDetailItem>() {
                    @Override
                    public void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onSuccess(int code, String msg, @Nullable StoryDetailItem result) {
                        // onSuccess can still carry a failing server code. Only 0 counts as
                        // success; for example, code 1 posts msg as the error and a null detail.
                        if(code != 0) {
                            mErrorMessage.postValue(msg);
                            mStoryDetail.postValue(null);
                        } else {
                            mStoryDetail.postValue(result);
                        }
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        // A failed request produces the same pair of posts as a nonzero code, so
                        // observers see a single failure shape.
                        mErrorMessage.postValue(msg);
                        mStoryDetail.postValue(null);
                    }

                    @Override
                    public void onTerminal(@Nullable Call call) {
                    }
                });
    }

    /**
     * Story, comment and reply ids, content, source and image list are forwarded unchanged. Only
     * code 0 posts the created comment. A nonzero code or a failed request shows a warning toast
     * and leaves mStoryComment untouched, so its observers are never told of failures.
     */
    public void comment(String token,  String story_id, String comment_id,String reply_id, String content, String source, List<String> img) {
        AppNetworkManager.getInstance(token).storyComment(story_id, comment_id, reply_id, content,source, img, new ResponseCallback<StoryCommentItem>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int code, String msg, @Nullable StoryCommentItem result) {
                if(code == 0){
                    mStoryComment.postValue(result);
                }else {
                    AppToast.showWarning(msg);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                AppToast.showWarning(msg);
            }

            @Override
            public void onTerminal(@Nullable Call call) {

            }
        });
    }
}
