package com.melritec.nwdn.network;

import com.google.gson.annotations.SerializedName;

/**
 * Asks the config endpoint for one named config, such as the home tabs.
 */
public class ConfigParams extends BaseRequestParams {
    @SerializedName("name")
    private String name;

    public ConfigParams(String name) {
        this.name = name;
    }
}
