/*
 * Runs the bitmap through a RenderScript blur, from an input allocation into a second allocation
 * of the same type, then copies that into a new ARGB_8888 bitmap of the same size, which it
 * returns.
 */
package com.melritec.nwdn.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * Blur through RenderScript's intrinsic Gaussian blur (radius up to 25). Throws
 * RSRuntimeException where RenderScript cannot run.
 */
public final class RSBlurUtil {

    private RSBlurUtil() {
    }

    public static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        RenderScript rs = null;
        try {
            rs = RenderScript.create(context);
            Allocation input = Allocation.createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
            Allocation output = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            blur.setInput(input);
            // The radius is clamped to 1..25: 0 becomes 1 and 40 becomes 25.
            blur.setRadius(Math.max(1, Math.min(25, radius)));
            blur.forEach(output);
            Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            output.copyTo(result);
            return result;
        } finally {
            if (rs != null) {
                rs.destroy();
            }
        }
    }
}
