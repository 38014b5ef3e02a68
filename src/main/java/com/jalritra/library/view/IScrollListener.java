/*
 * Declares a scroll listener contract: three state constants passed to onScrollStateChanged, plus
 * vertical offset updates through onScrollChanged.
 */
package com.jalritra.library.view;

public interface IScrollListener {
    int SCROLL_STATE_IDLE = 0;
    int SCROLL_STATE_TOUCH_SCROLL = 1;
    int SCROLL_STATE_FLING = 2;

    void onScrollStateChanged(int scrollState);

    void onScrollChanged(int scrollY);
}
