/*
 * Loads the face template list once and caches it in a LiveData; later calls re-post the cached
 * value instead of asking the server. A loading flag is raised when the request starts and cleared
 * when it ends, whatever the outcome.
 */
package com.melritec.nwdn.pages.ai.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melritec.nwdn.network.AppNetworkManager;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.widget.AppToast;

import retrofit2.Call;

public class FacePresetViewModel extends ViewModel {
    private MutableLiveData<FaceTemplateResponse> faceTemplateLive;
    private MutableLiveData<Boolean> showLoading;

    public FacePresetViewModel() {
        if (faceTemplateLive == null) {
            faceTemplateLive = new MutableLiveData<>();
        }

        if (showLoading == null) {
            showLoading = new MutableLiveData<>();
        }
    }

    public MutableLiveData<FaceTemplateResponse> getFaceTemplateLive() {
        return faceTemplateLive;
    }

    public MutableLiveData<Boolean> getShowLoadingLive() {
        return showLoading;
    }

    public void getTemplateFace(String userKey) {
        // Re-posting the cached value notifies observers again without a request; a null value, as
        // left by a failed load, triggers a fresh fetch.
        if (faceTemplateLive != null && faceTemplateLive.getValue() != null) {
            faceTemplateLive.postValue(faceTemplateLive.getValue());
            return;
        }

        AppNetworkManager.getInstance(userKey).getTemplateFace(new ResponseCallback<FaceTemplateResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading.postValue(true);
            }

            @Override
            public void onSuccess(int i, String s, FaceTemplateResponse faceTemplateResponse) {
                if (i != 0) {
                    AppToast.showWarning(s);
                    return;
                }
                // A null body with code 0 only shows the message and leaves the cache empty, so
                // the next call fetches again.
                if (faceTemplateResponse == null) {
                    AppToast.showSuccess(s);
                    return;
                }

                faceTemplateLive.postValue(faceTemplateResponse);
            }

            @Override
            public void onFailed(int i, String s) {
                faceTemplateLive.postValue(null);
            }

            @Override
            public void onTerminal(Call call) {
                // onTerminal clears the loading flag after both success and failure.
                showLoading.postValue(false);
            }
        });
    }
}
