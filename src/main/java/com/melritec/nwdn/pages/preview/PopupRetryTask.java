/*
 * Re-runs AiEditBarLayout.showPop with the same activity and anchor, so each retry waits another
 * 500 ms.
 */
package com.melritec.nwdn.pages.preview;

class PopupRetryTask implements Runnable {
    final PopupShowTask task;

    PopupRetryTask(final PopupShowTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.layout.showPop(task.activity, task.anchor);
    }
}
