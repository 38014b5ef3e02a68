/*
 * Stand-in for the createchance ImageEditor demo's presenter (a demo project, never published),
 * which plays GL transitions between two pictures in a view and renders them to a film. There is
 * no GL renderer here: a transition shows the second picture at once and ends, and rendering a
 * film reports failure.
 */
package com.createchance.imageeditordemo.presenter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.createchance.imageeditor.ImageEditor;
import com.createchance.imageeditor.VideoSaveListener;

import java.io.File;

public class ImageEditorPresenter {
    public enum TransitionType {
        transHeart, transSquaresWire, transWindowSlice
    }

    private ImageView view;
    private Bitmap from;
    private Bitmap to;
    private int width;
    private int height;

    public ImageEditorPresenter(ImageView view) {
        this.view = view;
    }

    public void setBitmaps(Bitmap from, Bitmap to) {
        this.from = from;
        this.to = to;
        if (view != null) {
            view.setImageBitmap(from);
        }
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getVideoWidth() {
        return to != null ? to.getWidth() : width;
    }

    public int getVideoHeight() {
        return to != null ? to.getHeight() : height;
    }

    public void playTransition(TransitionType type, ImageEditor.Listener listener) {
        if (view != null && to != null) {
            view.setImageBitmap(to);
        }
        if (listener != null) {
            listener.onFinish();
        }
    }

    public void stop() {
    }

    public void saveVideo(VideoSaveListener listener, File target, boolean withAudio) {
        listener.onFailed();
    }

    public void release() {
        view = null;
        from = null;
        to = null;
    }
}
