/*
 * Supplies ViewPager pages, one per image URL, each a freshly inflated view with its image loaded.
 * Pages are created in instantiateItem and removed in destroyItem, and the page view itself is the
 * key compared in isViewFromObject. Titles come from a separate list that must line up with the
 * sources.
 */
package com.melritec.nwdn.pages.story.detail;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import com.melritec.nwdn.databinding.ViewStorydetailPrePageItemBinding;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class StoryDetailPrePageAdapter extends PagerAdapter {

    private static String TAG = "GuidePageAdapter";
    /**
     * A list passed in is kept as given, not copied, so the caller's later changes show in the
     * pager only after a notify.
     */
    private List<String> mSources = new ArrayList<>();

    private List<String> preTitle;

    private Activity activity;
    private ViewStorydetailPrePageItemBinding binding;
    private ImageLoader mImageLoader;

    public StoryDetailPrePageAdapter(Activity activity) {
        this.activity = activity;
        mImageLoader = new ImageLoader(activity);
    }

    public StoryDetailPrePageAdapter(Activity activity, List<String> sources) {
        this.activity = activity;
        if (sources != null) {
            this.mSources = sources;
        }

        mImageLoader = new ImageLoader(activity);
    }

    public List<String> getPreTitle() {
        return preTitle;
    }

    public void setPreTitle(List<String> preTitle) {
        this.preTitle = preTitle;
    }

    public void setLocalSource(List<String> sources) {
        if (sources != null) {
            mSources = sources;
        }

        notifyDataSetChanged();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // preTitle must be set and hold an entry for each page position, or this call throws.
        return this.preTitle.get(position);
    }

    @Override
    public int getCount() {
        LogUtils.d(TAG,"page count: " + mSources.size());
        return mSources.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);// 将指定位置的图片从容器容移去
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        // binding keeps only the page inflated last; each page is a separate view returned to the
        // pager.
        binding = ViewStorydetailPrePageItemBinding.inflate(activity.getLayoutInflater(), container, false);

        String imgUrl = mSources.get(position);
        mImageLoader.loadImage(imgUrl, 0, binding.photo);
        container.addView(binding.getRoot());// 将图片添加置容器中
        return binding.getRoot();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view as the key, so an identity comparison is enough.
        return view == object;
    }
}
