/*
 * Shows the guide for a task type passed in the intent. The view model loads the guide, and the
 * observed result either hosts a web page or fills a looping image pager. The pager comes with a
 * dot indicator, an icon and title header, and a timed auto-scroll. Tapping play on a page stops
 * the auto-scroll and moves one shared player into that page's container. Leaving the page stops
 * the video, brings back its cover and restarts the scroll. The enter button sends the user to
 * purchase, album or video task screens according to the task type and the loaded action, then
 * closes.
 */
package com.melritec.nwdn.pages.task.guide;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.databinding.ActivityTaskGuideBinding;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.purchase.PurchaseProActivity;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.melritec.nwdn.pages.task.guide.model.TaskGuideResponse;
import com.melritec.nwdn.web.CustomWebViewFragment;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.StringUtils;
import com.vellalio.videos.ReceiverGroupManager;
import com.kk.taurus.playerbase.assist.OnAssistPlayEventHandler;
import com.kk.taurus.playerbase.assist.RelationAssist;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.sankuai.waimai.router.annotation.RouterUri;

/**
 * The router opens this screen for the path /task/guide/page.
 */
@RouterUri(path = "/task/guide/page")
public class TaskGuideActivity extends AppBaseActivity {

    /**
     * This is the gap between automatic page advances, and also the first delay after the scroll
     * is started.
     */
    private static final int AUTO_SCROLL_DELAY_MS = 5000;
    private String taskType;
    private int status;
    private boolean doTask;
    private boolean hasIndicator = false;
    /**
     * stopAutoScroll sets this flag when a video starts. onPageSelected clears it on the next page
     * change and restarts the scroll.
     */
    private boolean autoScrollPaused = false;
    /**
     * The count starts at 1 because the idle handler jumps away from index 0, so 1 is the first
     * page shown.
     */
    private int currentPage = 1;
    
    /**
     * Each run advances one page with animation and then posts itself again, so the scroll
     * continues until the flag is set or the task is removed. For example, if currentPage is 3,
     * the run selects page 4, and onPageSelected then also records 4.
     */
    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (autoScrollPaused) {
                removeFromMain(autoScrollTask);
                return;
            }
            
