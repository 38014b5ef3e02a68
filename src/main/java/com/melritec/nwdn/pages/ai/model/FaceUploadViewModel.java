/*
 * Wraps three face-photo requests (history, deletion and upload) and reports each one through a
 * single LiveData as a VideoEnhanceAction tagged with the request type. Observers tell success
 * from failure by the entry, which holds a result on success and is null on failure, while msg
 * carries the server message either way.
 */
package com.melritec.nwdn.pages.ai.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.entry.net.EmptyDataResult;
import com.jalritra.library.network.ResponseCallback;

public class FaceUploadViewModel extends ViewModel {
    private MutableLiveData<VideoEnhanceAction> videoEnhance;
    private MutableLiveData<Boolean> showLoading;

    public FaceUploadViewModel() {
        if (videoEnhance == null) {
            videoEnhance = new MutableLiveData<>();
        }
        if (showLoading == null) {
            showLoading = new MutableLiveData<>();
        }
    }

    public MutableLiveData<VideoEnhanceAction> videoEnhance() {
        return videoEnhance;
    }

    public MutableLiveData<Boolean> loadingLive() {
        return showLoading;
    }


    public void getUploadFaceHistory(String userKey, int page) {
        AppNetworkManager.getInstance(userKey).getUploadFaceHistory(new ResponseCallback<FaceUploadHistoryResponse>() {
            @Override
            public void onSuccess(int i, String s, FaceUploadHistoryResponse responseBeans) {
                // The history response is passed through as the entry even when it is null, so a
                // null body looks the same as a failure.
                videoEnhance.postValue(new VideoEnhanceAction(VideoEnhanceType.facePre, responseBeans, s));
            }

            @Override
            public void onFailed(int i, String s) {
                videoEnhance.postValue(new VideoEnhanceAction(VideoEnhanceType.facePre, null, s));
            }
        });
    }

    public void taskDel(String userKey, FaceTemplateResponse.FaceItem item) {
        AppNetworkManager.getInstance(userKey).deleteTemplateFace(item.id, new ResponseCallback<EmptyDataResult>() {
            @Override
            public void onSuccess(int i, String s, EmptyDataResult emptyDataResult) {
                // On success the entry is the deleted item, so the observer can tell which item
                // was removed.
                videoEnhance.postValue(new VideoEnhanceAction(VideoEnhanceType.faceDel, item, s));
            }

            @Override
            public void onFailed(int i, String s) {
                videoEnhance.postValue(new VideoEnhanceAction(VideoEnhanceType.faceDel, null, s));
            }
        });
    }

    public void submitPhoto(String userKey, String currentPhoto) {
        AppNetworkManager.getInstance(userKey).createTemplateFace(currentPhoto, new ResponseCallback<EmptyDataResult>() {
            @Override
            public void onSuccess(int i, String s, EmptyDataResult emptyDataResult) {
                // The upload reply carries no data, so a fresh EmptyDataResult serves only as a
                // non-null success marker.
                videoEnhance.postValue(new VideoEnhanceAction(VideoEnhanceType.faceUpload, new EmptyDataResult(), s));
            }

            @Override
            public void onFailed(int i, String s) {
                videoEnhance.postValue(new VideoEnhanceAction(VideoEnhanceType.faceUpload, null, s));
            }
        });
    }

    public enum VideoEnhanceType {
        facePre,
        faceDel,
        faceUpload,
    }

    /**
     * entry is typed Object; its real type follows type: FaceUploadHistoryResponse for facePre,
     * FaceTemplateResponse.FaceItem for faceDel, EmptyDataResult for faceUpload, or null on
     * failure.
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

}
