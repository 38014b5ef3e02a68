package com.melritec.nwdn.pages.story.common.ui;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalritra.library.mvp.CDataBean;

import g.b.a.d_2;

/**
 * Base for story list view holders that bind an item of type T through StoryItemBinder.
 */
public abstract class BaseStoryItemVH<T extends CDataBean> extends BaseViewHolder implements StoryItemBinder<T> {

    public BaseStoryItemVH(@d_2 View view) {
        super(view);
    }
}
