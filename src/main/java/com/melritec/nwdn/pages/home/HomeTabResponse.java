/*
 * The home tab config as Gson reads it; MainActivity.setupTabs gets it through
 * ConfigManager.getHomeTabConfig.
 */
package com.melritec.nwdn.pages.home;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class HomeTabResponse extends CDataBean {
    @SerializedName("tabConfig")
    public List<TabItemInfo> tabItemInfoList;
}
