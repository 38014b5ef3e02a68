package com.melritec.nwdn.pages.photo.more;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalritra.library.network.ResponseCallback;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.photo.model.PhotoClassList;
import com.melritec.nwdn.pages.photo.model.PhotoHomeResponse;

/**
 * Loads the more-sizes page: the classes of photo sizes (the page's tabs), or the sizes of one
 * class (one tab's list). Each reply comes out of getResult().
 */
public class PhotoMoreViewModel extends ViewModel {
    private final MutableLiveData<Resource> result = new MutableLiveData<>();

    /**
     * A reply: data is the PhotoClassList or PhotoHomeResponse (null on failure), message the
     * server's text.
     */
    public static class Resource {
        public final Object data;
        public final String message;

        public Resource(Object data, String message) {
            this.data = data;
            this.message = message;
        }
    }

    public LiveData<Resource> getResult() {
        return result;
    }

    public void loadClasses(String tag) {
        AppNetworkManager.getInstance(tag).getPhotoClasses(new ResponseCallback<PhotoClassList>() {
            @Override
            public void onSuccess(int code, String msg, PhotoClassList data) {
                result.postValue(new Resource(code == 0 ? data : null, msg));
            }

            @Override
            public void onFailed(int code, String message) {
                result.postValue(new Resource(null, message));
            }
        });
    }

    public void loadList(String tag, long photoType) {
        AppNetworkManager.getInstance(tag).getPhotoMoreList(photoType, new ResponseCallback<PhotoHomeResponse>() {
            @Override
            public void onSuccess(int code, String msg, PhotoHomeResponse data) {
                result.postValue(new Resource(code == 0 ? data : null, msg));
            }

            @Override
            public void onFailed(int code, String message) {
                result.postValue(new Resource(null, message));
            }
        });
    }
}
