/*
 * Runs a purchase screen with a subscription tab and a pro-card tab, taking the user from choosing
 * a SKU through WeChat or Alipay payment to a success dialog. onCreate reads the intent extras,
 * builds the views, attaches LiveData observers and only then asks PurchaseViewModel for both SKU
 * lists; the observers fill the two selectors and pick default items. The submit button opens
 * PurchaseConfirmDialog, whose chosen pay type either requests a WeChat order or an Alipay order,
 * and results arrive through the Alipay callback or a broadcast receiver registered alongside the
 * observers. purchaseTabType is shared state that many callbacks read to choose statistics,
 * descriptions and dialogs, and a one-time survey per tab can intercept back presses and payment
 * cancels.
 */
package com.melritec.nwdn.pages.purchase;

import android.app.Activity;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.databinding.ActivityPurchaseBinding;
import com.melritec.nwdn.dialog.CommonDialog2;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.network.model.UserDetail;
import com.melritec.nwdn.pages.purchase.alipay.AliPayRespose;
import com.melritec.nwdn.pages.purchase.alipay.AliPayTask;
import com.melritec.nwdn.pages.purchase.report.EditAnswerDialog;
import com.melritec.nwdn.pages.purchase.report.QuestionItem;
import com.melritec.nwdn.pages.purchase.report.QuestionResponse;
import com.melritec.nwdn.pages.purchase.report.ReportPurchaseQuestionDialog;
import com.melritec.nwdn.pages.story.common.decorator.AbstractContentDecorator;
import com.melritec.nwdn.pages.story.common.decorator.ColorValue;
import com.melritec.nwdn.pages.story.common.decorator.TextContentDecorator;
import com.melritec.nwdn.pages.task.TaskEvent;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.wxapi.WxActionResult;
import com.melritec.nwdn.wxapi.WxResultReceiver;
import com.melritec.nwdn.wxapi.pay.WechatPay;
import com.melritec.nwdn.wxapi.pay.WxPayRespose;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.DensityUtils;
import com.vellalio.base.utils.LogUtils;
import com.vellalio.base.utils.StringUtils;
import com.createchance.imageeditordemo.event.ImageEditEvent;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.widget.AppToast;
import com.jalritra.library.util.JavaTypesUtils;
import com.jalritra.library.util.ViewUtils;
import com.youth.banner.listener.OnPageChangeListener;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

import retrofit2.Call;

/**
 * Routed by the same path that the static launchers below pass to DefaultUriRequest; the extras
 * they put are read back in readIntentExtras.
 */
@RouterUri(path = "/purchase/page")
public class PurchaseActivity extends AppBaseActivity {
    private static final String TAG = "PurchaseActivity";
    /**
     * Values stored in purchaseTabType; branches written as if/else on isSubTab send any value
     * other than TAB_SUB to the pro side.
     */
    public static final int TAB_SUB = 0;
    public static final int TAB_PRO = 1;
    /**
     * SPUtils key marking that the first pro-card dialog has been shown; once true, later pro
     * responses select the server's SKU without a dialog.
     */
    private static final String KEY_HAD_ENTRY = "had_entry";
    /**
     * REPORT_BACK_EVENT and REPORT_CANCEL_EVENT are passed to the survey dialog; the four names
     * after them are what onCommit sends to the server, picked by that event and the current tab.
     */
    private static final String REPORT_BACK_EVENT = "report_back";
    private static final String REPORT_CANCEL_EVENT = "report_cancel";
    private static final String SUBSCRIPTION_BACK_EVENT = "subscription_back";
    private static final String SUBSCRIPTION_CANCEL_EVENT = "subscription_cancel";
    private static final String BUY_PROCARD_BACK_EVENT = "buyProcard_back";
    private static final String PROCARD_CANCEL_EVENT = "procard_cancel";
    /**
     * Active tab, read by view, payment and survey callbacks, so a tab switch while a payment is
     * pending changes which statistics and success dialog are used.
     */
    private int purchaseTabType = TAB_SUB;
    private PurchaseViewModel viewModel;
    private ActivityPurchaseBinding binding;
    private SkuListView subSelector;
    private ProSelector proSelector;
    private PurchaseListAdapter subAdapter;
    private PurchaseBannerImageAdapter bannerAdapter;
    /**
     * Set in layoutTopMargin from bannerWidth and read later by adjustTopLayout.
     */
    private int bannerHeight;
    private int bannerWidth;
    private List<PurchaseSkuItemModel> subItems = new ArrayList<>();
    /**
     * Default index sent by the server with the subscription list.
     */
    private int selectedSubIndex;
    /**
     * Written by refreshSubscribeState and applied to the submit button only while the
     * subscription tab is active.
     */
    private boolean subscribeEnabled = true;
    private TextView countdownText;
    private CountDownTimer countdownTimer;
    /**
     * Seconds from the intent; above zero it delays the back button and blocks exit through
     * shouldExitOnBack until the timer ends.
     */
    private int countdownSeconds;
    private boolean countdownFinished = false;
    private PurchaseListAdapter proAdapter;
    private List<PurchaseSkuItemModel> proItems = new ArrayList<>();
    private CommonDialog2 proFirstDialog;
    private CommonDialog2 resultDialog;
    /**
     * From the intent, defaulting to true; decides whether the success-dialog button routes home
     * or finishes this page.
     */
    private boolean goMain = true;
    private WxResultReceiver wxResultReceiver;
    private PurchaseSkuItemModel selectedSubItem;
    private PurchaseSkuItemModel selectedProItem;
    /**
     * Product id used by the payment statistics; both selector listeners and the subscription
     * WeChat branch write it, so it holds the product most recently chosen on either tab.
     */
    private String selectedProductId;
    private ReportPurchaseQuestionDialog reportDialog;
    /**
     * Survey question for each tab, taken from the list responses; null means that tab has no
     * survey.
     */
    private QuestionResponse subChoose;
    private QuestionResponse proChoose;
    /**
     * Request and response timestamps whose difference is reported as page loading time.
     */
    private long subRequestTime;
    private long subResponseTime;
    private long proRequestTime;
    private long proResponseTime;
    /**
     * Set when a tab's survey is shown, so each tab shows it at most once per activity instance.
     */
    private boolean subReported;
    private boolean proReported;
    /**
     * Copies of the latest selector picks, used to build the description text.
     */
    private String subSuccessTitle;
    private String subPrice;
    private String subTitle;
    private String proPrice;
    private int proCount;

