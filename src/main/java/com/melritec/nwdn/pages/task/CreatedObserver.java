package com.melritec.nwdn.pages.task;

import android.view.View;

import androidx.lifecycle.Observer;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;

import h.d_2;
import h.l.e.a_2;

import java.util.concurrent.TimeUnit;

/**
 * Reacts to a created task. Background tasks get a "got it" button; foreground tasks start
 * checking the result and the timeout.
 */
class CreatedObserver implements Observer<TaskCreatedRsp> {
    final TaskPopPage taskPage;
    final MainActionItem taskItem;

    CreatedObserver(TaskPopPage taskPage, MainActionItem taskItem) {
        this.taskPage = taskPage;
        this.taskItem = taskItem;
    }

    @Override
    public void onChanged(TaskCreatedRsp rsp) {
        // Shared tasks are tagged "share" and reported as soon as they are created.
        if (taskPage.shareToApp) {
            taskPage.viewModel.taskFrom = "share";
            taskPage.viewModel.reportTask(taskPage.getAsyncTag(), taskPage.taskIdValue);
        }
        if (taskPage.viewModel.runInBackground) {
            taskPage.binding.layoutWaitTip.setVisibility(View.GONE);
            taskPage.binding.btnAction.setText(R.string.nwdn_tip_action_got_it);
            taskPage.binding.btnAction.setOnClickListener(new HomeClickListener(this));
        } else {
            // Guards against a second created event starting a duplicate check loop.
            if (taskPage.taskSubscription == null) {
                taskPage.taskIdValue = rsp.taskId;
                taskPage.postToMainDelayed(new ShowWaitTipRunnable(CreatedObserver.this), 1000L);
                // Checks once right away, before the repeated checks start.
                taskPage.viewModel.checkTask(taskPage.getAsyncTag(), rsp);
                taskPage.taskSubscription = d_2
                        .M1(5, TimeUnit.SECONDS)
                        .V2()
                        .M2(a_2.c())
                        .v4((l)-> onPollResult(rsp, l));
                taskPage.startPolling();
            }
        }
    }

    private void onPollResult(TaskCreatedRsp rsp, Long l) {
        taskPage.viewModel.checkTask(taskPage.getAsyncTag(), rsp);
    }
}
