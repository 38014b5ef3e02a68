/*
 * Entry parsed from the task_video_showad_native key: the shared id, type, name and state fields,
 * with state initialised to 1.
 */
package com.melritec.nwdn.config;

import com.jalritra.library.mvp.CDataBean;

import java.util.ArrayList;

public class TaskBeforeShowAdTip extends CDataBean {

    public String id;

    public String type;

    // 本地 name 和服务器name相同
    public String name;

    // 0不可用 1可用
    public int state = 1;

    public ArrayList<Config> config;

    /**
     * 任务运行到广告界面，点get快速处理
     */
    public static class Config extends CDataBean {
        /**
         * Each config item supplies a title and two button texts.
         */
        public String button1;
        public String button2;
        public String title;
    }

}
