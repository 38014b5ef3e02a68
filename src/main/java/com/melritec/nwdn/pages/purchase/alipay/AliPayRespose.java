/*
 * Gson-mapped pay response carrying the order string that is handed to AliPayTask.
 */
package com.melritec.nwdn.pages.purchase.alipay;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class AliPayRespose extends CDataBean {
    @SerializedName("order")
    public String order;
}
