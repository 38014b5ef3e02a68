/*
 * Callbacks a task result screen implements so it can report progress, give the current
 * selection's URLs and say what kind of result it shows; the AI-change, show-item and watermark
 * checks default to false.
 */
package com.melritec.nwdn.pages.fruit;

public interface FruitTaskListener {
    String TASK_TYPE_OIL_PAINT = "oil-paint";
    String TASK_TYPE_BLINK = "blink";
    int TASK_TYPE_OIL_PAINT_FLAG = 2;

    void onProgress(String sticker, String url, int progress);
    String getCurrentID();
    String getTotalUrl();
    String getSelectedUrl();
    String getSelectedInputUrl();
    boolean isFaceResult();
    default boolean isAIChangeResult() {
        return false;
    }
    boolean isOilPaintImageResult();
    boolean isOilPaintResult();
    boolean isBlinkResult();
    default boolean isShowItem() {
        return false;
    }
    boolean onSave();
    void setLiveTask(boolean isLiveTask, String url);
    String getThumbUrl();

    /** Whether a save of this result gets the app's watermark drawn onto it. */
    default boolean needWatermark() {
        return false;
    }
}
