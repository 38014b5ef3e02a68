package com.melritec.nwdn.pages.fruit.widget;

/**
 * Taps on a result's save bar; each page handles the buttons its bar shows.
 */
public interface SaveClickListener {
    default void onOnceMoreClick() {
    }

    void onSaveClick();

    default void onEditClick() {
    }

    default void onTipClick() {
    }

    default void onUnlockClick() {
    }

    default void onCloseClick() {
    }
}
