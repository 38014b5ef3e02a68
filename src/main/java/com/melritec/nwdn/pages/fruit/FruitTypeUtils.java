package com.melritec.nwdn.pages.fruit;

import com.melritec.nwdn.R;
import com.vellalio.base.MVVM.application.AppContext;

/**
 * The app's watermark for a task type, as the result page draws it on a save: the AI-draw mark
 * for "aidraw", the poster mark for the other AI-draw types, the plain mark otherwise.
 */
public class FruitTypeUtils {
    private FruitTypeUtils() {
    }

    public static int getWaterIndex(String type) {
        if (type != null && type.startsWith("aidraw")) {
            return "aidraw".equals(type) ? R.drawable.aidraw_water_icon : R.drawable.water_mark_4;
        }
        return R.drawable.water_mark_3;
    }

    /** The watermark's resource name, which names the watermarked video file. */
    public static String getWaterTypeName(String type) {
        return AppContext.getResources().getResourceEntryName(getWaterIndex(type));
    }
}
