/*
 * Shows the single-day membership purchase page: a banner with page indicators, the user's avatar,
 * nickname, subscription end and balance, a sku list, and a purchase button that opens the
 * pay-type dialog. The chosen type goes through PayTypeCallback into PurchaseSubViewModel. WeChat
 * orders come back through wxPayLiveData and WxPayHandler, and their final result arrives later
 * through a registered broadcast receiver. Alipay orders come back through aliPayLiveData and are
 * paid by AliPayTask. A successful payment on either path reloads the user from the server before
 * the success dialog, and back presses open OneDayRetainDialog.
 */
package com.melritec.nwdn.pages.purchase.oneday;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.config.SubBannerImages;
import com.melritec.nwdn.databinding.ActivityPurchaseOneDayBinding;
import com.melritec.nwdn.dialog.vip.OneDayRetainDialog;
import com.melritec.nwdn.dialog.vip.PaySuccessDialog;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.network.model.UserDetail;
import com.melritec.nwdn.pages.purchase.BannerAdapter;
import com.melritec.nwdn.pages.purchase.PurchaseConfirmDialog;
import com.melritec.nwdn.pages.purchase.PurchaseListAdapter;
import com.melritec.nwdn.pages.purchase.PurchaseSubViewModel;
import com.melritec.nwdn.pages.purchase.alipay.AliPayRespose;
import com.melritec.nwdn.pages.purchase.alipay.AliPayTask;
import com.melritec.nwdn.wxapi.WxResultCallback;
import com.melritec.nwdn.wxapi.WxResultReceiver;
import com.melritec.nwdn.wxapi.pay.WxPayHandler;
import com.melritec.nwdn.wxapi.pay.WxPayRespose;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.DensityUtils;
import com.vellalio.base.utils.LogUtils;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.widget.AppToast;
import com.jalritra.library.util.ViewUtils;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.youth.banner.listener.OnPageChangeListener;

import org.greenrobot.eventbus.c_2;

import java.util.ArrayList;
import java.util.Map;

import retrofit2.Call;

/**
 * 单日订阅
 */
@RouterUri(path = "/purchase/one/day")
public class Purchase1DayActivity extends AppBaseActivity {
    private static final String TAG = "Purchase1DayActivity";
    private ActivityPurchaseOneDayBinding binding;
    private WxResultReceiver wxResultReceiver;
    private BannerAdapter bannerAdapter;
    /**
     * Package-private so PayTypeCallback can pass it to the view model. It is also copied into
     * fromSource for cancel logging.
     */
    String payChannel;
    PurchaseSubViewModel payViewModel;
    private String userId;
    private PurchaseListAdapter skuAdapter;
    /**
     * Read by PayTypeCallback and the WeChat result receiver to log the selected sku. It is null
     * until initSkuList runs.
     */
    OneDaySkuHelper skuHelper;
    private String fromSource;
    private int bannerWidth;
    private int bannerHeight;
    /**
     * Scroll distance over which the title bar fades to opaque white. It stays 0 until
     * adjustTopHeight runs after layout, and while it is 0 updateTitleAlpha leaves the bar
     * unchanged.
     */
    private int scrollThreshold;

    // 由启动参数决定，为 true 时在页面销毁时发送单日购买事件
    private boolean payOneSub = false;

    /**
     * Must run before initViews and any payment, because payChannel and userId come from the
     * OneDayConfig singleton here.
     */
    private void initData() {
        userId = OneDayConfig.getInstance().getUserId();
        payChannel = OneDayConfig.getInstance().getPayChannel();
        payOneSub =  getIntent().getBooleanExtra("pay_one_sub_key",payOneSub);
        fromSource = payChannel;
    }

    /**
     * The order matters: initBanner sets bannerWidth, which initBannerSize turns into
     * bannerHeight, and postAdjustLayout later reads bannerHeight.
     */
    private void initViews() {
        initTitleBar();
        initIndicators();
        initBanner();
        initBannerSize();
        refreshUserInfo();
        postAdjustLayout();
        bindPurchaseClick();
        initSkuList();

    }

