/*
 * Stand-in for the Douyin open SDK's media holder (a closed share service).
 */
package com.bytedance.sdk.open.aweme.base;

public class MediaContent {
    public IMediaObject mMediaObject;
}
