package com.melritec.nwdn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.melritec.nwdn.databinding.MyUploadDelLayoutBinding;

/**
 * The delete button laid over a tile of the video lists (my_upload_del_layout: a delete icon).
 */
public class MyUploadDelImageView extends FrameLayout {

    public MyUploadDelImageView(Context context) {
        this(context, null);
    }

    public MyUploadDelImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        MyUploadDelLayoutBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
