/*
 * Choice entry mapped by Gson from the JSON keys cid and content.
 */
package com.melritec.nwdn.pages.purchase.report;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class QuestionItem extends CDataBean {
    @SerializedName("cid")
    public String cid;
    @SerializedName("content")
    public String content;
}
