package com.melritec.nwdn.pages.task.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.melritec.nwdn.databinding.ActivityTaskGuideItemsBinding;
import com.melritec.nwdn.difflayout.DiffLayout;
import com.melritec.nwdn.pages.task.guide.model.TaskGuideImages;
import com.melritec.nwdn.util.MediaRUtils;
import com.vellalio.base.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages the guide media: a video, a before/after comparison, or a single image. With more than
 * one item the pager loops: an extra page at each end shows the other end's item, and the page
 * moves back into the real range when it settles there.
 */
class TaskGuideViewPagerAdapter extends PagerAdapter {
    private LayoutInflater mInflater;
    /**
     * Holds only the binding of the page most recently instantiated.
     */
    private ActivityTaskGuideItemsBinding binding;
    private List<TaskGuideImages> images;
    private TaskGuideActivity mActivity;
    private ImageLoader mImageLoader;
    private OnClickPlayListener playListener;

    /** A tap on a video page's cover: the page plays the video in playerContainer. */
    interface OnClickPlayListener {
        void onPlay(ImageView cover, FrameLayout playerContainer, String videoUrl);
    }

    public TaskGuideViewPagerAdapter(TaskGuideActivity activity) {
        this(activity, null);
    }

    public TaskGuideViewPagerAdapter(TaskGuideActivity activity, List<TaskGuideImages> images) {
        this.mActivity = activity;
        this.images = images;
        this.mInflater = LayoutInflater.from(activity);
        mImageLoader = new ImageLoader(activity);
    }

    public void setOnClickPlayListener(OnClickPlayListener listener) {
        this.playListener = listener;
    }

    public int getRealCount() {
        return images == null ? 0 : images.size();
    }

    /** The item shown at a pager position (position 0 and the last one are the loop's extra pages). */
    public int getRealPosition(int position) {
        int count = getRealCount();
        if (count <= 1) {
            return position;
        }
        return (position - 1 + count) % count;
    }

    public void setDatas(List<TaskGuideImages> images){
        this.images = images == null ? new ArrayList<>() : images;
        notifyDataSetChanged();
    }

    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {
        binding = ActivityTaskGuideItemsBinding.inflate(mInflater, container, false);

        TaskGuideImages image = images.get(getRealPosition(position));

        // The video check comes first, so a video URL plays even when type is "group".
        if (MediaRUtils.isVideo(image.outputUrl) && playListener != null) {
            // the input picture is the video's cover; a tap plays it in the (hidden) video view
            ImageView cover = binding.ivImg;
            FrameLayout player = binding.videoView;
            binding.guideDiff.setVisibility(View.GONE);
            player.setVisibility(View.GONE);
            cover.setVisibility(View.VISIBLE);
            mImageLoader.getManager().load(image.inputUrl).fitCenter().into(cover);
            cover.setOnClickListener(v -> playListener.onPlay(cover, player, image.outputUrl));
        } else if(MediaRUtils.isVideo(image.outputUrl)){
            binding.guideDiff.setVisibility(View.GONE);
            binding.videoView.setVisibility(View.VISIBLE);
            binding.ivImg.setVisibility(View.GONE);

            GuideVideoView videoView = binding.videoView;
            // The video view is registered to receive the activity's lifecycle events.
            mActivity.getLifecycle().addObserver(videoView);
            videoView.play(mActivity, image.outputUrl);

        } else if("group".equals(image.type)) {
            binding.videoView.setVisibility(View.GONE);
            binding.ivImg.setVisibility(View.GONE);
            DiffLayout diffLayout = binding.guideDiff;
            diffLayout.setVisibility(View.VISIBLE);
            // Comparison pages use both input_url and output_url.
            diffLayout.setUrlSource(image.inputUrl, image.outputUrl);

        } else {
            binding.guideDiff.setVisibility(View.GONE);
            binding.videoView.setVisibility(View.GONE);
            binding.ivImg.setVisibility(View.VISIBLE);
            mImageLoader.getManager().load(image.outputUrl).fitCenter().into(binding.ivImg);
        }

        container.addView(binding.getRoot());
        // The root view itself is the page key. isViewFromObject compares it by identity, and
        // destroyItem removes it.
        return binding.getRoot();
    }

    @Override
    public int getCount() {
        if(images == null) return 0;
        return images.size() > 1 ? images.size() + 2 : images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
