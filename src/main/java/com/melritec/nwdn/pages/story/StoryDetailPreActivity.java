/*
 * Shows one story item passed in the intent under "story_item" in one of three ways, chosen from
 * its output url. A video plays in a VideoFragment, a GIF shows in a single image view, and any
 * other url shows the input and output images in a two-page pager with custom styled tabs. The
 * screen then asks StoryViewModel for fresh story info and observes its LiveData. The info result
 * replaces the held item and redraws the like area, while like and dislike results update the
 * count, icon and liked flag and post a LikeChangeEvent on EventBus. The like button picks like or
 * dislike from the held item's current state.
 */
package com.melritec.nwdn.pages.story;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.melritec.nwdn.AppApplication;
import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ActivityStoryDetailPreBinding;
import com.melritec.nwdn.pages.story.ui.LikeActionResponse;
import com.melritec.nwdn.pages.story.ui.LikeChangeEvent;
import com.melritec.nwdn.pages.story.ui.StoryItem;
import com.melritec.nwdn.pages.story.ui.StoryViewModel;
import com.melritec.nwdn.util.MediaRUtils;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.videos.VideoFragment;
import com.google.android.material.tabs.TabLayout;

import example.ricktextview.view.richtext.TopicModel;
import example.ricktextview.view.richtext.UserModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class StoryDetailPreActivity extends AppBaseActivity {
    @Override
    protected boolean darkMode() {
        return false;
    }

    private ActivityStoryDetailPreBinding binding;

    private StoryDetailPrePageAdapter prePageAdapter;

    /**
     * Filled once when the class loads and shared by every instance; index 0 is the original title
     * and index 1 the enhanced title, matching the pager's input and output pages.
     */
    private static List<String> sTitles = new ArrayList<>();

    static {
        sTitles.add(AppContext.getString(R.string.pic_fruit_page_orignal));
        sTitles.add(AppContext.getString(R.string.pic_fruit_page_enhanced));
    }

    private StoryItem storyItem;
    private VideoFragment videoFragment;
    private StoryViewModel storyViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityStoryDetailPreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());


        // The item is read without a null check on the next line, so the caller must always put a
        // StoryItem under "story_item".
        storyItem = (StoryItem) getIntent().getSerializableExtra("story_item");
        // Video is tested first and GIF second; only urls that match neither reach the pager, so a
        // GIF never gets the compare tabs.
        if (MediaRUtils.isVideo(storyItem.output_url)) {
            binding.storyDetailVideoContainer.setVisibility(View.VISIBLE);
            binding.storyPreTabs.setVisibility(View.GONE);
            binding.viewPager.setVisibility(View.GONE);
            binding.storyDetailOnlyImg.setVisibility(View.GONE);

            // After recreation the fragment manager has already restored the fragment, so it is
            // found by container id instead of being added a second time.
            if (savedInstanceState == null) {
                videoFragment = VideoFragment.newInstance(AppApplication.getProxy(this).getProxyUrl(storyItem.output_url + ""), null);
                getSupportFragmentManager().beginTransaction().add(R.id.story_detail_video_container, videoFragment).commit();
            } else {
                videoFragment = (VideoFragment) getSupportFragmentManager().findFragmentById(R.id.story_detail_video_container);
            }
        } else if (MediaRUtils.isGifUri(storyItem.output_url)) {
            binding.storyDetailVideoContainer.setVisibility(View.GONE);
            binding.storyPreTabs.setVisibility(View.GONE);
            binding.viewPager.setVisibility(View.GONE);
            binding.storyDetailOnlyImg.setVisibility(View.VISIBLE);
            getImageLoader().loadImage(storyItem.output_url, 0, binding.storyDetailOnlyImg);
        } else {
            binding.storyDetailVideoContainer.setVisibility(View.GONE);
            binding.storyPreTabs.setVisibility(View.VISIBLE);
            binding.viewPager.setVisibility(View.VISIBLE);
            binding.storyDetailOnlyImg.setVisibility(View.GONE);

            if (prePageAdapter == null) {
                // Page order is input url then output url, so page positions line up with the
                // titles in sTitles.
                prePageAdapter = new StoryDetailPrePageAdapter(this, Arrays.asList(storyItem.input_url, storyItem.output_url));
                prePageAdapter.setPreTitle(sTitles);
                binding.viewPager.setAdapter(prePageAdapter);
            }
            // With both titles loaded the pager opens on page 1, the enhanced output image.
            if (sTitles.size() > 1) {
                binding.viewPager.setCurrentItem(1);
            }
            // This builds the tabs from the adapter's page titles; it has to run before
            // initTabView, which replaces each tab's view and reads it back by position.
            binding.storyPreTabs.setupWithViewPager(binding.viewPager);

            // Selection changes restyle the tabs; the starting style comes from initTabView
            // instead.
            binding.storyPreTabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    updateTabStatus(tab, true);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    updateTabStatus(tab, false);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
        binding.storyPreCloseIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // The fetched info comes back through storyLive, which the observer below handles.
        storyViewModel = new ViewModelProvider(this).get(StoryViewModel.class);
        storyViewModel.storyInfo(getAsyncTag(), storyItem.id);

        storyViewModel.storyLive().observe(this, new Observer<StoryViewModel.StoryAction>() {
            @Override
            public void onChanged(StoryViewModel.StoryAction action) {
                if (action.type == StoryViewModel.StoryActionType.storyInfo) {
                    // The server copy replaces the intent's item, so later like clicks use the
                    // fresh islike and like_num.
                    storyItem = (StoryItem) action.entry;
                    initLikeView();
                } else if (action.type == StoryViewModel.StoryActionType.storyLike) {
                    LikeActionResponse entry = (LikeActionResponse) action.entry;
                    //点赞成功
                    storyItem.setLike_num(entry.like_num);
                    // Only like_num is read from the response; the liked flag is set here so that
                    // the icon and the next click agree with it.
                    storyItem.islike = 1;
                    updateLikeStatus(true);
                    binding.storyItemLikeCount.setText(storyItem.like_num);
                    //通知Poster Item刷新
                    EventBus.getDefault().post(new LikeChangeEvent(storyItem));
                } else if (action.type == StoryViewModel.StoryActionType.storyDisLike) {
                    LikeActionResponse entry = (LikeActionResponse) action.entry;
                    //取消点赞成功
                    storyItem.setLike_num(entry.like_num);
                    storyItem.islike = 0;
                    updateLikeStatus(false);
                    binding.storyItemLikeCount.setText(storyItem.like_num);
                    //通知Poster Item刷新
                    EventBus.getDefault().post(new LikeChangeEvent(storyItem));
                }
            }
        });
        // Draws the intent's item right away, so counts and content show before the info request
        // returns.
        initLikeView();

        // In the video and GIF branches no tabs are set up, so the loop in initTabView runs zero
        // times.
        initTabView();
    }

    /**
     * Gives every tab the item_story_tab layout, with text from sTitles at the same index, and
     * styles it by whether it is the pager's current page. With the pager on page 1, tab 1 starts
     * large and white and tab 0 starts small and dimmer.
     */
    private void initTabView() {
        for (int i = 0; i < binding.storyPreTabs.getTabCount(); i++) {
            TabLayout.Tab tab = binding.storyPreTabs.getTabAt(i);
            tab.setCustomView(R.layout.item_story_tab);
            TextView tv = tab.getCustomView().findViewById(R.id.tab_item);
            tv.setText(String.valueOf(sTitles.get(i)));
            //默认选中当前页
            updateTabStatus(tab, i == binding.viewPager.getCurrentItem());
        }
    }

    /**
     * The tab must already have its custom view, since the text view is looked up inside it.
     * Selected tabs use dp_18 and c_white, the others dp_16 and c_white_40. The size is passed as
     * pixels because getDimensionPixelSize has already converted from dp.
     */
    private void updateTabStatus(TabLayout.Tab tab, boolean selected) {
        TextView tabItem = tab.getCustomView().findViewById(R.id.tab_item);
        if (selected) {
            tabItem.setSelected(true);
            tabItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_18));
            tabItem.setTextColor(getResources().getColor(R.color.c_white));
        } else {
            tabItem.setSelected(false);
            tabItem.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dp_16));
            tabItem.setTextColor(getResources().getColor(R.color.c_white_40));
        }
    }

    /**
     * The like button shows one drawable when liked and another when not; its background is
     * swapped rather than its image.
     */
    private void updateLikeStatus(boolean like) {
        if (like) {
            binding.storyItemLikeAction.setBackgroundResource(R.drawable.icon_zan_black_story_s);
        } else {
            binding.storyItemLikeAction.setBackgroundResource(R.drawable.icon_zan_white_story_n);
        }
    }

    /**
     * Called again after every info result, so each call sets a new click listener in place of the
     * old one. A null item leaves the views untouched.
     */
    private void initLikeView() {
        if (storyItem == null) return;

        updateLikeStatus(storyItem.isLike());
        binding.storyItemLikeCount.setText(storyItem.like_num);
        binding.storyItemViewCount.setText(String.valueOf(storyItem.view_num));
        // Non-empty content shows as "@name: content", with the "@name: " prefix marked as a user
        // mention and topics taken from getTags. Empty content clears the text.
        if (!TextUtils.isEmpty(storyItem.content)) {
            binding.storyItemContent.setText("@" + storyItem.user_name + ":" + storyItem.content);
            String userName = "@" + storyItem.user_name + ": ";
            binding.storyItemContent.setRichText(userName + storyItem.content, Arrays.asList(new UserModel(userName)), getTags(storyItem.tag));
        } else {
            binding.storyItemContent.setText("");
        }

        binding.storyItemLikeAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice uses the held item's flag, which the observer changes after each like
                // or dislike response.
                if (storyItem.isLike()) {
                    storyViewModel.storyDisLike(getAsyncTag(), storyItem.id);
                } else {
                    storyViewModel.storyLike(getAsyncTag(), storyItem.id);
                }
            }
        });
    }

    /**
     * Returns an empty list when tag is null or empty; otherwise it returns a list holding one
     * TopicModel.
     */
    private List<TopicModel> getTags(String tag) {
        List<TopicModel> topicModels = new ArrayList<>();

        if (TextUtils.isEmpty(tag)) return topicModels;
        try {
            TopicModel topicModel = new TopicModel();
            topicModel.setTopicName("#sdas ");
            topicModels.add(topicModel);
        } catch (Exception e) {
        }

        return topicModels;
    }

    /**
     * While the video fragment reports landscape, any key release switches back to portrait and is
     * consumed, so the key leaves full screen instead of reaching the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (videoFragment != null && videoFragment.isLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
