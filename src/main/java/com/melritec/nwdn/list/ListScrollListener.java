package com.melritec.nwdn.list;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalio.base.utils.ImageLoader;

/**
 * Pauses the list's image loads while it scrolls and resumes them when it comes to rest.
 */
public class ListScrollListener extends RecyclerView.OnScrollListener {
    private final ImageLoader imageLoader;

    public ListScrollListener(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            imageLoader.getManager().resumeRequests();
        } else {
            imageLoader.getManager().pauseRequests();
        }
    }
}
