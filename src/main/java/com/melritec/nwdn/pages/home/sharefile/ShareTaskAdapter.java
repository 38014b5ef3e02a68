/*
 * Binds task entries into icon tiles for the share dialog: title, icon, an optional PRO badge and
 * a red "new" dot. A click or long click first hides the dot, records it as seen through
 * ActionRedPointManager and broadcasts its id. Only then does it pass the item to the registered
 * listener. Listeners must be set before rows bind, because convert attaches handlers only when a
 * listener is present.
 */
package com.melritec.nwdn.pages.home.sharefile;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.list.ItemOnClickListener;
import com.melritec.nwdn.pages.home.home.ActionRedPointManager;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.vellalio.base.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ShareTaskAdapter extends BaseQuickAdapter<MainActionItem, ShareTaskAdapter.MainActionsHolder> {
    private static final String PRO_FLAG = "PRO";
    /**
     * The only view type: getItemViewType returns it for every position, so all tiles share one
     * layout.
     */
    private static final int List_ITEM = 1;
    private ImageLoader mImageLoader;
    private ItemOnClickListener onClickListener;
    private ItemOnClickListener onClickLongListener;

    public ShareTaskAdapter(ImageLoader imageManager,int layout) {
        super(layout);
        this.mImageLoader = imageManager;
    }

    @Override
    public int getItemViewType(int position) {
        return List_ITEM;
    }

    @Override
    protected void convert(MainActionsHolder holder, MainActionItem actionItem) {
        if(holder instanceof  MainActionsHolder) {
            // Clearing the dot runs before the callback, so the seen state is saved even if the
            // listener closes the dialog.
            if (onClickListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        clearNewPoint(holder.vRedPoint, actionItem);
                        onClickListener.onClick(actionItem);
                    }
                });
            }

            if (onClickLongListener != null) {
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        clearNewPoint(holder.vRedPoint, actionItem);
                        onClickLongListener.onClick(actionItem);
                        // Returning true consumes the long press, so a normal click does not also
                        // fire once the finger lifts.
                        return true;
                    }
                });
            }

            holder.tvTitle.setText(actionItem.name);

            // Items with an empty id skip the remote load and show the default icon. For items
            // with an id, the same drawable is the placeholder while the icon loads.
            if(!TextUtils.isEmpty(actionItem.id)) {
                String url = actionItem.icon;
                mImageLoader.loadImage(url, R.drawable.icon_morefunction_b, holder.ivIcon);
            }else{
                holder.ivIcon.setImageResource(R.drawable.icon_morefunction_b);
            }

            // Set on every bind so a recycled tile always gets the same black border and white
            // card, whatever it showed before.
            holder.llIconContainer.setBackgroundResource(R.drawable.boder_black_bg);
            holder.cvIconBackground.setCardBackgroundColor(Color.WHITE);
            // The badge is hidden with GONE rather than INVISIBLE for non-pro items, so it takes
            // up no space in the tile.
            if(actionItem.isPro()) {
                holder.tvIconRemark.setVisibility(View.VISIBLE);
                holder.tvIconRemark.setText(PRO_FLAG);
            }else{
                holder.tvIconRemark.setVisibility(View.GONE);
            }
            // The layout may have no red dot view. When the view exists, its visibility comes from
            // the manager's record for this id and newPoint pair.
            if(holder.vRedPoint!=null){
                holder.vRedPoint.setVisibility(
                        ActionRedPointManager.getInstance().needShowRedPoint(actionItem.id, actionItem.newPoint)?View.VISIBLE:View.GONE);
            }
        }

    }

    /**
     * Acts only while the dot is visible, so repeated taps save and broadcast once per shown dot.
     * Posting the id lets other observers of the same LiveData hide their own dots for this
     * action.
     */
    private void clearNewPoint(View vRedPoint, MainActionItem actionItem) {
        if(vRedPoint != null && vRedPoint.getVisibility() == View.VISIBLE) {
            vRedPoint.setVisibility(View.GONE);
            ActionRedPointManager.getInstance().saveShowedRedPoint(actionItem.id, actionItem.newPoint);
            ActionRedPointManager.getInstance().getGoneRedPointLV().postValue(actionItem.id);
        }
    }

    /**
     * Takes effect only for rows bound after it is set, since convert checks the field at bind
     * time.
     */
    public void setOnClickListener(ItemOnClickListener<MainActionItem> onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnLongClickListener(ItemOnClickListener<MainActionItem> onClickListener) {
        this.onClickLongListener = onClickListener;
    }

    /**
     * Caches the tile's views once per holder; vRedPoint is null when the inflated layout has no
     * view with that id.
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
