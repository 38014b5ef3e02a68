/*
 * Finds the views of one my-upload grid cell once, when the holder is built, so callers read the
 * public fields instead of searching the view tree each time.
 */
package com.melritec.nwdn.pages.videoenhanced.ui.myupload;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.widget.MyUploadDelImageView;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MyUploadItemHolder extends BaseViewHolder {
    public ImageView ivPic;
    public TextView tvTime;
    public TextView tvNoRead;
    public TextView tvIcon;
    public TextView tvStateText;
    public LinearLayout llBottomLayout;
    public MyUploadDelImageView delImageView;//删除按钮

    public MyUploadItemHolder(View itemView) {
        super(itemView);
        ivPic = itemView.findViewById(R.id.ivPic);
        tvTime = itemView.findViewById(R.id.tvTime);
        tvNoRead = itemView.findViewById(R.id.tvNoRead);
        tvIcon = itemView.findViewById(R.id.tvIcon);
        tvStateText = itemView.findViewById(R.id.tvStateText);
        llBottomLayout = itemView.findViewById(R.id.llBottomLayout);
        // The field name differs from its layout id, ivDel.
        delImageView = itemView.findViewById(R.id.ivDel);
    }
}
