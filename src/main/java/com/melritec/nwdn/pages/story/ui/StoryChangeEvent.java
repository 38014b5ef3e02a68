/*
 * Plain holder of one post, set by the constructor in a public field.
 */
package com.melritec.nwdn.pages.story.ui;

import com.melritec.nwdn.pages.story.common.data.StoryPostItem;

public class StoryChangeEvent {
    public StoryPostItem changeItem;

    public StoryChangeEvent(StoryPostItem changeItem) {
        this.changeItem = changeItem;
    }
}
