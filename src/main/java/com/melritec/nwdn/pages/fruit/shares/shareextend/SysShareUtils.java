package com.melritec.nwdn.pages.fruit.shares.shareextend;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Content Uri of a file, served by the app's FileProvider (authority package + ".fileprovider").
 */
public class SysShareUtils {

    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
}
