/*
 * Holds the id of a task in a public field set at construction.
 */
package com.melritec.nwdn.pages.home.history;

public class DeleteTaskEvent {
    public String taskId;

    public DeleteTaskEvent(String taskId) {
        this.taskId = taskId;
    }
}
