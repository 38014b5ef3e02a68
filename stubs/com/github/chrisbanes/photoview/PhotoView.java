/*
 * Stand-in for PhotoView (com.github.chrisbanes.photoview, not served): a zoomable ImageView. It is
 * the PhotoViewEx stand-in's view (zoom, pan, fling and rotate by matrix) under this library's name.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends com.wuzy.photoviewex.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
