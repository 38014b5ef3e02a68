/*
 * Sends story requests through AppNetworkManager.getInstance(tag) and turns each callback into a
 * StoryAction posted on storyLive, the type naming the request and the entry holding the response,
 * or null when the request failed. Report, comment, delete and new post also drive showLoading,
 * setting it true in onStart and false in onTerminal; list, home, like, tag and config calls leave
 * it alone. Report, comment and like read the current user ID from AccountManager at call time.
 * New post and tag requests post nothing on storyLive when onFailed runs, and new post shows its
 * own toasts.
 */
package com.melritec.nwdn.pages.story;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.entry.net.EmptyDataResult;
import com.melritec.nwdn.pages.story.common.data.StoryAction;
import com.melritec.nwdn.pages.story.common.data.StoryActionType;
import com.melritec.nwdn.pages.story.common.data.StoryCommentItem;
import com.melritec.nwdn.pages.story.post.StoryNewPostParam;
import com.melritec.nwdn.pages.story.tags.StoryTagAndHotRespose;
import com.melritec.nwdn.pages.story.ui.LikeActionResponse;
import com.melritec.nwdn.pages.story.ui.StoryConfigResponse;
import com.melritec.nwdn.pages.story.ui.StoryHomeResponse;
import com.melritec.nwdn.pages.story.ui.StoryListParams;
import com.melritec.nwdn.pages.story.ui.StoryListResponse;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.widget.AppToast;
import com.vellalio.base.MVVM.EveryPostLiveData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Every result goes out on one LiveData as a StoryAction tagged by type, so observers must switch
 * on the type. postValue lets callbacks run off the main thread; each posted value is dispatched
 * on the main thread on its own, so several posts that arrive together all reach observers.
 */
public class StoryViewModel extends ViewModel {

    public static final String TYPE_HOT = "hot";
    public static final String TYPE_TAG = "tag";

    public static final String TAG_RESULT_INPUT_TYPE = "tag_input_type";
    public static final int TAG_RESULT_INPUT_TYPE_0 = 0;
    public static final int TAG_RESULT_INPUT_TYPE_1 = 1;

    /**
     * Single channel for every request result; the constructor creates it as an EveryPostLiveData,
     * while showLoading is a plain MutableLiveData.
     */
    private MutableLiveData<StoryAction> storyLive;
    private MutableLiveData<Boolean> showLoading;
    /**
     * Read only by the getStoryList overload that takes separate arguments; the StoryListParams
     * overload ignores it.
     */
    private boolean likeMode;

    /**
     * Static, so the content and tag list are shared by all StoryViewModel instances and stay
     * after any one ViewModel is cleared.
     */
    public static String sStoryContent = "";
    public static List<String> sStoryTags = new ArrayList<>();

    public StoryViewModel() {
        if (storyLive == null) {
            storyLive = new EveryPostLiveData<>();
        }
        if (showLoading == null) {
            showLoading = new MutableLiveData<>();
        }
    }

    public MutableLiveData<StoryAction> storyLive() {
        return storyLive;
    }

    public MutableLiveData<Boolean> loadingLive() {
        return showLoading;
    }

