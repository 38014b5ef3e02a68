/*
 * Shows membership plans as selectable cards, with one highlighted row held in currentIndex. A tap
 * on another card reports the item to the PurchaseClickListener, and setSelected rebinds every
 * row. Each row shows the price, title, an optional saving label, a subscribed mark and a
 * per-month price.
 */
package com.melritec.nwdn.pages.purchase;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.PurchaseListSubItemBinding;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalritra.library.util.JavaTypesUtils;

public class PurchaseSubListAdapter extends BaseQuickAdapter<PurchaseSkuItemModel, BaseViewHolder> {
    private static final String CURRENCY_SYMBOL = "¥";//货币符号

    private PurchaseClickListener purchaseClickListener;
    private int currentIndex = 0;

    public PurchaseSubListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setPurchaseClickListener(PurchaseClickListener purchaseClickListener) {
        this.purchaseClickListener = purchaseClickListener;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be an Activity for this cast to succeed.
        PurchaseListSubItemBinding binding = PurchaseListSubItemBinding.inflate(((Activity) getContext()).getLayoutInflater(), parent, false);
        return new SubViewHolder(binding.getRoot());
    }

    //选中指定位置
    public void setSelected(int index) {
        // Rebinding all rows moves the highlight to the new index.
        currentIndex = index;
        notifyDataSetChanged();

    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, PurchaseSkuItemModel item) {
        initSubHolder((SubViewHolder) baseViewHolder, item);
    }

    private void initSubHolder(SubViewHolder holder, PurchaseSkuItemModel item) {
        // The position is taken at bind time and kept by the click handler; a tap on the already
        // selected card returns early.
        int position = getItemPosition(item);
        if (purchaseClickListener != null) {
            holder.card.setOnClickListener(v -> {
                if (position == currentIndex) {
                    return;
                }
                purchaseClickListener.onItemClick(item);
                setSelected(position);
            });
        }

        holder.price.setText(CURRENCY_SYMBOL + item.getPrice());
        holder.month.setText(item.getTitile());

        //已订阅标识
        if (AccountManager.getInstance().isSubscribed() && "yes".equals(item.getHasbuy())) {
            // The subscribed mark needs both an active subscription on the account and hasbuy
            // equal to "yes".
            holder.subedLin.setVisibility(View.VISIBLE);
        } else {
            holder.subedLin.setVisibility(View.GONE);
        }
        // The saving label appears only when discount1 is non-empty, and then shows that text.
        if (!TextUtils.isEmpty(item.getDiscount1())) {
            holder.saveLin.setVisibility(View.VISIBLE);
            holder.saveText.setText(item.getDiscount1());
        } else {
            holder.saveLin.setVisibility(View.GONE);
        }
        // Both states set the same four views, so recycled rows never mix selected and normal
        // styling.
        if (currentIndex == position) {
            holder.icon.setImageResource(R.drawable.purchase_sub_icon_selected);
            holder.month.setTextColor(getContext().getResources().getColor(R.color.c_main_pink_n));
            holder.card.setBackgroundResource(R.drawable.purchase_pro_bord_bg_selected);
            holder.bgLin.setBackgroundResource(R.drawable.purchase_sub_bord_top_bg_selected);
        } else {
            holder.icon.setImageResource(R.drawable.purchase_sub_icon_nomal);
            holder.month.setTextColor(getContext().getResources().getColor(R.color.c_1B1B1B));
            holder.card.setBackgroundResource(R.drawable.purchase_sub_bord_bg_nomal);
            holder.bgLin.setBackgroundResource(R.drawable.purchase_sub_bord_top_bg_nomal);
        }
        // The per-month figure is price divided by time. For example, price "60" and time "12"
        // give 5.0 before getDoubleString2f formats it.
        long time = JavaTypesUtils.toLong(item.getTime());

        if (time > 0) {
            double priceLong = JavaTypesUtils.toDouble(item.getPrice(), 0.0);
            holder.cardPriceMonthly.setText(CURRENCY_SYMBOL + JavaTypesUtils.getDoubleString2f(priceLong / time, 1) + getContext().getResources().getString(R.string.every_month));
        }


    }


}