    /**
     * Size 0 shows the fixed-ratio default banner. A size of 0 or 1 hides the indicator strip, and
     * larger sizes build one 20x3 dp bar per image. All bars start visible until updateIndicator
     * runs on a page change.
     */
    private void initIndicators() {
        int size = 0;
        ArrayList<SubBannerImages.Config> oneDayConfigImages = SwitchConfigManager.getInstance().getOneDayBannerImages();
        if (oneDayConfigImages != null) {
            size = SwitchConfigManager.getInstance().getOneDayBannerImages().size();
        }
        if (size == 0) {
            //默认图
            ViewUtils.setAspectRatio(binding.defaultBanner, 1.2096775f);
            binding.defaultBanner.setVisibility(View.VISIBLE);
        } else {
            binding.defaultBanner.setVisibility(View.GONE);
        }

        if (size <= 1) {
            binding.indicatorContainer.setVisibility(View.GONE);
            return;
        }

        binding.indicatorContainer.removeAllViews();
        binding.indicatorContainer.setVisibility(View.VISIBLE);
        for (int i = 0; i < size; i++) {
            ImageView iv = new ImageView(this);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtils.dp2px(20), DensityUtils.dp2px(3));
            iv.setLayoutParams(params);
            iv.setBackgroundResource(R.drawable.heise);
            binding.indicatorContainer.addView(iv);
        }
    }

    /**
     * Passes payOneSub so the retain dialog gets the same flag given at launch. Both the title bar
     * back button and onBackClicked come here.
     */
    private void showVipDialog(){
        new OneDayRetainDialog(this,payOneSub).show();
    }
    private void initTitleBar() {
        binding.titleBar.setBackgroundColor(getResources().getColor(R.color.c_transparent));
        binding.titleBar.setTitleVisible(false);
        binding.titleBar.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVipDialog();
            }
        });
        binding.titleBar.setBackgroundColor(getResources().getColor(R.color.c_transparent));
        binding.titleBar.addCustomerLeft(R.layout.purchase_customer_left_layout);
        binding.titleBar.setTitleVisible(false);
        // Each scroll position recomputes the title bar's white background alpha.
        binding.scrollView.addOnScrollListener(scrollY -> updateTitleAlpha(scrollY));
    }

    private void initBanner() {
        // The returned width is kept so that initBannerSize can derive the banner height from it.
        bannerWidth = ViewUtils.setAspectRatio(binding.banner, 1.2096775f);
        bannerAdapter = new BannerAdapter(getImageLoader());
        binding.banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.banner.setAdapter(bannerAdapter);
    }

    /**
     * The adapter is given the helper's list before loadSkus runs. skuHelper must be set here
     * before any pay callback reads the selected sku.
     */
    private void initSkuList() {
        skuHelper = new OneDaySkuHelper(this);
        binding.skuList.setLayoutManager(new LinearLayoutManager(this));
        skuAdapter = new PurchaseListAdapter(this);
        binding.skuList.setAdapter(skuAdapter);
        skuAdapter.setItems(skuHelper.getSkuList());
        skuAdapter.setSkuConfig(SwitchConfigManager.getInstance().getOneDayMemberImages());
        skuHelper.loadSkus();
    }

    /**
     * Creates payViewModel, so payments can only start once this has run at the end of onCreate.
     */
    private void observeViewModel() {
        payViewModel = new ViewModelProvider(this).get(PurchaseSubViewModel.class);
        payViewModel.wxPayLiveData().observe(this, new Observer<WxPayRespose>() {
            @Override
            public void onChanged(WxPayRespose wxPayRespose) {
                // A null order means the request gave nothing to pay with, so only the loading is
                // dismissed.
                if (wxPayRespose == null) {
                    hideLoading();
                    return;
                }
                // When WxPayHandler accepts the response, the loading is left showing. It is
                // dismissed later by the broadcast receiver's result.
                if (!WxPayHandler.handleResponse(Purchase1DayActivity.this,wxPayRespose)){
                    hideLoading();
                }
            }
        });

        payViewModel.aliPayLiveData().observe(this, new Observer<AliPayRespose>() {
            @Override
            public void onChanged(AliPayRespose aliPayRespose) {
                if (aliPayRespose == null) {
                    hideLoading();
                    return;
                }
                AliPayTask aliPayTask = new AliPayTask(getActivity(), aliPayRespose.order);
                aliPayTask.setCallback(new AliPayTask.AliPayCallback() {
                    @Override
                    public void onFailure(String resultCode, String message) {
                        LogUtils.d(TAG, resultCode + " " + message);
                        // Result code "6001" is logged as a cancel without a toast. Any other
                        // failure is logged as a failure and its code and message are shown.
                        if ("6001".equals(resultCode)) {
                            StatisticsUtils.oneDayVipCancel(fromSource);
                        } else {
                            StatisticsUtils.oneDayVipFail(String.valueOf(resultCode));
                            showToast(resultCode + " " + message);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String resultCode) {
                        // The loading is hidden in onTerminal, and on success the page and account
                        // are refreshed before the success dialog.
                        AccountManager.getInstance().updateUserInfoFromServer(new ResponseCallback<UserDetail>() {
                            @Override
                            public void onTerminal(Call call) {
                                super.onTerminal(call);
                                hideLoading();
                            }

                            @Override
                            public void onSuccess(int code, String msg, @NonNull UserDetail data) {
                                AccountManager.getInstance().updateUserInfo(data);
                                refreshUserInfo();
                                showPaySuccessDialog();
                            }
                        });
                    }
                });
                aliPayTask.pay();
            }
        });

        payViewModel.errorLiveData().observe(this, new Observer<Map<Integer, String>>() {
            @Override
            public void onChanged(Map<Integer, String> integerStringMap) {
                // Shows the message stored under the first key the map iterates, so only one error
                // appears per change.
                int errorCode = integerStringMap.keySet().iterator().next();
                showToast(integerStringMap.get(errorCode));
            }
        });
    }

    /**
     * Example: with scrollThreshold 300, scrollY 150 gives 150*255/300 = 127, and any scrollY at
     * or past 300 gives a fully opaque 255.
     */
    private void updateTitleAlpha(int scrollY) {
        int alpha = 0;
        int distance = scrollY - scrollThreshold;
        if (scrollThreshold > 0) {
            alpha = distance < 0 ? scrollY * 255 / scrollThreshold : 255;

            binding.titleBar.setBackgroundColor(Color.argb(alpha, 255, 255, 255));
        }
    }

    private void adjustTopHeight() {
        // The top background reaches the banner bottom minus the title bar height plus 65 dp, and
        // that same value is the fade distance.
        scrollThreshold = bannerHeight - binding.titleBar.getHeight() + DensityUtils.dp2px(65);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) binding.topBackground.getLayoutParams();
        lp.height = scrollThreshold;
        binding.topBackground.setLayoutParams(lp);
    }

    private void showPurchaseDialog(View view) {
        new PurchaseConfirmDialog(this, getString(R.string.vip_one_day), OneDayConfig.getInstance().getPurchaseTip(), new PayTypeCallback(this)).show();

    }

    private void postAdjustLayout() {
        // Deferred with post so the title bar has been measured when its height is read.
        binding.topBackground.post(() -> adjustTopHeight());
    }

    private void initBannerSize() {
        ConstraintLayout.LayoutParams constraintLayoutParams = (ConstraintLayout.LayoutParams) binding.contentLayout.getLayoutParams();
        // Uses a 310:190 width-to-height ratio. For example, a width of 620 gives 380, and that
        // value becomes the content's top margin.
        bannerHeight = bannerWidth * 190 / 310;
        constraintLayoutParams.setMargins(DensityUtils.dp2px(13), bannerHeight, DensityUtils.dp2px(13), 0);
    }

    private void registerWxReceiver() {
        wxResultReceiver = new WxResultReceiver(new WxResultCallback() {
            @Override
            public void onPayResult(int resultCode) {
                // Success logs the pay and the selected sku, then reloads the user before the
                // success dialog. Cancel and failure log and hide the loading, and failure also
                // shows a toast.
                if (resultCode == BaseResp.ErrCode.ERR_OK) {
                    // The loading is shown again here because the WeChat flow left the app, and it
                    // stays up until the server reload finishes.
                    showLoading(getResources().getString(R.string.nwdn_loadding));
                    StatisticsUtils.oneDayVip03();
                    // Guarded because skuHelper is only set once initSkuList has run.
                    if(skuHelper != null){
                        StatisticsUtils.oneDayVip04(skuHelper.getSelectedSku());
                    }
                    AccountManager.getInstance().updateUserInfoFromServer(new ResponseCallback<UserDetail>() {
                        @Override
                        public void onTerminal(Call call) {
                            super.onTerminal(call);
                            hideLoading();
                        }

                        @Override
                        public void onSuccess(int code, String msg, @NonNull UserDetail data) {
                            AccountManager.getInstance().updateUserInfo(data);
                            refreshUserInfo();
                            showPaySuccessDialog();
                        }
                    });
                } else if (BaseResp.ErrCode.ERR_USER_CANCEL == resultCode) {
                    StatisticsUtils.oneDayVipCancel(fromSource);
                    hideLoading();
                } else {
                    StatisticsUtils.oneDayVipFail(String.valueOf(resultCode));
                    AppToast.show(getResources().getString(R.string.wx_pay_faild));
                    hideLoading();
                }
            }

            @Override
            public void onPayExtra(int resultCode, String extra) {

            }
        });
        // Listens for the WeChat pay result broadcast under the action string resource. The
        // receiver stays registered until onDestroy.
        IntentFilter intentFilter = new IntentFilter(getResources().getString(R.string.wx_pay_result_action));
        registerReceiver(wxResultReceiver, intentFilter);
    }

    private void bindPurchaseClick() {

        binding.purchaseButton.setOnClickListener(view -> showPurchaseDialog(view));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPurchaseOneDayBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // initData comes first because the views and payment callbacks read payChannel and userId.
        initData();
        initViews();
        registerWxReceiver();
        observeViewModel();

    }

    private void showPaySuccessDialog() {
        hideLoading();
        new PaySuccessDialog(this).show();
    }

    private void updateIndicator(int position) {
        // 页面位置可能超出指示器数量，取模后对应到指示器
        if (position < 0) {
            return;
        }
        int childCount = binding.indicatorContainer.getChildCount();
        if (childCount == 0) {
            return;
        }
        // Example: with 3 indicators, page 4 maps to indicator 1.
        position = position % childCount;
        for (int i = 0; i < childCount; i++) {
            ImageView iv = (ImageView) binding.indicatorContainer.getChildAt(i);
            if (i == position) {
                iv.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the hidden bars keep their space and the strip
                // does not shift.
                iv.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void refreshUserInfo() {
        getImageLoader().loadImage(AccountManager.getInstance().getUserAvatar(), R.drawable.icon_touxiang_moren, binding.avatar);
        binding.nickname.setText(AccountManager.getInstance().getUserNickName());
        String time = AccountManager.getInstance().getVipEndTime();
        // The end time is shown only for a subscribed user whose time string is longer than nine
        // characters. Otherwise the no-subscription text is used.
        if (AccountManager.getInstance().isSubscribed() && time != null && time.length() > 9) {
            // Drops the last nine characters before formatting and turns hyphens into dots.
            time = time.substring(0, time.length() - 9);
            time = String.format(AppContext.getString(R.string.one_day_end_time), time);
            time = time.replace("-", ".");
            binding.subscribeTime.setText(time);
        } else {
            binding.subscribeTime.setText(AppContext.getString(R.string.no_subscribe_desc));
        }
        int proNum = AccountManager.getInstance().getBalance();
        // A balance of zero or below shows the no-pro text instead of a count.
        if (proNum > 0) {
            String str = String.format(AppContext.getString(R.string.pro_num), proNum);
            binding.proCount.setText(str);
        } else {
            binding.proCount.setText(AppContext.getString(R.string.no_pro_desc));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistered only once and then nulled, to pair with the single registerReceiver call in
        // onCreate.
        if (wxResultReceiver != null) {
            unregisterReceiver(wxResultReceiver);
            wxResultReceiver = null;
        }
        // c_2.f().q receives a new OneDayPurchaseEvent only when the launch flag was set.
        if(payOneSub){
            c_2.f().q(new OneDayPurchaseEvent());
        }
    }

    /**
     * Opens the retain dialog without calling the base back handling.
     */
    @Override
    public void onBackClicked() {
        showVipDialog();
    }
}
