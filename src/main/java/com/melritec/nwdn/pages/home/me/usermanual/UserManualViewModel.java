/*
 * Loads the user manual list from the network and exposes it, together with a loading flag, as
 * LiveData for a screen to observe. loadData starts the request. The loading flag gets true when
 * the request starts and false when it ends. The list LiveData gets either the entries or null,
 * and null covers every error or empty outcome. postValue is used throughout, so callbacks may
 * arrive on any thread.
 */
package com.melritec.nwdn.pages.home.me.usermanual;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melritec.nwdn.network.AppNetworkManager;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.widget.AppToast;

import java.util.List;

import retrofit2.Call;

public class UserManualViewModel extends ViewModel {

    private MutableLiveData<List<UserManualItem>> listMutableLiveData;

    public MutableLiveData<List<UserManualItem>> listLive(){
        return listMutableLiveData;
    }

    private MutableLiveData<Boolean> showLoading;

    public MutableLiveData<Boolean> loadingLive(){
        return showLoading;
    }

    /**
     * Both LiveData objects are created here, so listLive and loadingLive never return null and
     * can be observed before loadData is called.
     */
    public UserManualViewModel() {

        if (listMutableLiveData == null){
            listMutableLiveData = new MutableLiveData<>();
        }

        if (showLoading == null){
            showLoading = new MutableLiveData<>();
        }
    }

    public void loadData(String tag){
        // Each call starts a new request, and each one ends with exactly one list post: either
        // data or null.
        AppNetworkManager.getInstance(tag).userManual(new ResponseCallback<List<UserManualItem>>(){

            @Override
            public void onStart() {
                super.onStart();
                showLoading.postValue(true);
            }

            @Override
            public void onSuccess(int resultCode, String resultMsg, List<UserManualItem> data) {
                // A nonzero code shows a warning, a zero code with null data shows the message as
                // a success; both post null, as a failure does, so the refresh stops.
                if (resultCode != 0) {
                    AppToast.showWarning(resultMsg);
                    listMutableLiveData.postValue(null);
                    return;
                }
                if (data == null) {
                    AppToast.showSuccess(resultMsg);
                    listMutableLiveData.postValue(null);
                    return;
                }
                listMutableLiveData.postValue(data);
            }

            @Override
            public void onFailed(int code, String error) {
                // Posting null on failure gives observers the same signal as an empty result, so
                // they can stop their refresh state.
                listMutableLiveData.postValue(null);
            }

            @Override
            public void onTerminal(Call call) {
                // Clears the loading flag once the call has finished, whatever the outcome.
                showLoading.postValue(false);
            }
        });
    }

}
