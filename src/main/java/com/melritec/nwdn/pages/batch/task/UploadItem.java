/*
 * Holds one image's link, width and height, all set by the constructor. BatchCreateReq sends a
 * list of these under the key "inputs".
 */
package com.melritec.nwdn.pages.batch.task;

import com.jalritra.library.mvp.CDataBean;

public class UploadItem extends CDataBean {
    public String imgLink;
    public int width;
    public int height;

    public UploadItem(String imgLink, int width, int height) {
        this.imgLink = imgLink;
        this.width = width;
        this.height = height;
    }
}
