/*
 * Fetches the user list for a search and hands the outcome to observers through one LiveData.
 * getUserList sends the request through the tag-scoped network manager. Success and failure both
 * post a StoryCommentAction of type userList, so observers tell them apart by the entry, which is
 * null on failure. The server message is kept in both cases.
 */
package com.melritec.nwdn.pages.story.search.result.user;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melritec.nwdn.network.AppNetworkManager;
import com.jalritra.library.network.ResponseCallback;

import retrofit2.Call;

public class StoryUserViewModel extends ViewModel {
    private MutableLiveData<StoryCommentAction> mStoryUserListLive;

    public StoryUserViewModel() {
        // The field is always null when the constructor runs, so one LiveData is created per
        // ViewModel.
        if (null == mStoryUserListLive) {
            mStoryUserListLive = new MutableLiveData<>();
        }
    }

    public MutableLiveData<StoryCommentAction> userListLive() {
        return mStoryUserListLive;
    }

    public void getUserList(String tag, StoryUserListParam param) {
        AppNetworkManager.getInstance(tag).getUserList(param, new ResponseCallback<StoryUserResp>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int code, String msg, StoryUserResp entry) {
                // postValue works from whichever thread the callback runs on, and observers
                // receive the value on the main thread.
                mStoryUserListLive.postValue(new StoryCommentAction(StoryUserActionType.userList, entry, msg));
            }

            @Override
            public void onFailed(int code, String msg) {
                mStoryUserListLive.postValue(new StoryCommentAction(StoryUserActionType.userList, null, msg));
            }

            @Override
            public void onTerminal(Call call) {

            }
        });
    }

    public static enum StoryUserActionType {
        userList
    }

    public static class StoryCommentAction {
        public StoryUserActionType type;
        public Object entry;
        public String msg;

        public StoryCommentAction(StoryUserActionType type, Object entry, String msg) {
            this.type = type;
            this.entry = entry;
            this.msg = msg;
        }
    }
}
