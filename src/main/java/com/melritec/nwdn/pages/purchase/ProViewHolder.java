package com.melritec.nwdn.pages.purchase;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.melritec.nwdn.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * memberIcon is looked up once, when the holder is built, so each bind reuses it instead of
 * searching the item view again.
 */
public class ProViewHolder extends BaseViewHolder {
    public ImageView memberIcon;

    public ProViewHolder(@NonNull View itemView) {
        super(itemView);
        memberIcon = findView(R.id.ivMember);
    }
}
