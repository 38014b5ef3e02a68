/*
 * Entry parsed from the open_screen_ad key. Its config items carry only cacheTime, which is read
 * from the JSON name cache_time.
 */
package com.melritec.nwdn.config;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class OpenScreenAd extends CDataBean {

    public String id;
    public String type;
    public String name;
    public int state;
    public int forapp;
    public static class ConfigItem extends CDataBean {
        /**
         * 如果广告超时没有显示，是否缓存下来？
         * 0-不缓存  >0，自定义缓存时间(秒)
         * 从展示结束往后算
         */
        @SerializedName("cache_time")
        public int cacheTime;
    }
    public List<ConfigItem> config;
}
