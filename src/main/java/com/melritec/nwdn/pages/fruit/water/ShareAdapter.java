/*
 * Binds a list of ShareItem entries to row views through BaseQuickAdapter. Each row shows the
 * item's channel as its title, and its icon is loaded through the ImageLoader given to the
 * constructor, together with a drawable resource. Click and long-click callbacks are attached to
 * each row while it is bound, and they pass that row's ShareItem to an ItemOnClickListener. A
 * listener set after rows are bound only reaches rows bound later. Every position reports the same
 * view type.
 */
package com.melritec.nwdn.pages.fruit.water;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.list.ItemOnClickListener;
import com.melritec.nwdn.pages.fruit.model.ShareItem;
import com.vellalio.base.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ShareAdapter extends BaseQuickAdapter<ShareItem, ShareAdapter.MainActionsHolder> {

    private static final String PRO_FLAG = "PRO";
    /**
     * The single view type that getItemViewType returns for every position.
     */
    private static final int List_ITEM = 1;
    private ImageLoader mImageLoader;


    /**
     * layoutResId is the row layout that BaseQuickAdapter inflates, and it must hold the view ids
     * that MainActionsHolder looks up.
     */
    public ShareAdapter(ImageLoader imageLoader, int layoutResId) {
        super(layoutResId);
        mImageLoader = imageLoader;
    }

    private ItemOnClickListener onClickListener;
    private ItemOnClickListener onClickLongListener;

    @Override
    protected void convert(MainActionsHolder holder, ShareItem actionItem) {
        if (holder instanceof MainActionsHolder) {
            if (onClickListener != null) {
                // A new listener is attached on every bind, so a recycled row reports the item it
                // currently shows and not an earlier one.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClickListener.onClick(actionItem);
                    }
                });
            }

            if (onClickLongListener != null) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        onClickLongListener.onClick(actionItem);
                        // Returning true consumes the long press, so the ordinary click is not
                        // delivered after it.
                        return true;
                    }
                });
            }
            holder.tvTitle.setText(actionItem.channel);
            mImageLoader.loadImage(actionItem.icon, R.drawable.icon_morefunction_b, holder.ivIcon);

        }
    }

    public void setOnClickListener(ItemOnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnLongClickListener(ItemOnClickListener onClickLongListener) {
        this.onClickLongListener = onClickLongListener;
    }

    @Override
    public int getItemViewType(int position) {
        return List_ITEM;
    }

    /**
     * Finds each child view by id once when the row is created, so later binds reuse the
     * references instead of searching the view tree.
     */
    class MainActionsHolder extends BaseViewHolder {
        private LinearLayout llIconContainer;
        private CardView cvIconBackground;
        private ImageView ivIcon;
        private TextView tvIconRemark;
        private TextView tvTitle;
        private View vRedPoint;

        public MainActionsHolder(View itemView) {
            super(itemView);
            llIconContainer = itemView.findViewById(R.id.llIconContainer);
            cvIconBackground = itemView.findViewById(R.id.cvIconBackground);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvIconRemark = itemView.findViewById(R.id.tvIconRemark);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            vRedPoint = itemView.findViewById(R.id.vRedPoint);
        }
    }

}
