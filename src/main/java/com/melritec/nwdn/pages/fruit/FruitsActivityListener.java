package com.melritec.nwdn.pages.fruit;

import com.melritec.nwdn.widget.CustomerHeader;

import java.io.File;

public interface FruitsActivityListener {
    void updateVideoInfo(String fruitsUrl, String title);
    MediaStoreHelper.SaveImageCallback getSaveImageCallback();
    CustomerHeader getHeader();
    void share(final File file);

    /** Asks for the result video again, in another size (the player's retry after an error). */
    void changeVideo(String taskId, String taskType);
}
