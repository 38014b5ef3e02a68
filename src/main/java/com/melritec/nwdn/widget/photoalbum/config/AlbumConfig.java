package com.melritec.nwdn.widget.photoalbum.config;

import com.melritec.nwdn.pages.home.newhome.MainActionItem;

/**
 * Settings of the album screen, written by AlbumBuilder before it opens the album.
 */
public class AlbumConfig {
    public static boolean cameraEnabled;
    /**
     * How many items may be picked; an add past it is refused.
     */
    public static int maxCount = 1;
    /**
     * 1 picks a single item.
     */
    public static int selectMode = 1;
    public static String title;
    public static boolean limitEnabled;
    public static boolean videoOnly;
    /**
     * Handed back with the picks, as the "original image" choice.
     */
    public static boolean selectedOriginal;
    /**
     * The camera opens on the front lens.
     */
    public static boolean frontCamera;
    /**
     * Shows the one-time hint pointing at the camera button.
     */
    public static boolean cameraGuideEnabled;
    /**
     * The album hides its title and camera button (a preview-only album).
     */
    public static boolean previewEnabled;
    /**
     * Animated GIFs play in the grid.
     */
    public static boolean showGif;
    /**
     * With limitEnabled, the picked media's size must lie within these bounds (inclusive).
     */
    public static boolean pixelLimitEnabled;
    public static int minWidth;
    public static int maxWidth = Integer.MAX_VALUE;
    public static int minHeight;
    public static int maxHeight = Integer.MAX_VALUE;
    public static long maxSizeMb = Long.MAX_VALUE / (1024 * 1024L);
    /**
     * The task the crop album picks for (min count, pro and ad rules), or null.
     */
    public static MainActionItem actionItem;

    public static boolean isLimitEnabled() {
        return limitEnabled;
    }

    public static boolean isVideoOnly() {
        return videoOnly;
    }
}
