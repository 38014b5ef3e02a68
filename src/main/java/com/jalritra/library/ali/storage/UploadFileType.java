package com.jalritra.library.ali.storage;

/**
 * Kind of file an object-storage upload carries, with its content type.
 */
public enum UploadFileType {
    IMAGE("image/jpeg"),
    VIDEO("video/mp4");

    public final String mimeType;

    UploadFileType(String mimeType) {
        this.mimeType = mimeType;
    }
}
