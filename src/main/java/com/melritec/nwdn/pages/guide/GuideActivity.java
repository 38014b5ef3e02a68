/*
 * Runs a ViewPager over PAGES, with a slide indicator that follows the scroll and one button whose
 * label and action depend on whether the current page is the last. Pages with before and after
 * images show the comparison view. The page without them shows GuideAnimationView, which is kept
 * in storyPage so its animation can be replayed whenever that page is selected. Both goHome and
 * login record that the app has been launched before, but only goHome finishes this activity.
 */
package com.melritec.nwdn.pages.guide;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ActivityGuideBinding;
import com.melritec.nwdn.databinding.ViewGuidePageItemBinding;
import com.melritec.nwdn.pages.entry.LoginDistributor;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.annotation.RouterUri;

/**
 * The first-run guide, also shown to a user who is not signed in: before/after examples, then the
 * story page. Skip goes home; the button goes to the next page, and on the last one to sign in.
 * Leaving the guide either way marks the app as launched before.
 */
@RouterUri(path = "/guide/page")
public class GuideActivity extends AppBaseActivity {
    /** Per page: title image, then before and after images (0 for the story page). */
    private static final int[][] PAGES = {
            {R.drawable.guide_title_1, R.drawable.guide_before_1, R.drawable.guide_after_1},
            {R.drawable.guide_title_2, R.drawable.guide_before_2, R.drawable.guide_after_2},
            {R.drawable.guide_title_3, 0, 0},
    };

    private ActivityGuideBinding binding;
    /**
     * Set when the adapter builds the story page and null until then, which is why onPageSelected
     * checks it.
     */
    private ViewGuidePageItemBinding storyPage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGuideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.guideViewPager.setAdapter(new GuidePagerAdapter());
        // The indicator count comes from the same PAGES array as the adapter, so the two always
        // agree.
        binding.guideSlideIndicator.setPageCount(PAGES.length);
        binding.guideViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The indicator follows the drag fraction; for example, position 0 with offset 0.5
                // sits halfway to page 1.
                binding.guideSlideIndicator.setScroll(position, positionOffset);
            }

            @Override
            public void onPageSelected(int position) {
                updateButton(position);
                // The story animation replays every time its page is selected, not only the first
                // time.
                if (isLastPage(position) && storyPage != null) {
                    storyPage.guideAnimationView.play();
                }
            }
        });
        // onPageSelected does not fire for the starting page, so the label for page 0 is set here.
        updateButton(0);
        binding.tvSkip.setOnClickListener(v -> goHome());
        binding.guideNextLogin.setOnClickListener(v -> next());
    }

    private boolean isLastPage(int position) {
        // With the three entries in PAGES, only position 2 counts as last.
        return position == PAGES.length - 1;
    }

    private void updateButton(int position) {
        binding.guideNextLogin.setText(isLastPage(position) ? R.string.guide_login : R.string.guide_next);
    }

    private void next() {
        int position = binding.guideViewPager.getCurrentItem();
        if (isLastPage(position)) {
            // Unlike goHome, this path does not call finish here.
            login();
        } else {
            binding.guideViewPager.setCurrentItem(position + 1, true);
        }
    }

    private void goHome() {
        AccountManager.getInstance().setLaunchedBefore();
        Router.startUri(this, "/home/page");
        // finish() takes the guide off the back stack once home has been started.
        finish();
    }

    private void login() {
        AccountManager.getInstance().setLaunchedBefore();
        LoginDistributor.openLogin(this, true);
    }

    private class GuidePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return PAGES.length;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page's root view as its key, so a page's view and its
            // key are the same object.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ViewGuidePageItemBinding page = ViewGuidePageItemBinding.inflate(getLayoutInflater(), container, false);
            int[] images = PAGES[position];
            page.guideTitle.setImageResource(images[0]);
            // A before image id of 0 marks the story page; the after id is read only when the
            // before id is non-zero.
            if (images[1] != 0) {
                page.guideDiff.setDrawableIdSource(images[1], images[2]);
                page.guideAnimationView.setVisibility(View.GONE);
            } else {
                page.guideDiff.setVisibility(View.GONE);
                // The story page's own controls lead to the same two exits as skip and the
                // last-page button: home and sign-in.
                page.guideAnimationView.setActions(v -> goHome(), v -> login());
                // Each rebuild of this page replaces storyPage with the new binding, so play()
                // always targets the view currently attached.
                storyPage = page;
                // If the pager is already on this page when it is built, onPageSelected has
                // already passed, so the animation starts here instead.
                if (binding.guideViewPager.getCurrentItem() == position) {
                    page.guideAnimationView.play();
                }
            }
            container.addView(page.getRoot());
            return page.getRoot();
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the root view returned by instantiateItem, so it can be removed
            // directly.
            container.removeView((View) object);
        }
    }
}
