/*
 * Home tab screen with a top image banner and a three-column grid of action items sized to fit
 * between the banner and the tab bar. Its header shows a subscription entry and, when that offer
 * applies, a one-day countdown. After the first layout pass it shows the last cached reply. Each
 * pull-to-refresh then fetches a new reply, stores it in the static cachedResponse and the cache,
 * and updates the grid and banner. Login status changes re-run the header entry setup, and the
 * shared countdown timer lets go of the view when the view is destroyed.
 */
package com.melritec.nwdn.pages.home.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.VellalioConstants;
import com.melritec.nwdn.banner.ImageNetAdapter;
import com.melritec.nwdn.cache.CacheDataManager;
import com.melritec.nwdn.databinding.FragmentHomeBinding;
import com.melritec.nwdn.list.ItemOnClickListener;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.pages.home.MainActivity;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.launcher.LauncherItem;
import com.melritec.nwdn.pages.purchase.PurchaseSubActivity;
import com.melritec.nwdn.pages.purchase.oneday.OneDayBeanHolder;
import com.melritec.nwdn.pages.purchase.oneday.timer.OneDayTimerManager;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.DensityUtils;
import com.vellalio.base.view.SpaceItemDecoration;
import com.sankuai.waimai.router.Router;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.jalritra.library.BaseActivity;
import com.jalritra.library.BaseFragment;
import com.jalritra.library.util.ViewUtils;
import com.jalritra.library.network.ResponseCallback;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

