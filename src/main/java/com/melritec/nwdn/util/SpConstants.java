/*
 * Holds string constants named for story welcome and guide entries and for the task guide;
 * TASK_GUIDE_ID ends in an underscore.
 */
package com.melritec.nwdn.util;

public class SpConstants {
    public static final String STORY_WELCOME = "story_welcome";
    public static final String STORY_GUIDE = "story_guide";
    public static final String STORY_WELCOME_POST_FALG = "story_welcome_post_flag";

    public static final String TASK_GUIDE = "task_guide";

    public static final String TASK_GUIDE_ID = "task_guide_id_";
}
