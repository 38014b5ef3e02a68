/*
 * Response holding the share channel list, mapped from the JSON key "list", together with tip,
 * image, title and description strings.
 */
package com.melritec.nwdn.pages.fruit.shares;

import android.text.TextUtils;

import com.melritec.nwdn.pages.fruit.model.ShareItem;
import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class ShareChannelResponse extends CDataBean {

    @SerializedName("list")
    public List<ShareItem> shareItemList;

    public String shareTip;
    public String shareImageUrl;
    public String showImageUrl;
    /**
     * Title and text shown with the poster of a picture share.
     */
    public String shareTitle;
    public String shareDesc;

    /**
     * Decided by shareImageUrl alone: null or empty means this is not an image share.
     */
    public boolean isShareImage(){
        return !TextUtils.isEmpty(shareImageUrl);
    }

}
