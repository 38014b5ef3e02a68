/*
 * Binds home actions into cards through BaseQuickAdapter. setList caps the incoming items and
 * appends a "more" tile built from setMoreDes, and convert then sizes each card from pixel sizes
 * set beforehand, loads its icon through the activity's ImageLoader, and toggles the PRO label and
 * red dot. A click or long press hides a visible dot and records it in ActionRedPointManager
 * before the listener runs. The constructor observes the manager's gone-red-point event for the
 * activity's lifetime and redraws every item on each post. Sizes, icon lists and listeners only
 * take effect on items bound after they are set.
 */
package com.melritec.nwdn.pages.home.home;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.Observer;

import com.melritec.nwdn.R;
import com.melritec.nwdn.list.ItemOnClickListener;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.widget.indicator.ColorUtils;
import com.vellalio.base.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalritra.library.BaseActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MainActionsAdapter extends BaseQuickAdapter<MainActionItem, MainActionsAdapter.MainActionsHolder> {
    private String moreTitle;
    private String moreBgColor;
    private ItemOnClickListener onClickListener;
    private ItemOnClickListener onClickLongListener;
    private ImageLoader mImageLoader;

    /**
     * Input longer than this is cut to MORE_INDEX - 1 items before the "more" tile is added.
     */
    private static final int MORE_INDEX = 6;
    private static final String PRO_FLAG = "PRO";
    /**
     * Zero leaves the layout's own size untouched; only positive values override it in convert.
     */
    private int mItemWidthPx = 0;
    private int mItemHeightPx = 0;
    private int mItemContainerWidthPx = 0;

    /**
     * Start empty so the fallback checks in convert never meet null.
     */
    private List<String> listA = new ArrayList<>();
    private List<String> listB = new ArrayList<>();

    public MainActionsAdapter(BaseActivity activity, int layoutResId) {
        super(layoutResId);
        // Tied to the activity's lifecycle, so the observer stops with the activity; the posted
        // action id is ignored and every item is rebound.
        ActionRedPointManager.getInstance().getGoneRedPointLV().observe(activity, new Observer<String>() {
            @Override
            public void onChanged(String actionId) {
                notifyDataSetChanged();
            }
        });
        mImageLoader = activity.getImageLoader();
    }

    /**
     * A null argument is ignored and the previous list is kept.
     */
    public void setListA(List<String> listA) {
        if (listA != null) {
            this.listA = listA;
        }
    }

    public void setListB(List<String> listB) {
        if (listB != null) {
            this.listB = listB;
        }
    }

    public void setMoreDes(String moreTitle, String moreBgColor) {
        this.moreTitle = moreTitle;
        this.moreBgColor = moreBgColor;
    }

    /**
     * The float is truncated, e.g. 312.7 becomes 312 px.
     */
    public void setItemWidth(float width) {
        this.mItemWidthPx = (int) width;
    }

    public void setItemContainerWidth(float width) {
        this.mItemContainerWidthPx = (int) width;
    }

    public void setItemHeight(float height) {
        this.mItemHeightPx = (int) height;
    }

    @Override
    protected void convert(MainActionsHolder holder, MainActionItem actionItem) {
        // The listener is read when the item is bound, so a listener set later applies only to
        // items bound afterwards.
        if (onClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the dot before forwarding, so a listener that posts the
                    // gone-red-point event sees the flag already stored.
                    clearNewPoint(holder.vRedPoint, actionItem);
                    onClickListener.onClick(actionItem);
                }
            });
        }

        if (onClickLongListener!=null){
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    clearNewPoint(holder.vRedPoint, actionItem);
                    onClickLongListener.onClick(actionItem);
                    // Returning true consumes the long press, so the plain click does not also
                    // fire for the same touch.
                    return true;
                }
            });
        }

        holder.tvTitle.setText(actionItem.name);
        // Width and height are applied independently; e.g. width 300 with height 0 sets only
        // params.width.
        if (mItemWidthPx > 0 || mItemHeightPx > 0) {
            ViewGroup.LayoutParams params = holder.cvBackground.getLayoutParams();
            if (mItemWidthPx > 0) {
                params.width = mItemWidthPx;
            }
            if (mItemHeightPx > 0) {
                params.height = mItemHeightPx;
            }
            holder.cvBackground.setLayoutParams(params);
        }
        // The container view is optional in the layout; when findViewById found none, this step is
        // skipped.
        if (holder.rlItemContainer != null && mItemContainerWidthPx > 0) {
            ViewGroup.LayoutParams params = holder.rlItemContainer.getLayoutParams();
            if (mItemContainerWidthPx > 0) {
                params.width = mItemContainerWidthPx;
            }
            // The container height follows its content, which lets the title below the card set
            // the full item height.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.rlItemContainer.setLayoutParams(params);
        }

        //Items without an id use the first icon of listA, then listB

        if (!TextUtils.isEmpty(actionItem.id)){
            // Icon order: the item's own icon when it has an id, else the first entry of listA,
            // else the first of listB; when none apply, nothing is loaded in this bind.
            String iconB = actionItem.icon;
            mImageLoader.loadImage(iconB,
                    R.drawable.icon_moren_home_b,holder.ivActionIcon);
        }else if (!listA.isEmpty()){
            mImageLoader.loadImage(listA.get(0),
                    R.drawable.icon_moren_home_b,holder.ivActionIcon);
        }else if (!listB.isEmpty()){
            mImageLoader.loadImage(listB.get(0),
                    R.drawable.icon_moren_home_b,holder.ivActionIcon);
        }

        holder.cvBackground.setCardBackgroundColor(ColorUtils.parseColor(actionItem.leadImageBgColor));

        //Showing PRO
        if (actionItem.isPro()) {
            holder.tvRemark.setVisibility(View.VISIBLE);
            holder.tvRemark.setText(PRO_FLAG);
        } else {
            holder.tvRemark.setVisibility(View.GONE);
        }
        // Recomputed on every bind, so once the flag is saved for this id the dot stays hidden on
        // later redraws.
        holder.vRedPoint.setVisibility(ActionRedPointManager.getInstance().needShowRedPoint(actionItem.id, actionItem.newPoint) ? View.VISIBLE : View.GONE);
    }

    /**
     * Acts only on a visible dot, so the flag is written once per shown dot and repeated clicks
     * skip storage.
     */
    private void clearNewPoint(View view, MainActionItem actionItem) {
        if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
            ActionRedPointManager.getInstance().saveShowedRedPoint(actionItem.id, actionItem.newPoint);
        }
    }

    public void setOnClickListener(ItemOnClickListener listener) {
        this.onClickListener = listener;
    }

    public void setOnLongClickListener(ItemOnClickListener listener) {
        this.onClickLongListener = listener;
    }

    /**
     * Example: 9 items are cut to the first 5 and the "more" tile makes 6; a list of 4 keeps all 4
     * and becomes 5.
     */
    @Override
    public void setList(Collection<? extends MainActionItem> list) {
        // The cast needs the argument to be a List; the tile is added to this list or to its
        // subList view before it reaches the base adapter.
        List subList = (List) list;
        if (list.size() > MORE_INDEX){
            subList = subList.subList(0,MORE_INDEX -1);
        }
        // The tile has no id, so convert takes the listA/listB icon fallback for it.
        MainActionItem more = new MainActionItem();
        more.name = moreTitle;
        more.leadImageBgColor = moreBgColor;
        subList.add(more);
        super.setList(subList);
    }

    /**
     * Looks up each view once per holder so convert can reuse the references on every bind.
     */
    class MainActionsHolder extends BaseViewHolder {
        private RelativeLayout rlItemContainer;
        private CardView cvBackground;
        private ImageView ivActionIcon;
        private TextView tvRemark;
        private TextView tvTitle;
        private View vRedPoint;

        public MainActionsHolder(final View itemView) {
            super(itemView);
            rlItemContainer = itemView.findViewById(R.id.rlItemContainer);
            cvBackground = itemView.findViewById(R.id.cvBackground);
            ivActionIcon = itemView.findViewById(R.id.ivActionIcon);
            tvRemark = itemView.findViewById(R.id.tvRemark);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            vRedPoint = itemView.findViewById(R.id.vRedPoint);
        }
    }
}
