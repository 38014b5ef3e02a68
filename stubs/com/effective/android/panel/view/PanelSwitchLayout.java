/*
 * Stand-in for PanelSwitchHelper's PanelSwitchLayout (library not served): the vertical layout that
 * holds a screen's content and input bar, above which the library places its panels.
 */
package com.effective.android.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class PanelSwitchLayout extends LinearLayout {
    public PanelSwitchLayout(Context context) {
        super(context);
    }

    public PanelSwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
