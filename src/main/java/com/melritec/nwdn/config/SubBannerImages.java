package com.melritec.nwdn.config;

import com.jalritra.library.mvp.CDataBean;

import java.util.ArrayList;

/**
 * 会员页底部内嵌 Indicator Banners
 */
public class SubBannerImages extends CDataBean {

    /**
     * No comment in this class explains what the state values mean.
     */
    public int id;

    // banner图
    public String type;

    // 本地 name 和服务器name相同
    public String name;

    public int state;

    // 会员页banner config
    public ArrayList<Config> config;
    public static class Config extends CDataBean {

        public String url;

    }

}
