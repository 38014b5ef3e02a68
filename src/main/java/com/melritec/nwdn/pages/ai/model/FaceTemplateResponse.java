/*
 * Response model for face templates, split into grouped built-in templates and the user's own
 * uploaded faces. Both sides share the FaceItem shape, which FaceUploadHistoryResponse also reuses
 * for its list.
 */
package com.melritec.nwdn.pages.ai.model;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

import java.util.List;

public class FaceTemplateResponse extends CDataBean {
    /**
     * Built-in templates arrive under "template_face" as named groups, each holding its own list
     * of faces.
     */
    @SerializedName(value = "template_face")
    public List<GroupItem> groupList;

    @SerializedName(value = "user_face")
    public List<FaceItem> userFaceList;
    public static class GroupItem extends CDataBean{
        @SerializedName(value = "name")
        public String name;

        @SerializedName(value = "list")
        public List<FaceItem> faceItemList;
    }

    public static class FaceItem extends CDataBean{
        public String id;
        public String url;
        public String title;
        public String group_name;
        public String type;
        public int sort;
        public String top;
        public String hot;
        public String group;
        public String create_time;
        public String update_time;
        public String user_id;
        /**
         * The JSON key "class" is a Java keyword, so it is mapped onto the field aclass.
         */
        @SerializedName(value = "class")
        public String aclass;
    }
}
