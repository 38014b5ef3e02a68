package com.vellalio.videos;

import android.view.ViewGroup;

/**
 * 滚动列表中播放视频
 **/
public interface OnListVideoPlayListener {
    // 播放视频,如果正在播放则停止原来的播放
    void playItem(ViewGroup parent, String videoUrl);
}
