/*
 * Template entry whose phase drives two checks: isComplated is true only for phase 7, isDoing only
 * for phase 1, and other phases satisfy neither.
 */
package com.melritec.nwdn.pages.photo.model;

import com.jalritra.library.mvp.CDataBean;

public class AiPhotoTemplate extends CDataBean {
    public long id;
    public String image_thumb;
    //phase 1执行中 7执行完成
    public int phase;
    public String output;
    public String group;
    public boolean isSelected;

    public boolean isComplated() {
        return phase == 7;
    }

    public boolean isDoing() {
        return phase == 1;
    }
}
