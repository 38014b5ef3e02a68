/*
 * Shows pro-card products as selectable cards, with at most one highlighted row tracked by
 * currentIndex (the first row at start). A tap on another card first reports the item to the
 * PurchaseClickListener, then setSelected moves the highlight and rebinds all rows. setSku decides
 * whether the original count is shown beside the current one. setSku does not redraw the list
 * itself, so the change appears on the next bind.
 */
package com.melritec.nwdn.pages.purchase;

import android.app.Activity;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.PurchaseListProItemBinding;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class PurchaseProListAdapter extends BaseQuickAdapter<PurchaseSkuItemModel, BaseViewHolder> {

    private static final String CURRENCY_SYMBOL = "¥";//货币符号
    private static final String PRICE_PLACE_HOLDER = "--";
    private PurchaseClickListener purchaseClickListener;
    /**
     * An index that matches no row leaves every card in the normal style.
     */
    private int currentIndex = 0;
    private ProCardSkuModel sku;

    public PurchaseProListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setPurchaseClickListener(PurchaseClickListener purchaseClickListener) {
        this.purchaseClickListener = purchaseClickListener;
    }

    public void setSku(ProCardSkuModel sku) {
        this.sku = sku;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The context must be an Activity for this cast to succeed.
        PurchaseListProItemBinding binding = PurchaseListProItemBinding.inflate(((Activity) getContext()).getLayoutInflater(), parent, false);
        return new ProViewHolder(binding.getRoot());
    }

    //选中指定位置
    public void setSelected(int index) {
        // Rebinding every row is what clears the old highlight and draws the new one.
        currentIndex = index;
        notifyDataSetChanged();

    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, PurchaseSkuItemModel item) {
        initProHolder((ProViewHolder) baseViewHolder, item);
    }

    private void initProHolder(ProViewHolder holder, PurchaseSkuItemModel item) {
        // The position is looked up when the row is bound and kept by the click handler below.
        int position = getItemPosition(item);
        if (purchaseClickListener != null) {
            holder.card.setOnClickListener(v -> {
                // Tapping the card that is already selected does nothing, so the listener fires
                // only when the choice changes.
                if (position == currentIndex) {
                    return;
                }
                purchaseClickListener.onItemClick(item);
                setSelected(position);
            });
        }
        // The currency symbol is prefixed to the raw price text, for example "30" becomes "¥30".
        holder.cardBottomText.setText(CURRENCY_SYMBOL + item.getPrice());
        holder.cardBottomCountOrignal.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线

        // Only the exact value "yes" shows the recommend badge; the new-user strip is hidden in
        // both branches.
        if ("yes".equals(item.getRecommend())) {
            holder.proNewUserPreferentialLin.setVisibility(View.GONE);
            holder.cvRecommend.setVisibility(View.VISIBLE);
            holder.cvRecommend.setBackgroundResource(R.drawable.pro_recommend_bg);
        } else {
            holder.proNewUserPreferentialLin.setVisibility(View.GONE);
            holder.cvRecommend.setVisibility(View.GONE);
        }
        // With a sku set, both the original (struck-through) and current counts are shown; without
        // one, only the current count appears.
        if (sku != null) {
            //显示原价
            holder.cardBottomCountOrignal.setVisibility(View.VISIBLE);
            holder.cardBottomCountOrignal.setText(String.valueOf(item.getCountOriginal()));
            holder.cardBottomCountPreferential.setText(String.valueOf(item.getCount()));
        } else {
            holder.cardBottomCountOrignal.setVisibility(View.GONE);
            holder.cardBottomCountPreferential.setText(String.valueOf(item.getCount()));
        }
        // Both branches set every background and text colour, so a recycled row never keeps the
        // other state's styling.
        if (currentIndex == position) {
            holder.card.setBackgroundResource(R.drawable.purchase_pro_bord_bg_selected);
            holder.cardTopLin.setBackgroundResource(R.drawable.purchase_pro_bord_top_bg_selected);
            holder.cardBottomText.setBackgroundResource(R.drawable.purchase_pro_bord_bottom_bg_selected);

            holder.cardBottomProcards.setTextColor(getContext().getResources().getColor(R.color.c_main_pink_n));
            holder.cardBottomCountOrignal.setTextColor(getContext().getResources().getColor(R.color.c_main_pink_n));
            holder.cardBottomCountPreferential.setTextColor(getContext().getResources().getColor(R.color.c_main_pink_n));
        } else {
            holder.card.setBackgroundResource(R.drawable.purchase_pro_bord_bg_nomal);
            holder.cardTopLin.setBackgroundResource(R.drawable.purchase_pro_bord_top_bg_nomal);
            holder.cardBottomText.setBackgroundResource(R.drawable.purchase_pro_bord_bottom_bg_nomal);
            holder.cardBottomProcards.setTextColor(getContext().getResources().getColor(R.color.c_font_b));
            holder.cardBottomCountOrignal.setTextColor(getContext().getResources().getColor(R.color.c_font_b));
            holder.cardBottomCountPreferential.setTextColor(getContext().getResources().getColor(R.color.c_font_a));
        }
    }


}
