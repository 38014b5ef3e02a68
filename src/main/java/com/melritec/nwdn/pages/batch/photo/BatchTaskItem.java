/*
 * One batch task type: its name, id, type, and a price expressed as proNum units per taskNum
 * images.
 */
package com.melritec.nwdn.pages.batch.photo;

import com.jalritra.library.mvp.CDataBean;

public class BatchTaskItem extends CDataBean {

    public int taskNum;

    public String name;
    public String indexId;
    public int proNum;
    public String taskType;
}
