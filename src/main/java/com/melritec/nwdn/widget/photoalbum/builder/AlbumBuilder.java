package com.melritec.nwdn.widget.photoalbum.builder;

import androidx.fragment.app.FragmentActivity;

import com.melritec.nwdn.widget.photoalbum.config.AlbumConfig;
import com.melritec.nwdn.widget.photoalbum.listener.PhotoSelectListener;
import com.melritec.nwdn.widget.photoalbum.result.PhotoResultHolder;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.util.List;

/**
 * Collects the album settings and opens the album screen ("/photo/album"), which reports the
 * picked media to the listener.
 */
public class AlbumBuilder {
    private final FragmentActivity activity;

    public AlbumBuilder(FragmentActivity activity, boolean showCamera, int count, String title, boolean limitEnabled) {
        this.activity = activity;
        AlbumConfig.cameraEnabled = showCamera;
        AlbumConfig.maxCount = count;
        AlbumConfig.selectMode = count > 1 ? 2 : 1;
        AlbumConfig.title = title;
        AlbumConfig.limitEnabled = limitEnabled;
        AlbumConfig.videoOnly = false;
        PhotoResultHolder.clear();
    }

    public AlbumBuilder onlyVideo() {
        AlbumConfig.videoOnly = true;
        return this;
    }

    /**
     * The album opens with these already picked.
     */
    public AlbumBuilder selected(List<MediaData> media) {
        PhotoResultHolder.results.addAll(media);
        return this;
    }

    /**
     * Opens the album; the picks go to the listener.
     */
    public void start(PhotoSelectListener listener) {
        PhotoResultHolder.selectListener = listener;
        PhotoResultHolder.setTipAction(false);
        new DefaultUriRequest(activity, "/photo/album").start();
    }

    /**
     * Opens the album for a task: the title gets the tip icon, whose tap goes to onTipClick.
     */
    public void startWithTask(PhotoSelectListener listener) {
        PhotoResultHolder.selectListener = listener;
        PhotoResultHolder.setTipAction(true);
        new DefaultUriRequest(activity, "/photo/album").start();
    }
}
