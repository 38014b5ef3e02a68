/*
 * Stand-in for the Umeng share SDK's image media (a closed share service): an image url/path or
 * file.
 */
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage extends BaseMediaObject {
    private final Object image;

    public UMImage(Context context, String url) {
        this.image = url;
    }

    public UMImage(Context context, File file) {
        this.image = file;
    }
}
