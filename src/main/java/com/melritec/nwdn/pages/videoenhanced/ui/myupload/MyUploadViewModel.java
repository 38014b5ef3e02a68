/*
 * Runs the network calls of the upload screen and publishes their results through LiveData. The
 * list fetch and the delete both post a VideoEnhanceAction to one LiveData: the type says which
 * call answered, and a null entry marks failure. lookFullTask instead drives the loading flag and
 * publishes its reply on a separate LiveData. taskRead sends its request and reports nothing back.
 */
package com.melritec.nwdn.pages.videoenhanced.ui.myupload;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.entry.net.EmptyDataResult;
import com.melritec.nwdn.pages.fruit.FruitVideoTaskResponse;
import com.jalritra.library.network.BaseResponse;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.widget.AppToast;

import retrofit2.Call;

public class MyUploadViewModel extends ViewModel {
    public enum VideoEnhanceType {
        videoPre,
        videoDel
    }

    /**
     * Event for observers of videoEnhance. entry is a MyUploadListResponse for videoPre and a
     * BaseResponse for videoDel, or null when the call failed.
     */
    public static class VideoEnhanceAction {
        public VideoEnhanceType type;
        public Object entry;
        public String msg;

        public VideoEnhanceAction(VideoEnhanceType type, Object entry, String msg) {
            this.type = type;
            this.entry = entry;
            this.msg = msg;
        }
    }

    private MutableLiveData<VideoEnhanceAction> videoEnhance;
    private MutableLiveData<Boolean> showLoading;

    private MutableLiveData<FruitVideoTaskResponse> fruitsLive;

    /**
     * Creates the three LiveData holders once for the ViewModel's lifetime, so observers keep the
     * same objects.
     */
    public MyUploadViewModel() {
        if (videoEnhance == null) {
            videoEnhance = new MutableLiveData<>();
        }
        if (showLoading == null) {
            showLoading = new MutableLiveData<>();
        }
        if (fruitsLive == null) {
            fruitsLive = new MutableLiveData<>();
        }
    }

    public MutableLiveData<VideoEnhanceAction> videoEnhance() {
        return videoEnhance;
    }

    public MutableLiveData<Boolean> loadingLive() {
        return showLoading;
    }

    public MutableLiveData<FruitVideoTaskResponse> getFruitsLive() {
        return fruitsLive;
    }

    public void getTaskListForVideoPre(@NonNull String token, int page) {
        AppNetworkManager.getInstance(token).getTaskListForVideoPre(page, new ResponseCallback<MyUploadListResponse>() {
            @Override
            public void onSuccess(int code, String message, MyUploadListResponse myUploadListResponse) {
                // postValue may be called from any thread and delivers the value on the main
                // thread.
                videoEnhance.postValue(new VideoEnhanceAction(VideoEnhanceType.videoPre, myUploadListResponse, message));
            }

            @Override
            public void onFailed(int code, String message) {
                AppToast.showWarning(message);
                // Failure still posts an event, with a null entry and the server message, so the
                // observer can tell it apart from success.
                videoEnhance.postValue(new VideoEnhanceAction(VideoEnhanceType.videoPre, null, message));
            }
        });
    }

    /**
     * Only onSuccess is overridden and its body is empty, so the outcome of this call never
     * reaches the UI.
     */
    public void taskRead(@NonNull String token, String taskid) {
        AppNetworkManager.getInstance(token).taskRead(taskid, new ResponseCallback<EmptyDataResult>() {
            @Override
            public void onSuccess(int code, String message, EmptyDataResult emptyDataResult) {

            }
        });
    }

    public void taskDel(@NonNull String token, String taskid) {
        AppNetworkManager.getInstance(token).deleteVideoOrPicTask(taskid, new ResponseCallback<EmptyDataResult>() {
            @Override
            public void onSuccess(int code, String message, EmptyDataResult emptyDataResult) {
                // A fresh, empty BaseResponse is posted only so the entry is non-null, which marks
                // the delete as successful.
                videoEnhance.postValue(new VideoEnhanceAction(VideoEnhanceType.videoDel, new BaseResponse(), message));
            }

            @Override
            public void onFailed(int code, String message) {
                videoEnhance.postValue(new VideoEnhanceAction(VideoEnhanceType.videoDel, null, message));
            }
        });

    }

    public void lookFullTask(@NonNull String token, String taskid) {
        AppNetworkManager.getInstance(token).lookFullVideoTask(taskid, new ResponseCallback<FruitVideoTaskResponse>() {

            @Override
            public void onStart() {
                super.onStart();
                // The loading flag goes true here and is set back to false in onTerminal.
                showLoading.postValue(true);
            }

            @Override
            public void onSuccess(int code, String message, FruitVideoTaskResponse fruitVideoTaskResponse) {
                // A non-zero code shows the message as a warning and posts nothing, so fruitsLive
                // keeps its previous value.
                if(code != 0) {
                    AppToast.showWarning(message);
                    return;
                }
                // A successful reply with no body shows the message as a success toast and also
                // leaves fruitsLive unchanged.
                if(null == fruitVideoTaskResponse) {
                    AppToast.showSuccess(message);
                    return;
                }
                fruitsLive.postValue(fruitVideoTaskResponse);
            }

            @Override
            public void onFailed(int code, String message) {
                AppToast.showWarning(message);
                // Posting null tells observers that the request failed.
                fruitsLive.postValue(null);
            }

            @Override
            public void onTerminal(Call call) {
                showLoading.postValue(false);
            }
        });
    }


}
