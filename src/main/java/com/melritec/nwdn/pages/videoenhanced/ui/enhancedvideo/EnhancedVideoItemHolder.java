/*
 * View holder for one grid cell. It looks up the thumbnail, quality text, play label and delete
 * icon once by ID, so that each bind reuses them.
 */
package com.melritec.nwdn.pages.videoenhanced.ui.enhancedvideo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.MyUploadDelImageView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class EnhancedVideoItemHolder extends BaseViewHolder {
    public ImageView ivPic;
    public TextView tvTime;
    public TextView tvPlay;
    public MyUploadDelImageView delImageView;

    public EnhancedVideoItemHolder(View view) {
        super(view);
        ivPic = view.findViewById(R.id.ivPic);
        tvTime = view.findViewById(R.id.tvTime);
        tvPlay = view.findViewById(R.id.tvPlay);
        delImageView = view.findViewById(R.id.ivDel);
    }
}
