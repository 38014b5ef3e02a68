/*
 * Sends the story-comment network requests (report, delete, send, list) through AppNetworkManager
 * with the caller's token. The report, delete and list outcomes all go into one LiveData stream as
 * StoryCommentAction objects tagged by type, so a single observer handles all three. Server
 * messages are shown as toasts from inside the callbacks. Nothing here is posted to the loading
 * flag.
 */
package com.melritec.nwdn.pages.story.detail.model;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.entry.net.EmptyDataResult;
import com.melritec.nwdn.pages.story.common.data.Comment;
import com.melritec.nwdn.pages.story.common.data.StoryCommentItem;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.widget.AppToast;
import com.vellalio.base.MVVM.EveryPostLiveData;

import retrofit2.Call;

public class StoryCommentViewModel extends ViewModel {

    /**
     * Tags which request produced a StoryCommentAction; observers of storyCommentLive branch on it
     * before casting entry.
     */
    public enum StoryCommentActionType {
        commentReport,
        commentDelete,
        commentList,
    }

    /**
     * The type of entry depends on the action: null for commentReport, StoryCommentDeleteResponse
     * for commentDelete, Comment for commentList. Callers must cast by type.
     */
    public static class StoryCommentAction {
        public StoryCommentActionType type;
        public Object entry;
        /**
         * Server message passed to the callback; for a failed list request it is the failure
         * message and entry is null.
         */
        public String msg;

        public StoryCommentAction(StoryCommentActionType type, Object entry, String msg) {
            this.type = type;
            this.entry = entry;
            this.msg = msg;
        }
    }

    /**
     * One stream shared by the report, delete and list requests, so each observer receives all
     * three kinds and must check type.
     */
    private MutableLiveData<StoryCommentAction> mStoryCommentLive;
    private MutableLiveData<Boolean> mShowLoading;

    public StoryCommentViewModel() {
        if (mStoryCommentLive == null) {
            // Each posted action is dispatched on the main thread on its own, so none is replaced
            // by a later one.
            mStoryCommentLive = new EveryPostLiveData<>();
        }
        if (mShowLoading == null) {
            mShowLoading = new MutableLiveData<>();
        }
    }

    public MutableLiveData<StoryCommentAction> storyCommentLive() {
        return mStoryCommentLive;
    }

    public MutableLiveData<Boolean> loadingLive() {
        return mShowLoading;
    }

    /**
     * All arguments are forwarded unchanged. On success the server message is shown as a success
     * toast and a commentReport action with a null entry is posted. On failure nothing is posted
     * or shown, so observers hear only about reports that succeeded.
     */
    public void storyCommentReport(String token, String commentId, String targetId, String comment_type, String type) {
        AppNetworkManager.getInstance(token).commentReport(commentId, targetId, comment_type, type, new ResponseCallback<EmptyDataResult>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int code, String msg, @Nullable EmptyDataResult result) {
                AppToast.showSuccess(msg);
                StoryCommentAction action = new StoryCommentAction(StoryCommentActionType.commentReport,null,msg);
                // postValue lets the callback run off the main thread; observers see every
                // action posted.
                mStoryCommentLive.postValue(action);
            }

            @Override
            public void onFailed(int code, String msg) {

            }

            @Override
            public void onTerminal(@Nullable Call call) {

            }
        });
    }

    /**
     * The story id, both comment ids, type and content are forwarded unchanged. On success a
     * commentDelete action carrying the server's StoryCommentDeleteResponse is posted, and that
     * response may be null. A failure only shows a warning toast and posts no action.
     */
    public void storyCommentDelete(String token, String story_id, String comment_id, String comment_id2, String type, String content) {
        AppNetworkManager.getInstance(token).storyCommentDelete(story_id, comment_id, comment_id2, type, content, new ResponseCallback<StoryCommentDeleteResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int code, String msg, @Nullable StoryCommentDeleteResponse result) {
                AppToast.showSuccess(msg);
                StoryCommentAction action = new StoryCommentAction(StoryCommentActionType.commentDelete,result,msg);
                mStoryCommentLive.postValue(action);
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

    /**
     * A comment on the story or a reply to the user forUserId; the result is only shown as a toast.
     */
    public void sendComment(String token, String storyId, String forUserId, String userId, String content) {
        // The last two arguments are passed as null. Only onSuccess and onFailed are overridden,
        // so the other callbacks keep ResponseCallback's defaults. Nothing is posted to any
        // LiveData.
        AppNetworkManager.getInstance(token).storyComment(storyId, content, userId, forUserId, null, null, new ResponseCallback<StoryCommentItem>() {
            @Override
            public void onSuccess(int code, String msg, @Nullable StoryCommentItem result) {
                AppToast.showSuccess(msg);
            }

            @Override
            public void onFailed(int code, String msg) {
                AppToast.showWarning(msg);
            }
        });
    }

    /**
     * Unlike delete and report, this posts a commentList action on both success and failure. A
     * null entry therefore means either a failed request or a success without a body, and msg
     * carries the server text in both cases.
     */
    public void getCommentList(String token, StoryCommentListParam param){
      AppNetworkManager.getInstance(token).getCommentList(param, new ResponseCallback<Comment>() {
          @Override
          public void onStart() {
              super.onStart();
          }

          @Override
          public void onSuccess(int code, String msg, @Nullable Comment result) {
              // No toast on success; the list reaches the screen only through the posted action.
              StoryCommentAction action = new StoryCommentAction(StoryCommentActionType.commentList,result,msg);
              mStoryCommentLive.postValue(action);
          }

          @Override
          public void onFailed(int code, String msg) {
              AppToast.showWarning(msg);
              StoryCommentAction action = new StoryCommentAction(StoryCommentActionType.commentList,null,msg);
              mStoryCommentLive.postValue(action);
          }

          @Override
          public void onTerminal(@Nullable Call call) {

          }
      });
    }
}
