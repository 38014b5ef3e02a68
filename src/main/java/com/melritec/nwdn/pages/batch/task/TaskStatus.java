package com.melritec.nwdn.pages.batch.task;

/**
 * What stopped a batch: the failed upload's or the refused creation's code and message.
 */
public class TaskStatus {
    public final int state;
    public final String message;

    public TaskStatus(int state, String message) {
        this.state = state;
        this.message = message;
    }
}
