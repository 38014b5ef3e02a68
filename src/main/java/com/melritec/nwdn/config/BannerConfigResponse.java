package com.melritec.nwdn.config;

import com.jalritra.library.mvp.CDataBean;

import java.util.List;

/**
 * The config list may hold several banner items.
 */
public class BannerConfigResponse extends CDataBean {

    public int id;

    public String type;

    // 本地 name 和服务器name相同
    public String name;

    // 0不可用 1可用
    public int state;

    /**
     * 是否有扩展内容，
     * 0没有，
     * 1有
     */
    public int forapp;

    public List<BannerConfigItem> config;
}
