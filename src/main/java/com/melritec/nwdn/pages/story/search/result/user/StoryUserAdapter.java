/*
 * Binds search-result user rows: each UserInfo is drawn by a StoryUserItemVH built from the
 * hosting activity, and the holder then highlights the search key in the search colour.
 */
package com.melritec.nwdn.pages.story.search.result.user;

import android.app.Activity;
import android.view.ViewGroup;

import com.melritec.nwdn.pages.story.common.decorator.ColorValue;
import com.melritec.nwdn.pages.story.common.ui.StoryUserItemVH;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jalritra.library.BaseActivity;

public class StoryUserAdapter extends BaseQuickAdapter<StoryUserResp.UserInfo, StoryUserItemVH> {
    private BaseActivity mActivity;
    private String mSearchKey;

    public StoryUserAdapter(Activity activity, int layoutResId, String key) {
        super(layoutResId);
        mSearchKey = key;
        // The cast requires the passed activity to be a BaseActivity; any other Activity throws
        // ClassCastException here.
        mActivity = (BaseActivity) activity;
    }

    @Override
    protected StoryUserItemVH onCreateDefViewHolder(ViewGroup parent, int layoutId) {
        return new StoryUserItemVH(mActivity, parent);
    }

    @Override
    protected void convert(StoryUserItemVH vh, StoryUserResp.UserInfo item) {
        vh.updateData(item);
        vh.applyDecorator(mSearchKey, ColorValue.COLOR_SEARCH);
    }
}
