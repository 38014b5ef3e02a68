package com.melritec.nwdn.pages.batch.photo;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalritra.library.network.ResponseCallback;
import com.melritec.nwdn.network.AppNetworkManager;

import retrofit2.Call;

/**
 * The batch album's model: the task types a batch can run (v2/getBatchTypes), and whether they
 * are being loaded.
 */
public class BatchViewModel extends ViewModel {
    private final MutableLiveData<BatchTypeListResponse> batchTypes = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public LiveData<BatchTypeListResponse> getBatchTypes() {
        return batchTypes;
    }

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    /** Asks for the types under the page's request tag; a failure leaves them unset. */
    public void loadBatchTypes(String tag) {
        loading.setValue(true);
        AppNetworkManager.getInstance(tag).getBatchTypes(new ResponseCallback<BatchTypeListResponse>() {
            @Override
            public void onSuccess(int code, String msg, BatchTypeListResponse data) {
                batchTypes.setValue(data);
            }

            @Override
            public void onTerminal(Call call) {
                loading.setValue(false);
            }
        });
    }
}
