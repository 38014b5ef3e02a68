package com.melritec.nwdn.pages.fruit.shares.dialog;

/**
 * A link to share: its address, thumbnail, title and description.
 */
public class ShareDialogData {
    public final String url;
    public final String thumb;
    public final String title;
    public final String desc;

    public ShareDialogData(String url, String thumb, String title, String desc) {
        this.url = url;
        this.thumb = thumb;
        this.title = title;
        this.desc = desc;
    }
}
