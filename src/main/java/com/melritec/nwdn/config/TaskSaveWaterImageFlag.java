/*
 * Watermark configuration parsed from the download_water_line key. Each item holds a position,
 * size, title, scale and two image urls.
 */
package com.melritec.nwdn.config;

import com.jalritra.library.mvp.CDataBean;

import java.util.ArrayList;

public class TaskSaveWaterImageFlag extends CDataBean {

    public String id;

    public String type;

    // 本地 name 和服务器name相同
    public String name;

    // 0不可用 1可用
    public int state = 1;

    // 多图配置，无关机型，只有config[0]有用
    public ArrayList<ArrayList<WaterItem>> config;

    /**
     * Initialised to 1, like state.
     */
    public int forapp = 1;

    /**
     * Positions run clockwise from the top-left corner: 1 top-left, 2 top-right, 3 bottom-right, 4
     * bottom-left.
     */
    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_RIGHT = 3;
    public static final int POSITION_BOTTOM_LEFT = 4;

    public static class WaterItem extends CDataBean {
        // 水印位置，取值见 POSITION_*
        public int position;
        public int width;
        public int height;

        public String title;
        /**
         * Without SerializedName, these fields match the JSON keys url_2x and url_3x exactly as
         * written.
         */
        public String url_2x;
        public String url_3x;

        public int scale;


    }
}
