/*
 * Builds a home tab whose banners and grouped actions depend on a home type passed in the
 * arguments. onCreate reads the type and subscribes to HomeViewModel. onCreateView inflates the
 * layout, shows any cached data, wires the views and starts a pull refresh that requests both
 * lists. Results arrive through LiveData: banners feed the carousel and its colour background,
 * actions end the refresh and fill MainActionAdapter, and errors show either a full error page or
 * a toast. For the "enhance" type the title bar also carries a subscription or one-day offer
 * entrance that follows purchase status.
 */
package com.melritec.nwdn.pages.home.newhome;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.databinding.FragmentNewHomeBinding;
import com.melritec.nwdn.list.ItemActionListener;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.pages.purchase.PurchaseProActivity;
import com.melritec.nwdn.pages.purchase.PurchaseSubActivity;
import com.melritec.nwdn.pages.purchase.oneday.OneDayBeanHolder;
import com.melritec.nwdn.pages.purchase.oneday.timer.OneDayTimerManager;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.DensityUtils;
import com.vellalio.base.utils.LogUtils;
import com.sankuai.waimai.router.Router;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.jalritra.library.BaseFragment;
import com.jalritra.library.util.ViewUtils;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class NewHomeFragment extends BaseFragment {
    /**
     * Delay between automatic banner page changes, in milliseconds.
     */
    private static final int BANNER_LOOP_MS = 6000;
    /**
     * Only this home type gets the subscription and one-day entrance; any other type gets the
     * video pro entrance.
     */
    public static final String TYPE_ENHANCE = "enhance";
    public static final String VIDEO_ENHANCE_TYPE = "videoEnhance";
    /**
     * Set in onCreateView; the callbacks below all read it and assume the view exists.
     */
    private FragmentNewHomeBinding binding;
    private static final String HOME_TYPE_KEY = "home_type";
    /**
     * Read from the arguments in onCreate. It is the page value sent with both requests and the
     * key for cached data.
     */
    private String homeType;
    /**
     * Created on the first showActions, from cache or network. The error handler uses its absence
     * to choose the full error page.
     */
    private MainActionAdapter actionAdapter;
    private HomeViewModel viewModel;

    /**
     * Created on the first showBanners; later calls only replace its data.
     */
    private HomeBannerAdapter bannerAdapter;
    /**
     * Holds the subscription entrance once added, so reruns of setupPurchaseEntrance don't add a
     * second copy.
     */
    private View rightMenuView;

    /**
     * Stores the type in the arguments so onCreate can read it back, including after the system
     * recreates the fragment.
     */
    public static NewHomeFragment newInstance(String type) {
        NewHomeFragment homeFragment = new NewHomeFragment();

        Bundle args = new Bundle();
        args.putString(HOME_TYPE_KEY, type);
        homeFragment.setArguments(args);
        return homeFragment;
    }

    @Override
    protected void onVisibleChanged(boolean visible) {
        // Forces a fresh layout pass whenever the fragment becomes visible again.
        if (visible) {
            binding.getRoot().requestLayout();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Relies on the arguments having been set, as newInstance does; without them getArguments
        // returns null.
        homeType = arguments.getString(HOME_TYPE_KEY);

        // Observers use the fragment itself as owner, so they are registered once per fragment
        // rather than once per view.
        observeViewModel();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentNewHomeBinding.inflate(inflater);

        // Cached data is shown before the first refresh so the page isn't empty while requests
        // run. It also creates the adapters, which changes how later errors are shown.
        loadCachedData(homeType);

        setupViews();
        return binding.getRoot();
    }

    /**
     * Each list is shown only if present and non-empty; a missing cache leaves the page to the
     * refresh.
     */
    private void loadCachedData(String homeType) {
        HomeBannerResp bannerResp = HomeViewModel.getCachedBanner(homeType);
        if (bannerResp != null && bannerResp.list != null && !bannerResp.list.isEmpty()) {
            showBanners(bannerResp.list);
        }
        HomeActionsResp actionsResp = HomeViewModel.getCachedActions(homeType);
        if (actionsResp != null && actionsResp.list != null && !actionsResp.list.isEmpty()) {
            showActions(actionsResp.list);
        }
    }

    private void setupViews() {
        binding.titleBar.setTitleBackgroundColor(R.color.c_transparent);
        binding.titleBar.hideBackLayout();
        binding.titleBar.addCustomerTitle(R.layout.layout_home_header);
        if (isEnhanceType()) {
            setupPurchaseEntrance();
            // Reruns the entrance setup on purchase status changes, while this view lives.
            AccountManager.getInstance().getLoginStatusListener().observe(getViewLifecycleOwner(), this::onPurchaseStatus);
        } else {
            binding.titleBar.addCustomerRight(R.layout.layout_home_header_right_video_pro);
            // Other home types get the pro purchase entrance, logged with source
            // "from_videoenhance".
            binding.titleBar.setRightMenuIconOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PurchaseProActivity.start(getActivity());
                    StatisticsUtils.proCard01("from_videoenhance");
                }
            });
        }
        // Pull to refresh requests both banners and actions again. Only the actions or error
        // callbacks call finishRefresh, so a banner reply alone does not end the spinner.
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                viewModel.requestBanner(getAsyncTag(), homeType);
                viewModel.requestActions(getAsyncTag(), homeType);
            }
        });

        binding.scrollView.setScrollListener(new HomeScrollView.ScrollListener() {

            @Override
            public void onScrolled(HomeScrollView scrollView, int x, int y, int oldX, int oldY) {
                // the header fades in over the first 100px of scrolling
                if (y <= 0) {
                    binding.headerBg.setBackgroundColor(Color.argb(0, 255, 255, 255));
                } else if (y > 0 && y <= 100) {
                    // At y = 50, scale is 0.5 and alpha 127.5, cast to 127; y = 100 gives the full
                    // 255.
                    float scale = (float) y / 100;
                    float alpha = (255 * scale);
                    binding.headerBg.setBackgroundColor(Color.argb((int) alpha, 255, 255, 255));
                } else {
                    binding.headerBg.setBackgroundColor(Color.argb(255, 255, 255, 255));
                }

            }
        });

        // Retrying from the error page issues the same two requests as a refresh.
        binding.errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.requestBanner(getAsyncTag(), homeType);
                viewModel.requestActions(getAsyncTag(), homeType);
            }
        });

        // Fires the refresh listener above, so the first network load runs right after setup.
        binding.refreshLayout.autoRefresh();
    }

    boolean isEnhanceType() {
        return TYPE_ENHANCE.equals(homeType);
    }

    /**
     * Subscribed users see neither entrance, and the countdown is detached from the shared timer.
     * Otherwise the subscription entrance is added once. Then either the one-day countdown is
     * shown, its timer is started with the offer's effective time and the entrance icon is hidden,
     * or the countdown is hidden and the icon shown.
     */
    private void setupPurchaseEntrance() {
        if (AccountManager.getInstance().isSubscribed()) {
            binding.titleBar.setRightMenuIconVisible(false);
            OneDayTimerManager.getInstance().removeTimerWatchListener(binding.oneDayCountdown);
            binding.oneDayCountdown.setVisibility(View.GONE);
        } else {
            if (rightMenuView == null) {
                rightMenuView = binding.titleBar.addCustomerRight(R.layout.layout_home_header_right);
                rightMenuView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PurchaseSubActivity.start2(getActivity());
                        StatisticsUtils.subscription01("from_home");
                    }
                });
                binding.titleBar.setRightMenuIconVisible(false);
            }
            if (OneDayBeanHolder.getInstance().isNeedShowOneDay()) {
                binding.oneDayCountdown.setOnClickListener(this::onOneDayClick);
                binding.oneDayCountdown.setOnCountDownListener(this::updateCountdown);
                OneDayTimerManager.getInstance().addTimerWatchListener(binding.oneDayCountdown);
                OneDayTimerManager.getInstance().startTimer(OneDayBeanHolder.getInstance().getEffectiveTime());
                binding.titleBar.setRightMenuIconVisible(false);
            } else {
                OneDayTimerManager.getInstance().removeTimerWatchListener(binding.oneDayCountdown);
                binding.oneDayCountdown.setVisibility(View.GONE);
                binding.titleBar.setRightMenuIconVisible(true);
            }
        }
    }

    /**
     * Countdown listener: when it finishes, the spot goes back to the entrance icon. Until then it
     * shows text built from the offer's entrance text and the remaining time.
     */
    private void updateCountdown(String time, boolean isFinish) {
        if (isFinish) {
            OneDayTimerManager.getInstance().removeTimerWatchListener(binding.oneDayCountdown);
            binding.oneDayCountdown.setVisibility(View.GONE);
            binding.titleBar.setRightMenuIconVisible(true);
        } else {
            binding.oneDayCountdown.setVisibility(View.VISIBLE);
            binding.oneDayCountdown.setText(String.format(AppContext.getString(R.string.one_day_entrance), OneDayBeanHolder.getInstance().getEntranceText(), time));
        }
    }

    /**
     * Only a status of 2 reruns the entrance setup; other values leave the title bar unchanged.
     */
    private void onPurchaseStatus(Integer purchaseStatus) {
        if (purchaseStatus == 2) {
            setupPurchaseEntrance();
        }
    }

    /**
     * Logs the click with source "home" and routes to the one-day purchase page.
     */
    private void onOneDayClick(View v) {
        StatisticsUtils.oneDayVip01("home");
        Router.startUri(getContext(), "/purchase/one/day");
    }

    /**
     * Both banner views are sized from the screen width with fixed ratios, and the colour
     * background gets one layer per banner in banner order. The indicator track is one
     * selected-dot width times the banner count, e.g. 3 banners with a 20 px dot give 60 px. With
     * a single banner the indicator is hidden.
     */
    private void showBanners(List<HomeBannerItem> data) {
        int w = DensityUtils.getScreenWidth();
        ViewUtils.setSizeByRatio(binding.layoutBanner.bannerBg, w, 1.0869565f);
        ViewUtils.setSizeByRatio(binding.layoutBanner.banner, w, 1.3636364f);

        List<String> bgImageTypes = new ArrayList<>();
        for (HomeBannerItem item : data) {
            bgImageTypes.add(item.bgImageType);
        }
        binding.layoutBanner.bannerBg.initColor(bgImageTypes);

        FrameLayout.LayoutParams dotIndicatorLp = (FrameLayout.LayoutParams) binding.layoutBanner.indicator.getLayoutParams();
        LinearLayout.LayoutParams dotSelectedLp = (LinearLayout.LayoutParams) binding.layoutBanner.indicatorSelected.getLayoutParams();
        if (data.size() > 1) {
            binding.layoutBanner.indicator.setVisibility(View.VISIBLE);
            dotIndicatorLp.width = dotSelectedLp.width * data.size();
            binding.layoutBanner.indicator.setLayoutParams(dotIndicatorLp);
        } else {
            binding.layoutBanner.indicator.setVisibility(View.GONE);
        }

        // The adapter and listeners are set up only once. The page listener keeps the layout
        // params object from this first call.
        if (bannerAdapter == null) {
            bannerAdapter = new HomeBannerAdapter(getHostActivity(), data);
            binding.layoutBanner.banner.setAdapter(bannerAdapter);
            binding.layoutBanner.banner.setLoopTime(BANNER_LOOP_MS);
            binding.layoutBanner.banner.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    LogUtils.d("gradientValue:", "" + positionOffset);
                }

                @Override
                public void onPageSelected(int position) {
                    // Moves the background to the selected page and slides the dot by whole dot
                    // widths, e.g. position 2 with a 20 px dot gives a 40 px left margin.
                    binding.layoutBanner.bannerBg.changeBg(position);
                    dotSelectedLp.leftMargin = (dotSelectedLp.width) * position;
                    binding.layoutBanner.indicatorSelected.setLayoutParams(dotSelectedLp);
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            bannerAdapter.setOnBannerListener(new OnBannerListener<HomeBannerItem>() {
                @Override
                public void OnBannerClick(HomeBannerItem data, int position) {
                    // The click is logged by banner id, then routed through jumpBase with the
                    // item's redirect and alert data.
                    if (data != null){
                        StatisticsUtils.clickBanner(data.id+"");
                    }
                    TaskJumpUtil.jumpBase(getActivity(), data,data.h5Redirect,data.alert);
                }
            });
        }

        // Runs on every call, so refreshed banners replace the ones already shown.
        binding.layoutBanner.banner.setDatas(data);
    }

    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        viewModel.bannerData.observe(this, new Observer<HomeBannerResp>() {
            @Override
            public void onChanged(HomeBannerResp bannerResp) {
                // Each banner response goes straight to showBanners and does not end the refresh.
                showBanners(bannerResp.list);
            }
        });
        viewModel.actionsData.observe(this, new Observer<HomeActionsResp>() {
            @Override
            public void onChanged(HomeActionsResp homeActionResp) {
                // An actions reply marks the end of a load: the refresh stops and the content
                // replaces any error page.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.setVisibility(View.VISIBLE);
                binding.errorView.setVisibility(View.GONE);
                showActions(homeActionResp.list);
            }
        });
        viewModel.errorData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                binding.refreshLayout.finishRefresh();
                // If no actions have been shown yet, from cache or network, the error takes over
                // the page. Otherwise the content stays and the message appears as a toast.
                if (actionAdapter == null||actionAdapter.getGroups()==null){
                    binding.refreshLayout.setVisibility(View.GONE);
                    binding.errorView.setVisibility(View.VISIBLE);
                    return;
                }
                showToast(s);
            }
        });
    }


    /**
     * Builds the adapter on first use, binding taps to openAction with longTap false and long
     * presses with true. It then hands the adapter the groups.
     */
    private void showActions(List<HomeActionsResp.HomeActionGroupItem> data) {
        if (actionAdapter == null) {
            actionAdapter = new MainActionAdapter(getHostActivity(), binding.actionContainer);
            actionAdapter.setOnClickListener(new ItemActionListener<MainActionItem>() {
                @Override
                public void onItemAction(MainActionItem item) {
                    openAction(item, false);
                }
            });
            actionAdapter.setOnLongClickListener(new ItemActionListener<MainActionItem>() {
                @Override
                public void onItemAction(MainActionItem item) {

                    openAction(item, true);
                }
            });
        }
        actionAdapter.setGroups(data);
    }


    /**
     * An action with examples shows them first (ActionExampleDialog). Otherwise a long press opens
     * the task preview, and a tap opens the task itself, passing "tasklist".
     */
    public void openAction(MainActionItem item, boolean longTap) {
        List<MainActionItem.Example> examples = item.example;

        if (examples != null && !examples.isEmpty()) {
            new ActionExampleDialog(getBaseActivity(), item, new NewHomeActionCallbackImpl(this, longTap, item)).show();
        } else if (longTap){
            TaskJumpUtil.goTaskGuide(getHostActivity(), item);
        }else {
            TaskJumpUtil.jump(getHostActivity(), item,null,"tasklist");
        }
    }


    @Override
    public void onDestroyView() {
        // Detaches the countdown from the shared timer manager before the view goes away, so timer
        // updates no longer reach it.
        OneDayTimerManager.getInstance().removeTimerWatchListener(binding.oneDayCountdown);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner auto-scrolls only while the fragment is resumed; onPause stops it.
        if (binding.layoutBanner.banner != null) {
            binding.layoutBanner.banner.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (binding.layoutBanner.banner != null) {
            binding.layoutBanner.banner.stop();
        }
    }
}
