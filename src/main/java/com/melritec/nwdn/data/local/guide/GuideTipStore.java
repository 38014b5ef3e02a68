/*
 * Wraps six persisted booleans behind static getter and setter pairs. Every pair goes through the
 * same two private helpers, so each key is read and written in one place. A key that was never
 * written is read with false passed in, so its tip counts as not yet shown.
 */
package com.melritec.nwdn.data.local.guide;

import com.melritec.nwdn.cache.SPUtils;

/**
 * One-shot flags of the video pages' guide tips: each tip is shown until the user dismisses it once.
 */
public final class GuideTipStore {
    /**
     * Each constant is the storage key of one flag. Changing a string leaves the saved value under
     * the old key, so the new key reads false and the tip reappears.
     */
    private static final String FRAME_TIP = "guide_video_frame_tip";
    /**
     * TIP and FRAME_TIP are separate keys, so the two frame tips are tracked apart.
     */
    private static final String TIP = "guide_video_frame_task_tip";
    private static final String GUIDE = "guide_video_segment_guide";
    private static final String SEGMENT_HINT = "guide_video_segment_hint";
    private static final String FIRST_GUIDE = "guide_video_frame_result_first";
    private static final String SECOND_GUIDE = "guide_video_frame_result_second";

    private GuideTipStore() {
    }

    private static boolean get(String key) {
        return SPUtils.getInstance().decodeBoolean(key, false, false);
    }

    /**
     * Passing false clears a flag, so the tip it guards shows again.
     */
    private static void set(String key, boolean shown) {
        SPUtils.getInstance().encode(key, shown, false);
    }

    public static boolean isFrameTipShown() {
        return get(FRAME_TIP);
    }

    public static void setFrameTipShown(boolean shown) {
        set(FRAME_TIP, shown);
    }

    public static boolean isTipShown() {
        return get(TIP);
    }

    public static void setTipShown(boolean shown) {
        set(TIP, shown);
    }

    public static boolean isGuideShown() {
        return get(GUIDE);
    }

    public static void setGuideShown(boolean shown) {
        set(GUIDE, shown);
    }

    public static boolean isSegmentHintShown() {
        return get(SEGMENT_HINT);
    }

    public static void setSegmentHintShown(boolean shown) {
        set(SEGMENT_HINT, shown);
    }

    public static boolean isFirstGuideShown() {
        return get(FIRST_GUIDE);
    }

    public static void setFirstGuideShown(boolean shown) {
        set(FIRST_GUIDE, shown);
    }

    public static boolean isSecondGuideShown() {
        return get(SECOND_GUIDE);
    }

    public static void setSecondGuideShown(boolean shown) {
        set(SECOND_GUIDE, shown);
    }
}
