/*
 * Lighter counterpart of AbstractMultimedia for a selection page: it keeps the activity, image
 * loader, picked MediaData and action item, and leaves show, hide, load and pre-commit to
 * subclasses, with no binding, ad or submit logic.
 */
package com.melritec.nwdn.pages.preview;

import android.net.Uri;

import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.vellalio.base.utils.ImageLoader;
import com.jalritra.library.BaseActivity;

public abstract class AbstractMultimediaSelect {

    protected BaseActivity mActivity;
    protected ImageLoader mImageLoader;

    protected MediaData mPhoto;
    /**
     * Same object as mPhoto after init, so the setters below edit the picked photo itself.
     */
    protected MediaData mCommitPhoto;
    protected MediaData videoThumbnailPhoto;
    protected MainActionItem mItem;

    /**
     * Each setter dereferences mCommitPhoto, so init with a non-null photo must come first.
     */
    public void updateHeight(int height) {
        mCommitPhoto.height = height;
    }

    public void updateWidth(int width) {
        mCommitPhoto.width = width;
    }

    public void updateName(String name) {
        mCommitPhoto.name = name;
    }

    public void updatePath(String path) {
        mCommitPhoto.path = path;
    }

    public void updateSize(long size) {
        mCommitPhoto.size = size;
    }

    public void updateDuration(long duration) {
        mCommitPhoto.duration = duration;
    }

    public void updateUri(Uri uri) {
        mCommitPhoto.uri = uri;
    }

    public void initView() {
    }

    public abstract void updateMultimedia(Uri uri);

    public abstract void multimediaShow();

    public abstract void multimediaHidden();

    public abstract void installMultimedia();

    public abstract void preCommit();


    /**
     * Must precede the other methods; it also creates the ImageLoader subclasses draw with.
     */
    public void init(BaseActivity activity, MediaData photo, MainActionItem item) {
        this.mActivity = activity;
        this.mPhoto = photo;
        this.mCommitPhoto = this.mPhoto;
        this.mItem = item;
        this.mImageLoader = new ImageLoader(activity);
    }

    public interface PreCommitListener {
        void onCompleted();

        void onFailed(Exception e);
    }
}
