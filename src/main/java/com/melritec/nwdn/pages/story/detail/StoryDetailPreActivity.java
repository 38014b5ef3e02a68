/*
 * Shows one story result passed in the intent under "story_item", choosing one of three layouts
 * from the output URL: a video fragment for video, a single image view for a GIF, or a two-page
 * pager with a tab strip comparing the input and output images. onCreate picks the layout, then
 * initTabs gives each pager tab a custom text view that updateTabStyle resizes and recolors as
 * tabs are selected. TabPageChangeListener keeps the tab strip following the pager as it scrolls.
 * While the video is in landscape, key releases rotate back to portrait instead of passing on.
 */
package com.melritec.nwdn.pages.story.detail;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.melritec.nwdn.AppApplication;
import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ActivityStoryDetailPreBinding;
import com.melritec.nwdn.pages.fruit.video.VideoFragment;
import com.melritec.nwdn.pages.story.common.data.StoryPostItem;
import com.melritec.nwdn.util.MediaRUtils;
import com.vellalio.base.MVVM.application.AppContext;
import com.google.android.material.tabs.TabLayout;
import com.sankuai.waimai.router.annotation.RouterUri;

import example.ricktextview.view.richtext.TopicModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RouterUri(path = "/story/detail/pre")
public class StoryDetailPreActivity extends AppBaseActivity {
    private ActivityStoryDetailPreBinding binding;
    private StoryPostItem storyItem;
    private StoryDetailPrePageAdapter pagerAdapter;
    /**
     * Kept so onKeyUp can check whether the video is in landscape; it stays null for GIF and image
     * stories.
     */
    private VideoFragment videoFragment;

    /**
     * Tab labels in pager order, with index 0 labelling the input image page and index 1 the
     * output page; the strings are resolved once, when the class is first loaded.
     */
    private static List<String> tabTitles = new ArrayList<>();

    static {
        tabTitles.add(AppContext.getString(R.string.pic_fruit_page_orignal));
        tabTitles.add(AppContext.getString(R.string.pic_fruit_page_enhanced));
    }

