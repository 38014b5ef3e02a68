/*
 * One result on StoryViewModel's storyLive: type tells observers how to cast entry, and msg
 * carries the server message.
 */
package com.melritec.nwdn.pages.story.common.data;

public class StoryAction {
    public StoryActionType type;
    public Object entry;
    public String msg;

    public StoryAction(StoryActionType type, Object entry, String msg) {
        this.type = type;
        this.entry = entry;
        this.msg = msg;
    }
}
