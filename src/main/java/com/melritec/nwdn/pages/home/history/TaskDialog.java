/*
 * Shows a history task's original picture in a dialog with close and delete buttons, and reports
 * each tap to one listener as an index. The picture view exists only after onCreate, so the url is
 * loaded after show().
 */
package com.melritec.nwdn.pages.home.history;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.ImageView;

import com.melritec.nwdn.R;
import com.vellalio.base.utils.ImageLoader;

/**
 * A history task's original picture, with the task's deletion offered below it. The listener gets
 * the button tapped: 0 closes, 1 deletes.
 */
public class TaskDialog extends Dialog {
    public interface OnItemClickListener {
        void onClick(int position);
    }

    private final ImageLoader imageLoader;
    private ImageView originalImage;
    private OnItemClickListener listener;

    public TaskDialog(Activity activity) {
        super(activity);
        // The loader is made once here, so every setUrl call reuses it.
        imageLoader = new ImageLoader(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_history_task);
        // This field is assigned only in onCreate, which runs on the first show(); a setUrl call
        // before that passes a null view to the loader.
        originalImage = findViewById(R.id.ivOriginal);
        findViewById(R.id.tvClose).setOnClickListener(v -> onItemClick(0));
        findViewById(R.id.tvDelete).setOnClickListener(v -> onItemClick(1));
    }

    private void onItemClick(int position) {
        // Neither button dismisses the dialog here; closing or deleting is left to the listener,
        // and with no listener a tap does nothing.
        if (listener != null) {
            listener.onClick(position);
        }
    }

    public void setClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Call after show(), once the picture's view exists.
     */
    public void setUrl(String url) {
        imageLoader.loadImage(url, R.drawable.pic_moren_album, originalImage);
    }
}
