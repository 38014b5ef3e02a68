package com.melritec.nwdn.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.melritec.nwdn.databinding.FeedbackImageviewBinding;

/**
 * One picked image of the feedback form (feedback_imageview): the thumbnail with its delete
 * button.
 */
public class FeedbackImageView extends FrameLayout {
    private final FeedbackImageviewBinding binding;

    public FeedbackImageView(Context context) {
        this(context, null);
    }

    public FeedbackImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = FeedbackImageviewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public ImageView getIvImg() {
        return binding.ivImg;
    }

    /**
     * The listener gets this whole view, so that it can remove it from its row.
     */
    public void setIvDelClickListener(OnClickListener listener) {
        binding.ivDel.setOnClickListener(v -> listener.onClick(this));
    }
}
