package com.melritec.nwdn.pages.fruit;

/**
 * Contract between a fruit result page and its host. The constants name shared task types.
 */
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
    boolean isAIChangeResult();
    boolean isOilPaintImageResult();
    boolean isOilPaintResult();
    boolean isBlinkResult();
    boolean isShowItem();
    boolean onSave();
    void setLiveTask(boolean isLiveTask, String url);
    String getThumbUrl();
}
