/*
 * Request parameters for creating a task; the constructor sets taskType, imageUrl and template,
 * while template_id and taskid stay at 0 and null until assigned.
 */
package com.melritec.nwdn.pages.task.taskcreat;

import com.melritec.nwdn.network.BaseRequestParams;

public class NewTaskCreateReq extends BaseRequestParams {

    public String taskType;
    public String imageUrl;
    public String template;
    public long template_id;
    public String taskid;

    public NewTaskCreateReq(String taskType, String imageUrl, String template) {
        this.taskType = taskType;
        this.imageUrl = imageUrl;
        this.template = template;
    }

}
