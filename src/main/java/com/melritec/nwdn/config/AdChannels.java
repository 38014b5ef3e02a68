package com.melritec.nwdn.config;

import com.jalritra.library.mvp.CDataBean;

import java.util.ArrayList;

/**
 * Ad channel switch entry. With Gson binding, field names are the JSON keys.
 */
public class AdChannels extends CDataBean {


    // 渠道管理对应id
    public int id;

    // 广告配置类型 图片banner、开屏广告、等
    public String type;

    // 本地 name 和服务器name相同
    public String name;

    // 0不可用 1可用
    public int state;

    // 广告权重 config
    public ArrayList<ArrayList<AdChannelItem>> config;
    public static class AdChannelItem extends CDataBean {

        /**
         * No constant exists for 3.
         */
        public static final int AD_TYPE_1 = 1;
        public static final int AD_TYPE_2 = 2;
        public static final int AD_TYPE_4 = 4;
        public static final int AD_TYPE_5 = 5;

        public String channel;

        // 广告联盟类型，取值见 AD_TYPE_*
        public int ad;

        // 0 stops ad loading for this channel
        public int cache;

    }

}
