/*
 * Holds the string keys and integer constants that the fruit pages share, so that the code storing
 * a value and the code reading it agree on one name. Nothing here is computed; each key matters
 * only because both sides use the same literal, so changing a value breaks any reader that still
 * expects the old one. The integers are fixed counts and codes, among them two thumbnail column
 * counts, five and three.
 */
package com.melritec.nwdn.pages.fruit;

public class TaskConstants {
    public static final String FRUIT_INDEX_KEY ="fruit_index";
    public static final String FRUIT_WATER_INDEX_KEY ="fruit_water_index";
    public static final String FRUIT_AD_KEY ="fruit_ad";
    public static final String TITLE_PASS_KEY = "fruit_title";
    public static final String FRUIT_PASS_KEY = "fruit_task";
    public static final String FRUIT_PASS_ALL_KEY = "fruit_task_all";
    public static final String AGAIN_TASK = "again_task";


    public static final String FROM_TAG = "fruit_from";
    public static final String FROM_HISTORY = "fromHistory";
    public static final String SCREEN_SHOT = "screenshot";
    public static final String FRUIT_BIG_LOOK_FROM = "fruit_big_look_from";

    public static final String FRUIT_BIG_LOOK_TASK_TITLE = "fruit_big_look_task_title";
    public static final String FRUIT_BIG_LOOK_DOWNLOAD_AD = "fruit_big_look_from_download";

    public static final String VIDEO_PRO = "videopro";
    public static final String VIDEO_NORMAL = "videonormal";
    public static final String FRUIT_TYPE_VIDEO_ENHANCE = "video";
    public static final int FRUIT_THUMB_COLUMN_COUNT = 5;
    public static final int FRUIT_THUMB_COLUMN_COUNT_VIDEO_FRAME = 3;
    public static final int FRUIT_FROM_SELECT_STORY = 1;
    public static final String IS_AGAIN = "is_again";
    public static final String IS_OIL_IMAGE_RESULT = "is_oil_image_result";
    public static final String AD_TYPE = "ad_type";
    public static final int TASK_PHASE_COMPLETE = 7;
}
