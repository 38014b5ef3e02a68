/*
 * Carries the story item whose like state changed, held in a package-private field.
 */
package com.melritec.nwdn.pages.story.ui;

public class LikeChangeEvent {
    StoryItem changeItem;
    public LikeChangeEvent(StoryItem changeItem) {
        this.changeItem = changeItem;
    }
}
