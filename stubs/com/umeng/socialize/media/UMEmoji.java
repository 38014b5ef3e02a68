/*
 * Stand-in for the Umeng share SDK (a closed share service; no share app is installed here).
 */
package com.umeng.socialize.media;

import android.content.Context;

/**
 * An animated image (emoji) to share.
 */
public class UMEmoji extends UMImage {
    public UMEmoji(Context context, java.io.File file) {
        super(context, file);
    }
}
