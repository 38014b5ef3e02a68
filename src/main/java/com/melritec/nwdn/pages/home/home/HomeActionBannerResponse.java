/*
 * Gson bean for the home screen reply: action items for the grid, banner entries, two image lists
 * and a shadow value.
 */
package com.melritec.nwdn.pages.home.home;

import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.launcher.LauncherItem;
import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class HomeActionBannerResponse extends CDataBean {
    /**
     * HomeFragment shows a cached copy only when this list is non-empty, but applies a network
     * reply as it is.
     */
    @SerializedName("list")
    public List<MainActionItem> list;

    @SerializedName("banner")
    public List<LauncherItem> banner;

    /**
     * HomeFragment passes only more_imgsA to the adapter, and only after a network reply.
     */
    @SerializedName("more_imgsA")
    public List<String> more_imgsA;

    @SerializedName("more_imgsB")
    public List<String> more_imgsB;

    @SerializedName("more_shadow")
    public int more_shadow;
}
