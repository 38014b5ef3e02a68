/*
 * Runs the enhanced-video screen's network calls through AppNetworkManager and turns each callback
 * into a LiveData value for the view. List fetches and deletions share the one videoEnhance
 * stream, told apart by VideoEnhanceType, and a null entry marks a failure. Full-task lookups
 * publish to fruitsLive and toggle showLoading around the request. Every value is set with
 * postValue, which may be called from any thread and delivers on the main thread.
 */
package com.melritec.nwdn.pages.videoenhanced.ui.enhancedvideo;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.entry.net.EmptyDataResult;
import com.melritec.nwdn.pages.fruit.FruitTaskResponse;
import com.jalritra.library.network.BaseResponse;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.widget.AppToast;

import retrofit2.Call;

public class EnhancedVideoViewModel extends ViewModel {

    /**
     * One event that holds which request finished, its payload (null on failure) and the server
     * message.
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
    private MutableLiveData<FruitTaskResponse> fruitsLive;

    public EnhancedVideoViewModel() {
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

    public MutableLiveData<FruitTaskResponse> getFruitsLive() {
        return fruitsLive;
    }

    /**
     * On success the entry is the EnhancedVideoListResponse page. On failure a warning toast
     * shows, and a videoPre action with a null entry is still posted.
     */
    public void getTaskListForVideo(String tag, int nextPage) {
        AppNetworkManager.getInstance(tag).getTaskListForVideo(nextPage, new ResponseCallback<EnhancedVideoListResponse>() {
            @Override
            public void onSuccess(int code, String msg, EnhancedVideoListResponse data) {
                videoEnhance.postValue(new VideoEnhanceAction(VideoEnhanceType.videoPre, data, msg));
            }

            @Override
            public void onFailed(int code, String msg) {
                AppToast.showWarning(msg);
                videoEnhance.postValue(new VideoEnhanceAction(VideoEnhanceType.videoPre, null, msg));
            }
        });
    }

    public void taskDel(String tag, String id) {
        AppNetworkManager.getInstance(tag).deleteVideoOrPicTask(id, new ResponseCallback<EmptyDataResult>() {
            @Override
            public void onSuccess(int code, String msg, EmptyDataResult data) {
                // The entry is a new BaseResponse, not the server data, so whether the entry is
                // null is what tells success from failure.
                videoEnhance.postValue(new VideoEnhanceAction(VideoEnhanceType.videoDel, new BaseResponse<>(), msg));
            }

            @Override
            public void onFailed(int code, String msg) {
                videoEnhance.postValue(new VideoEnhanceAction(VideoEnhanceType.videoDel, null, msg));
            }
        });
    }

    public void lookFullTask(String tag, String id) {
        AppNetworkManager.getInstance(tag).lookFullTask(id, new ResponseCallback<FruitTaskResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // This is paired with onTerminal, which posts false to hide the indicator.
                showLoading.postValue(true);
            }

            @Override
            public void onSuccess(int code, String msg, FruitTaskResponse data) {
                // A non-zero code only shows a toast and posts nothing, so fruitsLive keeps its
                // previous value.
                if (code != 0) {
                    AppToast.showWarning(msg);
                    return;
                }
                // Code 0 with no data shows msg as a success toast and also posts nothing.
                if (data == null) {
                    AppToast.showSuccess(msg);
                    return;
                }
                fruitsLive.postValue(data);
            }

            @Override
            public void onFailed(int code, String msg) {
                AppToast.showWarning(msg);
                // Unlike the checks above, a failed request posts null, so observers still get a
                // value.
                fruitsLive.postValue(null);
            }

            @Override
            public void onTerminal(Call call) {
                showLoading.postValue(false);
            }
        });
    }

    public enum VideoEnhanceType {
        videoPre, videoDel
    }
}
