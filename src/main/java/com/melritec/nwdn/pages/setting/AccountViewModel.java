package com.melritec.nwdn.pages.setting;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melritec.nwdn.R;
import com.melritec.nwdn.VellalioConstants;
import com.melritec.nwdn.cache.CacheDataManager;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.entry.net.EmptyDataResult;
import com.melritec.nwdn.pages.home.history.DeleteTaskEvent;
import com.vellalio.base.MVVM.application.AppContext;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.widget.AppToast;

import org.greenrobot.eventbus.EventBus;

/**
 * The settings screen's two account requests, clear data and delete account. Both report through
 * one LiveData; observers tell them apart by type, and a null data marks a failed call.
 */
public class AccountViewModel extends ViewModel {
    private final MutableLiveData<AccountAction> actions = new MutableLiveData<>();

    public enum AccountActionType {
        clear,
        delete,
    }

    public static class AccountAction {
        public AccountActionType type;
        public Object data;
        public String message;

        public AccountAction(AccountActionType type, Object data, String message) {
            this.type = type;
            this.data = data;
            this.message = message;
        }
    }

    public MutableLiveData<AccountAction> getActions() {
        return actions;
    }

    /**
     * Removes the user's photos and records on the server. As on the me tab, the outcome is
     * toasted here, and a success drops the cached history and tells the history lists.
     */
    public void requestClearData(String tag) {
        AppNetworkManager.getInstance(tag).cleanUserData(new ResponseCallback<EmptyDataResult>() {
            @Override
            public void onSuccess(int code, String msg, EmptyDataResult result) {
                if (code != 0) {
                    onFailed(code, msg);
                    return;
                }
                AppToast.showSuccess(AppContext.getString(R.string.me_content_item_remove_data_success));
                EventBus.getDefault().post(new DeleteTaskEvent(""));
                CacheDataManager.getInstance().clearCacheForKey(VellalioConstants.CACHE_KEY_HISTORY_PAGE_1);
                actions.postValue(new AccountAction(AccountActionType.clear, result, msg));
            }

            @Override
            public void onFailed(int code, String msg) {
                AppToast.showWarning(AppContext.getString(R.string.me_content_item_remove_data_fail));
                actions.postValue(new AccountAction(AccountActionType.clear, null, msg));
            }
        });
    }

    /**
     * Deletes the account on the server; the screen logs out once it has shown the deleting state.
     */
    public void requestDeleteAccount(String tag) {
        AppNetworkManager.getInstance(tag).deleteAccount(new ResponseCallback<EmptyDataResult>() {
            @Override
            public void onSuccess(int code, String msg, EmptyDataResult result) {
                if (code != 0) {
                    onFailed(code, msg);
                    return;
                }
                actions.postValue(new AccountAction(AccountActionType.delete, new EmptyDataResult(), msg));
            }

            @Override
            public void onFailed(int code, String msg) {
                actions.postValue(new AccountAction(AccountActionType.delete, null, msg));
            }
        });
    }
}
