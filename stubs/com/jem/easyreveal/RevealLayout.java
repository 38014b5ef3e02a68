/*
 * Stand-in for EasyReveal's RevealLayout (library not served): the calls a revealing layout answers,
 * and the listener told of each change of the revealed percentage.
 */
package com.jem.easyreveal;

public interface RevealLayout {

    /**
     * Shows the content up to percent (0-100), at once or animated from the current value.
     */
    void revealForPercentage(float percent, boolean shouldAnimate);

    void setCurrentRevealPercent(float percent);

    void setOnUpdateListener(OnUpdateListener listener);

    interface OnUpdateListener {
        void onUpdate(float percent);
    }
}