            // Without a binding the chain ends, because the task is not posted again.
            if (binding != null && binding.vp != null) {
                currentPage++;
                binding.vp.setCurrentItem(currentPage);
                postToMainDelayed(autoScrollTask, AUTO_SCROLL_DELAY_MS);
            }
        }
    };
    
    private CardView iconBackground;
    private ImageView iconView;
    private TextView titleView;
    
    /**
     * One player serves every page. playVideo attaches it to whichever container was tapped last.
     */
    private RelationAssist videoView;
    /**
     * This field and the cover below are set by onPlayClick and cleared on the next page change.
     * While the container is set, onPause and onResume pause or resume the player.
     */
    private FrameLayout currentVideoContainer;
    private ImageView currentVideoCover;
    private ReceiverGroup receiverGroup;
    
    private ActivityTaskGuideBinding binding;
    private TaskGuideViewModel viewModel;
    private TaskGuideViewPagerAdapter pagerAdapter;
    private MainActionItem actionItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTaskGuideBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initViews();
        // Extras are read after the views exist, because the observed result writes into the pager
        // adapter, header views and button.
        readIntentExtras();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable keeps auto-scroll from touching the pager after the
        // activity is gone.
        stopAutoScroll();
        if (videoView != null) {
            videoView.destroy();
        }
    }

    private void initViews() {
        setupTitleBar();
        setupPager();
        setupVideoPlayer();
    }

    private void setupTitleBar() {
        binding.header.hideBackLayout();
        binding.header.setBaseLineVisible(false);
        binding.header.setTitleVisible(false);
        binding.header.setRightMenuIconVisible(true);
        binding.header.setRightMenuIconDrawable(R.drawable.icon_close_gray_nav);
        binding.header.setRightMenuIconOnClickListener(this::onCloseClick);

        View leftView = binding.header.addCustomerLeft(R.layout.activity_task_guide_customer_left_layout);
        iconView = leftView.findViewById(R.id.ivLeftIcon);
        titleView = leftView.findViewById(R.id.tvLeftTitle);
        iconBackground = leftView.findViewById(R.id.cvIconBackground);
    }

    private void setupPager() {
        pagerAdapter = new TaskGuideViewPagerAdapter(this);
        // The adapter reports a tapped page's cover, its player container and the video URL.
        pagerAdapter.setOnClickPlayListener(this::onPlayClick);
        binding.vp.setAdapter(pagerAdapter);
        binding.vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Pager positions are mapped to image indices through getRealPosition. The
                // indicator is only fed once setupIndicator has configured it.
                if (binding != null && binding.indicator.getVisibility() == View.VISIBLE && hasIndicator) {
                    binding.indicator.onPageScrolled(pagerAdapter.getRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Tracking the selection lets auto-scroll continue from a page the user swiped to.
                currentPage = position;
                
                if (binding != null && binding.indicator.getVisibility() == View.VISIBLE && hasIndicator) {
                    binding.indicator.onPageSelected(pagerAdapter.getRealPosition(position));
                }

                // The first page change after a play tap restarts auto-scroll and stops the video.
                // It also brings back the old page's cover and forgets that page.
                if (autoScrollPaused) {
                    autoScrollPaused = false;
                    startAutoScroll();

                    if (currentVideoCover != null) {
                        videoView.stop();
                        currentVideoCover.setVisibility(View.VISIBLE);
                        currentVideoCover = null;
                        currentVideoContainer = null;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once scrolling settles on an edge index, the pager jumps to its twin without
                // animation. For example, if getCount returns 5 and getRealCount returns 3,
                // landing on 4 jumps to 1 and landing on 0 jumps to 3.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    int itemCount = pagerAdapter.getCount();
                    
                    // looping pager: jump from an edge page back into the real range
                    if (currentPage == 0) {
                        binding.vp.setCurrentItem(pagerAdapter.getRealCount(), false);
                    } else if (currentPage == itemCount - 1) {
                        binding.vp.setCurrentItem(1, false);
                    }
                }

                if (binding != null && binding.indicator.getVisibility() == View.VISIBLE && hasIndicator) {
                    binding.indicator.onPageScrollStateChanged(state);
                }
            }
        });
    }

    private void setupVideoPlayer() {
        videoView = new RelationAssist(this);
        
        // The group is fetched per activity, and a group value is set before the group is attached
        // to the player.
        receiverGroup = ReceiverGroupManager.get().getReceiverGroup(this);
        receiverGroup.getGroupValue().putBoolean("controller_top_enable", false);
        videoView.setReceiverGroup(receiverGroup);
        
        videoView.setEventAssistHandler(new OnAssistPlayEventHandler());
        videoView.setOnPlayerEventListener(new OnPlayerEventListener() {
            @Override
            public void onPlayerEvent(int eventCode, Bundle bundle) {
                // Player events arrive as raw codes. Only -99018 changes the UI, by hiding the
                // cover of the page being played.
                switch (eventCode) {
                    case -99018:
                        // hide the cover image
                        if (currentVideoCover != null) {
                            currentVideoCover.setVisibility(View.GONE);
                        }
                        break;
                    case -99031:
                        int playState = bundle.getInt("int_data");
                        if (playState == 4) {
                        }
                        break;
                }
            }
        });
        
        // The player's container is painted black behind the video.
        videoView.getSuperContainer().setBackgroundColor(Color.BLACK);
    }

    private void readIntentExtras() {
        taskType = getIntent().getStringExtra("task_type");
        // A missing extra gives status 1 and do_task false, and actionItem is null when task_item
        // is absent.
        status = getIntent().getIntExtra("status", 1);
        doTask = getIntent().getBooleanExtra("do_task", false);
        actionItem = (MainActionItem) getIntent().getSerializableExtra("task_item");
        // With no task type, nothing is loaded and the screen stays empty.
        if (TextUtils.isEmpty(taskType)) {
            return;
        }

        if (viewModel == null) {
            viewModel = new ViewModelProvider(this).get(TaskGuideViewModel.class);
        }
        // The load is started before observing. The LiveData then delivers its latest value to
        // this activity while it is active.
        viewModel.loadGuide(getAsyncTag(), taskType, status);
        viewModel.getGuideData().observe(this, this::onGuideLoaded);
    }

    private void showGuideContent(TaskGuideResponse guide) {
        // A non-empty H5 redirect switches to web mode. The pager and indicator are hidden, and
        // the header and auto-scroll are never set up.
        if (!StringUtils.isEmpty(guide.index.leadH5Redirect)) {
            binding.vp.setVisibility(View.GONE);
            binding.indicator.setVisibility(View.GONE);
            binding.webContainer.setVisibility(View.VISIBLE);
            
            // The fragment is added only if the container holds none, so a second delivery or a
            // restored fragment does not stack another page.
            if (getSupportFragmentManager().findFragmentById(R.id.webContainer) == null) {
                CustomWebViewFragment webViewFragment = CustomWebViewFragment.newInstance(guide.index.leadH5Redirect);
                getSupportFragmentManager().beginTransaction()
                        .add(R.id.webContainer, webViewFragment)
                        .commit();
            }
            return;
        }

        // A null image list counts as zero, which hides the indicator.
        int imageCount = guide.images != null ? guide.images.size() : 0;
        setupIndicator(imageCount);
        
        binding.vp.setVisibility(View.VISIBLE);
        binding.webContainer.setVisibility(View.GONE);
        
        pagerAdapter.setDatas(guide.images);
        
        // The restore is posted so it runs after the current pass. It then shows the page in
        // currentPage, which is 1 on first load, without animation.
        postToMain(() -> restorePagerPosition());
        
        titleView.setText(guide.index.name);
        loadHeader(guide.index.icon, guide.index.leadImageBgColor);
        
        // This posts the task without clearing autoScrollPaused, so a paused task removes itself
        // on its next run.
        startAutoScroll();
    }

    private void loadHeader(String icon, String backgroundColor) {
        getImageLoader().loadImage(icon, R.drawable.icon_morefunction_b, iconView);
        if (!TextUtils.isEmpty(backgroundColor)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            iconView.setBackgroundColor(Color.parseColor(backgroundColor));
        }
    }

    private void bindEnterButton(MainActionItem action) {
        binding.commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A pro task with a zero or negative balance logs a statistic, opens the purchase
                // screen and closes this one.
                if ("pro".equals(taskType) && AccountManager.getInstance().getBalance() <=0) {
                    StatisticsUtils.proCard01("from_photoenhance");
                    PurchaseProActivity.start(TaskGuideActivity.this);
                    TaskGuideActivity.this.finish();
                } else {
                    // For idPhoto, the album opens only when do_task was set. It uses the action
                    // item from the intent, not the loaded one, and the screen closes either way.
                    if ("idPhoto".equals(taskType)) {
                        if (doTask){
                            TaskJumpUtil.goAlbum(TaskGuideActivity.this, actionItem, false);
                        }
                    } else if (action.isVideoEnhance()) {
                        TaskJumpUtil.goNewVideoTask(TaskGuideActivity.this, action, false, 0);
                    } else {
                        TaskJumpUtil.goAlbum(TaskGuideActivity.this,  action, false);
                    }
                    TaskGuideActivity.this.finish();
                }
            }
        });
    }

    private void setupIndicator(int count) {
        // The offscreen limit equals the image count so every page stays alive. ViewPager raises
        // any value below 1 to 1.
        binding.vp.setOffscreenPageLimit(count);
        
        // The indicator is shown only for two or more images.
        if (count <= 1) {
            binding.indicator.setVisibility(View.GONE);
            return;
        }

        // Both sizes come from one dimension, and the radius is half of it, so the dots are round.
        // For example, 18 px gives a radius of 9 px.
        final int indicatorSize = AppContext.getDimenPx(R.dimen.dp_6);
        final int indicatorMargin = AppContext.getDimenPx(R.dimen.dp_6);

        binding.indicator.setVisibility(View.VISIBLE);
        binding.indicator.getIndicatorConfig().setHeight(indicatorSize);
        binding.indicator.getIndicatorConfig().setNormalColor(AppContext.getColor(R.color.c_D8D8D8));
        binding.indicator.getIndicatorConfig().setNormalWidth(indicatorMargin);
        binding.indicator.getIndicatorConfig().setSelectedColor(AppContext.getColor(R.color.c_main_pink_n));
        binding.indicator.getIndicatorConfig().setSelectedWidth(indicatorMargin);
        binding.indicator.getIndicatorConfig().setRadius(indicatorMargin / 2);
        binding.indicator.getIndicatorConfig().setIndicatorSize(count);
        // The dot count is set and the first dot is selected.
        binding.indicator.onPageChanged(count, 0);
        
        // This flag gates the forwarding of pager callbacks to the indicator.
        hasIndicator = true;
    }

    private void restorePagerPosition() {
        binding.vp.setCurrentItem(currentPage, false);
    }
    private void onCloseClick(View view) {
        finish();
    }
    private void onGuideLoaded(TaskGuideResponse resp) {
        // A null response is ignored, so neither the page nor the enter button is set up.
        if (null != resp) {
            showGuideContent(resp);

            bindEnterButton(resp.index);
        }

    }
    private void onPlayClick(ImageView cover, FrameLayout playerContainer, String videoUrl) {
        // Auto-scroll stops first so the pager does not move away from the video that is about to
        // play.
        stopAutoScroll();

        currentVideoCover = cover;
        currentVideoContainer = playerContainer;
        
        cover.setVisibility(View.GONE);
        playerContainer.setVisibility(View.VISIBLE);
        
        playVideo(videoUrl);
    }

    private void playVideo(String url) {
        if (currentVideoContainer == null) {
            return;
        }

        // The shared player is moved into this page's container before any source is set.
        videoView.attachContainer(currentVideoContainer, true);
        
        // With an empty URL, the cover is hidden and the container is shown, but nothing plays.
        if (StringUtils.notEmpty(url)) {
            videoView.setDataSource(new DataSource(url));
            videoView.play();
        }
    }

    private void stopAutoScroll() {
        // The flag also stops a task that is already running. Without removal, a pending post
        // would still fire once.
        autoScrollPaused = true;
        removeFromMain(autoScrollTask);
    }

    private void startAutoScroll() {
        postToMainDelayed(autoScrollTask, AUTO_SCROLL_DELAY_MS);
    }
    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && currentVideoContainer != null) {
            videoView.pause();
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null && currentVideoContainer != null) {
            videoView.resume();
        }
    }
}
