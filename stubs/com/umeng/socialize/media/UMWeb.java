/*
 * Stand-in for the Umeng share SDK's web-link media (a closed share service): a page url.
 */
package com.umeng.socialize.media;

public class UMWeb extends BaseMediaObject {
    private final String url;

    public UMWeb(String url) {
        this.url = url;
    }
}
