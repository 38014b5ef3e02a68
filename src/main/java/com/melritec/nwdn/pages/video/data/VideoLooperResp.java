/*
 * Holds the task data as plain public fields with snake_case names and no logic. Ids, times and
 * URLs are strings, while progress, face counts and queue size are ints.
 */
package com.melritec.nwdn.pages.video.data;

import com.melritec.nwdn.network.BaseRequestParams;
import com.melritec.nwdn.pages.video.frameuploading.VideoPreTaskShowAdResp;

import java.util.ArrayList;

/**
 * Status of a video task. SourceUrlBean, the SubItemBean list, VideoBeforeAlertBean and
 * VideoUploadWaitScrollBean are nested in it.
 */
public class VideoLooperResp extends BaseRequestParams {
    public String id;
    public String taskid;
    public String type;
    public String user_id;
    public String author_id;
    public String input_url;
    public String create_time;
    //任务回调地址
    public String call_back;
    public String output_key;
    //完成进度
    public int phase;
    //预估时间
    public  int one_balance_second;

    //预估时间
    public  int one_second_balance;
    //有多少张脸
    public int max_face_num;
    public int all_face_num;
    //队列等待人数
    public int queue_wait_num;
    /**
     * Reuses the Config type nested in VideoPreTaskShowAdResp instead of a type from this package.
     */
    public VideoPreTaskShowAdResp.Config config;
    public SourceUrlBean source_url;
    /**
     * Same element type as the sub list that FrameResultActivity takes from VideoDataHolder.
     */
    public ArrayList<SubItemBean> sub_list;
    public  String alert_txt;
    public String video_before_tip;
    public VideoBeforeAlertBean video_before_alert;
    public VideoUploadWaitScrollBean video_upload_wait_scroll;
    public String story_tips;
    public int show_ad;

}
