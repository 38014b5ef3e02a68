package com.melritec.nwdn.pages.fruit.video;

/**
 * One of the short films the download page makes from a result: its cover, name, transition
 * index and the key that names its file.
 */
public class VideoItem {
    public final int coverResId;
    public final String name;
    public final int index;
    public final String key;

    public VideoItem(int coverResId, String name, int index, String key) {
        this.coverResId = coverResId;
        this.name = name;
        this.index = index;
        this.key = key;
    }
}
