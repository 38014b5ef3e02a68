/*
 * Default values for tag appearance and spacing: transparent background and border, black text, a
 * font size in sp, border width, tag height and spacings in dp, and whether wrapping adds an
 * ellipsis.
 */
package com.melritec.nwdn.pages.story.ui.tag.virtualtag;

import android.graphics.Color;

public interface TagSpec {

    //背景色
    int DEFAULT_BACKGROUND_COLOR = Color.TRANSPARENT;

    //文本颜色
    int DEFAULT_TEXT_COLOR = Color.BLACK;
    //文本大小
    int DEFAULT_FONT_SIZE_SP = 11;
    //边框颜色
    int DEFAULT_BORDER_COLOR = Color.TRANSPARENT;
    //边框宽度
    float DEFAULT_BORDER_WIDTH_DP = 0.5F;
    //Tag高度
    int TAG_HEIGHT_DP = 20;
    //行间距
    int DEFAULT_LINE_SPACE_DP = 5;
    //标签间距
    int DEFAULT_TAG_SPACE_DP = 5;
    //是否换行时加省略号缺省值
    boolean DEFAULT_WITH_ELLIPSIZE = true;


}
