/*
 * Each method starts one request under the page's tag and turns its callbacks into LiveData posts.
 * Both share the loading flag: onStart sets it and onTerminal clears it. postValue is used, so the
 * callbacks may come on any thread. Only resizeVideo reports an outcome to the page.
 */
package com.melritec.nwdn.pages.fruit;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalritra.library.network.ResponseCallback;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.entry.net.EmptyDataResult;

import retrofit2.Call;

/**
 * The result page's requests: a smaller copy of a video result (its outcome in getErrInfo) and the
 * feedback on an AI-draw result. getLoading is true while one runs.
 */
public class FruitsViewModel extends ViewModel {
    private final MutableLiveData<ErrInfo> errInfo = new MutableLiveData<>();
    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    public MutableLiveData<ErrInfo> getErrInfo() {
        return errInfo;
    }

    public MutableLiveData<Boolean> getLoading() {
        return loading;
    }

    public void resizeVideo(String tag, String taskId, String taskType) {
        AppNetworkManager.getInstance(tag).resizeVideo(taskId, taskType, new ResponseCallback<EmptyDataResult>() {
            @Override
            public void onStart() {
                loading.postValue(true);
            }

            @Override
            public void onSuccess(int code, String msg, @NonNull EmptyDataResult data) {
                // A reply with a non-zero code still counts as a failure carrying the server's
                // message, e.g. code 1 posts ErrInfo(false, msg).
                errInfo.postValue(new ErrInfo(code == 0, msg));
            }

            @Override
            public void onFailed(int code, String msg) {
                // A failed request takes the same shape as a refused reply, so the page handles
                // both the same way.
                errInfo.postValue(new ErrInfo(false, msg));
            }

            @Override
            public void onTerminal(Call call) {
                // Clears the flag after either outcome, so the page's loading state ends.
                loading.postValue(false);
            }
        });
    }

    /** good is "yes" or "no"; content is the user's words for "no". */
    public void submitFeedback(String tag, String taskType, String taskId, String good, String content) {
        AppNetworkManager.getInstance(tag).submitFeedback(new AiDrawFeedbackReq(taskType, taskId, good, content),
                new ResponseCallback<EmptyDataResult>() {
                    @Override
                    public void onStart() {
                        loading.postValue(true);
                    }

                    // The outcome is not passed on; the page sees only the loading flag rise and
                    // fall.
                    @Override
                    public void onSuccess(int code, String msg, @NonNull EmptyDataResult data) {
                    }

                    @Override
                    public void onTerminal(Call call) {
                        loading.postValue(false);
                    }
                });
    }
}
