/*
 * Decides what happens when an image is shared into the app while a task may still be running.
 * gotoSharePage stores the image URI and reads the shared TaskViewModel to pick one of the STATUS
 * codes. Depending on that code, it either shows a warning toast or routes to the home page with a
 * follow-up route to the quick-task dialog. showQuickTaskDialog later opens ShareTaskDialog on the
 * stored URI. The singleton keeps the URI between these two calls, so gotoSharePage must run
 * first.
 */
package com.melritec.nwdn.middle;

import android.app.Activity;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.home.sharefile.ShareTaskDialog;
import com.melritec.nwdn.pages.task.TaskViewModel;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.manager.AppManager;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.jalritra.library.BaseActivity;
import com.jalritra.library.widget.AppToast;

public class QuickTaskManager {

    // 0 无任务 1 任务处理中 2 任务等待广告 3 任务等待处理中
    public static final int STATUS_IDLE = 0;
    public static final int STATUS_TASK_PROCESSING = 1;
    public static final int STATUS_TASK_LOOKING_AD = 2;
    public static final int STATUS_TASK_WAITING = 3;

    private static final class Holder {
        private static final QuickTaskManager INSTANCE = new QuickTaskManager();
    }
    public static QuickTaskManager getInstance() {
        return Holder.INSTANCE;
    }

    private int mStatus;
    /**
     * Set by gotoSharePage and not cleared after showQuickTaskDialog, so a second
     * showQuickTaskDialog call shows the same image again.
     */
    private Uri mImageUri;
    private QuickTaskManager() {

    }


    public void gotoSharePage(AppCompatActivity activity, Uri imageUri) {
        if (imageUri == null) return;
        // Stored before the status check, so the URI is kept even on the toast paths that open no
        // page.
        mImageUri = imageUri;
        int status = STATUS_IDLE;
        TaskViewModel taskViewModel;
        // The view model comes from the foreground activity when that activity is an
        // AppCompatActivity, so the task state read here is the one its screens share. Otherwise,
        // including when there is no current activity, the scope of the passed activity is used.
        Activity currentActivity = AppManager.getInstance().getCurrentActivity();
        if (currentActivity instanceof AppCompatActivity) {
            taskViewModel = new ViewModelProvider((AppCompatActivity) currentActivity).get(TaskViewModel.class);
        } else {
            taskViewModel = new ViewModelProvider(activity).get(TaskViewModel.class);
        }
        // The checks run in priority order: ad, then waiting, then processing. For example,
        // isShowAd false, taskSuccessLive null and fruitTaskLive set give STATUS_TASK_WAITING even
        // when isStartTask is true.
        if (taskViewModel.isShowAd()) {
            status = STATUS_TASK_LOOKING_AD;
        } else if (taskViewModel.taskSuccessLive().getValue() == null && null != taskViewModel.fruitTaskLive().getValue()) {
            status = STATUS_TASK_WAITING;
        } else if (taskViewModel.isStartTask()) {
            status = STATUS_TASK_PROCESSING;
        }
        switch (status) {
            case STATUS_IDLE:
                gotoMainActivity(activity);
                break;
            // The processing and looking-at-ad cases show the same warning and leave the user on
            // the current screen.
            case STATUS_TASK_PROCESSING:
                AppToast.showWarning(AppContext.getString(R.string.waiting_deal));
                break;
            case STATUS_TASK_LOOKING_AD:
                AppToast.showWarning(AppContext.getString(R.string.waiting_deal));
                break;
            // The waiting case still routes home and then adds the look_for_history toast.
            case STATUS_TASK_WAITING:
                gotoMainActivity(activity);
                AppToast.showWarning(AppContext.getString(R.string.look_for_history));
                break;
            default:
                gotoMainActivity(activity);
                break;
        }
    }

    private void gotoMainActivity(AppCompatActivity activity) {
        // Index 0 selects the first home page, and then_jump_to_page names the route the home page
        // is asked to open next.
        new DefaultUriRequest(activity, "/home/page")
                .putExtra("index_page", 0)
                .putExtra("then_jump_to_page", "/show/quick/task/dialog")
                .start();
    }

    /**
     * Does nothing until gotoSharePage has stored a URI.
     */
    public void showQuickTaskDialog(BaseActivity activity) {
        if (mImageUri == null) return;
        ShareTaskDialog dialog = new ShareTaskDialog(activity);
        dialog.show();
        // setData comes after show(). Android's Dialog runs onCreate during the first show(), so
        // the data reaches a dialog that has already been created.
        dialog.setData(mImageUri);
    }
}
