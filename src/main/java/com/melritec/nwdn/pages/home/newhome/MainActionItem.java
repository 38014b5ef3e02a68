/*
 * Describes one home action as parsed from JSON and answers routing questions about it. The
 * SerializedName alternates let Gson accept both camelCase and snake_case keys, and "title" as
 * well as "name". The boolean helpers turn string codes into flags, and because they compare
 * against literals, null fields give false. isVideoEnhance combines isVideoUpload with the
 * inherited redirect. The example list decides whether NewHomeFragment shows ActionExampleDialog
 * before opening the task.
 */
package com.melritec.nwdn.pages.home.newhome;

import com.melritec.nwdn.pages.home.home.ActionUpgrade;
import com.melritec.nwdn.pages.home.home.TaskSize;
import com.melritec.nwdn.pages.home.home.VideoConfig;
import com.melritec.nwdn.pages.photo.model.AiPhotoTemplate;
import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;
import com.jalritra.library.router.BaseRouterBean;

import java.util.HashMap;
import java.util.List;

public class MainActionItem extends BaseRouterBean {
    public String template;

    public String id;

    @SerializedName(alternate = {"title"},value = "name")
    public String name;
    public String icon;
    @SerializedName(alternate = {"ui_type"},value = "uiType")
    public int uiType;
    public String photograph;
    public String camera;
    public String album;
    /**
     * Starts as an empty map, so a freshly made item has no entries rather than a null map.
     */
    public HashMap params=new HashMap<>();

    @SerializedName(alternate = {"pro_num"},value = "proNum")
    public int proNum;
    public String leadImageBgColor;
    @SerializedName(alternate = {"pro_start"},value = "proStart")
    public int proStart;
    @SerializedName(alternate = {"lead_h5_redirect"},value = "leadH5Redirect")
    public String leadH5Redirect;
    @SerializedName(alternate = {"camera_type"},value = "cameraType")
    public String cameraType;
    @SerializedName(alternate = {"newpoint"},value = "newPoint")
    public String newPoint;
    @SerializedName(alternate = {"index_id"},value = "indexId")
    public String indexId;
    @SerializedName(alternate = {"pay_type"},value = "payType")
    public String payType;
    @SerializedName(alternate = {"in_type"},value = "inType")
    public String inType;
    @SerializedName(alternate = {"min_in_num"},value = "minInNum")
    public int minInNum;
    @SerializedName(alternate = {"max_in_num"},value = "maxInNum")
    public int maxInNum;

    /**
     * Only the value 1 makes isContinueTask return true.
     */
    @SerializedName(alternate = {"is_continue"},value = "isContinue")
    public int isContinue;
    @SerializedName(alternate = {"video_time"},value = "videoTime")
    public double videoTime;
    @SerializedName(alternate = {"task_type"},value = "taskType")
    public String taskType;

    @Deprecated
    public String tag;
    @Deprecated
    public int tagRes;

    public VideoConfig config;
    /**
     * Set when the action needs a newer app version; TaskJumpUtil.jump then stops.
     */
    public ActionUpgrade upgrade;
    public TaskSize size;

    /**
     * When non-empty, openAction shows these in ActionExampleDialog instead of opening the task
     * directly.
     */
    public List<Example> example;
    public AiPhotoTemplate idPhotoTemplate;

    public boolean allowShooting() {
        return "0".equals(photograph);
    }

    public boolean jumpShooting() {
        return "yes".equals(camera);
    }

    public boolean captureDevicePositionFront() {
        return "1".equals(cameraType);
    }

    public boolean allowShowAblum() {
        return "0".equals(album);
    }

    public boolean isContinueTask() {
        return 1 == isContinue;
    }

    /**
     * True only when the input is video but the task is not a plain video task, e.g. taskType
     * "oil-paint" with inType "video".
     */
    public boolean showVideoClip() {
        return !"video".equals(taskType) && "video".equals(inType);
    }

    public boolean isVideoUpload() {
        return "video".equals(taskType) || "video".equals(inType);
    }

    public boolean isVideoPro() {
        return "videopro".equals(taskType);
    }
    public boolean isScreenShot() {
        return "screenshot".equals(taskType);
    }
    public boolean isIdPhoto() {
        return "idPhoto".equals(taskType);
    }

    /**
     * Example: taskType "videopro" with inType "video" returns true. taskType "videonormal" with
     * inType "image" fails isVideoUpload and returns false whatever redirect holds.
     */
    public boolean isVideoEnhance() {
        return isVideoUpload() && ("video".equals(redirect) || "videopro".equals(taskType) || "videonormal".equals(taskType));
    }

    public boolean isPro() {
        return "pro".equals(payType);
    }

    public boolean isOilPaint() {
        return "oil-paint".equals(taskType);
    }
    public boolean isPasteImg2Paint() {
        return "paste-img2".equals(taskType);
    }
    public boolean isPhotoEdit() {
        return "photo-edit".equals(taskType);
    }
    /**
     * Matches any task type with this prefix, e.g. "aidraw" or "aidraw-style"; null returns false.
     */
    public boolean isAidraw() {
        return taskType != null && taskType.startsWith("aidraw");
    }

    /**
     * One sample shown by ActionExampleDialog; NewHomeActionCallbackImpl receives it on click but
     * does not read it.
     */
    public static class Example extends CDataBean {
        public int id;
        public String inputUrl;
        public String coverUrl;
        public String type;
    }
}
