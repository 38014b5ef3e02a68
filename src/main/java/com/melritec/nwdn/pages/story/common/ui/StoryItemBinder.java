package com.melritec.nwdn.pages.story.common.ui;

/**
 * A story view holder that shows one item of type T.
 */
public interface StoryItemBinder<T> {
    void updateData(T item);
}
