/*
 * Click handler for the background-task button: opens the home activity and finishes the task
 * page, then jumps to the enhanced video list for the task item.
 */
package com.melritec.nwdn.pages.task;

import android.view.View;

import com.melritec.nwdn.pages.home.MainActivity;

class HomeClickListener implements View.OnClickListener {
    final CreatedObserver observer;

    HomeClickListener(CreatedObserver observer) {
        this.observer = observer;
    }

    @Override
    public void onClick(View v) {
        observer.taskPage.startActivityAndFinish(MainActivity.class);
        TaskJumpUtil.goEnanceVideoList(observer.taskPage, observer.taskItem, false, 0);
    }
}
