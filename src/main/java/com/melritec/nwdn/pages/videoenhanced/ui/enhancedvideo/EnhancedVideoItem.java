/*
 * Gson-mapped entry of the enhanced-video list, with fields named after the JSON keys because none
 * is annotated. Of these, the shown code reads only id, quality, phase, template_url and
 * isDelModel.
 */
package com.melritec.nwdn.pages.videoenhanced.ui.enhancedvideo;

import com.jalritra.library.mvp.CDataBean;

public class EnhancedVideoItem extends CDataBean {
    public String id;
    public String quality;
    public int phase;
    public String type;
    public String good;
    public String repeat;
    public String pay_type;
    public String payed;
    public String sync;
    public String video_money;
    public String update_time;
    public String input_url;
    public String template_url;
    public String output_url;
    public String source;
    public String err_message;
    public String author_id;
    public String user_id;
    public String task_type;
    public String create_time;
    public String options;
    public String inference_start_time;
    public String clone_from_task;

    public int status;
    public int max_face_num;
    public int all_face_num;
    public int diff_table;
    public int sequence;
    public String input_info;

    public int sync_num;

    /**
     * The adapter keeps this true on at most one item at a time through its preDelItem.
     */
    public boolean isDelModel;//是否显示删除按钮
}
