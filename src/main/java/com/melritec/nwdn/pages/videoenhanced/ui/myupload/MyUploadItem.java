/*
 * Holds one upload task row from the task list, plus isDelModel, a UI-only flag the fragment
 * resets when delete mode ends.
 */
package com.melritec.nwdn.pages.videoenhanced.ui.myupload;

import com.jalritra.library.mvp.CDataBean;

public class MyUploadItem extends CDataBean {
    public boolean isDelModel;
    public String id;
    public String task_type;
    public String sync;
    public String payed;
    public int diff_table;
    public int all_face_num;
    public String create_time;
    public int sequence;
    public String pay_type;
    public int max_face_num;
    /**
     * The fragment opens a task only when this is 7.
     */
    public int phase;
    public String source;
    /**
     * The fragment treats "red" as needing a taskRead call and blanks it afterwards.
     */
    public String good;
    public String type;
    public int sync_num;
    public String author_id;
    public String repeat;
    public String template_url;
    public String user_id;
    public String err_message;
    public String options;
    public String output_url;
    public String update_time;
    public String input_url;
    public int status;
    public long quality;
    public String input_info;
    public String clone_from_task;
    public String inference_start_time;

}
