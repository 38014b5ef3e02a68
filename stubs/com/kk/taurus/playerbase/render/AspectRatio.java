/*
 * Stand-in for PlayerBase's AspectRatio (library not served). The stand-in renders through
 * android.widget.VideoView, which fits the picture inside the container keeping its proportions,
 * whichever value is set.
 */
package com.kk.taurus.playerbase.render;

public enum AspectRatio {
    AspectRatio_16_9,
    AspectRatio_4_3,
    AspectRatio_MATCH_PARENT,
    AspectRatio_FILL_PARENT,
    AspectRatio_FIT_PARENT,
    AspectRatio_ORIGIN
}
