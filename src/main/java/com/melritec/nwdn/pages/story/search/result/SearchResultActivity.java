/*
 * Shows the results for one search key in four tabbed pages (posts, comments, topics, users), each
 * fragment built with that key and held in a `ViewPager`. Selecting a tab moves the pager. Moving
 * the pager updates the tabs through `TabLayoutPageListener`, and also stops the shared video
 * player and tells it the new page index. `onCreate` reads the key before building the title and
 * pages, because both use it. The lifecycle methods pause and resume the shared
 * `VideoPlayerManager`, unless `keepPlayingOnPause` was called just before the screen was paused.
 */
package com.melritec.nwdn.pages.story.search.result;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ActivityStoryResultHomeBinding;
import com.melritec.nwdn.pages.story.search.result.comment.StoryCommentFragment;
import com.melritec.nwdn.pages.story.search.result.post.StoryPostFragment;
import com.melritec.nwdn.pages.story.search.result.topic.StoryTopicFragment;
import com.melritec.nwdn.pages.story.search.result.user.StoryUserFragment;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.videos.VideoPlayerManager;
import com.google.android.material.tabs.TabLayout;
import com.sankuai.waimai.router.annotation.RouterUri;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Target route of the search entry screen, which passes the key as the `search_key` extra.
 */
@RouterUri(path = "/story/search/result")
public class SearchResultActivity extends AppBaseActivity {
    private static final String TAG = "SearchResultActivity";
    private ActivityStoryResultHomeBinding binding;

    private String searchKey;

    private SearchResultAdapter pagerAdapter;

    /**
     * List order is the page index and the tab index: 0 posts, 1 comments, 2 topics, 3 users.
     */
    private ArrayList<SearchResultAdapter.SearchPage> tabItems;
    /**
     * Set by `keepPlayingOnPause` and cleared at the end of `onResume`, so it covers a single
     * pause–resume cycle only.
     */
    private boolean keepPlaying;

    /**
     * Links the two widgets both ways: the tab listener drives the pager, and the page listeners
     * drive the tabs and the video player.
     */
    private void setupListeners() {
        binding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                updateTabStyle(tab, true);
                // Moving the pager from here makes it settle from idle, which
                // `TabLayoutPageListener` treats as programmatic and so leaves the indicator
                // alone.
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

        binding.viewPager.addOnPageChangeListener(new TabLayoutPageListener(binding.tabLayout));
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stopping before `selectPage` keeps video from the previous page from playing on
                // after the switch.
                VideoPlayerManager.getInstance().stop();
                VideoPlayerManager.getInstance().selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Every tab was added unselected, so selecting tab 0 here fires `onTabSelected`, which
        // styles it and moves the pager to page 0. Posting defers this until the views have been
        // laid out.
        binding.viewPager.post(new Runnable() {
            @Override
            public void run() {
                binding.viewPager.setCurrentItem(0);
                binding.tabLayout.selectTab(binding.tabLayout.getTabAt(0), true);
            }
        });
    }

    private void setupPager() {
        // The adapter receives the same list that `addTabs` reads, so pages and tabs match one for
        // one.
        pagerAdapter = new SearchResultAdapter(getSupportFragmentManager(), tabItems);
        binding.viewPager.setAdapter(pagerAdapter);
        binding.viewPager.setSwipeEnable(true);
    }

    private void setupTitleBar() {

        // The back arrow only finishes this screen; no result is returned.
        binding.header.setOnClickBackListener(view -> onBackClicked(view));
        binding.header.setBaseLineVisible(false);

        View view = binding.header.addCustomerTitle(R.layout.layout_search_result_title);
        TextView text = view.findViewById(R.id.tvSearchKey);
        // A missing extra leaves `searchKey` null, and the title then shows no text.
        text.setText(searchKey);
    }

    /**
     * Every page gets the same key and loads its own results independently.
     */
    private void buildTabItems() {
        tabItems = new ArrayList<>();
        tabItems.add(new SearchResultAdapter.SearchPage(StoryPostFragment.newInstance(searchKey), AppContext.getString(R.string.search_result_tab_post)));
        tabItems.add(new SearchResultAdapter.SearchPage(StoryCommentFragment.newInstance(searchKey), AppContext.getString(R.string.search_result_tab_comment)));
        tabItems.add(new SearchResultAdapter.SearchPage(StoryTopicFragment.newInstance(searchKey), AppContext.getString(R.string.search_result_tab_topic)));
        tabItems.add(new SearchResultAdapter.SearchPage(StoryUserFragment.newInstance(searchKey), AppContext.getString(R.string.search_result_tab_user)));
    }

