/*
 * Holds the id of a task in a public field set at construction.
 */
package com.melritec.nwdn.pages.home.history;

public class AddTaskEvent {
    public String taskId;

    public AddTaskEvent(String taskId) {
        this.taskId = taskId;
    }
}
