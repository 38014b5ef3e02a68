package com.melritec.nwdn.pages.task.taskcreat;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;

import com.melritec.nwdn.AppApplication;
import com.melritec.nwdn.R;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.photo.model.AiPhotoTemplate;
import com.melritec.nwdn.pages.task.TaskError;
import com.melritec.nwdn.pages.task.TaskInfoResp;
import com.melritec.nwdn.pages.task.TaskViewModel;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.jalritra.library.network.ResponseCallback;

import java.util.ArrayList;

/**
 * The template task page's model: TaskViewModel (upload, ads, tips and errors) for tasks made by
 * v2/createNewTask, on a photo or on an earlier task with an ID-photo template, and polled by
 * v2/getTaskInfo.
 */
public class TaskPopViewModel extends TaskViewModel {
    /** Set for an ad task: the page tells that an ad comes before the result. */
    public boolean showExtraTip;
    /** Set once the task is done; a late time-out then shows nothing. */
    public boolean taskFinished;
    private final MutableLiveData<NewTaskCreateRsp> taskCreated = new MutableLiveData<>();
    private final MutableLiveData<TaskInfoResp> taskResult = new MutableLiveData<>();
    private Activity host;
    private String taskType;
    private String imageUrl;
    private String sourceTaskId;
    private AiPhotoTemplate idPhotoTemplate;

    public MutableLiveData<NewTaskCreateRsp> getTaskCreatedData() {
        return taskCreated;
    }

    public MutableLiveData<TaskInfoResp> getTaskResultData() {
        return taskResult;
    }

    /** The page an ad task loads its ad for. */
    public void setHost(Activity host) {
        this.host = host;
    }

    /** A task on a photo: uploaded as TaskViewModel does, then made by v2/createNewTask. */
    public void startTask(Activity context, String tag, MainActionItem item, MediaData photo, ArrayList<MediaData> images,
                          boolean ad, String remoteName, boolean usePro, String againType) {
        taskType = item.taskType;
        showExtraTip = ad;
        createTask(context, tag, item, photo, images, ad, remoteName, usePro, againType, false, item.template, 2);
    }

    @Override
    protected void createTask(String tag, String url, String mTaskModelId) {
        create(tag, new NewTaskCreateReq(taskType, url, template));
    }

    /** An ID-photo task: the earlier task taskId (or imageUrl) again, with the chosen template. */
    public void startIdPhotoTask(String tag, String imageUrl, String taskType, String template, String taskId,
                                 AiPhotoTemplate idPhotoTemplate, boolean ad) {
        this.taskType = taskType;
        this.template = template;
        this.imageUrl = imageUrl;
        this.sourceTaskId = taskId;
        this.idPhotoTemplate = idPhotoTemplate;
        adTask = ad;
        showExtraTip = ad;
        if (ad && host != null) {
            loadAd(host);
        }
        titleLive().postValue(AppApplication.getInstance().getString(R.string.task_page_tip_task_creating));
        NewTaskCreateReq req = new NewTaskCreateReq(taskType, imageUrl, template);
        req.template_id = idPhotoTemplate.id;
        req.taskid = taskId;
        create(tag, req);
    }

    /** Makes the last ID-photo task once more (after a time-out's retry found it not done). */
    public void restartTask(String tag, String taskType, String template, boolean ad) {
        startIdPhotoTask(tag, imageUrl, taskType, template, sourceTaskId, idPhotoTemplate, ad);
    }

    /** Polls the task: done hands on its info, otherwise the created task is handed on again. */
    public void queryTaskInfo(String tag, NewTaskCreateRsp rsp) {
        AppNetworkManager.getInstance(tag).getTaskInfo(rsp.id, new ResponseCallback<TaskInfoResp>() {
            @Override
            public void onSuccess(int code, String msg, TaskInfoResp info) {
                if (code != 0 || info == null) {
                    taskErrorLive().postValue(new TaskError(code, msg));
                } else if (info.phase == 7) {
                    taskFinished = true;
                    taskResult.postValue(info);
                } else {
                    contentLive().postValue(AppApplication.getInstance().getString(R.string.task_page_tip_task_show_wait));
                    taskCreated.postValue(rsp);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                taskCreated.postValue(rsp);
            }
        });
    }

    private void create(String tag, NewTaskCreateReq req) {
        AppNetworkManager.getInstance(tag).createNewTask(req, new ResponseCallback<NewTaskCreateRsp>() {
            @Override
            public void onSuccess(int code, String msg, NewTaskCreateRsp rsp) {
                if (code == 0 && rsp != null) {
                    taskCreated.postValue(rsp);
                    titleLive().postValue("");
                    contentLive().postValue(AppApplication.getInstance().getString(R.string.task_page_tip_task_created));
                    showAdLive().postValue(adTask);
                } else {
                    taskErrorLive().postValue(new TaskError(code == ERROR_NO_PRO__1 ? ERROR_TASK__1_REPLACE : code, msg));
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                taskErrorLive().postValue(new TaskError(ERROR_TASK__1_REPLACE, msg));
            }
        });
    }
}
