/*
 * Names video cache files after the MD5 of the URL, with the URL's extension appended when a short
 * one is found.
 */
package com.melritec.nwdn.tools;

import android.text.TextUtils;

import com.danikula.videocache.ProxyCacheUtils;
import com.danikula.videocache.file.FileNameGenerator;

public class ImageLoaderConfig implements FileNameGenerator {
    private static final int MAX_EXTENSION_LENGTH = 4;

    @Override public String generate(String url) {
        String extension = getExtension(url);
        String name = ProxyCacheUtils.computeMD5(url);
        return TextUtils.isEmpty(extension) ? name : name + "." + extension;
    }

    private String getExtension(String url) {
        int dotIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');

        // Keeps the text after the last dot only if that dot follows the last slash and at most
        // four characters follow it: ".../a.mp4" gives "mp4", while ".../a.mpeg4" or
        // ".../a.mp4?x=1" gives "".
        return dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + MAX_EXTENSION_LENGTH > url.length() ? url.substring(dotIndex + 1, url.length()) : "";
    }
}
