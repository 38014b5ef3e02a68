/*
 * Request parameters holding a nickname and a url, serialized under those JSON keys. Both are set
 * only by the constructor.
 */
package com.melritec.nwdn.pages.home.me.profile;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class EditNicknameReqParams extends BaseRequestParams {



    @SerializedName("nickname")
    private String nickname;
    @SerializedName("url")
    private String url;

    public EditNicknameReqParams( String nickname, String url) {
        this.nickname = nickname;
        this.url = url;
    }

}
