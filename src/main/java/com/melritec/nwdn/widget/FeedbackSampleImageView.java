package com.melritec.nwdn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.melritec.nwdn.databinding.FeedbackSampleImageviewBinding;

/**
 * The sample screenshot that the payment feedback form shows first in its image row
 * (feedback_sample_imageview); a tap on it opens the larger samples.
 */
public class FeedbackSampleImageView extends FrameLayout {

    public FeedbackSampleImageView(Context context) {
        this(context, null);
    }

    public FeedbackSampleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        FeedbackSampleImageviewBinding.inflate(LayoutInflater.from(context), this, true);
    }
}
