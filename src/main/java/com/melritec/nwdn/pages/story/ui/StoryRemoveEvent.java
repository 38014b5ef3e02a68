/*
 * Holds one post in a public field, with the same shape as StoryChangeEvent.
 */
package com.melritec.nwdn.pages.story.ui;

import com.melritec.nwdn.pages.story.common.data.StoryPostItem;

public class StoryRemoveEvent {
    public StoryPostItem changeItem;

    public StoryRemoveEvent(StoryPostItem changeItem) {
        this.changeItem = changeItem;
    }
}
