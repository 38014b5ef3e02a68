/*
 * Stand-in for the Umeng share SDK's video media (a closed share service): a video url.
 */
package com.umeng.socialize.media;

public class UMVideo extends BaseMediaObject {
    private final String url;

    public UMVideo(String url) {
        this.url = url;
    }
}
