/*
 * Data bean carrying watermark drawable ids for the bottom-left and bottom-right corners plus a
 * pop poster flag. -1 (NOT_WATER_RES) marks a corner without a watermark.
 */
package com.jalritra.library.ali.storage;

import com.jalritra.library.mvp.CDataBean;

/***
 * 添加图片水印
 */
public class ImageWaterModel extends CDataBean {
    public static final int NOT_WATER_RES = -1;
    public int bottomLeftWaterResId = -1;
    public int bottomRightWaterResId = -1;
    //是否添加pop 海报水印
    public boolean addPopWater = false;

    /**
     * 默认不加pop水印，addPopWater = false
     *
     * @param bottomLeftWaterResId  左下角的水印图片的资源ID
     * @param bottomRightWaterResId 右下角的水印图片的资源ID
     */
    public ImageWaterModel(int bottomLeftWaterResId, int bottomRightWaterResId) {
        this.bottomLeftWaterResId = bottomLeftWaterResId;
        this.bottomRightWaterResId = bottomRightWaterResId;
    }
}
