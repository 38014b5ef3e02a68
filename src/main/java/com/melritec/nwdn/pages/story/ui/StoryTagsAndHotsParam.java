/*
 * Request body whose only own field is a string sent as "type", fixed by the constructor.
 */
package com.melritec.nwdn.pages.story.ui;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class StoryTagsAndHotsParam extends BaseRequestParams {
    @SerializedName("type")
    private String mTagAndHotsType;

    public StoryTagsAndHotsParam(String tagAndHotsType) {
        mTagAndHotsType = tagAndHotsType;
    }
}
