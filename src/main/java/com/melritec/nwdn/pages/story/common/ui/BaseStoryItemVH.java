/*
 * Base holder for story list rows, tying the adapter library's view holder to the item-binding
 * contract for a data bean type.
 */
package com.melritec.nwdn.pages.story.common.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalritra.library.mvp.CDataBean;

public abstract class BaseStoryItemVH<T extends CDataBean> extends BaseViewHolder implements StoryItemBinder<T> {

    public BaseStoryItemVH(@NonNull View view) {
        super(view);
    }
}
