package com.melritec.nwdn.pages.fruit;

import com.melritec.nwdn.widget.CustomerHeader;

import java.io.File;

public interface FruitsActivityListener {
    void updateVideoInfo(String fruitsUrl, String title);
    MediaStoreHelper.SaveImageCallback getSaveImageCallback();
    CustomerHeader getHeader();
    void share(final File file);

    /** Shows or hides the page's result actions (the header's menu and the save bar). */
    void setActionsVisible(boolean show);

    /** Offers the result's feedback dialog where its type asks for one. */
    void showFeedbackIfNeeded();

    /** Asks for the result video again, in another size (the player's retry after an error). */
    void changeVideo(String taskId, String taskType);
}
