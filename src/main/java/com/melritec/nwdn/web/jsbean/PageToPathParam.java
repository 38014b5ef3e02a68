/*
 * Holds a path and a query string that Gson reads from the JSON keys path and query.
 */
package com.melritec.nwdn.web.jsbean;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class PageToPathParam extends CDataBean {
    @SerializedName("path")
    public String path;
    @SerializedName("query")
    public String query;
}
