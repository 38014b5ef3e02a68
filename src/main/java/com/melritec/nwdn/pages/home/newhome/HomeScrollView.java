/*
 * A NestedScrollView that forwards each onScrollChanged call, with its new and old offsets, to one
 * optional listener.
 */
package com.melritec.nwdn.pages.home.newhome;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * The new home's scroll container; it reports every scroll change to its listener.
 */
public class HomeScrollView extends NestedScrollView {
    private ScrollListener scrollListener;

    public interface ScrollListener {
        void onScrolled(HomeScrollView scrollView, int x, int y, int oldX, int oldY);
    }

    /**
     * The three constructors allow the view to be created from code or inflated from XML, with or
     * without a default style.
     */
    public HomeScrollView(Context context) {
        super(context);
    }

    public HomeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        // super runs first, so the view's own scroll handling is done before the listener sees the
        // change.
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollListener != null) {
            scrollListener.onScrolled(this, x, y, oldX, oldY);
        }
    }
}
