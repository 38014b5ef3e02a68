package com.melritec.nwdn.pages.photo.result;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.widget.AppToast;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.network.model.UserDetail;
import com.melritec.nwdn.pages.photo.model.PhotoDecorationResponse;

/**
 * The ID-photo result page's requests and picks, all reported as ActionEvents: the decorations
 * (background colours and clothes), a decoration picked on a decoration page, and the answer to
 * saving the task's pictures.
 */
public class PhotoResultViewModel extends ViewModel {
    private final MutableLiveData<ActionEvent> actionEvent = new MutableLiveData<>();

    public enum ActionType {
        /** The save was granted; data is the user's UserDetail after paying for it. */
        taskSave,
        /** The save was refused for want of pro cards; message says why. */
        taskSaveNocard,
        /** data is the PhotoDecorationResponse, null on failure (message says why). */
        photoDecoration,
        /** data is the PhotoDecorationInfo picked. */
        selectDecoration,
    }

    public static class ActionEvent {
        public final ActionType type;
        public final Object data;
        public final String message;

        public ActionEvent(ActionType type, Object data, String message) {
            this.type = type;
            this.data = data;
            this.message = message;
        }
    }

    public LiveData<ActionEvent> getActionEvent() {
        return actionEvent;
    }

    /** The decoration pages post their picks here. */
    public MutableLiveData<ActionEvent> actionEvents() {
        return actionEvent;
    }

    public void loadDecorations(String tag) {
        AppNetworkManager.getInstance(tag).getPhotoDecorations(new ResponseCallback<PhotoDecorationResponse>() {
            @Override
            public void onSuccess(int code, String msg, PhotoDecorationResponse data) {
                actionEvent.postValue(new ActionEvent(ActionType.photoDecoration, code == 0 ? data : null, msg));
            }

            @Override
            public void onFailed(int code, String message) {
                actionEvent.postValue(new ActionEvent(ActionType.photoDecoration, null, message));
            }
        });
    }

    /**
     * Asks the server to save the task's pictures (it takes the pro cards the save costs, unless
     * shareType is 1).
     */
    public void saveTask(String tag, String taskId, int shareType) {
        AppNetworkManager.getInstance(tag).saveIdPhotoTask(taskId, shareType, new ResponseCallback<UserDetail>() {
            @Override
            public void onSuccess(int code, String msg, UserDetail data) {
                if (code == 0) {
                    actionEvent.postValue(new ActionEvent(ActionType.taskSave, data, msg));
                } else {
                    actionEvent.postValue(new ActionEvent(ActionType.taskSaveNocard, null, msg));
                }
            }

            @Override
            public void onFailed(int code, String message) {
                AppToast.show(message);
            }
        });
    }
}
