/*
 * Loads task guide data from the network and hands it to the UI through two observable values.
 * loadGuide fetches by task type and status and posts the whole response into guideData. fetchData
 * fetches by task id and posts a TaskGuideAction built from the images and the index's name, icon
 * and redirect. Both callbacks post only when the code is 0, the body exists and it has an index.
 */
package com.melritec.nwdn.pages.task.guide;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.task.guide.model.TaskGuideResponse;
import com.vellalio.base.MVVM.SingleLiveEvent;
import com.jalritra.library.network.ResponseCallback;

import retrofit2.Call;

public class TaskGuideViewModel extends ViewModel {
    private static final String TAG = "TaskGuideViewModel";

    private SingleLiveEvent<TaskGuideAction> mTaskGuideAction;
    private final MutableLiveData<TaskGuideResponse> guideData = new MutableLiveData<>();

    /** The guide of the task type once loaded; a failed load posts nothing. */
    public MutableLiveData<TaskGuideResponse> getGuideData() {
        return guideData;
    }

    public void loadGuide(String tag, String taskType, int status) {
        AppNetworkManager.getInstance(tag).getTaskGuideData(taskType, status, new ResponseCallback<TaskGuideResponse>() {
            @Override
            public void onSuccess(int code, String msg, TaskGuideResponse data) {
                if (code == 0 && data != null && data.index != null) {
                    guideData.postValue(data);
                }
            }
        });
    }

    /**
     * Created lazily on first use, so fetchData gets the same instance whether or not an observer
     * asked for it first.
     */
    public SingleLiveEvent<TaskGuideAction> mTaskGuideActionLive() {
        if (mTaskGuideAction == null) {
            mTaskGuideAction = new SingleLiveEvent<>();
        }
        return mTaskGuideAction;
    }

    public void fetchData(String tag, String tid) {
        AppNetworkManager.getInstance(tag).getTaskGuideData(tid, new ResponseCallback<TaskGuideResponse>(){
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int code, String msg, TaskGuideResponse data) {

                // The index is read to build the action, so a response without one is dropped
                // rather than posted half-filled.
                if (code != 0 || data == null || data.index == null) {
                    return;
                }
                TaskGuideAction action = new TaskGuideAction(data.images, data.index.name, data.index.icon,
                        data.index.leadH5Redirect);
                // postValue is used because it can be called from any thread.
                mTaskGuideActionLive().postValue(action);

            }

            @Override
            public void onFailed(int code, String msg) {
            }


            // A failed or ended request posts nothing, so observers only ever receive a complete
            // action.
            @Override
            public void onTerminal(Call call) {
            }
        });
    }
}
