/*
 * Binds each tag to a row whose root view must itself be a TextView, showing tagStr in one fixed
 * color and passing row taps to an optional listener. The listener is read each time a row is
 * bound, so it has to be set before the rows are bound for the taps to work.
 */
package com.melritec.nwdn.pages.story;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;

import com.melritec.nwdn.R;
import com.vellalio.base.MVVM.application.AppContext;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class StoryTagListAdapter extends BaseQuickAdapter<StoryTagItem, BaseViewHolder> {

    public void setOnClickTagListener(OnClickTagListener onClickTagListener) {
        this.mOnClickTagListener = onClickTagListener;
    }

    private OnClickTagListener mOnClickTagListener;

    public StoryTagListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder holder, final StoryTagItem item) {
        ((TextView)holder.itemView).setText(item.tagStr);
        ((TextView)holder.itemView).setTextColor(AppContext.getInstance().getResources().getColor(R.color.c_font_b));
        // A row bound while no listener is set gets no click handler until it is bound again.
        if (null != mOnClickTagListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnClickTagListener.onClickTag(item);
                }
            });
        }
    }

    public interface OnClickTagListener {
        void onClickTag(StoryTagItem item);
    }
}
