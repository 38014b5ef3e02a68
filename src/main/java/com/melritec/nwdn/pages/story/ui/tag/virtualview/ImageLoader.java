package com.melritec.nwdn.pages.story.ui.tag.virtualview;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Image source for virtual views. Bitmaps arrive through a listener, resource drawables are
 * returned directly.
 */
public interface ImageLoader {
    /**
     * @param url url
     * @param ww width
     * @param hh height
     * @param listener callback
     */
    void loadImage(String url, int ww, int hh, Listener listener);

    Drawable loadImageRes(int resId, int ww, int hh);

    interface Listener {
        /**
         * The request object lets a view ignore callbacks meant for an earlier load.
         */
        void onSuccess(Bitmap bitmap, Object request);

        void onFail();
    }
}
