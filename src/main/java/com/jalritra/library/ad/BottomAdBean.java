package com.jalritra.library.ad;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.router.BaseRouterBean;

/**
 * One page of the bottom ad pager: its image and id, and where a click on it leads.
 */
public class BottomAdBean extends BaseRouterBean implements Cloneable {
    @SerializedName("img_url")
    public String imgUrl;
    @SerializedName("id")
    public String id;

    /**
     * A shallow copy, so the pager's wrap-around pages are separate beans.
     */
    public BottomAdBean cloneSelf() {
        try {
            return (BottomAdBean) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
