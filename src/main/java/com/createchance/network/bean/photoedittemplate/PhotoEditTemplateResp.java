package com.createchance.network.bean.photoedittemplate;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

/**
 * The photo editor's templates, as the config endpoint returns them.
 */
public class PhotoEditTemplateResp extends CDataBean {
    @SerializedName("templates")
    public JsonElement templates;
}
