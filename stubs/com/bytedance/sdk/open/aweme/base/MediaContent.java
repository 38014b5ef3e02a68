/*
 * Stand-in for the Douyin open SDK (a closed share service; Douyin is not installed here).
 */
package com.bytedance.sdk.open.aweme.base;

public class MediaContent {
    public IMediaObject mMediaObject;
}
