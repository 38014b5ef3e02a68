/*
 * Reacts to each task-created response from the view model on behalf of TaskPopPage, reading and
 * writing that page's fields directly. If the view model runs the task in the background, the
 * cancel button becomes a way home. Otherwise the task id is stored, a wait tip is scheduled and
 * the status is queried once at once. It is then queried every five seconds, alongside the page's
 * timeout timer.
 */
package com.melritec.nwdn.pages.task;

import android.view.View;

import androidx.lifecycle.Observer;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

class CreatedObserver implements Observer<TaskCreatedRsp> {
    /**
     * Page whose binding, view model and polling fields this observer reads and sets;
     * HomeClickListener and ShowWaitTipRunnable reach the page through this field.
     */
    final TaskPopPage taskPage;
    final MainActionItem taskItem;

    CreatedObserver(TaskPopPage taskPage, MainActionItem taskItem) {
        this.taskPage = taskPage;
        this.taskItem = taskItem;
    }

    @Override
    public void onChanged(TaskCreatedRsp rsp) {
        // Shared tasks report success straight away with taskFrom set to share, before either
        // branch below runs.
        if (taskPage.shareToApp) {
            taskPage.viewModel.taskFrom = "share";
            taskPage.viewModel.notifyTaskSuccess(taskPage.getAsyncTag(), rsp.taskId);
        }
        if (taskPage.viewModel.runInBackground) {
            taskPage.binding.taskPageLoadingContent.setVisibility(View.GONE);
            taskPage.binding.videoEnhanceCancelAction.setText(R.string.nwdn_tip_action_got_it);
            taskPage.binding.videoEnhanceCancelAction.setOnClickListener(new HomeClickListener(this));
        } else {
            // Only a response that arrives while no query subscription exists starts polling, so
            // repeated emissions don't stack pollers.
            if (taskPage.taskSubscription == null) {
                taskPage.taskIdValue = rsp.taskId;
                // The wait tip appears after 1000 ms.
                taskPage.postToMainDelayed(new ShowWaitTipRunnable(CreatedObserver.this), 1000L);
                taskPage.viewModel.queryTask(taskPage.getAsyncTag(), rsp);
                // interval's first tick comes at 5 s, so with the direct query above, queries run
                // at 0, 5, 10 s and so on until stopTaskPolling cancels them.
                taskPage.taskSubscription = Observable
                        .interval(5, TimeUnit.SECONDS)
                        .onBackpressureDrop()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((l)-> onPollResult(rsp, l));
                taskPage.startPolling();
            }
        }
    }

    private void onPollResult(TaskCreatedRsp rsp, Long l) {
        taskPage.viewModel.queryTask(taskPage.getAsyncTag(), rsp);
    }
}
