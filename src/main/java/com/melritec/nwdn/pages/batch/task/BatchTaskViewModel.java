package com.melritec.nwdn.pages.batch.task;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.batch.photo.BatchTaskItem;
import com.melritec.nwdn.util.upload.OssConfigResult;
import com.melritec.nwdn.util.upload.UploadUtils;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.jalritra.library.network.ResponseCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The batch page's model: uploads the pictures one after the other (progress counts the uploaded
 * ones), then creates one batch task from them (v2/createBatchTask). Paid with free chances when
 * a member has one for every picture, else with the Pro cards the type's price asks for.
 */
public class BatchTaskViewModel extends ViewModel {
    /** The pictures not uploaded yet; a retry uploads these. */
    public final List<MediaData> pendingItems = new ArrayList<>();
    private final List<UploadItem> uploaded = new ArrayList<>();
    private final MutableLiveData<Integer> progress = new MutableLiveData<>();
    private final MutableLiveData<Boolean> success = new MutableLiveData<>();
    private final MutableLiveData<BatchCreatedRsp> created = new MutableLiveData<>();
    private final MutableLiveData<TaskStatus> status = new MutableLiveData<>();
    private BatchTaskItem taskItem;
    private String tag;
    private volatile boolean cancelled;

    /** The page's request tag, under which the uploads run. */
    public void bind(String tag) {
        this.tag = tag;
    }

    public MutableLiveData<Integer> progress() {
        return progress;
    }

    /** True once every picture is uploaded, false when an upload failed. */
    public MutableLiveData<Boolean> success() {
        return success;
    }

    public MutableLiveData<BatchCreatedRsp> createdResult() {
        return created;
    }

    public MutableLiveData<TaskStatus> status() {
        return status;
    }

    public void startBatch(String tag, List<MediaData> images, BatchTaskItem item) {
        taskItem = item;
        pendingItems.clear();
        pendingItems.addAll(images);
        uploaded.clear();
        upload();
    }

    /** Uploads what is left, or creates the task again when every picture is up. */
    public void retry(String tag, BatchTaskItem item) {
        taskItem = item;
        cancelled = false;
        if (pendingItems.isEmpty()) {
            createTask(tag);
        } else {
            upload();
        }
    }

    /** Stops after the upload under way; nothing is created. */
    public void cancel() {
        cancelled = true;
    }

    public void createTask(String tag) {
        int count = uploaded.size();
        boolean chance = AccountManager.getInstance().isSubscribed() && AccountManager.getInstance().getChanceCount() >= count;
        // taskNum pictures cost proNum cards, e.g. 10 for 1: 25 pictures take 3 cards
        int cards = (int) Math.ceil(count / (taskItem.taskNum * 1.0f / taskItem.proNum));
        BatchCreateReq req = new BatchCreateReq(taskItem.taskType, chance ? BatchCreateReq.CHANCE : BatchCreateReq.PRO,
                new ArrayList<>(uploaded), chance ? 0 : cards);
        AppNetworkManager.getInstance(tag).createBatchTask(req, new ResponseCallback<BatchCreatedRsp>() {
            @Override
            public void onSuccess(int code, String msg, BatchCreatedRsp rsp) {
                if (code == 0) {
                    created.postValue(rsp);
                } else {
                    status.postValue(new TaskStatus(code, msg));
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                status.postValue(new TaskStatus(code, msg));
            }
        });
    }

    private void upload() {
        AppNetworkManager.getInstance(tag).getOssConfig(taskItem.indexId, false, new ResponseCallback<OssConfigResult>() {
            @Override
            public void onSuccess(int code, String msg, OssConfigResult config) {
                if (code == 0) {
                    uploadNext(config);
                } else {
                    fail(code, msg);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                fail(code, msg);
            }
        });
    }

    private void uploadNext(OssConfigResult config) {
        if (cancelled) {
            return;
        }
        if (pendingItems.isEmpty()) {
            success.postValue(true);
            return;
        }
        MediaData media = pendingItems.get(0);
        UploadUtils.uploadFile(tag, config, new File(media.path), new ResponseCallback<String>() {
            @Override
            public void onSuccess(int code, String msg, String url) {
                pendingItems.remove(media);
                uploaded.add(new UploadItem(url, media.width, media.height));
                progress.postValue(uploaded.size());
                uploadNext(config);
            }

            @Override
            public void onFailed(int code, String msg) {
                fail(code, msg);
            }
        }, null, false);
    }

    private void fail(int code, String msg) {
        status.postValue(new TaskStatus(code, msg));
        success.postValue(false);
    }
}
