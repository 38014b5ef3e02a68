package com.melritec.nwdn.widget.photoalbum.listener;

import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;

import java.util.ArrayList;

/**
 * What the album hands back: the picked media, a cancel, or a tap on the title's tip icon.
 */
public interface PhotoSelectListener {
    void onPhotosSelected(ArrayList<MediaData> photos, boolean original);

    void onCancel();

    default void onTipClick() {
    }
}
