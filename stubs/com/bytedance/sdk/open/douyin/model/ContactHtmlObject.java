/*
 * Stand-in for the Douyin open SDK's web-page card (a closed share service).
 */
package com.bytedance.sdk.open.douyin.model;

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
