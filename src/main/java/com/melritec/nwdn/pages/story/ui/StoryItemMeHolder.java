/*
 * Row holder that looks up the picture, task-type icon and action card of a story row, and sizes
 * the card as a square.
 */
package com.melritec.nwdn.pages.story.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;

import com.melritec.nwdn.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class StoryItemMeHolder extends BaseViewHolder {
    public ImageView picView;

    public ImageView taskTypeIconView;

    public CardView actionCard;

    public StoryItemMeHolder(View view, int height) {
        super(view);
        picView = view.findViewById(R.id.ivPic);
        taskTypeIconView = view.findViewById(R.id.ivTaskTypeIcon);
        actionCard = view.findViewById(R.id.cvAction);
        // Both width and height take the given height, so a height of 120 gives a 120 by 120 card.
        // The layout must contain cvAction, or getLayoutParams is called on null.
        ViewGroup.LayoutParams params = actionCard.getLayoutParams();
        params.height = height;
        params.width = height;
        actionCard.setLayoutParams(params);
    }
}
