package com.melritec.nwdn.widget.photoalbum.result;

import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.melritec.nwdn.widget.photoalbum.config.AlbumConfig;
import com.melritec.nwdn.widget.photoalbum.listener.PhotoSelectListener;

import java.util.ArrayList;

/**
 * The album's open request and its picks: who gets the result, whether the title shows the tip
 * icon, and the media picked so far, in pick order.
 */
public class PhotoResultHolder {
    public static PhotoSelectListener selectListener;
    public static ArrayList<MediaData> results = new ArrayList<>();
    private static boolean tipAction;

    public static void setTipAction(boolean show) {
        tipAction = show;
    }

    public static boolean hasTipAction() {
        return tipAction;
    }

    public static int getCount() {
        return results.size();
    }

    public static boolean isEmpty() {
        return results.isEmpty();
    }

    /**
     * Adds a pick while fewer than AlbumConfig.maxCount are held: 0 when added, else the limit
     * that refused it.
     */
    public static int add(MediaData media) {
        if (results.size() >= AlbumConfig.maxCount) {
            return AlbumConfig.maxCount;
        }
        results.add(media);
        return 0;
    }

    /**
     * Removes the pick of the same file (the grid hands a fresh copy of the item each time).
     */
    public static void remove(MediaData media) {
        for (int i = 0; i < results.size(); i++) {
            if (results.get(i).path != null && results.get(i).path.equals(media.path)) {
                results.remove(i);
                return;
            }
        }
    }

    public static void remove(int index) {
        results.remove(index);
    }

    public static String getPath(int index) {
        return results.get(index).path;
    }

    public static void clear() {
        results.clear();
    }

    /**
     * Marks every pick as selected before the list is handed back as an activity result.
     */
    public static void prepareResult() {
        for (MediaData media : results) {
            media.selected = true;
        }
    }
}
