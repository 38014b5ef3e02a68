/*
 * Tags each StoryAction with the request that produced it, so observers know what entry holds.
 */
package com.melritec.nwdn.pages.story.common.data;

public enum StoryActionType {
    tabStoryHome, storyList, storyReport, storyDelete, storyLike,storyDisLike, storyInfo, newPost,tagOnline,storyLikes,storyConfig,storyComment,
}
