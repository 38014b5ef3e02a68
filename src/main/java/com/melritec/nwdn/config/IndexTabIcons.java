/*
 * Entry parsed from the index_tab_icon key: the shared id, type, name and state fields, plus a
 * list of before/after string pairs.
 */
package com.melritec.nwdn.config;

import com.jalritra.library.mvp.CDataBean;

import java.util.ArrayList;

public class IndexTabIcons extends CDataBean {

    public int id;

    public String type;

    // 本地 name 和服务器name相同
    public String name;

    // 0不可用 1可用
    public int state;

    // 配置 config
    public ArrayList<Config> config;
    public static class Config extends CDataBean {

        public String before;
        public String after;

    }

}
