/*
 * Gson-mapped question with a title, a type string and a list of QuestionItem choices read from
 * the keys title, type and choose.
 */
package com.melritec.nwdn.pages.purchase.report;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.ArrayList;

public class QuestionResponse extends CDataBean {
    @SerializedName("title")
    public String title;
    @SerializedName("type")
    public String type;
    @SerializedName("choose")
    public ArrayList<QuestionItem> choose;
}
