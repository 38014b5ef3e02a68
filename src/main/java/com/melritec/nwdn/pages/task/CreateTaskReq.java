/*
 * Holds the parameters of a task-creation request, and the annotations set the Gson key for each
 * field. Both constructors fill the image link, index id, photo source and output count, and only
 * the longer one also sets width and height. Callers assign the remaining public fields after
 * construction.
 */
package com.melritec.nwdn.pages.task;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class CreateTaskReq extends BaseRequestParams {

    @SerializedName("imgLink")
    private String imgLink;

    @SerializedName("index_id")
    private String indexId;

    /**
     * No constructor changes imgMd5, so it is sent as "1" unless something else assigns it.
     */
    @SerializedName("imgMd5")
    private String imgMd5="1";

    @SerializedName("photoSource")
    private String photoSource;

    @SerializedName("input_url")
    public String inputUrl;

    @SerializedName("template")
    public String template;

    /**
     * The Java name differs from its JSON key, so this int is written under customer.
     */
    @SerializedName("customer")
    public int faceAnimatorIndex;

    @SerializedName("sex")
    public int gender;

    /**
     * 出图张数，最少为 1
     */
    @SerializedName("input_num")
    public int inputNum;

    @SerializedName("input_width")
    public int width;

    @SerializedName("input_height")
    public int height;

    @SerializedName("ratio")
    public String ratio;

    @SerializedName("taskid")
    public String taskId;


    public CreateTaskReq(String imgLink,String indexId,String photoSource, int inputNum,int width,int height) {
        this.imgLink = imgLink;
        this.indexId = indexId;
        this.photoSource = photoSource;
        // Counts below 1 are raised to 1, so 0 or -3 becomes 1 while 4 stays 4.
        if(inputNum<1){
            this.inputNum = 1;
        }else {
            this.inputNum = inputNum;
        }
        this.width = width;
        this.height = height;
    }

    /**
     * Width and height keep their int default of 0 here.
     */
    public CreateTaskReq(String imgLink,String indexId,String photoSource, int inputNum) {
        this.imgLink = imgLink;
        this.indexId = indexId;
        this.photoSource = photoSource;
        if(inputNum<1){
            this.inputNum = 1;
        }else {
            this.inputNum = inputNum;
        }
    }



}
