/*
 * Loads one task's full result over the network and exposes it, with a loading flag, as LiveData
 * for a page to observe. lookFullTask hands a callback to the network manager. Its onStart hook
 * sets the loading flag to true and its onTerminal hook sets it to false. A success with code 0
 * and non-null data posts the result, and a failure posts null so observers can clear what they
 * show.
 */
package com.melritec.nwdn.pages.fruit;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melritec.nwdn.network.AppNetworkManager;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.widget.AppToast;

import retrofit2.Call;

public class FruitTaskViewModel extends ViewModel {

    private MutableLiveData<FruitTaskResponse> fruitsLive;
    private MutableLiveData<Boolean> showLoading;
    public FruitTaskViewModel() {
        if (fruitsLive == null) {
            fruitsLive = new MutableLiveData<>();
        }

        if (showLoading == null) {
            showLoading = new MutableLiveData<>();
        }
    }

    public MutableLiveData<FruitTaskResponse> getFruitsLive(){
        return fruitsLive;
    }

    public MutableLiveData<Boolean> getShowLoadingLive() {
        return showLoading;
    }
    public void lookFullTask(String from, String taskId) {
        AppNetworkManager.getInstance(from)
                .lookFullTask(taskId, new ResponseCallback<FruitTaskResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading.postValue(true);
            }

            @Override
            public void onSuccess(int code, String msg, FruitTaskResponse data) {
                // A non-zero code only shows the message as a warning, and the LiveData keeps
                // whatever value it held before.
                if (code != 0) {
                    AppToast.showWarning(msg);
                    return;
                }
                if (data == null) {
                    AppToast.showSuccess(msg);
                    return;
                }
                fruitsLive.postValue(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                fruitsLive.postValue(null);
            }

            @Override
            public void onTerminal(Call call) {
                showLoading.postValue(false);
            }
        });

    }
}
