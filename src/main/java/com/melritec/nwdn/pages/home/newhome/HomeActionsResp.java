/*
 * Response for home actions: a list of named groups, each with an icon and its MainActionItem
 * entries, which NewHomeFragment hands to MainActionAdapter.
 */
package com.melritec.nwdn.pages.home.newhome;

import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class HomeActionsResp extends CDataBean{
    public List<HomeActionGroupItem> list;

    public static class HomeActionGroupItem extends CDataBean {
        public String groupName;
        public String groupIcon;
        public List<MainActionItem> groupList;
    }
}
