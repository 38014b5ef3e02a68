package com.jalritra.library.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.vellalio.base.MVVM.application.AppContext;

/**
 * Puts text on the system clipboard.
 */
public class ClipboardUtils {

    public static void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) AppContext.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
