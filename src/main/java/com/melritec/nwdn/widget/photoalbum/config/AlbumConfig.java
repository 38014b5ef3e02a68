package com.melritec.nwdn.widget.photoalbum.config;

/**
 * Settings of the album screen, written by AlbumBuilder before it opens the album.
 */
public class AlbumConfig {
    public static boolean cameraEnabled;
    public static int maxCount = 1;
    /**
     * 1 picks a single item.
     */
    public static int selectMode = 1;
    public static String title;
    public static boolean limitEnabled;
    public static boolean videoOnly;

    public static boolean isLimitEnabled() {
        return limitEnabled;
    }

    public static boolean isVideoOnly() {
        return videoOnly;
    }
}
