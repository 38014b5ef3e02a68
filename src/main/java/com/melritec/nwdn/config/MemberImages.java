/*
 * Image list config that SwitchConfigResp reuses for four member-page keys.
 */
package com.melritec.nwdn.config;

import com.jalritra.library.mvp.CDataBean;

import java.util.ArrayList;

public class MemberImages extends CDataBean {

    public int id;

    public String type;

    // 本地 name 和服务器name相同
    public String name;

    // 0不可用 1可用
    public int state;

    /**
     * A list of lists: each inner list groups image items that carry a sort value, a type and a
     * url.
     */
    public ArrayList<ArrayList<Config>> config;

    public static class Config extends CDataBean {

        public int sort;
        public String type;
        public String url;

    }

}
