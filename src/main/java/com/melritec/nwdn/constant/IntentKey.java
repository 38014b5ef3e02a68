/*
 * Declares string keys shared by code that stores and reads values under matching names. Interface
 * fields are implicitly public static final, so each key is a compile-time constant that is
 * inlined wherever it is used. Every value here is distinct, so no two keys can address the same
 * entry.
 */
package com.melritec.nwdn.constant;

public interface IntentKey {

    String TASK_ITEM = "task_item";
    String TASK_ID = "task_id";
    String TASK_TYPE = "task_type";
    String TASK_NEED_SHOW_AD = "task_need_show_ad";
    String ACTION_DATA = "action_data";

    String TASK_VIDEO = "task_video";
    String TASK_PHOTO = "task_photo";
    String TASK_FILE = "task_file";

    String HOME_ACTION = "home_action";
    String FRUITS = "fruits";
    String STORY_ID = "story_id";
    String STORY_USER_ID = "story_user_id";
    String STORY_USER_MINE = "story_user_mine";
    String STORY_USER_NAME = "story_user_name";
    String STORY_USER_HEAD = "story_user_head";

    String REDIRECT_H5 = "redirect_h5";
    String WEB_URL = "web_url";
    String TITLE = "title";
    String THUMB = "thumb";

    String SEARCH_KEY = "search_key";

    /**
     * The constant's name and its stored value differ here, and also for TASK_PRO_COUNT and
     * LOGIN_ONLY_KEEP_ME, so search by the string value when tracing where a key is read.
     */
    String ONE_DAY_DESC_URL = "desc_url";
    String COMMENT_ID = "comment_id";

    String AGAIN_TYPE = "again_type";
    String TASK_PRO_COUNT = "task_video_pro_count";

    String LOGIN_ONLY_KEEP_ME = "entry_only_keep_me";
    String FROM_RESOURCE = "from_resource";
    String POSITION = "position";

    String PURCHASE_SUB_SHOW_COUNT = "purchase_sub_show_count";
}
