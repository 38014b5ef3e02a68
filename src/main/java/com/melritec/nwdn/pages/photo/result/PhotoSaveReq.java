package com.melritec.nwdn.pages.photo.result;

import com.melritec.nwdn.network.BaseRequestParams;

/**
 * Saving an ID-photo task's pictures: shareType 1 when the save was earned by a share, else 0.
 */
public class PhotoSaveReq extends BaseRequestParams {
    public String taskid;
    public int shareType;

    public PhotoSaveReq(String taskid, int shareType) {
        this.taskid = taskid;
        this.shareType = shareType;
    }
}
