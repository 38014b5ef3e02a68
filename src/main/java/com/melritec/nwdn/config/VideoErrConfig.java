/*
 * Entry parsed from the video_error_message key, with state initialised to 1 and a list of error
 * message pairs.
 */
package com.melritec.nwdn.config;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.ArrayList;

public class VideoErrConfig extends CDataBean {

    public String id;

    public String type;

    // 本地 name 和服务器name相同
    public String name;

    // 0不可用 1可用
    public int state = 1;

    public ArrayList<ErrMessage> config;

    /**
     * 相同类型的视频错误码信息解析结果
     */
    public static class ErrMessage {
        /**
         * 有些错误码我们不确定用户的确切问题，所以会按输入分类
         */
        @SerializedName("message_before")
        public String messageBefore;
        /**
         * 有些错误码我们确定用户的问题，需要描述错误原因
         */
        @SerializedName("message_after")
        public String messageAfter;
    }

}
