/*
 * Gson bean with five integers from the keys w_l, w_h, h_l, h_h and size; a missing key leaves 0.
 */
package com.melritec.nwdn.pages.home.home;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class TaskSize extends CDataBean {
    @SerializedName("w_l")
    public int w_l;

    @SerializedName("w_h")
    public int w_h;

    @SerializedName("h_l")
    public int h_l;

    @SerializedName("h_h")
    public int h_h;

    @SerializedName("size")
    public int size;
}