    /**
     * Fetches a page of stories from a prepared StoryListParams and reports it as a storyList
     * action; like mode is not applied here, so the list type has to be set in the params by the
     * caller.
     */
    public void getStoryList(String tag, StoryListParams params) {
        AppNetworkManager.getInstance(tag).storyList(params, new ResponseCallback<StoryListResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int code, String msg, StoryListResponse storyListResponse) {
                storyLive.postValue(new StoryAction(StoryActionType.storyList, storyListResponse, msg));

            }

            @Override
            public void onFailed(int code, String msg) {
                // Failure keeps the storyList type but carries a null entry, so observers tell it
                // apart from success by the entry and can read the server message from msg.
                storyLive.postValue(new StoryAction(StoryActionType.storyList, null, msg));
            }

            @Override
            public void onTerminal(Call call) {

            }
        });
    }

    /**
     * Lists the posts the user liked instead of the user's own ones (a list with neither section
     * tag nor user, which goes to my_post), by sending the list type StoryListParams.TYPE_LIKED.
     */
    public void setLikeMode(boolean likeMode) {
        this.likeMode = likeMode;
    }

    /**
     * This overload passes the list query fields one by one, but results and failures are reported
     * the same way. Through AppNetworkManager they land in StoryListParams as tag = type, type =
     * pageSize, page = page, user_id = dataName, token = keyword; without tag and user the request
     * goes to my_post.
     */
    public void getStoryList(String tag, int page, String type, int pageSize, String dataName, String keyword) {
        // The value passed second to storyList is pageSize unless like mode is on: pageSize 20
        // with likeMode false sends 20, while likeMode true sends StoryListParams.TYPE_LIKED
        // whatever pageSize is; page, type, dataName and keyword go through unchanged.
        int listType = likeMode ? StoryListParams.TYPE_LIKED : pageSize;
        AppNetworkManager.getInstance(tag).storyList(type, listType, page, dataName, keyword, new ResponseCallback<StoryListResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int code, String msg, StoryListResponse storyListResponse) {
                storyLive.postValue(new StoryAction(StoryActionType.storyList, storyListResponse, msg));

            }

            @Override
            public void onFailed(int code, String msg) {
                storyLive.postValue(new StoryAction(StoryActionType.storyList, null, msg));
            }

            @Override
            public void onTerminal(Call call) {

            }
        });
    }


    /**
     * Loads the story tab home data and reports it as tabStoryHome; no loading state is posted for
     * this request.
     */
    public void getTabHome(String tag) {
        AppNetworkManager.getInstance(tag).storyHome(new ResponseCallback<StoryHomeResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int code, String msg, StoryHomeResponse storyHomeResponse) {
                storyLive.postValue(new StoryAction(StoryActionType.tabStoryHome, storyHomeResponse, msg));
            }

            @Override
            public void onFailed(int code, String msg) {
                storyLive.postValue(new StoryAction(StoryActionType.tabStoryHome, null, msg));
            }

            @Override
            public void onTerminal(Call call) {

            }
        });
    }

    /**
     * Reports a story for the current user, sending 1 as the third argument alongside the report
     * type; the loading flag brackets the request, and on success the server message is toasted
     * before the action is posted.
     */
    public void storyReport(String tag, String storyId,String reportType) {
        String userID = AccountManager.getInstance().getUserID();
        AppNetworkManager.getInstance(tag).storyAndCommentReport(storyId, userID, 1, reportType, new ResponseCallback<EmptyDataResult>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading.postValue(true);
            }

            @Override
            public void onSuccess(int code, String msg, EmptyDataResult result) {
                AppToast.showSuccess(msg);
                storyLive.postValue(new StoryAction(StoryActionType.storyReport, result, msg));
            }

            @Override
            public void onFailed(int code, String msg) {
                storyLive.postValue(new StoryAction(StoryActionType.storyReport, null, msg));

            }

            @Override
            public void onTerminal(Call call) {
                // Cleared in onTerminal rather than in onSuccess or onFailed, so the reset does
                // not have to be repeated in both.
                showLoading.postValue(false);
            }
        });
    }

    /**
     * Posts a comment as the current user with null as the fourth argument, passing parentId and
     * the image URLs through; on success the entry is the StoryCommentItem the server returns.
     */
    public void storyComment(String tag, String postId, String commentId, String parentId, List<String> imageUrls) {
        String userID = AccountManager.getInstance().getUserID();

        AppNetworkManager.getInstance(tag).storyComment(postId, commentId, userID, null, parentId,imageUrls, new ResponseCallback<StoryCommentItem>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading.postValue(true);
            }

            @Override
            public void onSuccess(int code, String msg, StoryCommentItem successResult) {
                AppToast.showSuccess(msg);

                storyLive.postValue(new StoryAction(StoryActionType.storyComment, successResult, msg));
            }

            @Override
            public void onFailed(int code, String msg) {
                storyLive.postValue(new StoryAction(StoryActionType.storyComment, null, msg));

            }

            @Override
            public void onTerminal(Call call) {
                showLoading.postValue(false);
            }
        });
    }

    /**
     * Deletes by the story and comment IDs given; unlike report, comment and like, no user ID is
     * sent.
     */
    public void storyDelete(String tag, String storyId, String commentId) {
        AppNetworkManager.getInstance(tag).storyDelete(storyId, commentId, new ResponseCallback<EmptyDataResult>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading.postValue(true);
            }

            @Override
            public void onSuccess(int code, String msg, EmptyDataResult result) {
                AppToast.showSuccess(msg);

                storyLive.postValue(new StoryAction(StoryActionType.storyDelete, result, msg));
            }

            @Override
            public void onFailed(int code, String msg) {
                storyLive.postValue(new StoryAction(StoryActionType.storyDelete, null, msg));

            }

            @Override
            public void onTerminal(Call call) {
                showLoading.postValue(false);
            }
        });

    }

    /**
     * Likes or unlikes for the current user, sending isLike as 1 or 0; both directions come back
     * as storyLike actions, and no loading state is posted.
     */
    public void storyLike(String tag, String storyId, boolean isLike, String cm) {
        String userID = AccountManager.getInstance().getUserID();
        AppNetworkManager.getInstance(tag).storyLike(storyId, userID, isLike ? 1 : 0, cm, new ResponseCallback<LikeActionResponse>() {
            @Override
            public void onSuccess(int code, String msg, LikeActionResponse successResult) {
                storyLive.postValue(new StoryAction(StoryActionType.storyLike, successResult, msg));
            }

            @Override
            public void onFailed(int code, String msg) {
                storyLive.postValue(new StoryAction(StoryActionType.storyLike, null, msg));
            }

            @Override
            public void onTerminal(Call call) {

            }
        });
    }

    /**
     * Submits a new post with the loading flag around the request; onSuccess still checks the code
     * and treats only 0 as a real success.
     */
    public void newPost(String tag, StoryNewPostParam params) {
        AppNetworkManager.getInstance(tag).newPost(params, new ResponseCallback<EmptyDataResult>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading.postValue(true);
            }

            @Override
            public void onSuccess(int code, String msg, EmptyDataResult result) {
                // Code 0 toasts success and posts the result; any other code, say 1, toasts a
                // warning and posts newPost with a null entry so observers still hear back.
                if (code == 0) {
                    AppToast.showSuccess(msg);
                    storyLive.postValue(new StoryAction(StoryActionType.newPost, result, msg));
                } else {
                    AppToast.showWarning(msg);
                    storyLive.postValue(new StoryAction(StoryActionType.newPost, null, msg));
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // Only a warning toast here: no newPost action is posted, so observers get nothing
                // from this path.
                AppToast.showWarning(msg);
            }

            @Override
            public void onTerminal(Call call) {
                super.onTerminal(call);
                showLoading.postValue(false);
            }
        });
    }

    /**
     * Fetches the tag data for collectionId through storyTagsAndHots and posts it as tagOnline; a
     * failure is dropped without posting anything.
     */
    public void tagOnline(String tag,String collectionId) {
        AppNetworkManager.getInstance(tag).storyTagsAndHots(collectionId,new ResponseCallback<StoryTagAndHotRespose>() {
            @Override
            public void onSuccess(int code, String msg, StoryTagAndHotRespose respose) {
                storyLive.postValue(new StoryAction(StoryActionType.tagOnline, respose, msg));
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        });
    }

    /**
     * Fetches the story configuration and posts it as storyConfig, with a null entry on failure.
     */
    public void storyConfig(String tag) {
        AppNetworkManager.getInstance(tag).storyConfig(new ResponseCallback<StoryConfigResponse>() {
            @Override
            public void onSuccess(int code, String msg, StoryConfigResponse respose) {
                storyLive.postValue(new StoryAction(StoryActionType.storyConfig, respose, msg));

            }

            @Override
            public void onFailed(int code, String msg) {
                storyLive.postValue(new StoryAction(StoryActionType.storyConfig, null, msg));

            }
        });
    }
}
