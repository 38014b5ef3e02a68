package com.melritec.nwdn.pages.task.guide;

import androidx.lifecycle.ViewModel;

import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.task.guide.model.TaskGuideResponse;
import com.vellalio.base.MVVM.SingleLiveEvent;
import com.jalritra.library.network.ResponseCallback;

import retrofit2.Call;

/**
 * Fetches the guide page data for a task id and delivers it as one TaskGuideAction.
 */
public class TaskGuideViewModel extends ViewModel {
    private static final String TAG = "TaskGuideViewModel";

    private SingleLiveEvent<TaskGuideAction> mTaskGuideAction;

    /**
     * Created lazily on first access; the same instance is returned afterwards.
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

                // Only a successful response posts an action; failures post nothing.
                TaskGuideAction action = new TaskGuideAction(data.index.content, data.index.funcs,
                        data.images, data.index.title, data.index.bgcolor, data.index.icon, data.index.leadRedirect);
                // postValue is used so this works from a non-main thread.
                mTaskGuideActionLive().postValue(action);

            }

            @Override
            public void onFailed(int code, String msg) {
            }


            @Override
            public void onTerminal(Call call) {
            }
        });
    }
}
