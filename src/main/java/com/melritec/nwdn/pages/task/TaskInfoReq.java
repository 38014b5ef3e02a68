/*
 * Asks for one task's details by id, and the one-argument constructor leaves shared at its int
 * default of 0.
 */
package com.melritec.nwdn.pages.task;

import com.melritec.nwdn.network.BaseRequestParams;

public class TaskInfoReq extends BaseRequestParams{

    public String taskid;

    public int shared;

    public TaskInfoReq(String taskid) {
        this.taskid = taskid;
    }
    public TaskInfoReq(String taskid, int shared) {
        this.taskid = taskid;
        this.shared = shared;
    }
}
