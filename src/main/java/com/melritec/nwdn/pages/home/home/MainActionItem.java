/*
 * Holds one home-screen action as parsed by Gson: each @SerializedName maps a JSON key to a field,
 * and the boolean helpers read those string fields by exact, case-sensitive comparison with a
 * literal. A null or any other value makes a helper return false. The item is also a
 * BaseRouterBean, and isVideoEnhance reads redirect, a field not declared in this class.
 */
package com.melritec.nwdn.pages.home.home;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.router.BaseRouterBean;

public class MainActionItem extends BaseRouterBean {

    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    /**
     * A missing JSON key leaves the int fields at 0, not null.
     */
    @SerializedName("sort")
    public int sort;

    @SerializedName("status")
    public int status;

    @SerializedName("bgcolor")
    public String bgcolor;

    @SerializedName("source")
    public String source;

    @SerializedName("username")
    public String username;

    @SerializedName("create_time")
    public String createTime;

    @SerializedName("type")
    public String type;

    @SerializedName("pay_title")
    public String pay_title;

    @SerializedName("version")
    public String version;

    /**
     * Only the value "1" lets ActionRedPointManager show a red dot for this item's id.
     */
    @SerializedName("newpoint")
    public String newpoint;

    @SerializedName("newpoint_title")
    public String newpointTitle;

    @SerializedName("newpoint_color")
    public String newpointColor;

    @SerializedName("iconIndexB")
    public String iconIndexB;

    @SerializedName("iconIndexA")
    public String iconIndexA;

    @SerializedName("iconA")
    public String iconA;

    @SerializedName("iconB")
    public String iconB;

    @SerializedName("icon_sub")
    public String icon_sub;

    @SerializedName("lrc_icon")
    public String lrc_icon;

    /**
     * Read by isVideoUpload, isVideoEnhance, showVideoClip, isScreenShot, isVideoPro and
     * isOilPaint.
     */
    @SerializedName("task_type")
    public String taskType;
    /**
     * isProType is true only for the exact value "pro".
     */
    @SerializedName("pay_type")
    public String payType;

    @SerializedName("bgColorA")
    public String bgColorA;

    @SerializedName("bgColorB")
    public String bgColorB;

    /**
     * Video Duration
     */

    @SerializedName("video_time")
    public double video_time;
    
    /**
     * A value of "video" makes isVideoUpload true even when taskType is something else.
     */
    @SerializedName("in_type")
    public String inType;

    @SerializedName("out_type")
    public String outType;

    @SerializedName("queue")
    public String queue;

    @SerializedName("redis")
    public String redis;

    /**
     * allowShowAblum is true only for "0".
     */
    @SerializedName("album")
    public String album;

    /**
     * allowShooting is true only for "0".
     */
    @SerializedName("photograph")
    public String photograph;

    @SerializedName("comein")
    public String comein;

    /**
     * Whether to jump straight to shooting
     *
     * "yes": jump
     */
    @SerializedName("camera")
    public String camera;

    /**
     * Camera type for shooting
     *
     * "1": front camera
     */
    @SerializedName("camera_type")
    public String camera_type;

    @SerializedName("album_tips")
    public String album_tips;

    @SerializedName("out")
    public String out;
    @SerializedName("display")
    public String display;
    @SerializedName("height")
    public int height;
    @SerializedName("tag")
    public String tag;
    @SerializedName("tag_sort")
    public int tag_sort;

    @SerializedName("upgrade")
    public ActionUpgrade upgrade;

    @SerializedName("config")
    public VideoConfig videoConfig;
    
    public int tagRes = -1;//Label of resources, not requested

    /**
     * With a no-argument constructor Gson calls it, so field initializers such as tagRes = -1 take
     * effect on parsed items.
     */
    public MainActionItem() {
    }

    /**
     * Sets only title and bgcolor; every other field keeps its default, so each helper below
     * returns false for such an item.
     */
    public MainActionItem(String title, String bgcolor) {
        this.title = title;
        this.bgcolor = bgcolor;
    }

    public boolean isProType() {
        return "pro".equals(payType);
    }

    public boolean isVideoUpload() {
        return "video".equals(taskType)
                || "video".equals(inType);
    }

    /**
     * Example: taskType "videopro" gives true; taskType "image" with inType "video" gives true
     * only when redirect is "video".
     */
    public boolean isVideoEnhance() {
        if (isVideoUpload()) {
            return "video".equals(redirect)
                    || "videopro".equals(taskType)
                    || "videonormal".equals(taskType);
        }
        return false;
    }

    /**
     * Example: inType "video" with taskType "image" gives true; taskType "video" gives false
     * whatever inType holds.
     */
    public boolean showVideoClip() {
        if (!"video".equals(taskType)) {
            return "video".equals(inType);
        }
        return false;
    }

    public boolean allowShooting() {
        return "0".equals(photograph);
    }

    public boolean captureDevicePositionFront() {//Whether automatic shooting uses the front camera
        return "1".equals(camera_type);
    }

    public boolean jumpShooting() {
        return "yes".equals(camera);
    }

    public boolean allowShowAblum() {
        return "0".equals(this.album);
    }

    public boolean isScreenShot() {
        return "screenshot".equals(taskType);
    }

    public boolean isVideoPro() {
        return "videopro".equals(taskType);
    }

    public boolean isOilPaint(){
        return "oil-paint".equals(taskType);
    }
}
