/*
 * Binds story comments to StoryCommentItemVH rows, optionally highlights a search key in them, and
 * passes the adapter's listeners on to each row. Listeners and search settings are held here and
 * reapplied on every bind, so a recycled holder takes the current values. Changes reach rows
 * already on screen only when those rows are bound again.
 */
package com.melritec.nwdn.pages.story.detail;

import android.app.Activity;
import android.view.ViewGroup;

import com.melritec.nwdn.databinding.StoryCommentItemBinding;
import com.melritec.nwdn.pages.story.common.data.StoryCommentItem;
import com.melritec.nwdn.pages.story.common.decorator.ColorValue;
import com.melritec.nwdn.pages.story.common.ui.StoryCommentItemVH;
import com.melritec.nwdn.pages.story.common.ui.StoryActionBus;
import com.vellalio.base.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;

public class StoryDetailCommentAdapter extends BaseQuickAdapter<StoryCommentItem, StoryCommentItemVH> {

    /**
     * Highlighting is on unless setIsFromSearch(false) is called; while it is on, the current
     * mSearchKey, null until set, goes to each row.
     */
    private boolean mIsFromSearch = true;
    private String mSearchKey;
    private Activity mActivity;
    private ImageLoader mImageLoader;

    private StoryActionBus.OnHeaderClickListener mOnClickHeaderListener;
    private StoryActionBus.OnTagClickListener mOnClickTagListener;
    private StoryCommentItemVH.MenuItemClickListener mOnClickMenuItemListener;
    private StoryCommentItemVH.CommentItemClickListener mOnCommentItemClickListener;

    public StoryDetailCommentAdapter(int layoutResId, Activity activity, ImageLoader imageLoader) {
        super(layoutResId);
        this.mActivity = activity;
        this.mImageLoader = imageLoader;
    }

    public void setOnClickTagListener(StoryActionBus.OnTagClickListener mOnClickTagListener) {
        this.mOnClickTagListener = mOnClickTagListener;
    }

    public void setOnClickMenuItemListener(
            StoryCommentItemVH.MenuItemClickListener itemListener) {
        this.mOnClickMenuItemListener = itemListener;
    }

    public void setOnClickHeaderListener(StoryActionBus.OnHeaderClickListener mOnClickHeaderListener) {
        this.mOnClickHeaderListener = mOnClickHeaderListener;
    }
    public void setOnCommentItemClickListener(
            StoryCommentItemVH.CommentItemClickListener listener) {
        this.mOnCommentItemClickListener = listener;
    }

    @Override
    protected StoryCommentItemVH onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // getContext() must be an Activity here or the cast fails.
        StoryCommentItemBinding binding = StoryCommentItemBinding.inflate(((Activity)getContext()).getLayoutInflater(), parent, false);
        return new StoryCommentItemVH(binding.getRoot(), mActivity, mImageLoader);
    }

    @Override
    protected void convert(StoryCommentItemVH helper, StoryCommentItem item) {
        // bind() runs first so the search decorator applies to the content just set.
        helper.bind(item);
        if (mIsFromSearch) {
            helper.highlightText(
                    mSearchKey, ColorValue.COLOR_SEARCH);
        }
        // Set on every bind so a holder reflects listeners changed after it was created.
        helper.setOnClickHeaderListener(mOnClickHeaderListener);
        helper.setOnClickMenuItemListener(mOnClickMenuItemListener);
        helper.setOnClickTagListener(mOnClickTagListener);
        helper.setOnCommentItemClickListener(mOnCommentItemClickListener);
    }

    public void setSearchKey(String key) {
        mSearchKey = key;
    }

    public void setIsFromSearch(boolean isFromSearch) {
        this.mIsFromSearch = isFromSearch;
    }
}
