/*
 * Stand-in for PanelSwitchHelper (com.effective.android.panel, library not served): the helper that
 * tells a screen when the soft keyboard opens or closes and how high it is, and that lets an open
 * panel take the back key. It watches the window's visible area, as the library does; no panels
 * are registered by the app, so the back key is never taken.
 */
package com.effective.android.panel;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.effective.android.panel.interfaces.listener.OnKeyboardStateListener;

import java.util.ArrayList;
import java.util.List;

public final class PanelSwitchHelper {
    private final List<OnKeyboardStateListener> keyboardListeners;
    private boolean keyboardVisible;
    private int keyboardHeight;

    private PanelSwitchHelper(Builder builder) {
        keyboardListeners = new ArrayList<>(builder.keyboardListeners);
        final View decor = builder.activity.getWindow().getDecorView();
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                decor.getWindowVisibleDisplayFrame(visible);
                // the part of the window the keyboard covers; a small gap is the navigation bar
                int covered = decor.getHeight() - visible.bottom;
                boolean visibleNow = covered > decor.getHeight() / 5;
                int height = visibleNow ? covered : 0;
                if (visibleNow != keyboardVisible || height != keyboardHeight) {
                    keyboardVisible = visibleNow;
                    keyboardHeight = height;
                    for (OnKeyboardStateListener listener : keyboardListeners) {
                        listener.onKeyboardChange(visibleNow, height);
                    }
                }
            }
        });
    }

    /**
     * Closes an open panel and answers true (the back key is used up); false when no panel is
     * open, so the screen handles the back key itself.
     */
    public boolean hookSystemBackByPanelSwitcher() {
        return false;
    }

    public static final class Builder {
        private final Activity activity;
        private final List<OnKeyboardStateListener> keyboardListeners = new ArrayList<>();

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder addKeyboardStateListener(OnKeyboardStateListener listener) {
            keyboardListeners.add(listener);
            return this;
        }

        public PanelSwitchHelper build() {
            return new PanelSwitchHelper(this);
        }
    }
}
