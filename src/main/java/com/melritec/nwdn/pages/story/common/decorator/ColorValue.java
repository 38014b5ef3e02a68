/*
 * Holds a color int resolved once at construction, either from a color resource through AppContext
 * or by parsing a string. The static constants are built when the class first loads and are the
 * colors the decorators read for their text; COLOR_SEARCH and HIGHLIGHT come from the same
 * resource.
 */
package com.melritec.nwdn.pages.story.common.decorator;

import com.melritec.nwdn.R;
import com.vellalio.base.MVVM.application.AppContext;
import com.melritec.nwdn.widget.indicator.ColorUtils;

public class ColorValue {
    public static final ColorValue COLOR_TAG = new ColorValue(R.color.c_font_f);
    public static final ColorValue COLOR_SEARCH = new ColorValue(R.color.c_main_pink_n);
    public static final ColorValue COLOR_URL = new ColorValue(R.color.c_white);
    public static final ColorValue DEFAULT = new ColorValue(R.color.c_font_a);
    public static final ColorValue HIGHLIGHT = new ColorValue(R.color.c_main_pink_n);

    private int mColorInt;

    public ColorValue(int color) {
        mColorInt = AppContext.getColor(color);
    }

    public ColorValue(String color) {
        // The string is parsed by ColorUtils.parseColor, with the c_main_pink_n color passed as
        // its second argument.
        mColorInt = ColorUtils.parseColor(color, AppContext.getColor(R.color.c_main_pink_n));
    }

    public int getColor() {
        return mColorInt;
    }
}
