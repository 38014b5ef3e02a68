package com.melritec.nwdn.pages.fruit.shares.dialog;

/**
 * What the share sheet shares: a link with its thumbnail, title and description. dialogTitle
 * replaces the sheet's own title and channels (channel types joined by commas, as in
 * ShareItem.channelType) limits the channels offered; either may be null.
 */
public class ShareDialogData {
    public String url;
    public String thumb;
    public String title;
    public String desc;
    public String dialogTitle;
    public String channels;

    public ShareDialogData(String url, String thumb, String title, String desc) {
        this(url, thumb, title, desc, null, null);
    }

    public ShareDialogData(String url, String thumb, String title, String desc, String dialogTitle, String channels) {
        this.url = url;
        this.thumb = thumb;
        this.title = title;
        this.desc = desc;
        this.dialogTitle = dialogTitle;
        this.channels = channels;
    }
}
