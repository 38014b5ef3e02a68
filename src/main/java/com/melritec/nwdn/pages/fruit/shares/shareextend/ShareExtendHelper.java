package com.melritec.nwdn.pages.fruit.shares.shareextend;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Shares a saved file through the system share sheet. The file is given as a content or file URI,
 * or as a local path, which is handed out through the app's FileProvider.
 */
public class ShareExtendHelper {
    private final Context context;

    public ShareExtendHelper(Context context) {
        this.context = context;
    }

    /** type: "video" shares a video; anything else ("image", "water") an image. */
    public void share(String uriOrPath, String type) {
        if (uriOrPath == null || uriOrPath.isEmpty()) {
            return;
        }
        Uri uri = uriOrPath.contains("://") ? Uri.parse(uriOrPath)
                : SysShareUtils.getUriForFile(context, new File(uriOrPath));
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType(type != null && type.contains("video") ? "video/*" : "image/*");
        send.putExtra(Intent.EXTRA_STREAM, uri);
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(send, null);
        if (!(context instanceof android.app.Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
