package com.melritec.nwdn.widget.photoalbum.result;

import com.melritec.nwdn.widget.photoalbum.listener.PhotoSelectListener;

/**
 * The album's open request: who gets the result, and whether the title shows the tip icon.
 */
public class PhotoResultHolder {
    public static PhotoSelectListener selectListener;
    private static boolean tipAction;

    public static void setTipAction(boolean show) {
        tipAction = show;
    }

    public static boolean hasTipAction() {
        return tipAction;
    }
}
