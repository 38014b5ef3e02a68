/*
 * Stand-in for the Umeng share SDK (a closed share service; no share app is installed here).
 */
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An image to share, from a file or a URL string.
 */
public class UMImage extends BaseMediaObject {
    public final Object source;

    public UMImage(Context context, java.io.File file) {
        this.source = file;
    }

    public UMImage(Context context, String url) {
        this.source = url;
    }
}
