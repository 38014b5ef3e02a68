/*
 * Stand-in for the Douyin open SDK's entry point (a closed share service). It keeps the config it
 * is given; Douyin is not installed here.
 */
package com.bytedance.sdk.open.douyin;

public class DouYinOpenApiFactory {
    static DouYinOpenConfig sConfig;

    public static boolean init(DouYinOpenConfig config) {
        sConfig = config;
        return true;
    }
}
