/*
 * Shows a topic page titled with '#' and the search_key extra, with two swipeable tabs, posts and
 * comments, each a fragment built for that key. onCreate reads the key and sets up the header.
 * initTabs then builds the pages, attaches the pager adapter, adds custom tab views and links tab
 * selection with pager position both ways. Changing page stops the shared video player and gives
 * it the new page index. onStart binds the player to this activity, onPause pauses it and onResume
 * resumes it, unless skipNextPause was called just before. TabSyncPageListener drives a
 * TabLayout's scroll position and selection from pager callbacks.
 */
package com.melritec.nwdn.pages.story.topic;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ActivityStoryTopicHomeBinding;
import com.melritec.nwdn.pages.story.search.result.SearchResultActivity;
import com.melritec.nwdn.pages.story.search.result.comment.StoryCommentFragment;
import com.melritec.nwdn.pages.story.search.result.topic.StoryTopicFragment;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.videos.VideoPlayerManager;
import com.google.android.material.tabs.TabLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

@com.sankuai.waimai.router.annotation.RouterUri(path = "/story/topic")
public class StoryTopicResultActivity extends AppBaseActivity {

    private static final String TAG = "StoryTopicResultActivity";
    private ActivityStoryTopicHomeBinding binding;

    private ArrayList<StoryTopicAdapter.TopicPage> fragmentTabs;
    private StoryTopicAdapter adapter;
    private String searchKey;
    /**
     * Set by skipNextPause to keep playback running through one pause/resume cycle; onResume
     * clears it.
     */
    private boolean skipPausePlayback;

    private void bindPagerListeners() {
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab, true);
                // A selected tab moves the pager, and the page listener added below moves the tab
                // when the pager is swiped, so the two stay in step.
                binding.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        binding.viewPager.addOnPageChangeListener(new SearchResultActivity.TabLayoutPageListener(binding.tabLayout));
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Playback is stopped before the player is told the new page, so a video from the
                // previous page stops when the page changes.
                VideoPlayerManager.getInstance().stop();
                VideoPlayerManager.getInstance().selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The initial selection is posted so it runs after this setup finishes. Because every tab
        // was added unselected, selectTab fires onTabSelected and restyles tab 0.
        binding.viewPager.post(new Runnable() {
            @Override
            public void run() {
                binding.viewPager.setCurrentItem(0);
                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0), true);
            }
        });


    }

    private void setupPagerAdapter() {
        adapter = new StoryTopicAdapter(getSupportFragmentManager(), fragmentTabs);
        binding.viewPager.setAdapter(adapter);
        binding.viewPager.setSwipeEnable(true);
    }


    private void setupToolbar() {
        binding.header.setOnClickBackListener(this::onBackClicked);
        binding.header.setTitle("#" + searchKey);
    }

    /**
     * List order fixes tab positions, 0 for posts and 1 for comments, and addTabs titles its tabs
     * from this same list.
     */
    private void buildTabFragments() {
        fragmentTabs = new ArrayList<>();
        fragmentTabs.add(new StoryTopicAdapter.TopicPage(StoryTopicFragment.newInstanceWithResource(searchKey,false), AppContext.getString(R.string.search_result_tab_post)));
        fragmentTabs.add(new StoryTopicAdapter.TopicPage(StoryCommentFragment.newInstanceWithSource(searchKey,false), AppContext.getString(R.string.search_result_tab_comment)));
    }

    private void addTabs() {
        for (int i = 0; i < fragmentTabs.size(); i++) {
            TabLayout.Tab tab = binding.tabLayout.newTab();
            tab.setCustomView(R.layout.item_agreement_tab);
            View customView = tab.getCustomView();
            TextView tabTxtView = customView.findViewById(R.id.tab_item);
            tabTxtView.setText(fragmentTabs.get(i).mTitle);
            // The tab listener is attached only later in bindPagerListeners, so the style is set
            // directly here, with the first tab styled as selected.
            binding.tabLayout.addTab(tab, false);
            updateTabStyle(tab, i == 0);
        }
    }

    private void initTabs() {
        buildTabFragments();
        setupPagerAdapter();
        addTabs();
        // Listeners come last because they and the posted selection need the tabs and adapter to
        // exist.
        bindPagerListeners();
    }


    private void onBackClicked(View v) {
        finish();
    }

    private void readSearchKey() {
        if (getIntent() != null) {
            searchKey = getIntent().getStringExtra("search_key");
        }

    }

    private void updateTabStyle(TabLayout.Tab tab, boolean selected) {

        View customView = tab.getCustomView();
        TextView tabTxtView = customView.findViewById(R.id.tab_item);
        if (selected) {
            tabTxtView.setSelected(true);
            // The dimension is already in pixels, so COMPLEX_UNIT_PX applies it without scaling it
            // again.
            tabTxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_18));
            tabTxtView.setTextColor(getResources().getColor(R.color.c_font_a));

        } else {
            tabTxtView.setSelected(false);
            tabTxtView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.sp_16));
            tabTxtView.setTextColor(getResources().getColor(R.color.c_font_b));
        }
    }

    public void skipNextPause() {
        skipPausePlayback = true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStoryTopicHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        readSearchKey();
        setupToolbar();
        initTabs();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When the player reports state 6, this pause is skipped entirely and the skip flag is
        // left as it is.
        if (VideoPlayerManager.getInstance().getState() == 6) {
            return;
        }
        if (!skipPausePlayback)
            VideoPlayerManager.getInstance().pause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Resumes only when the player is in a playback state and this cycle was not marked to
        // skip. The flag is reset either way, so one call to skipNextPause covers a single cycle.
        if (!skipPausePlayback && VideoPlayerManager.getInstance().isInPlaybackState())
            VideoPlayerManager.getInstance().resume();
        skipPausePlayback = false;
    }


    @Override
    protected void onStart() {
        super.onStart();
        VideoPlayerManager.getInstance().bind(this);
    }

    public static class TabSyncPageListener implements ViewPager.OnPageChangeListener {

        @NonNull
        private final WeakReference<TabLayout> tabLayoutRef;
        private int previousScrollState;
        private int scrollState;
        private int tempPosition;

        public TabSyncPageListener(TabLayout tabLayout) {
            tabLayoutRef = new WeakReference<>(tabLayout);
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
            // The last two scroll states are kept so onPageScrolled can tell a settle that follows
            // a user drag from one that starts straight from idle.
            previousScrollState = scrollState;
            scrollState = state;
        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
            final TabLayout tabLayout = tabLayoutRef.get();
            if (null != tabLayout) {
                // Tab text follows during a drag and its settle. The indicator follows unless the
                // settle started directly from idle, as after a setCurrentItem call.
                boolean updateText = (scrollState != ViewPager.SCROLL_STATE_SETTLING) || (previousScrollState == ViewPager.SCROLL_STATE_DRAGGING);
                boolean updateIndicator = (scrollState != ViewPager.SCROLL_STATE_SETTLING) || (previousScrollState != ViewPager.SCROLL_STATE_IDLE);
                tabLayout.setScrollPosition(position, positionOffset, updateText, updateIndicator);
                // An offset of 0 means the page has come to rest, so the tab recorded by
                // onPageSelected is selected at that point.
                if (positionOffset == 0F) {
                    tabLayout.selectTab(tabLayout.getTabAt(tempPosition), updateIndicator);
                }
            }
        }

        @Override
        public void onPageSelected(final int position) {
            tempPosition = position;
        }
    }
}
