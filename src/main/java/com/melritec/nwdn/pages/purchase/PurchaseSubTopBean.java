/*
 * A Gson-mapped entry with an icon, title and subtitle, used as an element of the response's top
 * list.
 */
package com.melritec.nwdn.pages.purchase;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class PurchaseSubTopBean extends CDataBean {
    @SerializedName("icon")
    public String icon;

    @SerializedName("title")
    public String title;

    @SerializedName("subtitle")
    public String subtitle;
}
