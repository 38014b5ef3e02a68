package com.melritec.nwdn.pages.fruit.water;

import java.io.File;

/**
 * Outcome of rendering a result's short film to a file.
 */
public interface RenderCallback {
    void onFailed();

    void onRendered(File target);
}
