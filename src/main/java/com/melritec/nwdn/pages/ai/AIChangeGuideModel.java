/*
 * Fetches the face-change demo list for the guide screen and exposes it through LiveData.
 * getFaceDemo starts a request with the given token, and a successful reply is posted to faceLive
 * for observers. A failed request shows its message in a long toast and leaves faceLive as it was.
 */
package com.melritec.nwdn.pages.ai;

import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.ai.model.FaceChangeResult;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.widget.AppToast;

import java.util.ArrayList;

public class AIChangeGuideModel extends ViewModel {
    private MutableLiveData<ArrayList<FaceChangeResult.FaceDemoModel>> faceLive;

    public MutableLiveData<ArrayList<FaceChangeResult.FaceDemoModel>> getFaceLive() {
        return faceLive;
    }

    public AIChangeGuideModel(){
        // The field has no initializer, so this check always passes and each instance gets its own
        // LiveData.
        if (faceLive == null){
            faceLive = new MutableLiveData<>();
        }
    }

    public void getFaceDemo(String token){
        AppNetworkManager.getInstance(token).createFaceChangeGuideTask(new ResponseCallback<ArrayList<FaceChangeResult.FaceDemoModel>>() {
            @Override
            public void onSuccess(int code, String message, ArrayList<FaceChangeResult.FaceDemoModel> data) {
                // A non-zero code or a null list posts nothing, so observers keep their last value
                // (or none).
                if (code == 0 && data != null){
                    // postValue can be called from any thread; observers receive the list later on
                    // the main thread.
                    faceLive.postValue(data);
                }
            }

            @Override
            public void onFailed(int code, String message) {
                AppToast.show(message,Toast.LENGTH_LONG);
            }
        });
    }
}
