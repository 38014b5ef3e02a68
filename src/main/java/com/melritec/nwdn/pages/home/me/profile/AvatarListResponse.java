/*
 * Gson model that wraps AvatarItem entries under the JSON key list.
 */
package com.melritec.nwdn.pages.home.me.profile;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class AvatarListResponse extends CDataBean {

    @SerializedName("list")
    public List<AvatarItem> list;
}
