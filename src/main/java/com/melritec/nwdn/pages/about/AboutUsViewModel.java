/*
 * View model for the about page that reports the results of two network calls, fetching the about
 * content and deleting the account, through one LiveData of AboutUsAction. Each request goes
 * through AppNetworkManager with a caller-supplied tag. Its callback posts an action whose type
 * names the request, whose entry carries the result or null on failure, and whose msg carries the
 * server message. A separate Boolean LiveData is exposed for a loading indicator.
 */
package com.melritec.nwdn.pages.about;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.entry.net.EmptyDataResult;
import com.jalritra.library.network.ResponseCallback;

public class AboutUsViewModel extends ViewModel {
    /**
     * Shared by both requests, so observers must switch on type; postValue lets callbacks arrive
     * on any thread, and if two posts land before the main thread runs, only the latest is
     * delivered.
     */
    private MutableLiveData<AboutUsAction> aboutUsActionMutableLiveData;
    private MutableLiveData<Boolean> showLoading;

    public AboutUsViewModel() {
        if (aboutUsActionMutableLiveData == null) {
            aboutUsActionMutableLiveData = new MutableLiveData<>();
        }
        if (showLoading == null) {
            showLoading = new MutableLiveData<>();
        }
    }

    public MutableLiveData<AboutUsAction> aboutUsActionMutableLiveData() {
        return aboutUsActionMutableLiveData;
    }

    public MutableLiveData<Boolean> loadingLive() {
        return showLoading;
    }


    public static class AboutUsAction {
        public AboutUsActionType type;
        public Object entry;
        public String msg;

        public AboutUsAction(AboutUsActionType type, Object entry, String msg) {
            this.type = type;
            this.entry = entry;
            this.msg = msg;
        }
    }

    public enum AboutUsActionType {
        loading,
        delete,
    }

    public void getAboutUs(String agreementInputParam) {
        AppNetworkManager.getInstance(agreementInputParam)
                .aboutUs(new ResponseCallback<AboutUsResponse>() {
                    @Override
                    public void onSuccess(int code, String msg, AboutUsResponse entries) {
                        // The loading type marks the about-content result; success and failure
                        // differ only in entry being null.
                        aboutUsActionMutableLiveData.postValue(new AboutUsAction(AboutUsActionType.loading, entries, msg));
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        aboutUsActionMutableLiveData.postValue(new AboutUsAction(AboutUsActionType.loading, null, msg));
                    }
                });
    }

    public void deleteAccount(String tag) {
        AppNetworkManager.getInstance(tag)
                .deleteAccount(new ResponseCallback<EmptyDataResult>() {
                    @Override
                    public void onSuccess(int code, String msg, EmptyDataResult entries) {
                        // A fresh EmptyDataResult is posted instead of the server's entries so
                        // that a non-null entry reliably signals success, whatever entries holds.
                        aboutUsActionMutableLiveData.postValue(new AboutUsAction(AboutUsActionType.delete, new EmptyDataResult(), msg));
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        aboutUsActionMutableLiveData.postValue(new AboutUsAction(AboutUsActionType.delete, null, msg));
                    }
                });
    }
}
