/*
 * Runs the paid-plan purchase screen: a banner carousel, a three-column grid of SKUs and a
 * continue button that starts a WeChat payment through PurchaseViewModel. onCreate registers the
 * LiveData observers first, then builds the views, then requests the banners and the SKU list. The
 * list response fills skus, preselects the first entry and may open a one-time first-entry dialog.
 * The payment outcome arrives through a broadcast receiver that is registered in onCreate and
 * unregistered in onDestroy, and a one-shot questionnaire supplied by the SKU response can step in
 * on back or on a cancelled payment.
 */
package com.melritec.nwdn.pages.purchase;

import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.VellalioConstants;
import com.melritec.nwdn.R;
import com.melritec.nwdn.cache.CacheDataManager;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.databinding.ActivityPurchaseProBinding;
import com.melritec.nwdn.dialog.CommonDialog;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.dialog.DialogTypes;
import com.melritec.nwdn.list.GridItemDecoration;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.network.model.UserDetail;
import com.melritec.nwdn.pages.home.home.BannerConfig;
import com.melritec.nwdn.pages.purchase.report.EditAnswerDialog;
import com.melritec.nwdn.pages.purchase.report.QuestionItem;
import com.melritec.nwdn.pages.purchase.report.QuestionResponse;
import com.melritec.nwdn.pages.purchase.report.ReportPurchaseQuestionDialog;
import com.melritec.nwdn.wxapi.WxActionResult;
import com.melritec.nwdn.wxapi.WxResultReceiver;
import com.melritec.nwdn.wxapi.pay.WechatPay;
import com.melritec.nwdn.wxapi.pay.WxPayRespose;
import com.vellalio.base.utils.LogUtils;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.jalritra.library.dialog.ErrorView;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.util.JavaTypesUtils;
import com.jalritra.library.util.ZoomUtils;
import com.jalritra.library.widget.AppToast;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class WxPurchaseProActivity extends AppBaseActivity {
    /**
     * Event passed to the questionnaire when the user leaves with back; onClose and the
     * report-success observer finish the activity only for this event.
     */
    private static final String PRO_BACK = "buyProcard_back";

    /**
     * Event for a cancelled payment; closing a questionnaire opened with it leaves the screen open
     * so the user can retry.
     */
    private static final String PRO_CANCEL = "procard_cancel";
    /**
     * Preference key recording that the first-entry dialog in ifFirstEntryOpenDialog has already
     * been shown.
     */
    private static final String KEY_HAD_ENTRY = "had_entry";

    private ActivityPurchaseProBinding binding;

    private PurchaseBannerImageAdapter bannerAdapter;

    private List<PurchaseBannerItemModel> banners = new ArrayList<>();

    /**
     * Backing list for the grid, cleared and refilled in place on each SKU response, so
     * proListAdapter.setList always receives this same instance.
     */
    private List<PurchaseSkuItemModel> skus = new ArrayList<>();

    private PurchaseProListAdapter proListAdapter;

    /**
     * Selected SKU. When it is null, setBuyBtn disables the continue button, which keeps the
     * continue click from reading a null model.
     */
    private PurchaseSkuItemModel currentModel;

    private static final String TAG = "PurchaseProActivity";

    /**
     * Set by loadPro; the SKU observer reports the time from here to the response as a
     * page-loading statistic.
     */
    private long loadStartTime;

    private long apiEndTime;

    private CommonDialog mFirstPurchaseDialog;
    private CommonDialog mPurchaseSuccessDialog;

    private PurchaseViewModel viewModel;

    private WxResultReceiver resultReceiver;

    /**
     * Read from the GO_MAIN intent extra, with true as the default; decides whether the success
     * dialog opens the home page or only finishes.
     */
    private boolean goMain = true;
    UserDetail userDetail;

    private QuestionResponse mQuestionResponse;
    /**
     * Makes the questionnaire appear at most once per activity instance, whichever of back or a
     * cancelled payment triggers it first.
     */
    private boolean hasShowQuestion;
    private ReportPurchaseQuestionDialog mReportDialog;

    /**
     * Product id attached to the payment statistics; it is set to the first SKU on load and
     * updated on each grid tap.
     */
    String mStatisticsId;

    public static final String GO_MAIN = "go_main";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPurchaseProBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initActionBar();
        // Must run before the two requests below because it creates viewModel. Observers
        // registered here with this lifecycle owner are only delivered once the activity is
        // started, and by then initView has created the adapters they use.
        initViewModelObserver();
        initView();
        viewModel.banner(getAsyncTag());
        loadPro();
    }

    private void initActionBar() {
        binding.header.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!showQuestionDialogWithEvent(PRO_BACK)) {
                    finish();
                }
            }
        });
        binding.header.setBackgroundColor(getResources().getColor(R.color.c_transparent));
        binding.header.setLeftIcon(R.drawable.icon_back_white_nav);
        binding.header.setTitleVisible(false);
    }

    /**
     * Opens the questionnaire only if the SKU response supplied one and it has not been shown yet.
     * Returns true when it opens it, so back handlers skip finish and leave the decision to
     * onClose. Example: a first back press with a questionnaire returns true and keeps the screen;
     * a second press returns false and finishes.
     */
    private boolean showQuestionDialogWithEvent(String event) {
        if (mQuestionResponse != null && !hasShowQuestion) {
            hasShowQuestion = true;
            mReportDialog = ReportPurchaseQuestionDialog.showWithEvent(this, mQuestionResponse, event,
                    new ReportPurchaseQuestionDialog.OnCommitListener() {
                        @Override
                        public void onCommit(String question,String content,String sellScene,String questionType) {
                            // Submitting only hands the answers to the view model; the
                            // reportSuccessLive observer dismisses the dialog later.
                            viewModel.reportPurchase(getAsyncTag(), question, content, sellScene, questionType);
                        }

                        @Override
                        public void onClose(String event) {
                            mReportDialog.dismiss();
                            // Closing leaves the screen only when back opened the dialog; after a
                            // cancelled payment the user stays on the page.
                            if (PRO_BACK.equals(event)) {
                                finish();
                            }
                        }

                        @Override
                        public void onEditContent(QuestionItem item,String inputText) {
                            EditAnswerDialog editAnswerDialog = new EditAnswerDialog(getBaseActivity());
                            editAnswerDialog.setClickListener(new EditAnswerDialog.OnClickItemListener() {
                                @Override
                                public void onClickSubmit(String answer) {
                                    // Empty input keeps the item's previous content; otherwise the
                                    // edited text is written into the item and the dialog redraws
                                    // that selection.
                                    if (!StringUtils.isEmpty(answer)) {
                                        item.content = answer;
                                        mReportDialog.refreshSelectedData(item);
                                    }
                                }
                            });
                            editAnswerDialog.setEtContentText(inputText);
                            editAnswerDialog.show();
                        }
                    });
            return true;
        }
        return false;
    }

    private void initViewModelObserver() {
        goMain = getIntent().getBooleanExtra(GO_MAIN, true);
        userDetail = AccountManager.getInstance().getUserInfo();
        viewModel = new ViewModelProvider(this).get(PurchaseViewModel.class);

        // Registered before any payment can start so the result broadcast can reach this screen;
        // onDestroy undoes it.
        registerReceiver(true);
        viewModel.bannerLive().observe(this, new Observer<PurchaseProBannerResponse>() {
            @Override
            public void onChanged(PurchaseProBannerResponse response) {
                if (response != null &&response.list!=null) {
                    // Caching the response lets initBanner show the last known banners at once on
                    // a later visit, before this request returns.
                    CacheDataManager.getInstance().cache(VellalioConstants.CACHE_KEY_PURCHASE_PRO_BANNER,response);
                    bannerAdapter.setList(response.list);
                }
            }
        });

        viewModel.proListLive().observe(this, new Observer<PurchaseProResponse>() {
            @Override
            public void onChanged(PurchaseProResponse response) {

                if (response != null) {

                    // A null choose leaves mQuestionResponse null, which turns the questionnaire
                    // off for this screen.
                    mQuestionResponse = response.choose;

                    apiEndTime = System.currentTimeMillis();
                    // Reports the milliseconds elapsed since loadPro, passed with a divisor of
                    // 1000, as the loading statistic; -1.0 fills the second value.
                    StatisticsUtils.proCardPageLoading(JavaTypesUtils.getDouble2f(apiEndTime - loadStartTime, 1000),-1.0);
                    // Hands the response's highlighted SKU to the grid adapter, either now or once
                    // the first-entry dialog's button is tapped.
                    ifFirstEntryOpenDialog(response.sku);

                    // A null list keeps the previous SKUs instead of emptying the grid.
                    if (response.list != null) {
                        skus.clear();
                        skus.addAll(response.list);
                    }

                    refreshPro(response);
                    proListAdapter.setList(skus);

                    // Each response resets the selection to the first SKU and discards any earlier
                    // tap; an empty list leaves currentModel as it was.
                    if (skus != null && skus.size() > 0) {
                        currentModel = skus.get(0);
                        mStatisticsId = currentModel.getProductId();
                    }

                    binding.purchaseProLoad.setVisibility(View.GONE);
                    binding.purchaseProContinue.setVisibility(View.VISIBLE);
                    setBuyBtn();
                } else {
                    // A null response shows the error view, whose reload listener set in initView
                    // calls loadPro again.
                    binding.purchaseProLoad.setError(getResources().getString(R.string.iap_not_prepared_tip));
                    binding.purchaseProContinue.setVisibility(View.INVISIBLE);
                }

            }
        });

        viewModel.wxPayResponseLive().observe(this, new Observer<WxPayRespose>() {
            @Override
            public void onChanged(WxPayRespose respose) {
                // Clears the loading indicator when no payment data came back or the payment
                // client could not be launched; a successful launch hides nothing here.
                if (respose == null) {
                    hideLoading();
                    return;
                }
                boolean isPay = WechatPay.pay(WxPurchaseProActivity.this, respose);
                if(!isPay){
                    hideLoading();
                }
            }
        });

        viewModel.subListErrorLive().observe(this, new Observer<Map<Integer, String>>() {
            @Override
            public void onChanged(Map<Integer, String> map) {
                // Only the first reported error is logged
                StatisticsUtils.proCardErrorPageLoading(map.get(map.keySet().iterator().next()),"");
            }
        });

        viewModel.reportSuccessLive().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean succes) {
                // Only a successful report closes the questionnaire; the activity then finishes
                // only if back opened the dialog.
                if (succes) {
                    mReportDialog.dismiss();
                    if (PRO_BACK.equals(mReportDialog.getEvent())) {
                        finish();
                    }
                }
            }
        });

    }

    /**
     * Overload next to the framework's registerReceiver. true creates the payment-result receiver
     * and registers it for the wx_pay_result_action string, and false unregisters it. The null
     * check makes a repeated false call do nothing.
     */
    private void registerReceiver(boolean register) {
        if (register) {
            resultReceiver = new WxResultReceiver(new WxActionResult() {
                @Override
                public void onPayResult(int code) {
                    // Result codes: 0 is success, -2 is handled as cancellation, and any other
                    // code is a failure whose value goes to the statistics.
                    if (code == 0) {
                        showLoading(getResources().getString(R.string.nwdn_loadding));
                        StatisticsUtils.proCard03(mStatisticsId);
                        // After success the account is refreshed from the server. onSuccess stores
                        // and displays the new balance, and onTerminal hides the loading and shows
                        // the success dialog, which reads userDetail for its balance text.
                        AccountManager.getInstance().updateUserInfoAfterPurchase(new ResponseCallback<UserDetail>() {
                            @Override
                            public void onSuccess(int code, String msg, UserDetail result) {
                                StatisticsUtils.proCard04(mStatisticsId);
                                userDetail = result;
                                AccountManager.getInstance().updateUserInfo(result);
                                setPro();
                            }

                            @Override
                            public void onTerminal(Call call) {
                                super.onTerminal(call);
                                hideLoading();
                                showPurchaseSuccessDialog();
                            }
                        });
                    } else if (-2 == code) {
                        StatisticsUtils.proCardCancel(mStatisticsId);
                        // A cancelled payment may open the questionnaire; the return value is
                        // ignored because the screen stays open either way.
                        showQuestionDialogWithEvent(PRO_CANCEL);
                    } else {
                        StatisticsUtils.proCardFail(mStatisticsId, String.valueOf(code));
                        AppToast.showWarning(getResources().getString(R.string.wx_pay_faild));
                    }
                }

                @Override
                public void onLoginResult(int i, String s) {
                }
            });
            IntentFilter intentFilter = new IntentFilter(getResources().getString(R.string.wx_pay_result_action));
            registerReceiver(resultReceiver, intentFilter);
        } else {
            if (resultReceiver != null) {
                unregisterReceiver(resultReceiver);
                resultReceiver = null;
            }
        }
    }


    private void ifFirstEntryOpenDialog(ProCardSkuModel skuModel) {
        // skuModel is the response's highlighted SKU; a null one skips both the dialog and the
        // adapter update.
        if (skuModel == null) {
            return;
        }

        // First visit shows a non-cancelable dialog whose button applies the SKU to the grid. The
        // flag is stored right after show, so the dialog is not shown again even if it is never
        // tapped. Later visits apply the SKU at once.
        if (!SPUtils.getInstance().decodeBoolean(KEY_HAD_ENTRY)) {
            // Falls back to a default label when the response gives no button text.
            String btnText = StringUtils.isEmpty(skuModel.buttonTxt) ? getString(R.string.task_guide_use_it) : skuModel.buttonTxt;

            mFirstPurchaseDialog = new DialogBuilder()
                    .setHeaderDrawableRes(R.drawable.pic_profirst_pop)
                    .setContent(skuModel.content)
                    .setCancelable(false)
                    .setButton1(btnText, view -> {
                        mFirstPurchaseDialog.dismiss();
                        if (proListAdapter != null) {
                            proListAdapter.setSku(skuModel);
                            proListAdapter.notifyDataSetChanged();
                        }
                    }).create(this, DialogTypes.OPTION);
            mFirstPurchaseDialog.show();
            SPUtils.getInstance().encode(KEY_HAD_ENTRY,true);
        } else {
            if (proListAdapter != null) {
                proListAdapter.setSku(skuModel);
                proListAdapter.notifyDataSetChanged();
            }

        }
    }

    final void showPurchaseSuccessDialog() {
        LogUtils.d(TAG, "微信支付成功了");
        // The balance text shows zero when no user detail is known; the spaces pad the number the
        // same way setPro does.
        String balanceStr = " 0 ";
        if (userDetail != null) {
            balanceStr = " " + userDetail.balance + " ";
        }
        binding.proCount.setText(balanceStr);
        mPurchaseSuccessDialog = new DialogBuilder()
                .setHeaderDrawableRes(R.drawable.pic_prosucceed_pop)
                .setTitleRes(R.string.pay_success_tip_title)
                .setContentRes(R.string.pro_pay_success_tip_title)
                .setCancelable(false)
                .setButton1(getResources().getString(R.string.task_guide_use_it), view -> {
                    mPurchaseSuccessDialog.dismiss();
                    // true routes to the home page with index_page 0 without finishing this
                    // activity; false simply closes it.
                    if(goMain){
                        new DefaultUriRequest(this, "/home/page")
                                .putExtra("index_page",0)
                                .start();
                    }else {
                        finish();
                    }
                }).create(this, DialogTypes.OPTION);

        // If the activity is already finishing, a toast is shown instead of the dialog.
        if(isFinishing()){
            AppToast.showSuccess(getString(R.string.pay_success_tip_title));
        }else {
            mPurchaseSuccessDialog.show();
        }

    }

    private void loadPro() {
        LogUtils.d(TAG, "开始加载skus");

        // Start time for the loading statistic reported by the SKU observer.
        loadStartTime = System.currentTimeMillis();

        // The load view stays visible and continue stays hidden until the observer receives a
        // response.
        binding.purchaseProLoad.setVisibility(View.VISIBLE);
        binding.purchaseProContinue.setVisibility(View.INVISIBLE);
        binding.purchaseProLoad.setLoading(null);
        viewModel.proList(getAsyncTag());
    }

    private void initBanner() {
        // Deferred through post to a later turn of the main thread, so the adapter attachment and
        // height scaling run after the current view setup.
        binding.llAmountParent.post(new Runnable() {
            @Override
            public void run() {
                binding.purchaseProBanner.setAdapter(bannerAdapter);
                // Rescales the banner height by a factor that BannerConfig.getShortOrLongValue
                // picks from two constants.
                ZoomUtils.zoomHeightProportional(binding.purchaseProBanner,BannerConfig.getShortOrLongValue(1.2096775f, 0.79787236f).floatValue());

                // Reads the banner response cached by the banner observer. That observer caches
                // before setting its list, so the cache is never older than what the adapter last
                // received.
                PurchaseProBannerResponse bannerResponse =CacheDataManager.getInstance().getCacheData(VellalioConstants.CACHE_KEY_PURCHASE_PRO_BANNER,PurchaseProBannerResponse.class);
                if(bannerResponse!=null &&bannerResponse.list !=null){
                    bannerAdapter.setList(bannerResponse.list);
                }

            }
        });
    }

    private void initView() {

        bannerAdapter = new PurchaseBannerImageAdapter(getImageLoader(), banners);
        // The adapter is given the amount layout that initBanner posts its work to.
        bannerAdapter.setProCardLayout(binding.llAmountParent);
        binding.purchaseProBanner.setIndicator(new RectangleIndicator(this));
        binding.purchaseProBanner.setIndicatorSpace((int) BannerUtils.dp2px(4));
        binding.purchaseProBanner.setIndicatorRadius(0);
        GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(this)
                .setVerticalSpan(R.dimen.dp_6)
                .setHorizontalSpan(R.dimen.dp_6)
                .setColorResource(R.color.c_transparent)
                .setShowLastLine(false)
                .build();
        // Three SKUs per row.
        binding.purchaseProList.setLayoutManager(new GridLayoutManager(this, 3));
        proListAdapter = new PurchaseProListAdapter(R.layout.purchase_list_pro_item);
        binding.purchaseProList.setAdapter(proListAdapter);
        binding.purchaseProList.addItemDecoration(gridItemDecoration);

        proListAdapter.setPurchaseClickListener(new PurchaseClickListener() {
            @Override
            public void onItemClick(PurchaseSkuItemModel model) {
                currentModel = model;
                // A tap also updates the product id used by the payment statistics.
                mStatisticsId = model.getProductId();
                setBuyBtn();
            }
        });

        binding.purchaseProContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // currentModel is non-null here because setBuyBtn disables the button whenever it
                // is null.
                StatisticsUtils.proCard02(currentModel.getProductId());
                // Requests payment parameters; the answer arrives in wxPayResponseLive, which
                // launches the payment.
                viewModel.reqWxData(getAsyncTag(), currentModel.getProductId(), false);
            }
        });

        // Shows the balance from the account cache at start, and the button starts disabled
        // because no SKU is selected yet.
        setPro();
        setBuyBtn();

        binding.purchaseProLoad.setOnReloadListener(new ErrorView.OnReloadListener() {
            @Override
            public void onReload() {
                loadPro();
            }
        });

    }

    final void setPro() {
        if (userDetail != null) {
            binding.proCount.setText(" " + userDetail.balance + " ");
        }
    }

    private void refreshPro(PurchaseProResponse response) {
        if (response != null) {

            // The tip line appears only when the highlighted SKU carries text.
            if (response.sku != null && !TextUtils.isEmpty(response.sku.content)) {
                binding.purchaseProNewUserTip.setVisibility(View.VISIBLE);
                binding.purchaseProNewUserTip.setText(response.sku.content);
            } else {
                binding.purchaseProNewUserTip.setVisibility(View.GONE);
            }

            // Missing or empty instructions are replaced by two built-in tips, which are written
            // back into the response object.
            if (response.instr == null || response.instr.isEmpty()) {
                response.instr = new ArrayList<>();
                response.instr.add(getString(R.string.purchase_pro_tip_1));
                response.instr.add(getString(R.string.purchase_pro_tip_2));
            }

            // Cleared first so repeated responses after a reload do not duplicate the rows.
            binding.llDescContainer.removeAllViews();
            for (String text : response.instr) {
                View view = LayoutInflater.from(this).inflate(R.layout.purchase_pro_tip_text, binding.llDescContainer, false);
                TextView tvSubtitle = view.findViewById(R.id.tvSubtitle);
                tvSubtitle.setText(text);
                binding.llDescContainer.addView(view);
            }
            // Called on every non-null SKU response, so the banner is reattached and rescaled each
            // time.
            initBanner();
        }
    }
    private void setBuyBtn() {
        // Both the enabled state and the background follow the selection, so a disabled button
        // also looks inactive.
        if (currentModel == null) {
            binding.purchaseProContinue.setEnabled(false);
            binding.purchaseProContinue.setBackgroundResource(R.drawable.common_bg_btn_p);
        } else {
            binding.purchaseProContinue.setEnabled(true);
            binding.purchaseProContinue.setBackgroundResource(R.drawable.common_bg_btn_selector);
        }
    }

    @Override
    public void exitOnBack() {
        // System back follows the same rule as the header back arrow.
        if (!showQuestionDialogWithEvent(PRO_BACK)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentModel = null;
        // Unregisters the payment receiver created in initViewModelObserver; currentModel is
        // cleared just before.
        registerReceiver(false);
    }

}
