/*
 * Stand-in for the Umeng share SDK's emoji (GIF) media (a closed share service).
 */
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMEmoji extends UMImage {
    public UMEmoji(Context context, File file) {
        super(context, file);
    }
}
