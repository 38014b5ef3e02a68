/*
 * Fragment version of the story home screen: the header has no back button and page fragments live
 * in the child fragment manager. onCreate requests the tab list from StoryViewModel once per
 * fragment. Every tabStoryHome result the view observer receives builds the pager and MyIndicator
 * tabs. The selected page index is tracked so refreshCurrentStory can reach that page's
 * StoryFragment. VideoPlayerManager is bound in onStart, paused in onPause and resumed in
 * onResume; skipNextResume can hold back one pause and resume.
 */
package com.melritec.nwdn.pages.story;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ActivityStoryTabHomeBinding;
import com.melritec.nwdn.pages.story.common.data.StoryAction;
import com.melritec.nwdn.pages.story.common.data.StoryActionType;
import com.melritec.nwdn.pages.story.ui.StoryFragment;
import com.melritec.nwdn.pages.story.ui.StoryHomeResponse;
import com.melritec.nwdn.pages.story.ui.StoryHomePagerAdapter;
import com.melritec.nwdn.pages.story.ui.StoryTabItem;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.widget.MyIndicator;
import com.vellalio.base.utils.LogUtils;
import com.vellalio.videos.VideoPlayerManager;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;
import com.jalritra.library.BaseFragment;
import com.jalritra.library.widget.AppToast;

import java.util.ArrayList;
import java.util.List;

public class StoryTabHomeFragment extends BaseFragment
        implements MyIndicator.OnSelectedListener {

    private static final String TAG = "StoryTabHomeActivity";

    private StoryViewModel viewModel;
    private ActivityStoryTabHomeBinding binding;
    private StoryHomePagerAdapter pagerAdapter;
    /**
     * Set by skipNextResume and cleared at the end of onResume; while true, onPause keeps playback
     * running and onResume does not resume it.
     */
    private boolean skipNextResume;

    /**
     * Changed only by onPageSelected, so it stays 0, the pager's first page, until the user
     * switches tabs.
     */
    private int currentPosition = 0; //当前显示页面

    static class SelectPageCallback implements OnCompleteListener {
        final StoryTabHomeFragment fragment;

        SelectPageCallback(final StoryTabHomeFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onSuccess(@NonNull UriRequest request) {
        }

        @Override
        public void onError(@NonNull UriRequest request, int resultCode) {

        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model is tied to the fragment, not its view, so the request runs once per
        // fragment creation even if the view is rebuilt.
        this.viewModel = new ViewModelProvider(this).get(StoryViewModel.class);
        this.viewModel.getTabHome(getPageTag());
    }

    private void setupTabs(StoryHomeResponse homeResponse) {
        // The child fragment manager ties the page fragments to this fragment instead of the host
        // activity.
        this.pagerAdapter = new StoryHomePagerAdapter(getChildFragmentManager());
        this.pagerAdapter.setStoryHomeResponse(homeResponse);
        this.binding.vpStoryTabPager.setAdapter(this.pagerAdapter);
        this.pagerAdapter.setPageList(homeResponse.tabItems);
        this.binding.tabs.setViewPager(binding.vpStoryTabPager, this);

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
                // Kept for refreshCurrentStory.
                currentPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(final int state) {

            }
        });

    }

    private void onMenuClick(View v) {
        Boolean storyWelcome = SPUtils.getInstance().decodeBoolean("story_welcome");
        // Until story_welcome is stored as true, the menu opens the welcome page with
        // story_welcome_post_flag set; after that it opens the page selector.
        if (!storyWelcome) {
            new DefaultUriRequest(getActivity(), "/story/welcome")
                    .putExtra("story_welcome_post_flag", true)
                    .start();
        } else {
            new DefaultUriRequest(getActivity(), "/select/story/page")
                    .onComplete(new StoryTabHomeFragment.SelectPageCallback(this)).start();
        }
    }

    private void onSearchClick(final View v) {
        Router.startUri(getHostActivity(), "/story/search/index");
    }

    /**
     * Makes the next onPause keep playback running and the next onResume skip resuming.
     */
    public void skipNextResume() {
        skipNextResume = true;
    }

    @Override
    public void onSelected(final int index) {
        LogUtils.d(TAG, "当前选中" + index);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        this.binding = ActivityStoryTabHomeBinding.inflate(inflater, container, false);

        // The back area is hidden and the title uses the fragment's own string.
        this.binding.header.hideBackLayout();
        this.binding.header.setTitle(R.string.story_fragment_page_title);
        this.binding.header.setBaseLineVisible(false);
        this.binding.header.setRightMenuIconOnClickListener(this::onMenuClick);

        binding.storySearch.setOnClickListener(this::onSearchClick);

        // The observer uses binding, which is only inflated here. Observing with the view
        // lifecycle owner delivers the latest result again to each newly created view.
        this.viewModel.storyLive().observe(
                getViewLifecycleOwner(), new Observer<StoryAction>() {
                    @Override
                    public void onChanged(StoryAction storyAction) {

                        if (storyAction.type == StoryActionType.tabStoryHome) {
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

                            // Runs for each delivery, including a redelivery to a rebuilt view, so
                            // each view gets its own adapter, listener and indicator items.
                            setupTabs(homeResponse);
                        }
                    }
                });

        return binding.getRoot();
    }

    @Override
    public void onPause() {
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
    public void onResume() {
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
    public void onStart() {
        super.onStart();

        // Binds the player to the host activity each time the fragment starts, before onResume may
        // resume playback.
        VideoPlayerManager.getInstance().bind(getActivity());
    }

    /**
     * Does nothing before the first successful setupTabs or when no fragment comes back for
     * currentPosition; otherwise it calls scrollToTopAndRefresh on the selected tab's
     * StoryFragment.
     */
    public void refreshCurrentStory() {
        if (pagerAdapter != null) {
            StoryFragment fragment = pagerAdapter.getItem(currentPosition);
            if (fragment != null) {
                fragment.scrollToTopAndRefresh();
            }
        }
    }
}
