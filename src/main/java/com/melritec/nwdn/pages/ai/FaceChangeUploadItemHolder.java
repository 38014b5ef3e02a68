/*
 * Holds the image, delete and selected-mark views of one upload item, each found by id once per
 * holder. A non-null drawable replaces the delete view's background; otherwise the layout's own
 * background stays.
 */
package com.melritec.nwdn.pages.ai;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.melritec.nwdn.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class FaceChangeUploadItemHolder extends BaseViewHolder {
    public ImageView ivPic;
    public View ivDel;
    public ImageView ivSelected;

    public FaceChangeUploadItemHolder(View itemView, Drawable mDelBg) {
        super(itemView);
        ivPic = itemView.findViewById(R.id.ivPic);
        ivDel = itemView.findViewById(R.id.ivDel);
        ivSelected = itemView.findViewById(R.id.ivSelected);

        if (mDelBg != null) {
            ivDel.setBackground(mDelBg);
        }
    }
}