public class HomeFragment extends BaseFragment {
    private MainActionsAdapter actionAdapter;
    /**
     * Banner height set in onCreateView; getContentHeight subtracts it, so it must be set before
     * initContent runs.
     */
    private int headerHeight;
    private FragmentHomeBinding binding;
    private ImageNetAdapter bannerAdapter;
    /**
     * Custom right header view, created once by setupVipEntry and reused on later calls so
     * repeated status changes don't add another.
     */
    private View customerRightView;
    private static final int BANNER_LOOP_TIME = 6000;
    /**
     * Static, so it is shared across instances. initContent reloads it from CacheDataManager, and
     * every successful refresh replaces it.
     */
    public  static  HomeActionBannerResponse cachedResponse ;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = FragmentHomeBinding.inflate(inflater, container, false);
        // Shows the refresh indicator at once; data is only loaded through the listener that
        // initContent attaches.
        this.binding.refreshhLayout.autoRefresh();
        // Sizes the banner from one of two ratios chosen by BannerConfig and keeps the returned
        // height for the grid math.
        this.headerHeight = ViewUtils.setHeightByRatio(this.binding.reminiMainBanner, BannerConfig.getShortOrLongValue(1.2295082f, 0.96153843f).floatValue());
        this.binding.reminiMainBanner.setIndicator(new RectangleIndicator(getActivity()));
        return this.binding.getRoot();
    }


    @Override
    protected void onVisibleChanged(boolean visible) {
        // Forces a fresh layout pass each time the fragment becomes visible; hiding leaves the
        // layout as it is.
        if (visible) {
            this.binding.getRoot().requestLayout();
        }
    }


    @Override
    public void onDestroyView() {
        // The timer manager is shared, so the countdown view is unregistered here; otherwise the
        // manager would keep a destroyed view.
        OneDayTimerManager.getInstance().removeTimerWatchListener(this.binding.tvTimerOneDay);
        super.onDestroyView();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Stops banner auto-play while paused; onResume starts it again.
        if (this.binding.reminiMainBanner != null) {
            this.binding.reminiMainBanner.stop();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (this.binding.reminiMainBanner != null) {
            this.binding.reminiMainBanner.start();
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Three columns; item sizes come later from ActionItemResizeManager in initContent.
        this.binding.reminiMainActions.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        this.binding.header.addCustomerTitle(R.layout.layout_logo);
        this.binding.header.hideBackLayout();
        this.binding.header.setBaseLineVisible(false);
        setupVipEntry();
        // The adapter must exist before the posted initContent runs, because initContent uses it
        // without a null check.
        initActionAdapter();
        postLoadData();
        // Each login status value goes to onVipStatusChanged, observed with the view's lifecycle
        // owner.
        AccountManager.getInstance().getLoginStatusListener().observe(getViewLifecycleOwner(), this::onVipStatusChanged);
    }

    private void postLoadData() {
            // Posting on the header defers initContent to the message queue. The pending layout
            // can then run before initContent reads the header height and the tab bar position.
            this.binding.header.post(this::initContentDelayed);

    }

    private void initContentDelayed() {
        initContent();
    }

    private void applyPadding() {
        this.binding
                .reminiMainActions.setPadding(ActionItemResizeManager.getInstance().getPaddingLeft(), ActionItemResizeManager.getInstance().getPaddingTop(), ActionItemResizeManager.getInstance().getPaddingRight(), ActionItemResizeManager.getInstance().getPaddingBottom());
    }

    /**
     * A fixed scale of 1, so calculate works with unscaled item sizes.
     */
    private float getItemScale() {
        return 1f;
    }

    private void initContent() {
        // The posted call can run after the fragment is detached; without a context nothing is
        // built.
        if (getContext() == null) {
            return;
        }
        int p = getStatusBarHeight();
        int h = getContentHeight();
        // Computes item and spacing sizes from the status bar height and the free height. Every
        // size read below depends on this call coming first.
        ActionItemResizeManager.getInstance().calculate(p, h, getItemScale());
        applyPadding();
        this.actionAdapter.setItemWidth(ActionItemResizeManager.getInstance().getItemWidth());
        this.actionAdapter.setItemHeight(ActionItemResizeManager.getInstance().getItemHeight());
        this.actionAdapter.setItemContainerWidth(ActionItemResizeManager.getInstance().getItemContainerWidth());
        // Sizes are given to the adapter before it is attached, so the first bind already uses
        // them.
        this.binding.reminiMainActions.setAdapter(this.actionAdapter);
        SpaceItemDecoration decoration = new SpaceItemDecoration.Builder(getContext())
                .setHorizontalSpace((int) ActionItemResizeManager.getInstance().getSpanHorizontal()).setVerticalSpace((int) ActionItemResizeManager.getInstance().getSpanVertical()).setColorRes(R.color.c_white).setIncludeEdge(false).build();
        this.binding.reminiMainActions.addItemDecoration(decoration);
        // A tap opens the item's task with the source tag home; a long press opens its guide
        // instead.
        this.actionAdapter.setOnClickListener(new ItemOnClickListener<MainActionItem>() {
            @Override
            public void onClick(MainActionItem homeFeedItem) {
                TaskJumpUtil.jump(HomeFragment.this.getContext(), homeFeedItem,null, "home");
            }
        });
        this.actionAdapter.setOnLongClickListener(new ItemOnClickListener<MainActionItem>() {
            @Override
            public void onClick(MainActionItem homeFeedItem) {
                TaskJumpUtil.goTaskGuide(HomeFragment.this.getActivity(), homeFeedItem);
            }
        });

        // Loads the last stored reply so there is content before any network call; the result is
        // null when nothing is cached.
        cachedResponse = CacheDataManager.getInstance().getCacheData(VellalioConstants.CACHE_KEY_HOME_ACTION_BANNER,HomeActionBannerResponse.class);
        if(cachedResponse!=null){
            // The cache is applied only when it has action items; banner entries alone are not
            // shown.
            if(cachedResponse.list!=null&&!cachedResponse.list.isEmpty()){
                this.actionAdapter.setList(cachedResponse.list);
                setupBanner(cachedResponse.banner);
            }
        }
        this.binding.refreshhLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                HomeFragment.this.loadBannerData(refreshLayout);
            }
        });
    }

    private void loadBannerData(final RefreshLayout refreshLayout) {
        // Both callbacks end the refresh so the indicator stops. A failure keeps whatever content
        // is already shown.
        BannerConfig.sendHomeActionBannerDataRequest(getAsyncTag(), new ResponseCallback<HomeActionBannerResponse>() {
            @Override
            public void onFailed(int statusCode, String message) {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(int statusCode, String message, @NonNull HomeActionBannerResponse data) {
                // The new reply replaces the static copy and is cached before the views change, so
                // the next initContent starts from it.
                HomeFragment.cachedResponse = data;
                CacheDataManager.getInstance().cache(VellalioConstants.CACHE_KEY_HOME_ACTION_BANNER, cachedResponse);
                HomeFragment.this.actionAdapter.setList(data.list);
                HomeFragment.this.actionAdapter.setListA(data.more_imgsA);
                HomeFragment.this.setupBanner(data.banner);
                refreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Free height for the grid: the tab bar's Y minus the banner and header heights. With the tab
     * bar at 2000, a 900 banner and a 150 header, it returns 950. Outside MainActivity the tab bar
     * value is 0, so the result is negative.
     */
    private int getContentHeight() {
        int h = this.headerHeight + this.binding.header.getHeaderHeight();
        int tb = getContext() instanceof MainActivity ? ((MainActivity) getContext()).getTabBarY() : 0;
        return tb - h;
    }

    private int getStatusBarHeight() {
        return DensityUtils.getStatusBarHeight();
    }

    private void initActionAdapter() {
        // The cast needs the host activity to be a BaseActivity; the "more" title and its color
        // are set once here.
        this.actionAdapter = new MainActionsAdapter((BaseActivity) getActivity(), R.layout.main_action_item);
        this.actionAdapter.setMoreDes(getContext().getString(R.string.home_action_more_title), "#BAE1D3");
    }

    private void setupBanner(List<LauncherItem> list) {
        // The first call builds the adapter, loop time and click listener. Later calls only swap
        // the data, so those settings are made once.
        if (this.bannerAdapter == null) {
            this.bannerAdapter = new ImageNetAdapter(getImageLoader(), list, BannerConfig.getShortOrLongValue(R.drawable.banner_short_home, R
                    .drawable.banner_high_home).intValue());
            this.binding.reminiMainBanner.setAdapter(this.bannerAdapter);
            // Auto-play advances every 6000 ms.
            this.binding.reminiMainBanner.setLoopTime(6000L);
            this.bannerAdapter.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    LauncherItem item = (LauncherItem) data;
                    if(item!=null){
                        // Clicks are counted by banner id only when the item is non-null.
                        StatisticsUtils.clickBanner(item.id);
                    }
                    TaskJumpUtil.jumpBase(HomeFragment.this.getContext(), item, item.webNativeRouterParams, item.alert);
                }
            });
        } else {
            this.binding.reminiMainBanner.setDatas(list);
        }
    }

    private void onVipStatusChanged(Integer status) {
        // Only status 2 re-runs the entry setup; any other value is ignored.
        if (status == 2) {
            setupVipEntry();
        }
    }

    private void setupVipEntry() {
        // Subscribers see neither the menu icon nor the countdown. The timer listener is removed
        // so ticks no longer reach the hidden view.
        if (AccountManager.getInstance().isSubscribed()) {
            this.binding.header.setRightMenuIconVisible(false);
            OneDayTimerManager.getInstance().removeTimerWatchListener(this.binding.tvTimerOneDay);
            this.binding.tvTimerOneDay.setVisibility(View.GONE);
            return;
        }
        if (this.customerRightView == null) {
            this.customerRightView = this.binding.header.addCustomerRight(R.layout.customer_right_home);
            this.customerRightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PurchaseSubActivity.start2(HomeFragment.this.getActivity());
                    StatisticsUtils.subscription01("from_home");
                }
            });
            this.binding.header.setRightMenuIconVisible(false);
        }
        // When the one-day offer applies, the countdown registers with the shared timer. The timer
        // starts from the offer's effective time, and the menu icon is hidden in favor of the
        // countdown.
        if (OneDayBeanHolder.getInstance().isNeedShowOneDay()) {
            this.binding.tvTimerOneDay.setOnClickListener(view -> onOneDayClick(view));
            this.binding.tvTimerOneDay.setOnCountDownListener((data, isFinish) -> onCountDownTick(data, isFinish));
            OneDayTimerManager.getInstance().addTimerWatchListener(this.binding.tvTimerOneDay);
            OneDayTimerManager.getInstance().startTimer(OneDayBeanHolder.getInstance().getEffectiveTime());
            this.binding.header.setRightMenuIconVisible(false);
        } else {
            // Without the offer, the countdown leaves the timer and is hidden, and the menu icon
            // returns.
            OneDayTimerManager.getInstance().removeTimerWatchListener(this.binding.tvTimerOneDay);
            this.binding.tvTimerOneDay.setVisibility(View.GONE);
            this.binding.header.setRightMenuIconVisible(true);
        }
    }


    private void onOneDayClick(View view) {
        StatisticsUtils.oneDayVip01("home");
        Router.startUri(getContext(), "/purchase/one/day");
    }

    private void onCountDownTick(String data, boolean isFinish) {
        // When the countdown finishes, the view leaves the timer and is hidden, and the menu icon
        // returns, the same as the no-offer branch of setupVipEntry.
        if (isFinish) {
            OneDayTimerManager.getInstance().removeTimerWatchListener(this.binding.tvTimerOneDay);
            this.binding.tvTimerOneDay.setVisibility(View.GONE);
            this.binding.header.setRightMenuIconVisible(true);
        } else {
            // Each tick makes the countdown visible. It fills the one_day_entrance format with the
            // entrance text first and the tick data second.
            this.binding.tvTimerOneDay.setVisibility(View.VISIBLE);
            this.binding.tvTimerOneDay.setText(String.format(AppContext.getString(R.string.one_day_entrance),
                    OneDayBeanHolder.getInstance().getEntranceText(), data));
        }
    }
}
