/*
 * Holds one previewable result: a totalImg URL, a thumbnail, input and output URLs, a title, a
 * score flag, a face-result flag and an optional watermark state. Adapters build it from task
 * items and read it when binding a row and when a row is chosen; type matters only to
 * isOnlyShowAfter.
 */
package com.melritec.nwdn.pages.fruit;

public class FruitShowModel {

    /**
     * The only type value the class checks; models built without a type keep 0.
     */
    public static final int FRUITS_TASK_PIC_TYPE = 1;
    private String title;
    private String thumb;
    private String totalImg;
    private String input,output;
    private boolean showScore;
    /**
     * Set only by the six-argument constructor taking an int; no setter changes it later.
     */
    private int type;

    /**
     * Diff rows built by FruitBottomThumbListAdapter.setDataSource set this to true.
     */
    private boolean isFaceResult = false;
    /** The item's share-for-watermark state; null once the watermark is removed. */
    public WaterMark waterMark;

    public FruitShowModel(String totalImg, String thumb, String input, String output, boolean showScore){
        this.totalImg = totalImg;
        this.thumb = thumb;
        this.input = input;
        this.output = output;
        this.showScore = showScore;
    }

    public FruitShowModel(String totalImg, String thumb, String input, String output, boolean showScore, int param){
        this.totalImg = totalImg;
        this.thumb = thumb;
        this.input = input;
        this.output = output;
        this.showScore = showScore;
        this.type = param;
    }

    /**
     * type stays 0, so isOnlyShowAfter is false; waterMark is the item's share-for-watermark state.
     */
    public FruitShowModel(String totalImg, String thumb, String input, String output, boolean showScore, WaterMark waterMark){
        this(totalImg, thumb, input, output, showScore);
        this.waterMark = waterMark;
    }

    /** A face-diff page of the preview, which shows its output: the face-result flag under the preview's name. */
    public void setDiffItem(boolean diffItem) {
        setFaceResult(diffItem);
    }

    /**
     * Reads the same flag as isFaceResult, so the two names cannot disagree.
     */
    public boolean isDiffItem() {
        return isFaceResult;
    }

    public void setTitle(String title){
        this.title = title;
    }

    public String getTitle(){
        return title;
    }

    public void setFaceResult(boolean faceResult){
        isFaceResult = faceResult;
    }

    public boolean isFaceResult(){
        return isFaceResult;
    }

    public boolean isShowScore() {
        return showScore;
    }

    public String getTotalImg() {
        return totalImg;
    }

    public void setTotalImg(String totalImg) {
        this.totalImg = totalImg;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getInput() {
        return input;
    }

    public void setInput(String input) {
        this.input = input;
    }

    public String getOutput() {
        return output;
    }

    public void setOutput(String output) {
        this.output = output;
    }

    /**
     * True only for models built with FRUITS_TASK_PIC_TYPE, such as the last-frame row of a task.
     */
    public boolean isOnlyShowAfter(){
        return type == FRUITS_TASK_PIC_TYPE;
    }
}
