/*
 * Request parameters naming one message by id, written by Gson under the JSON key message_id and
 * set in the constructor.
 */
package com.melritec.nwdn.pages.story.message.model;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class StoryMessageReadParams extends BaseRequestParams {
    @SerializedName("message_id")
    public String messageId;

    public StoryMessageReadParams(String messageId) {
        this.messageId = messageId;
    }
}
