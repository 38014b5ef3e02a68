/*
 * Request parameters sent when asking for upload configuration, with JSON key names fixed by the
 * annotations. Each constructor fills only its own subset of fields.
 */
package com.melritec.nwdn.util.upload;

import com.melritec.nwdn.network.BaseRequestParams;
import com.google.gson.annotations.SerializedName;

public class OssConfigParam extends BaseRequestParams {

    @SerializedName("index_id")
    String index_id;
    @SerializedName("type")
    String type;
    @SerializedName("input_num")
    int inputNum;
    @SerializedName("output_url")
    String outputUrl;
    @SerializedName("use_pro")
    String use_pro;

    public static final String TYPE_STORY = "story";
    public static final String TYPE_SHARE = "share";

    public OssConfigParam(String indexId, boolean usePro) {
        index_id = indexId;
        // A true flag stores a fixed non-empty marker string and false stores an empty string, so
        // use_pro is never null here.
        use_pro = usePro ? "usePro to task" : "";
    }

    public OssConfigParam(String indexId, boolean usePro, int inputNum) {
        index_id = indexId;
        use_pro = usePro ? "usePro to task" : "";
        // Besides inputNum, this constructor sets the same fields as the two-argument one.
        this.inputNum = inputNum;
    }

    /**
     * @param type TYPE_STORY or TYPE_SHARE
     */
    public OssConfigParam(String outputUrl, String type) {
        // With this constructor index_id and use_pro stay null and inputNum stays 0.
        this.outputUrl = outputUrl;
        this.type = type;
    }
}
