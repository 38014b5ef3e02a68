package com.melritec.nwdn.pages.task;

/**
 * Posted on the EventBus when a purchase page closes, so task screens can check again what the
 * user may now do.
 */
public class TaskEvent {
    public boolean refresh;

    public TaskEvent(boolean refresh) {
        this.refresh = refresh;
    }
}
