/*
 * Stand-in for the Douyin open SDK (a closed share service; Douyin is not installed here).
 */
package com.bytedance.sdk.open.douyin.model;

/**
 * A web page to send to a Douyin contact.
 */
public class ContactHtmlObject {
    private String html;
    private String title;
    private String discription;
    private String thumbUrl;

    public void setHtml(String html) {
        this.html = html;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
