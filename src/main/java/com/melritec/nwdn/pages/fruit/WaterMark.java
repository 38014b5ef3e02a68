/*
 * Share-gated watermark state; canShare() is true only when the canShare field equals 1.
 */
package com.melritec.nwdn.pages.fruit;

import com.jalritra.library.mvp.CDataBean;

public class WaterMark extends CDataBean {
    public int shareNum;
    public int canShare;
    public String alertTitle;

    public boolean canShare() {
        return canShare == 1;
    }
}
