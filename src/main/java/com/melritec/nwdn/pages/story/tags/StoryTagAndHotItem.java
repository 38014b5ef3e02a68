/*
 * A single tag entry deserialized by Gson; content is the text handed back as the chosen tag.
 */
package com.melritec.nwdn.pages.story.tags;

import com.google.gson.annotations.SerializedName;
import com.jalritra.library.mvp.CDataBean;

public class StoryTagAndHotItem extends CDataBean {
    @SerializedName("content")
    public String content;
    public StoryTagAndHotItem(String content){
        this.content= content;
    }
}
