/*
 * Stand-in for the createchance ImageEditor library (a demo project, never published). It keeps
 * the context it is started with; Listener hears the end of a transition.
 */
package com.createchance.imageeditor;

import android.content.Context;

public class ImageEditor {
    private static final ImageEditor INSTANCE = new ImageEditor();
    private Context context;

    public static ImageEditor getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Told when a played transition has ended. */
    public interface Listener {
        void onFinish();
    }
}
