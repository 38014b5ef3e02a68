/*
 * Request parameters holding one user id, written by Gson under the JSON key user_id and set once
 * through the constructor.
 */
package com.melritec.nwdn.pages.story.message.model;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class StoryMessageAllReadParams extends BaseRequestParams {
    @SerializedName("user_id")
    public String userId;

    public StoryMessageAllReadParams(String userId) {
        this.userId = userId;
    }
}
