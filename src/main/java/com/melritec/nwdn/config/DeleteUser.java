/*
 * Entry parsed from the delete_user key, with state initialised to 1 and a list of title-only
 * config items.
 */
package com.melritec.nwdn.config;

import com.jalritra.library.mvp.CDataBean;

import java.util.ArrayList;

public class DeleteUser extends CDataBean {

    public String id;

    public String type;

    // 本地 name 和服务器name相同
    public String name;

    // 0不可用 1可用
    public int state = 1;

    public ArrayList<Config> config;

    public static class Config extends CDataBean {
        public String title;
    }
}
