/*
 * Holds one item's metadata in public fields that the constructors fill and a Parcel round-trips.
 * The LocalMedia constructors adapt the picker's entries, and the copy constructor duplicates
 * every field. writeToParcel and the Parcel constructor must keep the same field order and types,
 * since reading is purely positional.
 */
package com.melritec.nwdn.widget.photoalbum.album.entity;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;

/**
 * One picked photo or video. It travels between the album, the task pages and the result pages as
 * a Parcelable extra ("task_file", "thumb").
 */
public class MediaData implements Parcelable {
    public String name;
    public Uri uri;
    public String path;
    public long time;
    public int width;
    public int height;
    public long size;
    public long duration;
    public String type;
    /**
     * Starts equal to name in the main constructor; the copy constructor then overwrites it with
     * the source's own value.
     */
    public String fileName;
    /**
     * Set from the picker entry's checked flag, and set to true for every pick by
     * PhotoResultHolder.prepareResult.
     */
    public boolean selected;
    public boolean cropped;
    public int extraInt;
    /**
     * Width / height of the crop frame the user chose; 0 until the media is cropped.
     */
    public float aspectRatio;
    /**
     * The uncropped source, kept when path is replaced by a crop's output.
     */
    public String originalPath;

    public MediaData() {
    }

    /**
     * Fills the basic media fields only; fileName starts as name, and selected, cropped, extraInt,
     * aspectRatio and originalPath keep their defaults (false, 0, null).
     */
    public MediaData(String name, Uri uri, String path, long time, int width, int height, long size, long duration, String type) {
        this.name = name;
        this.uri = uri;
        this.path = path;
        this.time = time;
        this.width = width;
        this.height = height;
        this.size = size;
        this.duration = duration;
        this.type = type;
        this.fileName = name;
    }

    /**
     * From the picker's entry. getPath is a content URI on Android 10+; the real file path comes
     * from getRealPath when the picker filled it. The entry's checked flag is the grid's selection.
     */
    public MediaData(LocalMedia media) {
        this(media, toUri(media.getPath()));
    }

    /**
     * path prefers the entry's real path and falls back to getPath when the real path is null or
     * empty, so an entry without one keeps its content URI string as path.
     */
    public MediaData(LocalMedia media, Uri uri) {
        this(media.getFileName(), uri,
                TextUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath(),
                media.getDateAddedTime(), media.getWidth(), media.getHeight(), media.getSize(),
                media.getDuration(), media.getMimeType());
        this.selected = media.isChecked();
    }

    /**
     * Copies every field, so edits to the copy's fields leave other unchanged; the Uri object
     * itself is the same reference.
     */
    public MediaData(MediaData other) {
        this(other.name, other.uri, other.path, other.time, other.width, other.height, other.size,
                other.duration, other.type);
        this.fileName = other.fileName;
        this.selected = other.selected;
        this.cropped = other.cropped;
        this.extraInt = other.extraInt;
        this.aspectRatio = other.aspectRatio;
        this.originalPath = other.originalPath;
    }

    private static Uri toUri(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        if (path.startsWith("content://") || path.startsWith("file://")) {
            return Uri.parse(path);
        }
        return Uri.fromFile(new File(path));
    }

    /**
     * Reads in exactly the order writeToParcel writes; a new field must go at the same spot in
     * both, or every later field is read misaligned.
     */
    protected MediaData(Parcel in) {
        name = in.readString();
        uri = in.readParcelable(Uri.class.getClassLoader());
        path = in.readString();
        time = in.readLong();
        width = in.readInt();
        height = in.readInt();
        size = in.readLong();
        duration = in.readLong();
        type = in.readString();
        fileName = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false, matching the writeByte calls
        // below.
        selected = in.readByte() != 0;
        cropped = in.readByte() != 0;
        extraInt = in.readInt();
        aspectRatio = in.readFloat();
        originalPath = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // Read back with readParcelable using Uri's class loader.
        dest.writeParcelable(uri, flags);
        dest.writeString(path);
        dest.writeLong(time);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeLong(size);
        dest.writeLong(duration);
        dest.writeString(type);
        dest.writeString(fileName);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeByte((byte) (cropped ? 1 : 0));
        dest.writeInt(extraInt);
        dest.writeFloat(aspectRatio);
        dest.writeString(originalPath);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel and Intent extras use this to rebuild instances; newArray serves typed array reads.
     */
    public static final Creator<MediaData> CREATOR = new Creator<MediaData>() {
        @Override
        public MediaData createFromParcel(Parcel in) {
            return new MediaData(in);
        }

        @Override
        public MediaData[] newArray(int size) {
            return new MediaData[size];
        }
    };
}
