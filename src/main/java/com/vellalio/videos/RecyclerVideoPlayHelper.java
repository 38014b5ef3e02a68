/*
 * Stops the shared player when the list item that is playing scrolls out of view. The caller
 * records the playing adapter position with setPlayPosition. The scroll listener installed by the
 * constructor compares that position with the first and last visible positions. When the item is
 * off screen, it stops VideoPlayerManager, asks the adapter to rebind that row, and clears the
 * position. The layout manager must be a LinearLayoutManager, because the listener casts to it.
 */
package com.vellalio.videos;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * recyclerview视频播放的帮助类
 **/
public class RecyclerVideoPlayHelper {
    private RecyclerView mRecyclerView;
    /**
     * -1 means nothing is playing; the scroll check only acts on positions of 0 or more.
     */
    private int mPlayPosition = -1;
    private RecyclerView.Adapter mAdapter;


    public RecyclerVideoPlayHelper(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        this.mRecyclerView = recyclerView;
        this.mAdapter = adapter;
        init();
    }

    private void init() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int firstVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findFirstVisibleItemPosition();
                int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager())
                        .findLastVisibleItemPosition();
                // 正在播放的条目滑出可见区域时停止播放
                if (mPlayPosition >= 0 && (mPlayPosition < firstVisibleItem || mPlayPosition > lastVisibleItem)) {
                    // Only vertical movement triggers a stop. With items 3 to 7 visible and
                    // position 2 playing, a scroll with dy 12 stops playback, but a
                    // horizontal-only one with dy 0 does not.
                    if (dy != 0) {
                        VideoPlayerManager.getInstance().stop();

                        // Rebinding the row lets it redraw after playback stops; the position is
                        // then reset so the stop runs once.
                        mAdapter.notifyItemChanged(mPlayPosition);
                        mPlayPosition = -1;
                    }
                }

            }
        });

    }

    public void setPlayPosition(int position) {
        mPlayPosition = position;
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }


}
