/*
 * Holds the views of one subscription card item so an adapter can bind its price, monthly price,
 * savings badge, icon, month label, background and subscribed state without repeated lookups. The
 * constructor looks up each child once through BaseViewHolder.findView by its layout id, and the
 * fields are public so the binding adapter writes to them directly.
 */
package com.melritec.nwdn.pages.purchase;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.melritec.nwdn.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SubViewHolder extends BaseViewHolder {
    public TextView  saveText;
    public CardView  card;
    public LinearLayout saveLin;
    public TextView price;
    public LinearLayout bgLin;
    public ImageView icon;
    public TextView month;
    public LinearLayout subedLin;
    public TextView cardPriceMonthly;
    /**
     * The item layout is expected to contain every id looked up below; a missing id leaves that
     * field without a view.
     */
    public SubViewHolder(View view) {
        super(view);

        saveText = findView(R.id.sub_save_text);
        card = findView(R.id.item_card);
        saveLin = findView(R.id.sub_save_text_lin);
        price = findView(R.id.item_card_price);
        bgLin = findView(R.id.item_card_solid_bg_lin);
        icon = findView(R.id.item_card_icon);
        month = findView(R.id.item_card_month);
        subedLin = findView(R.id.item_card_subscribed_lin);
        cardPriceMonthly = (TextView) findView(R.id.item_card_price_monthly);

    }
}
