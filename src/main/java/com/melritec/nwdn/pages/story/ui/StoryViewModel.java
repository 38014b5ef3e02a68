/*
 * Wraps the story network calls for screens. Each public method starts one request through
 * AppNetworkManager.getInstance(from) and, from its callback, posts a StoryAction onto the shared
 * storyLive. An observer reads the action's type to learn which request answered and how to cast
 * entry. Requests may overlap, and each response is posted on its own. Failure handling differs:
 * the two list requests, storyLikes and storyConfig post a null entry with the message, while
 * report, delete, like, dislike, info, newPost and tagOnline post nothing when they fail.
 */
package com.melritec.nwdn.pages.story.ui;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.entry.net.EmptyDataResult;
import com.melritec.nwdn.pages.story.StoryNewPostParam;
import com.melritec.nwdn.pages.story.StoryTagItem;
import com.melritec.nwdn.pages.story.tags.StoryTagAndHotItem;
import com.melritec.nwdn.pages.story.tags.StoryTagAndHotRespose;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.widget.AppToast;
import com.vellalio.base.MVVM.EveryPostLiveData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class StoryViewModel extends ViewModel {

    /**
     * All action types share this LiveData. Each posted value is dispatched on the main thread on
     * its own, so two quick responses both reach observers, in the order they were posted.
     */
    private MutableLiveData<StoryAction> storyLive;

    /**
     * Only newPost writes this, posting true when its request starts and false in onTerminal.
     */
    private MutableLiveData<Boolean> showLoading;

    /**
     * The fields have no initializer, so both null checks are true on every construction and both
     * LiveData objects are created here.
     */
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
     * Builds StoryListParams from id and op, with a fixed 0 and 20 and null where getUserStoryList
     * passes a uid. Success posts the StoryListResponse and failure posts a null entry, both as
     * tabStoryList.
     */
    public void getTabStoryList(String from, int op, String id) {
        AppNetworkManager.getInstance(from).storyList(new StoryListParams(id, 0, op, null, 20, null), new ResponseCallback<StoryListResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int code, String msg, StoryListResponse result) {
                storyLive.postValue(new StoryAction(StoryActionType.tabStoryList, result, msg));
            }

            @Override
            public void onFailed(int code, String msg) {
                storyLive.postValue(new StoryAction(StoryActionType.tabStoryList, null, msg));
            }

            @Override
            public void onTerminal(Call call) {
            }
        });
    }

    /**
     * The same list request as getTabStoryList, for the posts of user uid.
     */
    public void getUserStoryList(String from, int op, String id, String uid) {
        // Only the uid argument differs from getTabStoryList, and results post as userStoryList so
        // observers can tell the two lists apart.
        AppNetworkManager.getInstance(from).storyList(new StoryListParams(id, 0, op, uid, 20, null), new ResponseCallback<StoryListResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int code, String msg, StoryListResponse result) {
                storyLive.postValue(new StoryAction(StoryActionType.userStoryList, result, msg));
            }

            @Override
            public void onFailed(int code, String msg) {
                storyLive.postValue(new StoryAction(StoryActionType.userStoryList, null, msg));
            }

            @Override
            public void onTerminal(Call call) {
            }
        });
    }

    /**
     * Reports story id as the current user, with 1 as the third argument of the shared
     * story-and-comment report call. A success toast comes before the action is posted with a null
     * entry.
     */
    public void storyReport(String from, String id, String reason) {
        AppNetworkManager.getInstance(from).storyAndCommentReport(id, AccountManager.getInstance().getUserID(), 1, reason, new ResponseCallback<EmptyDataResult>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int code, String msg, EmptyDataResult result) {
                AppToast.showSuccess(msg);
                storyLive.postValue(new StoryAction(StoryActionType.storyReport, null, msg));
            }

            @Override
            public void onFailed(int code, String msg) {
            }

            @Override
            public void onTerminal(Call call) {
            }
        });
    }

    /**
     * Deletes story id as the current user. Like storyReport, it shows a toast and posts a null
     * entry on success only.
     */
    public void storyDelete(String from, String id) {
        AppNetworkManager.getInstance(from).storyDelete(id, AccountManager.getInstance().getUserID(), new ResponseCallback<EmptyDataResult>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int code, String msg, EmptyDataResult result) {
                AppToast.showSuccess(msg);
                storyLive.postValue(new StoryAction(StoryActionType.storyDelete, null, msg));
            }

            @Override
            public void onFailed(int code, String msg) {
            }

            @Override
            public void onTerminal(Call call) {
            }
        });
    }

    /**
     * storyLike and storyDisLike call the same endpoint and differ only in the third argument, 1
     * here and 0 there. Each posts the LikeActionResponse under its own type.
     */
    public void storyLike(String from, String id) {
        AppNetworkManager.getInstance(from).storyLike(id, AccountManager.getInstance().getUserID(), 1, null, new ResponseCallback<LikeActionResponse>() {
            @Override
            public void onSuccess(int code, String msg, LikeActionResponse result) {
                storyLive.postValue(new StoryAction(StoryActionType.storyLike, result, msg));
            }

            @Override
            public void onFailed(int code, String msg) {
            }

            @Override
            public void onTerminal(Call call) {
            }
        });
    }

    public void storyDisLike(String from, String id) {
        AppNetworkManager.getInstance(from).storyLike(id, AccountManager.getInstance().getUserID(), 0, null, new ResponseCallback<LikeActionResponse>() {
            @Override
            public void onSuccess(int code, String msg, LikeActionResponse result) {
                storyLive.postValue(new StoryAction(StoryActionType.storyDisLike, result, msg));
            }

            @Override
            public void onFailed(int code, String msg) {
            }

            @Override
            public void onTerminal(Call call) {
            }
        });
    }

    /**
     * Fetches one story, and the posted entry is the StoryItem itself.
     */
    public void storyInfo(String from, String id) {
        AppNetworkManager.getInstance(from).storyInfo(id, new ResponseCallback<StoryItem>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int code, String msg, StoryItem result) {
                storyLive.postValue(new StoryAction(StoryActionType.storyInfo, result, msg));
            }

            @Override
            public void onFailed(int code, String msg) {
            }

            @Override
            public void onTerminal(Call call) {
            }
        });
    }

    /**
     * Toasts, then posts newPost with a null entry on success.
     */
    public void newPost(String from, StoryNewPostParam param) {
        AppNetworkManager.getInstance(from).newPost(param, new ResponseCallback<EmptyDataResult>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading.postValue(true);
            }

            @Override
            public void onSuccess(int code, String msg, EmptyDataResult result) {
                AppToast.showSuccess(msg);
                storyLive.postValue(new StoryAction(StoryActionType.newPost, null, msg));
            }

            @Override
            public void onTerminal(Call call) {
                // super.onTerminal runs first, then the loading flag shown in onStart is cleared.
                super.onTerminal(call);
                showLoading.postValue(false);
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /**
     * TYPE_TAG is named in full because it belongs to another class also called StoryViewModel, in
     * com.melritec.nwdn.pages.story.
     */
    public void tagOnline(String from) {
        // The entry is a List<StoryTagItem>, not a response wrapper: the tags of the hot-list
        // request of type "tag", one item each.
        AppNetworkManager.getInstance(from).storyTagsAndHots(com.melritec.nwdn.pages.story.StoryViewModel.TYPE_TAG, new ResponseCallback<StoryTagAndHotRespose>() {
            @Override
            public void onSuccess(int code, String msg, StoryTagAndHotRespose result) {
                // A null result or null list still posts, with an empty list, so a successful
                // tagOnline entry is never null.
                List<StoryTagItem> tags = new ArrayList<>();
                if (result != null && result.list != null) {
                    for (StoryTagAndHotItem hotItem : result.list) {
                        StoryTagItem tag = new StoryTagItem();
                        // Only the content text of each hot item is copied into tagStr, and other
                        // StoryTagItem fields keep their defaults.
                        tag.tagStr = hotItem.content;
                        tags.add(tag);
                    }
                }
                storyLive.postValue(new StoryAction(StoryActionType.tagOnline, tags, msg));
            }

            @Override
            public void onFailed(int code, String msg) {
            }
        });
    }

    /**
     * On failure it posts storyLikes with a null entry, so observers must check entry before
     * casting.
     */
    public void storyLikes(String from) {
        AppNetworkManager.getInstance(from).storyLikes(new ResponseCallback<StoryLikesResponse>() {
            @Override
            public void onSuccess(int code, String msg, StoryLikesResponse result) {
                storyLive.postValue(new StoryAction(StoryActionType.storyLikes, result, msg));
            }

            @Override
            public void onFailed(int code, String msg) {
                storyLive.postValue(new StoryAction(StoryActionType.storyLikes, null, msg));
            }
        });
    }

    /**
     * Fetches the story config and posts it as storyConfig, with a null entry on failure.
     */
    public void storyConfig(String from) {
        AppNetworkManager.getInstance(from).storyConfig(new ResponseCallback<StoryConfigResponse>() {
            @Override
            public void onSuccess(int code, String msg, StoryConfigResponse result) {
                storyLive.postValue(new StoryAction(StoryActionType.storyConfig, result, msg));
            }

            @Override
            public void onFailed(int code, String msg) {
                storyLive.postValue(new StoryAction(StoryActionType.storyConfig, null, msg));
            }
        });
    }


    /**
     * Has one constant per request method above. Observers of storyLive switch on it to pick the
     * cast for entry.
     */
    public enum StoryActionType {
        tabStoryList,
        userStoryList,
        storyReport,
        storyDelete,
        storyLike,
        storyDisLike,
        storyInfo,
        newPost,
        tagOnline,
        storyLikes,
        storyConfig,
    }

    /**
     * entry is untyped because its class depends on type: StoryListResponse, LikeActionResponse,
     * StoryItem, List<StoryTagItem>, StoryLikesResponse or StoryConfigResponse. It is null for
     * report, delete and newPost, and for failed list, likes and config requests.
     */
    public static class StoryAction {

        public StoryAction(StoryActionType type, Object entry, String msg) {
            this.type = type;
            this.entry = entry;
            this.msg = msg;
        }

        public StoryActionType type;
        public Object entry;
        public String msg;

    }
}
