/*
 * Implements the "me" screen presenter. Logout is handled locally. The other three actions call
 * AppNetworkManager, each with the view's async tag, and turn the replies into View callbacks or
 * toasts. After a successful data clear, the presenter also posts a DeleteTaskEvent on EventBus
 * and drops the cached first history page.
 */
package com.melritec.nwdn.pages.home.me;

import android.widget.Toast;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.VellalioConstants;
import com.melritec.nwdn.R;
import com.melritec.nwdn.cache.CacheDataManager;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.entry.net.EmptyDataResult;
import com.melritec.nwdn.pages.home.history.DeleteTaskEvent;
import com.melritec.nwdn.pages.home.me.model.MeResponse;
import com.melritec.nwdn.pages.home.me.model.StoryStatResponse;
import com.jalritra.library.network.ResponseCallback;

import org.greenrobot.eventbus.EventBus;

public class MePresenter extends MeContract.Presenter {

    public MePresenter(MeContract.View view) {
        super(view);
    }

    @Override
    public void logout() {
        // The account is cleared before the view is told, so anything the view does next already
        // sees a logged-out state.
        AccountManager.getInstance().clearAccount();
        mView.onLogoutSuccess();
    }

    @Override
    public void cleanUserData() {
        AppNetworkManager.getInstance(mView.getAsyncTag()).cleanUserData(new ResponseCallback<EmptyDataResult>() {
            @Override
            public void onSuccess(int code, String msg, EmptyDataResult result) {
                // Only code 0 counts as success. Any other code gets the failure toast, even
                // though the request itself completed.
                if(code ==0){
                    if (mView != null) {
                        mView.toast(mView.getBaseActivity().getString(R.string.me_content_item_remove_data_success), Toast.LENGTH_SHORT);
                    }
                    //操作完清除操作记录
                    EventBus.getDefault().post(new DeleteTaskEvent(""));
                    // The event and the cache clear run even when the view is gone. This is
                    // because they change shared state and not the screen.
                    CacheDataManager.getInstance().clearCacheForKey(VellalioConstants.CACHE_KEY_HISTORY_PAGE_1);
                } else {
                    if (mView != null) {
                        mView.toast(mView.getBaseActivity().getString(R.string.me_content_item_remove_data_fail), Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // The base callback's onFailed runs first, then the failure toast is shown using
                // the one-argument toast overload.
                super.onFailed(code, msg);
                if (mView != null) {
                    mView.toast(mView.getBaseActivity().getString(R.string.me_content_item_remove_data_fail));
                }
            }
        });
    }

    /**
     * A reply without data, or with a code other than 0, counts as a failure.
     */
    @Override
    public void loadUserInfo() {
        AppNetworkManager.getInstance(mView.getAsyncTag()).getMe(new ResponseCallback<MeResponse>() {
            @Override
            public void onSuccess(int code, String msg, MeResponse data) {
                if (code == 0 && data != null) {
                    mView.onMeLoaded(data);
                } else {
                    mView.onMeLoadFailed();
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // A network failure takes the same path as a bad reply, so the view has only one
                // failure case to handle.
                mView.onMeLoadFailed();
            }
        });
    }

    /**
     * On failure the counts shown stay as they were.
     */
    @Override
    public void loadStoryStat() {
        // Only onSuccess is overridden, so transport failures fall through to ResponseCallback's
        // own onFailed.
        AppNetworkManager.getInstance(mView.getAsyncTag()).storyStat(new ResponseCallback<StoryStatResponse>() {
            @Override
            public void onSuccess(int code, String msg, StoryStatResponse data) {
                if (code == 0 && data != null) {
                    mView.onStoryStatLoaded(data);
                }
            }
        });
    }
}
