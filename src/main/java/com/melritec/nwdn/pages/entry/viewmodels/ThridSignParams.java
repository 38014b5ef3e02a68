/*
 * Request parameters holding six strings that Gson writes under the annotated JSON keys, which
 * differ from the constructor's argument names.
 */
package com.melritec.nwdn.pages.entry.viewmodels;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class ThridSignParams extends BaseRequestParams {

    @SerializedName("source")
    private String source;

    @SerializedName("td_id")
    private String td_id;

    @SerializedName("nickname")
    private String nickname;

    @SerializedName("chathead")
    private String chathead;

    @SerializedName("uid")
    private String uid;

    @SerializedName("unionid")
    private String unionid;


    public ThridSignParams(String userSource, String tdId, String userName, String headImage, String openId, String unionId) {
        source = userSource;
        td_id = tdId;
        nickname = userName;
        chathead = headImage;
        // The openId argument is sent under the key "uid", and headImage is sent under "chathead".
        uid = openId;
        unionid = unionId;
    }
}
