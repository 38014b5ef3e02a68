/*
 * Entry parsed from the show_ad key. Its config object holds a location plus two ad descriptions,
 * start and task, and each description has a showad_sort string, an ad type and a close value.
 */
package com.melritec.nwdn.config;

import com.jalritra.library.mvp.CDataBean;

public class ShowAdConfig extends CDataBean {

    public int id;

    // 广告配置项
    public String type;

    // 名称
    public String name;

    // 0不可用 1可用
    public int state;

    // 配置项
    public AdsConfig config;

    public static class AdItemDes extends CDataBean {
        public String showad_sort;
        public int ad;

        public static final int CLOSE = 0x1;
        public int close;
    }

    public static class AdsConfig extends CDataBean {
        public static final String ZH = "zh";

        public String location;
        public AdItemDes start;
        public AdItemDes task;
    }

}
