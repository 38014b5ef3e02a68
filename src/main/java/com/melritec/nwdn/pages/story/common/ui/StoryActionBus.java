package com.melritec.nwdn.pages.story.common.ui;

import com.melritec.nwdn.pages.story.common.data.StoryPostItem;

/**
 * The click listeners of the story view holders, set by the list or page that shows them. A
 * listener returning true has handled the click, and the holder's own action is skipped.
 */
public class StoryActionBus {

    public interface OnHeaderClickListener {
        void onHeaderClick(boolean isMine, String userId, String nickName, String head);
    }

    public interface OnLikeClickListener {
        boolean onLikeClick(String storyId, boolean isLike, String storyUserId);
    }

    public interface OnTagClickListener {
        boolean onTagClick(String tag);
    }

    public interface OnTaskTypeClickListener {
        boolean onTaskTypeClick(String taskType);
    }

    public interface OnStoryItemClickListener {
        void onStoryItemClick(StoryPostItem item, boolean isMine);
    }

    public interface OnMenuReportListener {
        void onReport(StoryPostItem item);
    }

    public interface OnReplyBoxClickListener {
        void onReplyBoxClick(StoryPostItem item);
    }

    public interface ClickInterceptor {
        boolean intercept(String data);
    }
}
