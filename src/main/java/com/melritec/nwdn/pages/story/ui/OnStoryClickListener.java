/*
 * Callbacks a story list raises when the user acts on a post; StoryListAdapter forwards its row
 * holders' clicks to four of them and passes isFromComment through unchanged.
 */
package com.melritec.nwdn.pages.story.ui;

import com.melritec.nwdn.pages.story.common.data.StoryPostItem;

public interface OnStoryClickListener {
    void onLookPoster(StoryPostItem item, boolean isFromComment);/*查看TA的主页*/

    void onLookDetailPre(StoryPostItem item, boolean isFromComment);/*查看帖子详情(预览)*/

    void onComment(StoryPostItem item);/*查看帖子评论*/

    void onLike(StoryPostItem item, boolean isFromComment);/*帖子点赞*/

    void onDelete(StoryPostItem item);/*帖子删除*/

    void onReport(StoryPostItem item);/*帖子举报*/
}
