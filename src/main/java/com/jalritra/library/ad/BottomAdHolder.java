/*
 * Drives a looping ad carousel on a ViewPager. The adapter pads the ad list with a copy of the
 * last ad in front and a copy of the first ad at the end. When scrolling settles on either padding
 * page, the page listener jumps without animation to the matching real page, so swiping seems
 * endless. Auto-play steps one page forward every three seconds by posting a Runnable on the
 * ViewPager while mIsPlaying is set. bindViewPager supplies the ViewPager that play and stopPlay
 * use.
 */
package com.jalritra.library.ad;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.vellalio.base.utils.ImageLoader;
import com.jalritra.library.BaseActivity;
import com.melritec.nwdn.R;

import java.util.ArrayList;
import java.util.List;

//
// 循环滚动图片控制
//
public class BottomAdHolder {
    private ViewPager mViewPager;
    private boolean mIsPlaying = false;
    private BaseActivity mActivity;
    private ImageLoader mImageLoader;
    private BottomAdAdapter mAdAdapter;

    public BottomAdHolder(BaseActivity activity) {
        mActivity = activity;
        mImageLoader = activity.getImageLoader();
        mAdAdapter = new BottomAdAdapter();
    }

    /**
     * The adapter is attached before the data is set, so the notifyDataSetChanged inside setAdData
     * reaches this ViewPager. For example, ads A,B,C become [C',A,B,C,A'] with a count of 5.
     */
    public void bindViewPager(ViewPager view, List<? extends BottomAdBean> adList, OnItemClickListener listener) {
        mViewPager = view;
        mViewPager.setAdapter(mAdAdapter);
        mAdAdapter.setAdData(adList);
        mAdAdapter.setOnItemClickListener(listener);
        addOnPageChangeListener();
        // Index 1 is the first real ad, because index 0 holds the copy of the last one.
        mViewPager.setCurrentItem(1, false);
    }

    private void addOnPageChangeListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected index is also the base that play increments for its next auto step.
                mCurrentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Wrap jumps happen only once the pager is idle, so a swipe or animation in
                // progress is not cut off.
                if (state != ViewPager.SCROLL_STATE_IDLE) {
                    return;
                }
                // With [C',A,B,C,A'] (count 5), settling on 0 (C') jumps to 3 (real C), and
                // settling on 4 (A') jumps to 1 (real A).
                if (mCurrentPosition == 0) {
                    mViewPager.setCurrentItem(mAdAdapter.getCount() - 2, false);
                } else if (mCurrentPosition == mAdAdapter.getCount() - 1) {
                    mViewPager.setCurrentItem(1, false);
                }
            }
        });
    }

    public interface OnItemClickListener {
        void OnItemClick(BottomAdBean bean);
    }

    /**
     * Adapter over the padded list. It caches one view per position and never removes views
     * itself.
     */
    private class BottomAdAdapter extends PagerAdapter {
        private List<BottomAdBean> mAdData = new ArrayList<>();
        private SparseArray<View> mAdItem;
        private OnItemClickListener mOnItemClickListener;

        public BottomAdAdapter() {
            mAdItem = new SparseArray<>();
        }

        public void setAdData(List<? extends BottomAdBean> adData) {
            // A null or empty list returns early and leaves the previous ads and views in place.
            if (adData == null || adData.isEmpty()) {
                return;
            }
            mAdData.clear();
            // The padding entries are built by cloneSelf from the first and last ads, not taken as
            // the same objects.
            BottomAdBean header = adData.get(0).cloneSelf();
            BottomAdBean last = adData.get(adData.size() - 1).cloneSelf();
            mAdData.add(last);
            mAdData.addAll(adData);
            mAdData.add(header);
            // The cached views are still attached, because destroyItem never removes them. They
            // are detached here so positions can be inflated again for the new data.
            for (int i = 0; i < mAdItem.size(); i++) {
                View old = mAdItem.valueAt(i);
                if (old.getParent() instanceof ViewGroup) {
                    ((ViewGroup) old.getParent()).removeView(old);
                }
            }
            mAdItem.clear();
            notifyDataSetChanged();
        }


        @Override
        public int getCount() {
            return mAdData.size();
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes the ViewPager ask again for every item after
            // notifyDataSetChanged, which refills the cache that was just cleared.
            return POSITION_NONE;
        }

        public BottomAdBean getItem(int position) {
            return mAdData.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each position is inflated once per data set and kept in mAdItem. destroyItem does nothing, so
            // cached views stay attached to the container and are reused.
            if (mAdItem.get(position) == null) {
                View itemView = LayoutInflater.from(mActivity).inflate(R.layout.item_bottom_ad, container, false);
                ImageView iv = itemView.findViewById(R.id.ivItem);
                BottomAdBean adBean = getItem(position);
                mImageLoader.loadImage(adBean.imgUrl, 0, iv);
                // The click reports the bean for this position, so a padding page reports its
                // cloned bean.
                iv.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.OnItemClick(adBean);
                    }
                });
                container.addView(itemView);
                mAdItem.put(position, itemView);
            }
            return mAdItem.get(position);

        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        }

        public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
            this.mOnItemClickListener = onItemClickListener;
        }
    }

    /**
     * This index is written by onPageSelected and pre-incremented by play.
     */
    private int mCurrentPosition;
    /**
     * The Runnable is kept in a field so stopPlay can remove the exact callback that play posted.
     */
    private Runnable mAutoPlay = () -> play();

    /**
     * The flag check stops a second call from starting a second chain of posted callbacks.
     */
    public void startPlay() {
        if (!mIsPlaying) {
            mIsPlaying = true;
            play();
        }
    }

    public void stopPlay() {
        mIsPlaying=false;
        mViewPager.removeCallbacks(mAutoPlay);
    }

    private void play() {
        if (mViewPager == null || !mIsPlaying) {
            return;
        }
        // A step from 3 (real C) animates to 4 (A'). When the pager goes idle, the listener jumps
        // back to 1.
        mViewPager.setCurrentItem(++mCurrentPosition, true);
        // The callback re-posts itself every 3000 ms until stopPlay clears mIsPlaying and removes
        // it.
        mViewPager.postDelayed(mAutoPlay, 3 * 1000);
    }

}
