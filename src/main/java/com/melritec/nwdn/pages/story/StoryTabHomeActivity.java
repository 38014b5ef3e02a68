/*
 * Story home screen that asks StoryViewModel for the tab list. When the tabStoryHome result
 * arrives it builds a ViewPager of story pages with a MyIndicator tab strip, or shows the no-data
 * view and the action's message if the result carries no tabs. The header menu routes to the
 * welcome page or the page selector, and the search button routes to search. The activity also
 * drives the shared VideoPlayerManager: bind in onStart, stop and select on each page change,
 * pause in onPause, resume in onResume. skipNextResume can hold back one pause and resume.
 */
package com.melritec.nwdn.pages.story;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ActivityStoryTabHomeBinding;
import com.melritec.nwdn.pages.story.common.data.StoryAction;
import com.melritec.nwdn.pages.story.common.data.StoryActionType;
import com.melritec.nwdn.pages.story.ui.StoryHomeResponse;
import com.melritec.nwdn.pages.story.ui.StoryHomePagerAdapter;
import com.melritec.nwdn.pages.story.ui.StoryTabItem;
import com.melritec.nwdn.cache.SPUtils;
import com.vellalio.base.utils.LogUtils;
import com.melritec.nwdn.widget.MyIndicator;
import com.vellalio.videos.VideoPlayerManager;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;
import com.jalritra.library.widget.AppToast;

import java.util.ArrayList;
import java.util.List;

public class StoryTabHomeActivity extends AppBaseActivity
        implements MyIndicator.OnSelectedListener {

    private static final String TAG = "StoryTabHomeActivity";
    /**
     * Set by skipNextResume and cleared at the end of onResume; while true, onPause leaves
     * playback running and onResume does not resume it.
     */
    private boolean skipNextResume;

    private StoryViewModel viewModel;
    private ActivityStoryTabHomeBinding binding;
    private StoryHomePagerAdapter pagerAdapter;

    static class SelectPageCallback implements OnCompleteListener {
        final StoryTabHomeActivity activity;

        SelectPageCallback(final StoryTabHomeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(@NonNull UriRequest request) {
        }

        @Override
        public void onError(@NonNull UriRequest request, int resultCode) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.binding = ActivityStoryTabHomeBinding.inflate(getLayoutInflater());
        setContentView(this.binding.getRoot());

        // ViewModelProvider keeps the view model across activity recreation, but the tab request
        // is sent again on every onCreate.
        this.viewModel = new ViewModelProvider(this).get(StoryViewModel.class);
        this.viewModel.getTabHome(getPageTag());
        this.viewModel.storyLive().observe(
                this, new Observer<StoryAction>() {
                    @Override
                    public void onChanged(StoryAction storyAction) {

                        // Other action types on the same LiveData are ignored here.
                        if (storyAction.type == StoryActionType.tabStoryHome) {
                            // The loading shimmer is hidden in both the failure and the success
                            // branch.
                            binding.inLoadingLin.flShimmer.setVisibility(View.GONE);

                            final StoryHomeResponse homeResponse = (StoryHomeResponse) storyAction.entry;
                            // A null response or a null tab list counts as failure; an empty list
                            // passes and builds a pager with no tabs.
                            if (homeResponse == null || homeResponse.tabItems == null) {
                                AppToast.show(storyAction.msg);
                                binding.linStoryHome.setVisibility(View.GONE);
                                binding.flNoData.setVisibility(View.VISIBLE);
                                return;
                            }

                            binding.linStoryHome.setVisibility(View.VISIBLE);
                            binding.flNoData.setVisibility(View.GONE);

                            setupTabs(homeResponse);
                        }
                    }
                });

        this.binding.header.setOnClickBackListener(this::onBackClick);
        this.binding.header.setTitle(R.string.story_home_page_title);
        this.binding.header.setBaseLineVisible(false);
        this.binding.header.setRightMenuIconOnClickListener(this::onMenuClick);

        binding.storySearch.setOnClickListener(this::onSearchClick);
    }

    private void setupTabs(StoryHomeResponse homeResponse) {
        // Each result that reaches here builds a new adapter on the activity's fragment manager
        // and adds another page-change listener.
        this.pagerAdapter = new StoryHomePagerAdapter(getSupportFragmentManager());
        this.pagerAdapter.setStoryHomeResponse(homeResponse);
        this.binding.vpStoryTabPager.setAdapter(this.pagerAdapter);
        this.pagerAdapter.setPageList(homeResponse.tabItems);
        // setViewPager is called only after the adapter is attached and holds the page list.
        this.binding.tabs.setViewPager(binding.vpStoryTabPager, this);

        // Indicator labels are the tab titles in page order, so indicator index i names page i.
        List<String> indicatorItems = new ArrayList<>();
        for (StoryTabItem storyTabItem : homeResponse.tabItems) {
            indicatorItems.add(storyTabItem.title);
        }
        this.binding.tabs.setIndicatorItems(indicatorItems);

        this.binding.vpStoryTabPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Playback is stopped before the new position is selected, so the previous tab's
                // video does not keep playing.
                VideoPlayerManager.getInstance().stop();
                VideoPlayerManager.getInstance().selectPage(position);
            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });

    }

    private void onBackClick(View v) {
        finish();
    }

    private void onMenuClick(View v) {
        Boolean storyWelcome = SPUtils.getInstance().decodeBoolean("story_welcome");
        // Until story_welcome is stored as true, the menu opens the welcome page with
        // story_welcome_post_flag set; after that it opens the page selector.
        if (!storyWelcome) {
            new DefaultUriRequest(this, "/story/welcome")
                    .putExtra("story_welcome_post_flag", true)
                    .start();
        } else {
            new DefaultUriRequest(this, "/select/story/page")
                    .onComplete(new SelectPageCallback(this)).start();
        }
    }

    private void onSearchClick(final View v) {
        Router.startUri(getBaseActivity(), "/story/search/index");
    }

    /**
     * Makes the next onPause keep playback running and the next onResume skip resuming; onResume
     * clears the flag again.
     */
    public void skipNextResume() {
        skipNextResume = true;
    }

    @Override
    public void onSelected(final int index) {
        LogUtils.d(TAG, "当前选中" + index);
    }


    @Override
    protected void onPause() {
        super.onPause();

        // When the player reports state 6, onPause returns without pausing and without touching
        // skipNextResume.
        if (VideoPlayerManager.getInstance().getState() == 6) {
            return;
        }

        if (!skipNextResume) {
            VideoPlayerManager.getInstance().pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!skipNextResume) {
            // Resume is tried only when the player says it is in a playback state.
            if (VideoPlayerManager.getInstance().isInPlaybackState()) {
                VideoPlayerManager.getInstance().resume();
            }
        }

        skipNextResume = false;
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Binding happens on every onStart, which comes before onResume may resume playback.
        VideoPlayerManager.getInstance().bind(this);
    }
}
