/*
 * Holds one action entry as public fields and turns its string codes into behaviour flags. Every
 * predicate compares a literal against the field, so a null field yields false. isVideoEnhance
 * builds on isVideoUpload plus the inherited redirect value.
 */
package com.melritec.nwdn.pages.home.newhome;

import com.melritec.nwdn.pages.home.home.TaskSize;
import com.melritec.nwdn.pages.home.home.VideoConfig;
import com.jalritra.library.router.BaseRouterBean;

public class HistoryMainActionItem extends BaseRouterBean {
    public String template, indexId,name,icon,id,taskType,
            photograph,camera,album,cameraType,newPoint,payType,inType,leadH5Redirect;
    public int isContinue;
    public int maxInNum;
    public int minInNum;
    @Deprecated
    public int tagRes;
    public int uiType;
    public int proStart;
    public int proNum;
    @Deprecated
    public String tag;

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

    /**
     * Only exactly 1 counts; the default 0 and any other number mean false.
     */
    public boolean isContinueTask(){
        return isContinue == 1;
    }

    /**
     * True for a video input on a task that is not plain video, e.g. taskType "oil-paint" with
     * inType "video".
     */
    public boolean showVideoClip(){
        return !"video".equals(taskType) && "video".equals(inType);
    }

    public boolean isVideoUpload(){
        return "video".equals(taskType) || "video".equals(inType);
    }

    public boolean isVideoPro(){
        return "videopro".equals(taskType);
    }

    public boolean isScreenShot(){
        return "screenshot".equals(taskType);
    }

    /**
     * Example: taskType "videopro" with inType "video" passes both checks. taskType "videonormal"
     * with inType "image" fails isVideoUpload and returns false.
     */
    public boolean isVideoEnhance(){
        return isVideoUpload() && ("video".equals(redirect) || "videopro".equals(taskType) || "videonormal".equals(taskType));
    }

    public boolean isIdPhoto(){
        return "idPhoto".equals(taskType);
    }
    public boolean isOilPaint(){
        return "oil-paint".equals(taskType);
    }
    public boolean isPasteImg2Paint(){
        return "paste-img2".equals(taskType);
    }
    public boolean isPhotoEdit(){
        return "photo-edit".equals(taskType);
    }
    public double videoTime;
    public VideoConfig config;
    public TaskSize size;
    public boolean isPro(){
        return "pro".equals(payType);
    }
}
