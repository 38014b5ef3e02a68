/*
 * Posts the wait-tip string to the page's content LiveData; postValue hands it to the main thread,
 * where the page's content observer displays it.
 */
package com.melritec.nwdn.pages.task;

import com.melritec.nwdn.R;

class ShowWaitTipRunnable implements Runnable {
    final CreatedObserver observer;

    ShowWaitTipRunnable(CreatedObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        observer.taskPage.viewModel.contentLive().postValue(observer.taskPage.getString(R.string.task_page_tip_task_show_wait));
    }
}
