/*
 * Binds StoryMessageItem rows to StoryMessageVH holders in a BaseQuickAdapter list. Each holder is
 * built from the activity and receives the adapter's single shared click listener.
 */
package com.melritec.nwdn.pages.story.message;

import android.view.ViewGroup;

import com.melritec.nwdn.pages.story.common.ui.StoryMessageVH;
import com.melritec.nwdn.pages.story.message.model.StoryMessageItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalritra.library.BaseActivity;

public class StoryMessageAdapter extends BaseQuickAdapter<StoryMessageItem, StoryMessageVH> {
    private BaseActivity mActivity;
    private StoryMessageVH.OnMessageClickListener mOnClickMessageListener;

    public StoryMessageAdapter(BaseActivity activity) {
        // The layout id given here is not used by onCreateDefViewHolder, which builds each holder
        // from the activity and parent.
        super(-1);
        mActivity = activity;
    }

    public void setOnClickMessageListener(StoryMessageVH.OnMessageClickListener onClickMessageListener) {
        mOnClickMessageListener = onClickMessageListener;
    }

    @Override
    protected StoryMessageVH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        return new StoryMessageVH(mActivity, parent);
    }

    @Override
    protected void convert(StoryMessageVH holder, StoryMessageItem item) {
        holder.updateData(item);
        // The listener is reassigned on every bind. A recycled holder therefore gets the current
        // listener, but rows bound before setOnClickMessageListener keep the old one until they
        // are rebound.
        holder.setOnClickMessageListener(mOnClickMessageListener);
    }
}