    private List<TopicModel> buildTopics(String tags) {
        List<TopicModel> topicModels = new ArrayList<>();
        if (TextUtils.isEmpty(tags)) {
            return topicModels;
        }
        try {
            TopicModel model = new TopicModel();
            model.setTopicName("#sdas ");
            topicModels.add(model);
            return topicModels;
        } catch (Exception e) {
            return topicModels;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStoryDetailPreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        // A missing extra yields null, so the activity closes at once and none of the view setup
        // below runs.
        storyItem = (StoryPostItem) intent.getSerializableExtra("story_item");

        if (storyItem == null) {
            finish();
            return;
        }

        if (MediaRUtils.isVideo(storyItem.outputUrl)) {
            binding.storyDetailVideoContainer.setVisibility(View.VISIBLE);
            binding.storyPreTabs.setVisibility(View.GONE);
            binding.viewPager.setVisibility(View.GONE);
            binding.storyDetailOnlyImg.setVisibility(View.GONE);
            // After recreation the fragment manager restores the fragment into the container on
            // its own, so it is looked up here instead of being added a second time.
            if (savedInstanceState == null) {
                videoFragment = VideoFragment.newInstanceFromUrl(AppApplication.getImageLoader(this).getProxyUrl(storyItem.outputUrl + ""));
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.story_detail_video_container, videoFragment)
                        .commit();
            } else {
                videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentById(R.id.story_detail_video_container);
            }
        } else if(MediaRUtils.isGifUri(storyItem.outputUrl)) {
            binding.storyDetailVideoContainer.setVisibility(View.GONE);
            binding.storyPreTabs.setVisibility(View.GONE);
            binding.viewPager.setVisibility(View.GONE);
            binding.storyDetailOnlyImg.setVisibility(View.VISIBLE);
            getImageLoader().loadImage(storyItem.outputUrl ,0, binding.storyDetailOnlyImg);
        } else {
            binding.storyDetailVideoContainer.setVisibility(View.GONE);
            binding.storyPreTabs.setVisibility(View.VISIBLE);
            binding.viewPager.setVisibility(View.VISIBLE);
            binding.storyDetailOnlyImg.setVisibility(View.GONE);
            if (pagerAdapter == null) {
                // Page order matches tabTitles: page 0 is the input URL and page 1 the output URL.
                List<String> imageList = Arrays.asList(storyItem.inputUrl, storyItem.outputUrl);
                pagerAdapter = new StoryDetailPrePageAdapter(this, imageList);
                pagerAdapter.setPreTitle(tabTitles);
                binding.viewPager.setAdapter(pagerAdapter);
            }
            binding.viewPager.addOnPageChangeListener(new TabPageChangeListener(binding.storyPreTabs));
            // Opens on the output image, page 1, when both titles exist; it is set before
            // setupWithViewPager, which selects the tab for the pager's current page.
            if (tabTitles.size() > 1) {
                binding.viewPager.setCurrentItem(1);
            }
            binding.storyPreTabs.setupWithViewPager(binding.viewPager);
            // Added after setupWithViewPager has built and selected the tabs; its callbacks read
            // the custom views that initTabs sets at the end of onCreate.
            binding.storyPreTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    updateTabStyle(tab, true);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    updateTabStyle(tab, false);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
        binding.storyPreCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Runs after the branches, so in the image branch the tabs created by setupWithViewPager
        // already exist to receive custom views; in the video and GIF branches the strip is hidden
        // and never tied to the pager.
        initTabs();
    }


    /**
     * Replaces each tab's view with the item_story_tab layout and labels it from tabTitles by
     * index. Only index 1 is styled as selected, or index 0 when there is a single title, which
     * matches the page chosen in onCreate.
     */
    private void initTabs() {
        for (int i = 0; i < binding.storyPreTabs.getTabCount(); i++) {
            TabLayout.Tab tab = binding.storyPreTabs.getTabAt(i);
            tab.setCustomView(R.layout.item_story_tab);
            TextView tabText = tab.getCustomView().findViewById(R.id.tab_item);
            tabText.setText(String.valueOf(tabTitles.get(i)));
            boolean selected;
            if (tabTitles.size() > 1) {
                selected = i == 1;
            } else {
                selected = i == 0;
            }
            updateTabStyle(tab, selected);
        }
    }

    /**
     * Precondition: the tab has a custom view containing tab_item, as set by initTabs. Selected
     * tabs use the dp_18 size and c_font_a color, and all others use dp_16 and c_font_b.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean selected) {
        TextView tabText = tab.getCustomView().findViewById(R.id.tab_item);
        if (selected) {
            tabText.setSelected(true);
            // getDimensionPixelSize already returns pixels, so the size is set in PX units to
            // avoid scaling it a second time.
            tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_18));
            tabText.setTextColor(getResources().getColor(R.color.c_font_a));
        } else {
            tabText.setSelected(false);
            tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_16));
            tabText.setTextColor(getResources().getColor(R.color.c_font_b));
        }
    }


    /**
     * Keeps the tab strip's scroll position and selection in sync with the pager.
     */
    public static class TabPageChangeListener implements ViewPager.OnPageChangeListener {
        @NonNull
        private final WeakReference<TabLayout> tabLayoutRef;
        /**
         * The last two scroll states tell a swipe from a jump started in code: a drag goes from
         * DRAGGING to SETTLING, while setCurrentItem goes from IDLE to SETTLING.
         */
        private int previousState;
        private int scrollState;
        private int currentPosition;

        public TabPageChangeListener(TabLayout tabLayout) {
            this.tabLayoutRef = new WeakReference<>(tabLayout);
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
            this.previousState = this.scrollState;
            this.scrollState = state;
        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            TabLayout tabLayout = tabLayoutRef.get();
            if (tabLayout != null) {
                // Worked case: after a drag, previousState is DRAGGING and scrollState is
                // SETTLING, so both flags are true. After setCurrentItem, previousState is IDLE,
                // so both are false and the strip neither updates its text nor moves its indicator
                // during the jump.
                boolean updateText =
                        scrollState != ViewPager.SCROLL_STATE_SETTLING || previousState == ViewPager.SCROLL_STATE_DRAGGING;
                boolean updateIndicator =
                        !(scrollState == ViewPager.SCROLL_STATE_SETTLING && previousState == ViewPager.SCROLL_STATE_IDLE);
                tabLayout.setScrollPosition(position, positionOffset, updateText, updateIndicator);
                // An offset of exactly zero means the pager is resting on a page, so the tab
                // recorded by onPageSelected is selected.
                if (positionOffset == 0F) {
                    tabLayout.selectTab(tabLayout.getTabAt(currentPosition), updateIndicator);
                }
            }
        }

        @Override
        public void onPageSelected(final int position) {
            this.currentPosition = position;
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // While the video plays in landscape, a key first returns to portrait.
        if (videoFragment != null && videoFragment.isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
