/*
 * Stand-in for PhotoViewEx's OnOutsidePhotoTapListener (library not served): a single tap on the
 * view outside the shown image.
 */
package com.wuzy.photoviewex;

import android.widget.ImageView;

public interface OnOutsidePhotoTapListener {
    void onOutsidePhotoTap(ImageView imageView);
}
