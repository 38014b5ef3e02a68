/*
 * Statistics log request body: each public string field is sent under its own name, beside the
 * inherited channel and request timestamp.
 */
package com.melritec.nwdn.log;

import com.melritec.nwdn.network.BaseRequestParams;

public class StatisticsRequestParams extends BaseRequestParams {
    public String device_info;
    public String index_name;
    public String type;
    public String task_id;
    public String user_id;
    public String url;
    public String log;
    public String network;
    public String create_time;
    public String area;
}
