/*
 * Intent extra key names shared by the story screens; each constant's value is the key string put
 * into or read from an Intent or a router request.
 */
package com.melritec.nwdn.pages.story;

public interface IntentKey {
    String POSITION = "position";
    String PURCHASE_SUB_SHOW_COUNT = "purchase_sub_show_count";
    String LOGIN_ONLY_KEEP_ME = "entry_only_keep_me";

    String TASK_ITEM = "task_item";
    String TASK_FILE = "task_file";
    /**
     * 任务类型
     */
    String TASK_TYPE = "task_type";
    String TASK_PHOTO = "task_photo";
    String TASK_VIDEO = "task_video";
    String TASK_PRO_COUNT = "task_video_pro_count";
    /**
     * 是否需要显示广告
     */
    String TASK_NEED_SHOW_AD = "task_need_show_ad";

    String THUMB = "thumb";


    /**
     * These three keys carry a poster's id, avatar and name when StoryLikesActivity opens the
     * "/story/user/list" route.
     */
    String STORY_USER_ID = "story_user_id";
    String STORY_USER_DEAD = "story_user_head";
    String STORY_USER_NAME = "story_user_name";
}
