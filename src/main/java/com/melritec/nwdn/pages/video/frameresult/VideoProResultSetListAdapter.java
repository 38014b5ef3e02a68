/*
 * Shows set titles as equal-width cells and highlights the cell whose data index equals
 * mCurrentIndex. Tapping an unselected cell first reports its index to the listener, then moves
 * the selection and rebinds every row. Callers can also move the selection through setSelected,
 * for example to match state kept elsewhere.
 */
package com.melritec.nwdn.pages.video.frameresult;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melritec.nwdn.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vellalio.base.utils.DensityUtils;

public class VideoProResultSetListAdapter extends BaseQuickAdapter<String, VideoProResultSetListAdapter.SetViewHolder> {
    /**
     * Data-list index, not adapter position, with 0 selecting the first set; there is no bounds
     * check, so an out-of-range index leaves every cell unselected.
     */
    private int mCurrentIndex = 0;
    private OnClickSetListener mOnClickSetListener;

    /**
     * Example: a 1080px screen at density 3 gives (1080 - 96) / 5 = 196px per cell, and integer
     * division drops any remainder.
     */
    private final int mItemWidth = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(32.0F)) / 5;

    public VideoProResultSetListAdapter() {
        super(R.layout.item_video_pro_result_set_item);
    }

    public void setOnClickSetListener(OnClickSetListener onClickSetListener) {
        mOnClickSetListener = onClickSetListener;
    }

    public void setSelected(int index) {
        mCurrentIndex = index;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(SetViewHolder holder, String item) {
        FrameLayout itemView = (FrameLayout) holder.itemView;
        ViewGroup.LayoutParams layoutParams = holder.tvTitle.getLayoutParams();
        layoutParams.width = mItemWidth;
        holder.tvTitle.setLayoutParams(layoutParams);

        // The position is taken from the holder, so equal titles keep their own positions.
        int itemPos = holder.getLayoutPosition() - getHeaderLayoutCount();

        holder.tvTitle.setText(item);

        // Header rows are subtracted so itemPos matches mCurrentIndex, and the root and title
        // share one selected state.
        holder.flRoot.setSelected(mCurrentIndex == itemPos);
        holder.tvTitle.setSelected(mCurrentIndex == itemPos);

        // The listener must be set before rows bind, because rows bound earlier get no click
        // handler until they are rebound.
        if (mOnClickSetListener != null) {
            holder.flRoot.setOnClickListener(v -> {
                // Tapping the selected cell does nothing, so the listener fires only on a real
                // change; the captured itemPos stays current because setSelected rebinds every
                // row.
                if (itemPos == mCurrentIndex) {
                    return;
                }
                mOnClickSetListener.onSetSelected(itemPos);
                setSelected(itemPos);
            });
        }
    }

    /**
     * Both views are looked up once when the holder is created, so convert does not search the
     * layout on each bind.
     */
    static class SetViewHolder extends BaseViewHolder {
        private View flRoot;
        private TextView tvTitle;

        public SetViewHolder(View view) {
            super(view);
            flRoot = findView(R.id.flRoot);
            tvTitle = findView(R.id.tvTitle);
        }
    }

    public interface OnClickSetListener {
        void onSetSelected(int index);
    }
}
