/*
 * Binds MainActionItem rows, each with a title, icon, card colour and red dot, and keeps track of
 * one selected row. While a row is being bound, its background is chosen by comparing the item's
 * list index with selectedIndex. A click stores the new index and the clicked row view. It then
 * swaps backgrounds directly on the previous and current views, without rebinding. It also hides a
 * visible red dot and records it as seen, and finally calls the select listener. A click on the
 * row that is already selected does nothing.
 */
package com.melritec.nwdn.pages.oncemore.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.home.home.ActionRedPointManager;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.widget.indicator.ColorUtils;
import com.vellalio.base.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class OncemoreActionListAdapter extends BaseQuickAdapter<MainActionItem, OncemoreActionListAdapter.ActionItemViewHolder> {
    private final ImageLoader imageLoader;
    /**
     * The value -1 means nothing is selected; otherwise it is a position in getData(), found
     * through indexOf, so equal items share the index of the first one.
     */
    private int selectedIndex = -1;
    /**
     * Row root views whose backgrounds are swapped on click; previousView holds the last
     * highlighted view so that the next click can reset it.
     */
    private View previousView;
    private View currentView;


    public static class ActionItemViewHolder extends BaseViewHolder {
        final CardView a;
        final ImageView b;
        final TextView c;
        final View d;
        final View e;
        final View f;

        /**
         * Looks each view up once per holder: f is the clickable row root, e is the frame whose
         * background marks selection, and d is the red dot.
         */
        public ActionItemViewHolder(@NonNull View view) {
            super(view);
            this.f = view;
            this.a = view.findViewById(R.id.cvIconBackground);
            this.b = view.findViewById(R.id.ivIcon);
            this.c = view.findViewById(R.id.tvTitle);
            this.d = view.findViewById(R.id.vRedPoint);
            this.e = view.findViewById(R.id.onceMoreItem);
        }
    }


    public interface OnSelectActionListener {
        void onActionSelected(MainActionItem item);
    }

    private OnSelectActionListener selectListener;

    public OncemoreActionListAdapter(int layoutResId, ImageLoader imageLoaderHelper) {
        super(layoutResId);
        imageLoader = imageLoaderHelper;
    }

    private void markNewPointRead(View v, MainActionItem item) {
        // Acts only while the dot is visible, so the seen state is saved and the item's indexId is
        // posted once per visible dot.
        if (v.getVisibility() == View.VISIBLE) {
            v.setVisibility(View.GONE);
            ActionRedPointManager.getInstance().saveShowedRedPoint(item.indexId, item.newPoint);
            ActionRedPointManager.getInstance().getGoneRedPointLV().postValue(item.indexId);
        }
    }


    private void bindItemView(ActionItemViewHolder holder, MainActionItem mainActionItem) {
        holder.c.setText(mainActionItem.name);
        imageLoader.loadImage(mainActionItem.icon, R.drawable.icon_morefunction_b, holder.b);
        holder.a.setCardBackgroundColor(ColorUtils.parseColor(mainActionItem.leadImageBgColor));
        // d is null when the row layout has no vRedPoint, since findViewById returns null then.
        if (holder.d != null) {
            holder.d.setVisibility(ActionRedPointManager.getInstance().needShowRedPoint(mainActionItem.indexId, mainActionItem.newPoint) ? View.VISIBLE : View.GONE);
        }

        // Each bind reapplies the selection from selectedIndex, so a recycled row shows the right
        // background for its new item.
        if (getData().indexOf(mainActionItem) == selectedIndex) {
            holder.e.setBackgroundResource(R.drawable.once_more_selected_bg);
        } else {
            holder.e.setBackgroundResource(R.drawable.once_more_nomal_bg);
        }
    }


    @Override
    protected void convert(@NonNull ActionItemViewHolder vh, final MainActionItem mainActionItem) {
        bindItemView(vh, mainActionItem);
        vh.f.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                // The index is looked up at click time rather than captured at bind time, so it
                // matches the current data.
                int currentIndex = OncemoreActionListAdapter.this.getData().indexOf(mainActionItem);
                if (currentIndex == selectedIndex) {
                    // A repeat click leaves the red dot alone and does not call the listener.
                    return;
                }
                OncemoreActionListAdapter.this.selectedIndex = currentIndex;
                // v is the row root vh.f; updateSelectionBackground finds onceMoreItem inside it.
                OncemoreActionListAdapter.this.currentView = v;
                OncemoreActionListAdapter.this.markNewPointRead(vh.d, mainActionItem);
                OncemoreActionListAdapter.this.updateSelectionBackground();
                if (OncemoreActionListAdapter.this.selectListener != null) {
                    OncemoreActionListAdapter.this.selectListener.onActionSelected(mainActionItem);
                }
            }
        });
    }

    private void updateSelectionBackground() {
        // On the first click previousView is null, so only the new row is highlighted.
        if (previousView != null){
            View previousView = this.previousView;
            previousView.findViewById(R.id.onceMoreItem).setBackgroundResource(R.drawable.once_more_nomal_bg);
        }
        if (currentView != null){
            View currentView = this.currentView;
            currentView.findViewById(R.id.onceMoreItem).setBackgroundResource(R.drawable.once_more_selected_bg);
            // The current view becomes previousView, so the next click can return it to the normal
            // background.
            this.previousView = this.currentView;
        }
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one, and passing null stops the
     * notifications.
     */
    public void setOnSelectActionListener(OnSelectActionListener onSelectActionListener) {
        selectListener = onSelectActionListener;
    }
}
