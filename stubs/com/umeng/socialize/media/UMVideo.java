/*
 * Stand-in for the Umeng share SDK (a closed share service; no share app is installed here).
 */
package com.umeng.socialize.media;

/**
 * A video link to share.
 */
public class UMVideo extends BaseMediaObject {
    public final String url;

    public UMVideo(String url) {
        this.url = url;
    }
}