    /**
     * Tabs use a custom view, so selection styling is applied by hand through `updateTabStyle`.
     */
    private void addTabs() {
        for (int i = 0; i < tabItems.size(); i++) {
            TabLayout.Tab tab = binding.tabLayout.newTab();
            tab.setCustomView(R.layout.item_agreement_tab);
            View tabView = tab.getCustomView();
            TextView tabItem = tabView.findViewById(R.id.tab_item);
            tabItem.setText(tabItems.get(i).mTitle);
            // Adding with `false` keeps the framework from auto-selecting; the first tab is only
            // styled as selected here, and is truly selected later in `setupListeners`.
            binding.tabLayout.addTab(tab, false);
            updateTabStyle(tab, i == 0);
        }
    }

    private void initView() {
        buildTabItems();
        setupPager();
        addTabs();
        setupListeners();
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void readSearchKey() {
        if (getIntent() != null) {
            searchKey = getIntent().getStringExtra("search_key");
        }
    }

    /**
     * Selected tabs get a larger text size and a different colour. Unit 0 is
     * `TypedValue.COMPLEX_UNIT_PX`, so the pixel sizes read from the dimensions are applied
     * unscaled.
     */
    private void updateTabStyle(TabLayout.Tab tab, boolean selected) {
        View tabView = tab.getCustomView();
        TextView tabItem = tabView.findViewById(R.id.tab_item);
        if (selected) {
            tabItem.setSelected(true);
            tabItem.setTextSize(0 , getResources().getDimensionPixelSize(R.dimen.sp_18));
            tabItem.setTextColor(getResources().getColor(R.color.c_font_a));
        } else {
            tabItem.setSelected(false);
            tabItem.setTextSize(0 , getResources().getDimensionPixelSize(R.dimen.sp_16));
            tabItem.setTextColor(getResources().getColor(R.color.c_font_b));
        }
    }

    /**
     * Lets callers exempt the next pause from pausing the shared player.
     */
    public void keepPlayingOnPause(){
        keepPlaying = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStoryResultHomeBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        readSearchKey();
        setupTitleBar();
        initView();
    }
    @Override
    protected void onPause() {
        super.onPause();
        // When the player reports state 6, returns before any pausing, and `keepPlaying` stays as
        // it was.
        if (VideoPlayerManager.getInstance().getState() == 6) {
            return;
        }
        if(!keepPlaying){
            VideoPlayerManager.getInstance().pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If pausing was skipped, resuming is skipped too; otherwise playback resumes only when
        // the player reports a playback state.
        if(!keepPlaying){
            if (VideoPlayerManager.getInstance().isInPlaybackState()) VideoPlayerManager.getInstance().resume();
        }
        // Cleared on every resume, so an exemption never carries over to a later pause.
        keepPlaying = false;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-binds the shared player to this activity each time it becomes visible, for example
        // after returning from another screen.
        VideoPlayerManager.getInstance().bind(this);
    }

    /**
     * Keeps the TabLayout in step with the ViewPager and also selects the tab
     * once a page has completely settled.
     */
    public static class TabLayoutPageListener implements ViewPager.OnPageChangeListener {
        @NonNull
        private final WeakReference<TabLayout> tabLayoutRef;
        /**
         * The last two scroll states together tell a user drag apart from a settle started by
         * `setCurrentItem`.
         */
        private int previousState;
        private int scrollState;
        /**
         * Set by `onPageSelected` and applied only once the scroll offset reaches zero.
         */
        private int selectedPosition;

        public TabLayoutPageListener(TabLayout tabLayout) {
            this.tabLayoutRef = new WeakReference<>(tabLayout);
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
            this.previousState = this.scrollState;
            this.scrollState = state;
        }

        @Override
        public void onPageScrolled(final int position, final float positionOffset,
                                   final int positionOffsetPixels) {
            final TabLayout tabLayout = tabLayoutRef.get();
            if (tabLayout != null) {
                // Only update the text selection if we're not settling, or we are settling after
                // being dragged
                final boolean updateText = scrollState != ViewPager.SCROLL_STATE_SETTLING ||
                        previousState == ViewPager.SCROLL_STATE_DRAGGING;
                // Update the indicator unless we're settling after being idle,
                // as happens after a setCurrentItem() call.
                final boolean updateIndicator = !(scrollState == ViewPager.SCROLL_STATE_SETTLING
                        && previousState == ViewPager.SCROLL_STATE_IDLE);
                // During a drag from page 0 toward page 1 the previous state is DRAGGING, so both
                // the text and the indicator follow the finger. After a tab tap the pager goes
                // from IDLE to SETTLING, so both flags are false and the tab the user already
                // chose is left alone.
                tabLayout.setScrollPosition(position, positionOffset, updateText, updateIndicator);
                // Select the tab once the page has fully settled.
                if (positionOffset == 0f) {
                    // Selecting an already selected tab only reaches the empty `onTabReselected`,
                    // so this is harmless when the tab already matches.
                    tabLayout.selectTab(tabLayout.getTabAt(selectedPosition), updateIndicator);
                }
            }
        }

        @Override
        public void onPageSelected(final int position) {
            selectedPosition = position;
        }
    }
}
