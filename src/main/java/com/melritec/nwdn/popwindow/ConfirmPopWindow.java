package com.melritec.nwdn.popwindow;

/**
 * Holds the confirm callback that a PopBuilder carries for its popups.
 */
public class ConfirmPopWindow {

    public interface ConfirmListener {
        void onConfirm();
    }
}
