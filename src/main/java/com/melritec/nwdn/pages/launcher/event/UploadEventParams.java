/*
 * Request parameters that carry one event identifier, which Gson writes under the key event_id
 * next to the base request fields.
 */
package com.melritec.nwdn.pages.launcher.event;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class UploadEventParams extends BaseRequestParams {
    @SerializedName("event_id")
    public String eventId;

    public UploadEventParams(String id) {
        this.eventId = id;
    }
}
