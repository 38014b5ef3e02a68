/*
 * One media link on a post or comment as mapped by Gson from server JSON: the URL and the server's
 * can_redirect flag.
 */
package com.melritec.nwdn.pages.story.common.data;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class StoryPostUrlItem extends CDataBean {

    @SerializedName("can_redirect")
    public boolean canRedirect;
    @SerializedName("url")
    public String url;

}
