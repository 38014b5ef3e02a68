/*
 * Holds one banner page whose root view is itself the ImageView.
 */
package com.melritec.nwdn.banner;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class ImageHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    public ImageHolder(View view) {
        super(view);
        // A view that is not an ImageView throws ClassCastException here.
        this.imageView = (ImageView) view;
    }
}
