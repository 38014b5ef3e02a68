/*
 * Request parameters for a task id, an email address and remarks, all set through the constructor
 * and exposed as public fields.
 */
package com.melritec.nwdn.pages.photo.result;

import com.melritec.nwdn.network.BaseRequestParams;

public class TaskProfileEmailReq extends BaseRequestParams {
    public String taskid;
    public String email;
    public String remarks;

    public TaskProfileEmailReq(String taskid, String email, String remarks) {
        this.taskid = taskid;
        this.email = email;
        this.remarks = remarks;
    }
}
