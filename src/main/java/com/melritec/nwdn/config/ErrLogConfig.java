package com.melritec.nwdn.config;

import com.jalritra.library.mvp.CDataBean;

/**
 * Carries only the switch fields and has no config list.
 */
public class ErrLogConfig extends CDataBean {

    public int id;

    public String type;

    // 本地 name 和服务器name相同
    public String name;

    // 0不可用 1可用
    public int state;

}