    /**
     * Delegates to launchPurchaseTab, so this opens the pro-card tab with goMain true.
     */
    public static void launchSubPage(Activity activity) {
        launchPurchaseTab(activity, true);
    }

    /**
     * The tab extra is fixed to TAB_PRO whatever the caller passes; only goMain varies.
     */
    public static void launchPurchaseTab(Activity activity, boolean goMain) {
        new com.sankuai.waimai.router.common.DefaultUriRequest(activity, "/purchase/page")
                .putExtra("purchase_tab_type", TAB_PRO)
                .putExtra("go_main", goMain).start();
    }

    /**
     * A count of zero gives an immediate back button and no countdown.
     */
    public static void launchSubPageDefault(Activity activity) {
        launchSubPageWithCount(activity, 0);
    }

    /**
     * go_main is not put here, so readIntentExtras falls back to true; a positive count hides the
     * back button for that many seconds.
     */
    public static void launchSubPageWithCount(Activity activity, int countdownSeconds) {
        new com.sankuai.waimai.router.common.DefaultUriRequest(activity, "/purchase/page")
                .putExtra("purchase_sub_show_count", countdownSeconds)
                .putExtra("purchase_tab_type", TAB_SUB).start();
    }

    /**
     * With a countdown configured, back exits only after the timer has finished; e.g. launched
     * with 5 seconds, a back press 2 seconds in gets false. Without one the base class decides.
     */
    @Override
    public boolean shouldExitOnBack() {
        if (countdownSeconds > 0) {
            return countdownFinished;
        }
        return super.shouldExitOnBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initViews creates the selectors and views the observers write into,
        // observeViewModel creates viewModel, and the two request methods call into viewModel, so
        // moving them earlier would hit a null field.
        super.onCreate(savedInstanceState);
        binding = ActivityPurchaseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        readIntentExtras();
        initViews();
        observeViewModel();
        requestProCards();
        requestSubCards();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the WeChat receiver registered in observeViewModel, then posts
        // TaskEvent(true) for EventBus subscribers.
        super.onDestroy();
        this.selectedProItem = null;
        registerWxReceiver(false);
        EventBus.getDefault().post(new TaskEvent(true));
    }

    @Override
    public void exitOnBack() {
        // When the survey is shown, finishing is left to its close handler or to the
        // report-success observer.
        if (!reportEvent(REPORT_BACK_EVENT)) {
            finish();
        }
    }

    private void readIntentExtras() {
        // Extras default to no countdown, the subscription tab and goMain true.
        countdownSeconds = getIntent().getIntExtra("purchase_sub_show_count", 0);
        purchaseTabType = getIntent().getIntExtra("purchase_tab_type", TAB_SUB);
        goMain = getIntent().getBooleanExtra("go_main", true);
        String fromTag = getIntent().getStringExtra("from_tag");
        // from_tag is only logged, and only when non-empty.
        if (!StringUtils.isEmpty(fromTag)) {
            StatisticsUtils.subscription01(fromTag);
        }
    }

    private boolean isSubTab() {
        return purchaseTabType == TAB_SUB;
    }

    private boolean isProTab() {
        return purchaseTabType == TAB_PRO;
    }

    private void initViews() {
        initTopBar();
        initBanner();
        initBannerIndicators();
        layoutTopMargin();
        bindUserInfo();
        postAdjustTopLayout();
        updateTabStyle();
        initTabClicks();
        initSubmitButton();
        initSubSection();
        initProSection();
        updateTabVisibility();
        binding.loadingView.setOnReloadListener(this::onReloadClick);
    }

