package com.melritec.nwdn.pages.home.me.menu;

/**
 * Told of a tap on the share tip that a server menu row shows.
 */
public interface MeMenuShowListener {
    void onShow();
}
