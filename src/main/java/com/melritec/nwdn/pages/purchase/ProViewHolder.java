package com.melritec.nwdn.pages.purchase;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.melritec.nwdn.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * Holds the views of one pro-card item. Each is looked up once, when the holder is built, so each
 * bind reuses them instead of searching the item view again.
 */
public class ProViewHolder extends BaseViewHolder {
    public ImageView memberIcon;
    public CardView card;
    public LinearLayout cardTopLin;
    public TextView cardBottomText;
    public TextView cardBottomProcards;
    public TextView cardBottomCountOrignal;
    public TextView cardBottomCountPreferential;
    public LinearLayout proNewUserPreferentialLin;
    public CardView cvRecommend;

    public ProViewHolder(@NonNull View itemView) {
        super(itemView);
        memberIcon = findView(R.id.ivMember);
        card = findView(R.id.item_card);
        cardTopLin = findView(R.id.item_card_top);
        cardBottomText = findView(R.id.item_card_bottom);
        cardBottomProcards = findView(R.id.item_card_procards_text);
        cardBottomCountOrignal = findView(R.id.item_card_count_orignal);
        cardBottomCountPreferential = findView(R.id.item_card_count_preferential);
        proNewUserPreferentialLin = findView(R.id.pro_new_user_save_lin);
        cvRecommend = findView(R.id.cv_recommend);
    }
}
