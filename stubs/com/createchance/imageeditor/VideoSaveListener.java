/*
 * Stand-in for the createchance ImageEditor library (a demo project, never published): outcome of
 * rendering a transition film to a file.
 */
package com.createchance.imageeditor;

import java.io.File;

public interface VideoSaveListener {
    void onFailed();

    void onProgress(float percent);

    void onSucceeded(File target);
}
