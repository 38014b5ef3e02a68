/*
 * Stand-in for PanelSwitchHelper's keyboard listener (library not served): told when the soft
 * keyboard opens or closes, with its height in pixels (0 when closed).
 */
package com.effective.android.panel.interfaces.listener;

public interface OnKeyboardStateListener {
    void onKeyboardChange(boolean visible, int height);
}