    private void initTopBar() {
        binding.titleBar.setBackgroundColor(getResources().getColor(R.color.c_transparent));
        binding.titleBar.setTitleVisible(false);
        // With a countdown the left slot holds a countdown label instead of the back button until
        // the timer finishes.
        if (countdownSeconds > 0) {
            View leftView = binding.titleBar.addCustomerLeft(R.layout.custom_left_purchase_sub);
            countdownText = leftView.findViewById(R.id.tv_countdown);
            // The back button only appears once the countdown has finished
            countdownTimer = new CountDownTimer(countdownSeconds * 1000, 1000) {
                @Override
                public void onFinish() {
                    // The back button is added before countdownFinished is set, and
                    // shouldExitOnBack reads that flag.
                    initBackButton();
                    countdownFinished = true;
                }

                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division truncates; e.g. 2500 ms left shows "2s".
                    countdownText.setText(millisUntilFinished / 1000 + "s");
                    countdownFinished = false;
                }
            }.start();
        } else {
            initBackButton();
        }
    }

    /**
     * Back clicks first offer the survey, finishing only when none is shown; this runs once at
     * start without a countdown, or from the timer's onFinish.
     */
    private void initBackButton() {
        binding.titleBar.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!reportEvent(REPORT_BACK_EVENT)) {
                    finish();
                }
            }
        });
        binding.titleBar.setBackgroundColor(getResources().getColor(R.color.c_transparent));
        binding.titleBar.addCustomerLeft(R.layout.purchase_customer_left_layout);
        binding.titleBar.setTitleVisible(false);
    }

    private void initBanner() {
        // The value setAspectRatio returns is kept as bannerWidth and is the basis of
        // layoutTopMargin, so initBanner must run before it. The adapter starts with an empty
        // list.
        bannerWidth = ViewUtils.setAspectRatio(binding.banner, 1.2096775F);
        bannerAdapter = new PurchaseBannerImageAdapter(getImageLoader(), new ArrayList<>());
        // Only page selection is used, to move the indicator highlight.
        binding.banner.addOnPageChangeListener(new OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                onBannerPageChanged(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        binding.banner.setAdapter(bannerAdapter);
    }

    private void initBannerIndicators() {
        // The indicator count comes from the config image list, not from the adapter; zero shows
        // the default banner at the same ratio.
        int count = SwitchConfigManager.getInstance().getOneDayBannerImages().size();
        if (count == 0) {
            ViewUtils.setAspectRatio(binding.defaultBanner, 1.2096775F);
            binding.defaultBanner.setVisibility(View.VISIBLE);
        } else {
            binding.defaultBanner.setVisibility(View.GONE);
        }
        // With one image or none there is nothing to page, so the indicator row is hidden.
        if (count <= 1) {
            binding.indicatorContainer.setVisibility(View.GONE);
            return;
        }
        binding.indicatorContainer.removeAllViews();
        binding.indicatorContainer.setVisibility(View.VISIBLE);
        // One 20x3 dp bar is added per image; onBannerPageChanged later shows just the bar for the
        // current page.
        for (int i = 0; i < count; i++) {
            ImageView view = new ImageView(this);
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(DensityUtils.dp2px(20), DensityUtils.dp2px(3));
            view.setLayoutParams(lp);
            view.setBackgroundResource(R.drawable.heise);
            binding.indicatorContainer.addView(view);
        }
    }

    private void layoutTopMargin() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.contentLayout.getLayoutParams();
        // The content starts below the banner, whose height is derived from its width; e.g. a
        // width of 1080 px gives 1080 * 190 / 310 = 661 with integer division.
        int height = bannerWidth * 190 / 310;
        bannerHeight = height;
        layoutParams.setMargins(DensityUtils.dp2px(13), height, DensityUtils.dp2px(13), 0);
    }

    private void postAdjustTopLayout() {
        // Posted so the title bar has been measured; before layout its height reads 0.
        binding.topBackground.post(this::adjustTopLayout);
    }

    private void adjustTopLayout() {
        int topHeight = binding.titleBar.getHeight();
        // The background height is the banner height minus the title bar plus 65 dp; e.g. 661 -
        // 150 + 195 (65 dp at density 3) = 706.
        int diff = bannerHeight - topHeight;
        diff += DensityUtils.dp2px(65);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) binding.topBackground.getLayoutParams();
        layoutParams.height = diff;
        binding.topBackground.setLayoutParams(layoutParams);
    }

    private void postRelayoutBanner() {
        // Posted so that binding.listContainer has a measured height before 36dp is taken off it.
        binding.listContainer.post(this::relayoutBanner);
    }

    private void relayoutBanner() {
        adjustBannerHeight();
    }

    private void adjustBannerHeight() {
        // Both lists get the same height so switching tabs does not shift the layout; e.g. a 1200
        // px container less 108 px (36 dp at density 3) gives 1092.
        int bannerTargetHeight = binding.listContainer.getHeight() - DensityUtils.dp2px(36);
        ViewGroup.LayoutParams bannerLp = binding.proList.getLayoutParams();
        bannerLp.height = bannerTargetHeight;
        binding.proList.setLayoutParams(bannerLp);
        ViewGroup.LayoutParams bannerLp2 = binding.subList.getLayoutParams();
        bannerLp2.height = bannerTargetHeight;
        binding.subList.setLayoutParams(bannerLp2);
    }

    private void updateTabStyle() {
        // Each tab has a selected and an unselected view; the active tab shows its selected one
        // and the other tab its unselected one, then the list heights are recalculated.
        if (isSubTab()) {
            binding.tabSubSelected.setVisibility(View.VISIBLE);
            binding.tabPro.setVisibility(View.VISIBLE);
            binding.tabSub.setVisibility(View.GONE);
            binding.tabProSelected.setVisibility(View.GONE);
        } else {
            binding.tabSubSelected.setVisibility(View.GONE);
            binding.tabPro.setVisibility(View.GONE);
            binding.tabSub.setVisibility(View.VISIBLE);
            binding.tabProSelected.setVisibility(View.VISIBLE);
        }
        postRelayoutBanner();
    }

    private void updateTabVisibility() {
        if (isSubTab()) {
            binding.subList.setVisibility(View.VISIBLE);
            binding.proList.setVisibility(View.GONE);
        } else {
            binding.subList.setVisibility(View.GONE);
            binding.proList.setVisibility(View.VISIBLE);
        }
    }

    private void initTabClicks() {
        // Only the unselected views get listeners here, so this method wires no handler for
        // tapping the tab that is already active.
        binding.tabSub.setOnClickListener(this::onSubTabClick);
        binding.tabPro.setOnClickListener(this::onProTabClick);
    }

    private void onSubTabClick(View view) {
        // The tab type is set first because every helper called after it reads isSubTab.
        purchaseTabType = TAB_SUB;
        updateTabStyle();
        bindSubDesc();
        updateSubmitButton();
        updateTabVisibility();
    }

    private void onProTabClick(View view) {
        purchaseTabType = TAB_PRO;
        updateTabStyle();
        bindProDesc();
        updateSubmitButton();
        updateTabVisibility();
    }

    private void bindSubDesc() {
        // The unit-price text is formatted from subPrice and subTitle, embedded in the full
        // description, and passed to the decorator as the part to colour pink.
        String subPrice = String.format(getString(R.string.purchase_sub_desc_unit_price), this.subPrice, this.subTitle);
        String subDesc = String.format(getString(R.string.purchase_sub_desc), subPrice);
        AbstractContentDecorator subDecorator = new TextContentDecorator(new SpannableStringBuilder(subDesc), subPrice);
        subDecorator.setTextColor(new ColorValue(R.color.c_main_pink_n));
        binding.tvDesc.setText(subDecorator.addContentDecorator());
    }

    private void bindProDesc() {
        String proPrice = String.format(getString(R.string.purchase_pro_desc_unit_price), this.proPrice, this.proCount);
        // Per-card price is total price divided by card count; e.g. price "30" and count 10 give
        // 3.0, handed to getDoubleString2f with 1. A price that does not parse becomes 0.
        String price = JavaTypesUtils.getDoubleString2f(JavaTypesUtils.toDouble(this.proPrice, 0d) / this.proCount, 1);
        String proDesc = String.format(getString(R.string.purchase_pro_desc), proPrice, price);
        AbstractContentDecorator proDecorator = new TextContentDecorator(new SpannableStringBuilder(proDesc), proPrice);
        proDecorator.setTextColor(new ColorValue(R.color.c_E38453));
        binding.tvDesc.setText(proDecorator.addContentDecorator());
    }

    private void bindUserInfo() {
        // Refreshes avatar, nickname, expiry and balance from AccountManager; it runs at start and
        // again after a successful payment refresh.
        getImageLoader().loadImage(AccountManager.getInstance().getUserAvatar(), R.drawable.icon_touxiang_moren, binding.avatar);
        binding.nickname.setText(AccountManager.getInstance().getUserNickName());
        String time = AccountManager.getInstance().getVipEndTime();
        // Expiry shows only for a subscriber with more than 9 characters of time; the last 9 are
        // dropped, e.g. a 19-character value keeps its first 10, and every dash in the formatted
        // line becomes a dot.
        if (AccountManager.getInstance().isSubscribed() && time != null && time.length() > 9) {
            time = time.substring(0, time.length() - 9);
            time = String.format(AppContext.getString(R.string.one_day_end_time), time).replace("-", ".");
            binding.subscribeTime.setText(time);
        } else {
            binding.subscribeTime.setText(AppContext.getString(R.string.no_subscribe_desc));
        }
        // The time variable is reused for the balance text; a zero or negative balance shows the
        // placeholder string.
        int proCount = AccountManager.getInstance().getBalance();
        if (proCount > 0) {
            time = String.format(AppContext.getString(R.string.pro_num), proCount);
            binding.proCount.setText(time);
        } else {
            binding.proCount.setText(AppContext.getString(R.string.no_pro_desc));
        }
    }

    private void initSubSection() {
        // The selector is the list header and a 110 dp spacer the footer, with member images from
        // the switch config as item content.
        subSelector = new SkuListView(this);
        binding.subList.setLayoutManager(new LinearLayoutManager(this));
        subAdapter = new PurchaseListAdapter(this);
        binding.subList.setAdapter(subAdapter);
        subAdapter.addHeaderView(subSelector.getView());
        subAdapter.addFooterView(createSpacerView());
        subAdapter.setSkuConfig(SwitchConfigManager.getInstance().getMemberImages());
        subSelector.setSelectedSubListener(new SkuListView.SkuSelectListener() {
            @Override
            public void onSelected(PurchaseSkuItemModel item) {
                // The chosen item's fields are copied; the description is redrawn only on the
                // subscription tab, otherwise onSubTabClick draws it later.
                subSuccessTitle = item.getSuccessTitle();
                selectedSubItem = item;
                selectedProductId = selectedSubItem.getProductId();
                subPrice = selectedSubItem.getPrice();
                subTitle = selectedSubItem.getTitle();
                if (isSubTab()) {
                    bindSubDesc();
                }
            }
        });
    }

    private void initProSection() {
        // Mirrors the subscription section; proCount taken from the chosen item later drives the
        // per-card price.
        proSelector = new ProSelector(this);
        binding.proList.setLayoutManager(new LinearLayoutManager(this));
        proAdapter = new PurchaseListAdapter(this);
        binding.proList.setAdapter(proAdapter);
        proAdapter.addHeaderView(proSelector.getView());
        proAdapter.addFooterView(createSpacerView());
        proAdapter.setSkuConfig(SwitchConfigManager.getInstance().getProImages());
        proSelector.setSelectedProListener(new ProSelector.SelectedProListener() {
            @Override
            public void onSelected(PurchaseSkuItemModel item) {
                selectedProItem = item;
                selectedProductId = selectedProItem.getProductId();
                proPrice = selectedProItem.getPrice();
                proCount = selectedProItem.getCount();
                if (isProTab()) {
                    bindProDesc();
                }
            }
        });
    }

    private void initSubmitButton() {
        binding.btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens until a list response or selector pick has set an item for the
                // active tab.
                if (isSubTab()) {
                    if (selectedSubItem == null) {
                        return;
                    }
                    // Title is the item's getTitile value plus a fixed suffix. Pay type 0 requests
                    // a WeChat order, 1 an Alipay order; the last argument is true for
                    // subscriptions and false for pro cards.
                    PurchaseConfirmDialog confirmDialog = new PurchaseConfirmDialog(PurchaseActivity.this,
                            selectedSubItem.getTitile() + "会员",
                            selectedSubItem.getPrice(), new PurchaseConfirmDialog.PurchaseConfirmListener() {
                        @Override
                        public void onPayTypeSelected(int payType) {
                            if (payType == 0) {
                                // Loading stays up until wxPayResponseLive or the WeChat result
                                // broadcast hides it.
                                showLoading(getResources().getString(R.string.nwdn_loadding));
                                StatisticsUtils.subscription02(selectedSubItem.getProductId());
                                // Only this branch re-sets selectedProductId; the others rely on
                                // the selector listeners having set it.
                                selectedProductId = selectedSubItem.getProductId();
                                viewModel.reqWxData(getAsyncTag(), selectedSubItem.getProductId(), true);
                            } else if (payType == 1) {
                                StatisticsUtils.subscription02(selectedSubItem.getProductId());
                                viewModel.aliPay(getAsyncTag(), selectedSubItem.getProductId(), true);
                            }
                        }
                    });
                    confirmDialog.show();
                } else {
                    if (selectedProItem == null) {
                        return;
                    }
                    // The pro title is the card count, a fixed unit suffix and the pro card title
                    // string.
                    PurchaseConfirmDialog confirmDialog = new PurchaseConfirmDialog(PurchaseActivity.this,
                            selectedProItem.getCount() + "张" + getString(R.string.pro_buy_card_title),
                            selectedProItem.getPrice(), new PurchaseConfirmDialog.PurchaseConfirmListener() {
                        @Override
                        public void onPayTypeSelected(int payType) {
                            if (payType == 0) {
                                showLoading(getResources().getString(R.string.nwdn_loadding));
                                StatisticsUtils.proCard02(selectedProItem.getProductId());
                                viewModel.reqWxData(getAsyncTag(), selectedProItem.getProductId(), false);

                            } else if (payType == 1) {
                                StatisticsUtils.proCard02(selectedProItem.getProductId());
                                viewModel.aliPay(getAsyncTag(), selectedProItem.getProductId(), false);
                            }
                        }
                    });
                    confirmDialog.show();
                }
            }
        });
    }

    private void observeViewModel() {
        // ViewModelProvider scopes the model to this activity; the receiver registered here is
        // unregistered in onDestroy.
        viewModel = new ViewModelProvider(this).get(PurchaseViewModel.class);
        registerWxReceiver(true);

        viewModel.subListLive().observe(this, new Observer<PurchaseSubResponse>() {
            @Override
            public void onChanged(PurchaseSubResponse purchaseSubResponse) {
                if (purchaseSubResponse == null) {
                    return;
                }
                // The survey question and default index are stored before the empty-list check, so
                // a survey can appear even when no SKUs come back.
                subChoose = purchaseSubResponse.choose;
                selectedSubIndex = purchaseSubResponse.select;
                if (purchaseSubResponse.list == null || purchaseSubResponse.list.isEmpty()) {
                    return;
                }
                subResponseTime = System.currentTimeMillis();
                // Load time is the millisecond difference passed to getDouble2f with 1000.
                StatisticsUtils.subscriptionPageLoading(JavaTypesUtils.getDouble2f(subResponseTime - subRequestTime, 1000), -1.0);
                subItems.clear();
                subItems.addAll(purchaseSubResponse.list);
                subSelector.setData(subItems, selectedSubIndex);
                // An out-of-range index falls back to the first item; e.g. select 5 with 3 items
                // picks item 0.
                if (selectedSubIndex < purchaseSubResponse.list.size()) {
                    selectedSubItem = purchaseSubResponse.list.get(selectedSubIndex);
                } else {
                    selectedSubItem = purchaseSubResponse.list.get(0);
                }
                // Both requests share one loading view, so whichever response with data arrives
                // first hides it.
                binding.loadingView.setVisibility(View.GONE);
                refreshSubscribeState();
                if (isSubTab()) {
                    updateSubmitButton();
                }
            }
        });

        viewModel.proListLive().observe(this, new Observer<PurchaseProResponse>() {
            @Override
            public void onChanged(PurchaseProResponse purchaseProResponse) {
                if (purchaseProResponse == null) {
                    return;
                }
                proChoose = purchaseProResponse.choose;
                proResponseTime = System.currentTimeMillis();
                StatisticsUtils.proCardPageLoading(JavaTypesUtils.getDouble2f(proResponseTime - proRequestTime, 1000), -1.0);
                // A null list keeps the previous items; the first item becomes the default before
                // showFirstProDialog may select the server's SKU.
                if (purchaseProResponse.list != null) {
                    proItems.clear();
                    proItems.addAll(purchaseProResponse.list);
                }
                if (proItems != null && proItems.size() > 0)
                    selectedProItem = proItems.get(0);
                proSelector.setData(proItems);
                showFirstProDialog(purchaseProResponse.sku);
                binding.loadingView.setVisibility(View.GONE);
                if (isProTab()) {
                    updateSubmitButton();
                }
            }
        });
        viewModel.wxPayResponseLive().observe(this, new Observer<WxPayRespose>() {
            @Override
            public void onChanged(WxPayRespose wxPayRespose) {
                if (wxPayRespose == null) {
                    hideLoading();
                    return;
                }
                // When WechatPay.pay returns true loading stays visible until the result broadcast
                // reaches the receiver; on false it is hidden at once.
                if (WechatPay.pay(PurchaseActivity.this, wxPayRespose)) {
                    //进入等待微信回调
                } else {
                    hideLoading();
                }
            }
        });

        viewModel.aliPayResponseLive().observe(this, new Observer<AliPayRespose>() {
            @Override
            public void onChanged(AliPayRespose aliPayRespose) {
                if (aliPayRespose == null) {
                    hideLoading();
                } else {
                    // A new AliPayTask is built for each response from its order string.
                    AliPayTask task = new AliPayTask(PurchaseActivity.this, aliPayRespose.order);
                    task.setCallback(new AliPayTask.AliPayCallback() {
                        @Override
                        public void onFail(String code, String msg) {
                            LogUtils.d(TAG, code + " " + msg);
                            // 6001: the user cancelled the payment
                            if ("6001".equals(code)) {
                                if (isSubTab()) {
                                    StatisticsUtils.subscriptionCancel(selectedProductId);
                                } else if (isProTab()) {
                                    StatisticsUtils.proCardCancel(selectedProductId);
                                }
                                reportEvent(REPORT_CANCEL_EVENT);
                            } else {
                                if (isSubTab()) {
                                    StatisticsUtils.subscriptionFail(selectedProductId, String.valueOf(code));
                                } else if (isProTab()) {
                                    StatisticsUtils.proCardFail(selectedProductId, String.valueOf(code));
                                }
                                showToast(code + " " + msg);
                            }
                            hideLoading();
                        }

                        @Override
                        public void onSuccess(String result) {
                            if (isSubTab()) {
                                StatisticsUtils.subscription03(selectedProductId);
                            } else {
                                StatisticsUtils.proCard03(selectedProductId);
                            }
                            AccountManager.getInstance().updateUserInfoFromServer(new ResponseCallback<UserDetail>() {
                                @Override
                                public void onTerminal(Call call) {
                                    super.onTerminal(call);
                                    hideLoading();
                                    if (isSubTab()) {
                                        showSubPaySuccess();
                                    } else if (isProTab()) {
                                        showProPaySuccess();
                                    }
                                }

                                @Override
                                public void onSuccess(int code, String message, @NonNull UserDetail data) {
                                    if (isSubTab()) {
                                        StatisticsUtils.subscription04(selectedProductId);
                                    } else {
                                        StatisticsUtils.proCard04(selectedProductId);
                                    }
                                    AccountManager.getInstance().updateUserInfo(data);
                                    bindUserInfo();
                                }
                            });
                        }
                    });
                    task.pay();
                }
            }
        });

        viewModel.subListErrorLive().observe(this, new Observer<Map<Integer, String>>() {
            @Override
            public void onChanged(Map<Integer, String> integerStringMap) {
                // Only the value under the map's first key is reported as the error text.
                Set<Integer> keys = integerStringMap.keySet();
                Integer key = keys.iterator().next();
                StatisticsUtils.subscriptionErrorPageLoading(integerStringMap.get(key), "");
            }
        });

        viewModel.reportSuccessLive().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                // After a successful report the dialog closes; for a back-triggered survey the
                // page also finishes, while a cancel-triggered one leaves it open.
                if (success) {
                    reportDialog.dismiss();
                    if (REPORT_BACK_EVENT.equals(reportDialog.getEvent())) {
                        finish();
                    }
                }
            }
        });
    }

    private void showSubPaySuccess() {
        LogUtils.d(TAG, "支付成功了");
        // The dialog lists the subscription benefits and cannot be cancelled; its button goes to
        // onSubResultDialogGoHome.
        resultDialog = new DialogBuilder().setHeaderDrawableRes(R.drawable.pic_subsucceed_pop)
                .setTitleRes(R.string.pay_success_tip_title).setContents(getSubBenefits()).setCancelable(false)
                .setButton1(getResources().getString(R.string.task_guide_use_it), this::onSubResultDialogGoHome)
                .createOptionDialog(this);
        // When the activity is already finishing a toast is shown instead of the dialog.
        if (isFinishing()) {
            AppToast.showSuccess(getString(R.string.sub_success));
        } else {
            resultDialog.show();
        }
    }

    private void showProPaySuccess() {
        LogUtils.d(TAG, "微信支付成功了");
        // Same pattern as the subscription result, with fixed content and onResultDialogGoHome as
        // the button.
        resultDialog = new DialogBuilder().setHeaderDrawableRes(R.drawable.pic_prosucceed_pop)
                .setTitleRes(R.string.pay_success_tip_title)
                .setContentRes(R.string.pro_pay_success_tip_title).setCancelable(false)
                .setButton1(getResources().getString(R.string.task_guide_use_it), this::onResultDialogGoHome)
                .createOptionDialog(this);
        if (isFinishing()) {
            AppToast.showSuccess(getString(R.string.pay_success_tip_title));
        } else {
            resultDialog.show();
        }
    }

    private List<String> getSubBenefits() {
        // Null or empty text gives an empty list, so the dialog shows no benefit lines.
        if (StringUtils.isEmpty(subSuccessTitle)) {
            return new ArrayList<>();
        }
        // The server text separates lines with a literal "\n"
        return Arrays.asList(subSuccessTitle.split("\\\\n"));
    }

    // Shows the survey dialog once per tab; returns true when it was shown
    private boolean reportEvent(String type) {
        // The current tab picks both the question and the flag, so each tab's survey is tracked
        // separately.
        QuestionResponse questionResponse = null;
        boolean reported = false;
        if (isSubTab()) {
            questionResponse = subChoose;
            reported = subReported;
        } else {
            questionResponse = proChoose;
            reported = proReported;
        }
        // The flag is set before the dialog shows, so another back or cancel on that tab skips it;
        // with no question the method returns false and callers such as exitOnBack finish.
        if (questionResponse != null && !reported) {
            if (isSubTab()) {
                subReported = true;
            } else {
                proReported = true;
            }
            reportDialog = ReportPurchaseQuestionDialog.showWithEvent(this, questionResponse, type, new ReportPurchaseQuestionDialog.OnCommitListener() {
                @Override
                public void onEditContent(QuestionItem questionItem, String hint) {
                    showReportInput(questionItem, hint);
                }

                @Override
                public void onCommit(String qId, String qItemId, String content, String eventName) {
                    // The tab is read at commit time: a back event maps to subscription_back or
                    // buyProcard_back, anything else to the matching cancel name.
                    String event = REPORT_BACK_EVENT.equals(eventName) ? (isSubTab() ? SUBSCRIPTION_BACK_EVENT : BUY_PROCARD_BACK_EVENT) : (isSubTab() ? SUBSCRIPTION_CANCEL_EVENT : PROCARD_CANCEL_EVENT);
                    viewModel.reportPurchase(getAsyncTag(), qId, qItemId, content, event);
                }

                @Override
                public void onClose(String event) {
                    // Closing without submitting still finishes the page when the survey came from
                    // a back press.
                    reportDialog.dismiss();
                    if (REPORT_BACK_EVENT.equals(event)) {
                        finish();
                    }
                }
            });
            return true;
        }
        return false;
    }

    private void showReportInput(QuestionItem questionItem, String hint) {
        // The hint is pre-filled as the input text; a non-empty submission is stored in
        // questionItem.content and the survey dialog is refreshed, while an empty one is ignored.
        EditAnswerDialog reportInputDialog = new EditAnswerDialog(getBaseActivity());
        reportInputDialog.setClickListener(new EditAnswerDialog.OnClickItemListener() {
            @Override
            public void onClickSubmit(String text) {
                if (!StringUtils.isEmpty(text)) {
                    questionItem.content = text;
                    reportDialog.refreshSelectedData(questionItem);
                }
            }
        });
        reportInputDialog.setEtContentText(hint);
        reportInputDialog.show();
    }

    private void registerWxReceiver(boolean register) {
        // Passing true builds a receiver filtered on the action string from resources; false
        // unregisters and clears the reference, so a second false does nothing.
        if (register) {
            WxActionResult callback = new WxActionResult() {
                @Override
                public void onLoginResult(int action, String data) {

                }

                @Override
                public void onPayResult(int response) {
                    // Codes follow the WeChat SDK's errCode: 0 success, -2 user cancel, anything
                    // else failure.
                    if (0 == response) {
                        // Loading is shown again because the user-info refresh that follows is
                        // another network call, ending in the same success dialog path as Alipay.
                        showLoading(getResources().getString(R.string.nwdn_loadding));

                        if (isSubTab()) {
                            StatisticsUtils.subscription03(selectedProductId);
                        } else {
                            StatisticsUtils.proCard03(selectedProductId);
                        }
                        AccountManager.getInstance().updateUserInfoFromServer(new ResponseCallback<UserDetail>() {
                            @Override
                            public void onTerminal(Call call) {
                                super.onTerminal(call);
                                hideLoading();
                                if (isSubTab()) {
                                    showSubPaySuccess();
                                } else {
                                    showProPaySuccess();
                                }
                            }

                            @Override
                            public void onSuccess(int code, String message, @NonNull UserDetail data) {
                                if (isSubTab()) {
                                    StatisticsUtils.subscription04(selectedProductId);
                                } else {
                                    StatisticsUtils.proCard04(selectedProductId);
                                }

                                AccountManager.getInstance().updateUserInfo(data);
                                bindUserInfo();
                            }
                        });
                    } else if (-2 == response) {
                        if (isSubTab()) {
                            StatisticsUtils.subscriptionCancel(selectedProductId);
                        } else {
                            StatisticsUtils.proCardCancel(selectedProductId);
                        }

                        // Loading is hidden before the survey opens with the cancel event, whose
                        // close does not finish the page.
                        hideLoading();
                        reportEvent(REPORT_CANCEL_EVENT);
                    } else {
                        if (isSubTab()) {
                            StatisticsUtils.subscriptionFail(selectedProductId, String.valueOf(response));
                        } else {
                            StatisticsUtils.proCardFail(selectedProductId, String.valueOf(response));
                        }
                        hideLoading();
                        // Failures log the raw code in statistics but show only a generic warning.
                        AppToast.showWarning(getResources().getString(R.string.wx_pay_faild));
                    }
                }
            };
            wxResultReceiver = new WxResultReceiver(callback);
            IntentFilter filter = new IntentFilter(getResources().getString(R.string.wx_pay_result_action));
            registerReceiver(wxResultReceiver, filter);
        } else if (wxResultReceiver != null) {
            unregisterReceiver(wxResultReceiver);
            wxResultReceiver = null;
        }
    }

    private void onBannerPageChanged(int position) {
        // Negative positions and an empty indicator row are ignored.
        if (position < 0) {
            return;
        }
        int count = binding.indicatorContainer.getChildCount();
        if (count == 0) {
            return;
        }
        // The page index wraps onto the indicators; e.g. position 5 with 3 bars shows bar 2, and
        // the others go INVISIBLE so the row keeps its width.
        position = position % count;
        for (int i = 0; i < count; i++) {
            ImageView view = (ImageView) binding.indicatorContainer.getChildAt(i);
            if (i == position) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void updateSubmitButton() {
        int colorNormal;
        int colorDisable;
        int colorPress;
        // The subscription tab uses subscribeEnabled and shows the description; the pro tab is
        // always enabled, hides the description and uses its normal colour for the disabled state.
        if (isSubTab()) {
            colorNormal = getResources().getColor(R.color.c_main_sub_n);
            colorDisable = getResources().getColor(R.color.c_main_sub_d);
            colorPress = getResources().getColor(R.color.c_main_sub_p);
            binding.btnSubmit.setEnabled(subscribeEnabled);
            binding.btnSubmit.setText(R.string.purchase_submit_btn_sub);
            binding.btnSubmit.setTextColor(AppContext.getColor(R.color.c_white));
            binding.descLayout.setVisibility(View.VISIBLE);
        } else {
            colorNormal = getResources().getColor(R.color.c_main_pro_n);
            colorDisable = getResources().getColor(R.color.c_main_pro_n);
            colorPress = getResources().getColor(R.color.c_main_pro_p);
            binding.btnSubmit.setEnabled(true);
            binding.btnSubmit.setText(R.string.purchase_submit_btn_pro);
            binding.btnSubmit.setTextColor(AppContext.getColor(R.color.c_4B434F));
            binding.descLayout.setVisibility(View.GONE);
        }

        // A StateListDrawable uses the first state set that matches, so pressed comes first and
        // not-enabled must precede the not-pressed catch-all, otherwise a disabled button would
        // show the normal colour. All three share a 22 dp radius.
        StateListDrawable stateListDrawable = new StateListDrawable();
        GradientDrawable pressDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{colorPress, colorPress});
        pressDrawable.setCornerRadius(DensityUtils.dp2px(22));
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);

        GradientDrawable disableDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{colorDisable, colorDisable});
        disableDrawable.setCornerRadius(DensityUtils.dp2px(22));
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disableDrawable);

        GradientDrawable normalDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{colorNormal, colorNormal});
        normalDrawable.setCornerRadius(DensityUtils.dp2px(22));
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, normalDrawable);

        binding.btnSubmit.setBackgroundDrawable(stateListDrawable);
    }

    /**
     * Subscribing is disabled only for a member who is not on the one-day trial.
     */
    private void refreshSubscribeState() {
        // Only called from the subscription list observer, so the button state reflects account
        // data as of the last list response.
        if (!AccountManager.getInstance().isSubscribed()) {
            subscribeEnabled = true;
        } else if (AccountManager.getInstance().isOneDayMember()) {
            subscribeEnabled = true;
        } else {
            subscribeEnabled = false;
        }
    }

    private void requestProCards() {
        // The timestamp is taken before the request so proResponseTime minus it measures the round
        // trip.
        proRequestTime = System.currentTimeMillis();
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.loadingView.setLoading(null);
        viewModel.proList(getAsyncTag());
    }

    private void requestSubCards() {
        // Same as requestProCards for the subscription list, sharing the loading view.
        subRequestTime = System.currentTimeMillis();
        binding.loadingView.setVisibility(View.VISIBLE);
        binding.loadingView.setLoading(null);
        viewModel.subList(getAsyncTag());
    }

    private void showFirstProDialog(ProCardSkuModel sku) {
        // A null SKU means the server offers no pre-selection and no first-entry dialog.
        if (sku == null) {
            return;
        }
        boolean hadEntry = SPUtils.getInstance().decodeBoolean(KEY_HAD_ENTRY);
        if (hadEntry) {
            ProSelector proSelector = this.proSelector;
            if (proSelector != null) {
                proSelector.selectSku(sku);
            }
        } else {
            String btnText;
            // An empty button text from the server falls back to the default string.
            btnText = StringUtils.isEmpty(sku.buttonTxt) ? getString(R.string.task_guide_use_it) : sku.buttonTxt;
            proFirstDialog = new DialogBuilder().setHeaderDrawableRes(R.drawable.pic_profirst_pop)
                    .setContent(sku.content).setCancelable(false)
                    .setButton1(btnText, view -> onProFirstDialogConfirm(sku, view))
                    .createOptionDialog(this);
            proFirstDialog.show();
            // The flag is saved as soon as the dialog shows, so it is not shown again even if the
            // user never confirms.
            SPUtils.getInstance().encode(KEY_HAD_ENTRY, true);
        }
    }

    private void onProFirstDialogConfirm(ProCardSkuModel sku, View view) {
        // Confirming dismisses the dialog and selects the SKU it offered.
        proFirstDialog.dismiss();
        ProSelector proSelector = this.proSelector;
        if (proSelector != null) {
            proSelector.selectSku(sku);
        }
    }

    private void onResultDialogGoHome(View view) {
        resultDialog.dismiss();
        // With goMain the home route opens at index 0 and this page is not finished here;
        // otherwise the page just finishes.
        if (goMain) {
            new com.sankuai.waimai.router.common.DefaultUriRequest(this, "/home/page")
                    .putExtra("index_page", 0).start();
        } else {
            finish();
        }
    }

    private void onSubResultDialogGoHome(View view) {
        resultDialog.dismiss();
        if (goMain) {
            new com.sankuai.waimai.router.common.DefaultUriRequest(this, "/home/page")
                    .putExtra("index_page", 0).start();
        } else {
            // Unlike the pro handler, this posts ImageEditEvent(true) before finishing when not
            // routing home.
            EventBus.getDefault().post(new ImageEditEvent(true));
            finish();
        }
    }

    private void onReloadClick() {
        // Reload only re-requests pro cards; the subscription list is not fetched again.
        requestProCards();
    }

    private View createSpacerView() {
        View spacerView = new View(this);
        // A 110 dp footer appended below each list's items.
        ViewGroup.LayoutParams spacerViewLp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(110));
        spacerView.setLayoutParams(spacerViewLp);
        return spacerView;
    }
}
