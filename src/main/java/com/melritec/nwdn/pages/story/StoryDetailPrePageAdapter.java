/*
 * Pager adapter with one image page per url in mSources, loaded through ImageLoader, and page
 * titles taken by position from a separately set list. Each page is inflated fresh when the pager
 * asks for it, and its root view is returned as the page's key object. Pages are removed from the
 * container when destroyed.
 */
package com.melritec.nwdn.pages.story;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.melritec.nwdn.databinding.ViewStorydetailPrePageItemBinding;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class StoryDetailPrePageAdapter extends PagerAdapter {
    private static String TAG = "GuidePageAdapter";
    /**
     * Holds only the most recently inflated page, because it is reassigned on every
     * instantiateItem call.
     */
    private ViewStorydetailPrePageItemBinding binding;
    private List<String> mSources = new ArrayList<>();
    private ImageLoader mImageLoader;
    private Activity activity;

    /**
     * Leaves mSources empty, so the pager shows no pages until setLocalSource supplies a list.
     */
    public StoryDetailPrePageAdapter(Activity activity) {
        this.activity = activity;
    }

    public StoryDetailPrePageAdapter(Activity activity, List<String> list) {
        this.activity = activity;
        if (list != null) {
            // The caller's list is kept as given; a null list keeps the empty default.
            mSources = list;
        }
        mImageLoader = new ImageLoader(activity);
    }


    private List<String> preTitle;

    public List<String> getPreTitle() {
        return preTitle;
    }

    public void setPreTitle(List<String> preTitle) {
        this.preTitle = preTitle;
    }

    /**
     * A null list keeps the current sources, but the pager is still told to refresh.
     */
    public void setLocalSource(List<String> list) {
        if (list != null) {
            mSources = list;
        }
        notifyDataSetChanged();
    }

    /**
     * preTitle must be set and hold at least getCount entries, otherwise this lookup fails.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return preTitle.get(position);
    }

    @Override
    public int getCount() {
        LogUtils.d(TAG, "page count: " + mSources.size());
        return mSources.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated root view itself, so identity is enough to match a
        // view to its page.
        return view == object;
    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {
        binding = ViewStorydetailPrePageItemBinding.inflate(activity.getLayoutInflater(), container, false);
        String url = mSources.get(position);

        mImageLoader.loadImage(url, 0, binding.photo);

        container.addView(binding.getRoot());
        return binding.getRoot();
    }


}
