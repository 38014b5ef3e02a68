/*
 * Shows each tag as a TextView row reading "#" plus the tag content, in the c_font_b colour, and
 * forwards row clicks to an optional listener along with the bound item.
 */
package com.melritec.nwdn.pages.story.tags;

import android.view.View;
import android.widget.TextView;

import com.melritec.nwdn.R;
import com.vellalio.base.MVVM.application.AppContext;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class StoryTagListAdapter extends BaseQuickAdapter<StoryTagAndHotItem, BaseViewHolder> {

    private OnClickTagListener mOnClickTagListener;

    public void setOnClickTagListener(OnClickTagListener onClickTagListener) {
        mOnClickTagListener = onClickTagListener;
    }

    public StoryTagListAdapter(int layoutResId) {
        super(layoutResId);
    }

    /**
     * The row's itemView must itself be a TextView, because it is cast directly. The click handler
     * is attached only while a listener is set, so a listener set after rows were bound takes
     * effect only when those rows are bound again.
     */
    @Override
    protected void convert(BaseViewHolder helper, StoryTagAndHotItem item) {
        ((TextView) helper.itemView).setText("#" + item.content);
        ((TextView) helper.itemView).setTextColor(AppContext.getInstance().getResources().getColor(R.color.c_font_b));
        if (mOnClickTagListener != null) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickTagListener.onClickTag(item);
                }
            });
        }
    }

    public interface OnClickTagListener {
        void onClickTag(StoryTagAndHotItem item);
    }
}
