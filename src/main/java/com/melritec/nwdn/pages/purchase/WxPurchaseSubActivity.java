/*
 * Shows a subscription purchase page: it loads plans from PurchaseViewModel, lets the user pick
 * one, and pays through WechatPay. onCreate builds the header, registers the LiveData observers
 * and a broadcast receiver for pay results, and starts loading; initView then creates the adapters
 * the list observer fills. The continue button asks the view model for pay data, its observer
 * hands that data to WechatPay.pay, and the outcome comes back as a broadcast to WxResultReceiver.
 * On success the account is refreshed and a success dialog follows; on cancel a question dialog is
 * offered, at most once. An optional countdown from the launching intent holds back exit until it
 * ends.
 */
package com.melritec.nwdn.pages.purchase;

import android.app.Dialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.VellalioConstants;
import com.melritec.nwdn.R;
import com.melritec.nwdn.cache.CacheDataManager;
import com.melritec.nwdn.databinding.ActivityPurchaseSubBinding;
import com.melritec.nwdn.dialog.CommonDialog;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.dialog.DialogTypes;
import com.melritec.nwdn.list.LinearItemDecoration;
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
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.LogUtils;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.util.JavaTypesUtils;
import com.jalritra.library.util.ZoomUtils;
import com.jalritra.library.widget.AppToast;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class WxPurchaseSubActivity extends AppBaseActivity {

    private static final String TAG = "WxPurchaseSubActivity";

    /**
     * Event tags passed into the question dialog and returned to onClose and the report observer;
     * only SUB_BACK makes those paths finish the activity, so a cancelled payment leaves the user
     * on the page.
     */
    private static final String SUB_BACK = "subscription_back";
    private static final String SUB_CANCEL = "subscription_cancel";

    private ActivityPurchaseSubBinding binding;
    private PurchaseViewModel viewModel;

    private List<PurchaseBannerItemModel> banners = new ArrayList<>();
    private PurchaseBannerImageAdapter bannerAdapter;

    private List<PurchaseSkuItemModel> subs = new ArrayList<>();
    private PurchaseSubListAdapter subListAdapter;

    /**
     * The plan the continue button buys: first the recommended entry of the loaded list, then
     * whatever item the user taps.
     */
    private PurchaseSkuItemModel currentModel;
    /**
     * 加载sub开始时间、结束时间
     */
    private long loadStartTime;
    private long apiEndTime;
    private WxResultReceiver resultReceiver;

    /**
     * Product id captured on the last continue click and reused to tag every pay-result statistic,
     * since the broadcast itself carries only a result code.
     */
    private String mStatisticsId;

    /**
     * Read from the "purchase_sub_show_count" extra, default 0; any value above 0 switches the
     * header and shouldExitOnBack into countdown mode.
     */
    private int showCountDownSeconds;
    private Dialog mClauseDialog;
    private String mTerms;
    private QuestionResponse mQuestionResponse;
    private ReportPurchaseQuestionDialog mReportDialog;
    /**
     * Index into the plan list that is preselected, taken from the response's select field.
     */
    private int recommendIndex = 0;
    private CommonDialog mPurchaseSuccessDialog;
    private String mSuccessTitleList;
    private String hadSubSku = null;
    private TextView mTvCountDown;
    private CountDownTimer countDownTimer;
    /**
     * Set the first time the question dialog opens, so later back presses or cancellations skip it
     * and callers finish directly.
     */
    private boolean hasShowQuestion;
    private boolean mCountDownFinish = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPurchaseSubBinding.inflate(getLayoutInflater());
        showCountDownSeconds = getIntent().getIntExtra("purchase_sub_show_count", 0);
        setContentView(binding.getRoot());
        initHeader();
        initViewModelObserver();
        loadSub();
        initView();
        initBottomRemark();
    }

    @Override
    public boolean shouldExitOnBack() {
        // In countdown mode the answer is false until the timer's onFinish sets mCountDownFinish;
        // without a countdown the base class decides.
        if (showCountDownSeconds > 0) {
            return mCountDownFinish;
        } else {
            return super.shouldExitOnBack();
        }
    }

    private void initHeader() {
        binding.header.setBackgroundColor(getResources().getColor(R.color.c_transparent));
        binding.header.setTitleVisible(false);
        if (showCountDownSeconds > 0) {
            View custom = binding.header.addCustomerLeft(R.layout.custom_left_purchase_sub);
            mTvCountDown = custom.findViewById(R.id.tv_countdown);
            // Total length is seconds times 1000 ms with one tick per second; onTick truncates by
            // integer division, so 4999 ms left shows "4s".
            countDownTimer = new CountDownTimer(showCountDownSeconds * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mTvCountDown.setText((millisUntilFinished / 1000) + "s");
                    mCountDownFinish = false;
                }

                @Override
                public void onFinish() {
                    // In countdown mode the back listener and icon are attached only here, so the
                    // header back button gains its handler only once time runs out.
                    binding.header.setOnClickBackListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!showQuestionDialogWithEvent(SUB_BACK)) {
                                finish();
                            }
                        }
                    });
                    binding.header.restoreLeftIcon(R.drawable.icon_back_white_nav);
                    mCountDownFinish = true;
                }
            };
            countDownTimer.start();
        } else {
            // Without a countdown the back button works at once, first offering the question
            // dialog and finishing only if it was not shown.
            binding.header.setOnClickBackListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!showQuestionDialogWithEvent(SUB_BACK)) {
                        finish();
                    }
                }
            });
            binding.header.setLeftIcon(R.drawable.icon_back_white_nav);
        }
    }

    private void initViewModelObserver() {
        // The view model must exist before loadSub runs, which is why onCreate calls this method
        // first.
        viewModel = new ViewModelProvider(this).get(PurchaseViewModel.class);
        // Registered here and unregistered in onDestroy, so pay results arriving while the page is
        // in the background are still handled.
        registerReceiver(true);
        //订阅信息 logo banner subList
        viewModel.subListLive().observe(this, new Observer<PurchaseSubResponse>() {
            @Override
            public void onChanged(PurchaseSubResponse response) {
                // A null response or an empty list both show the error text; the reload listener
                // set in initView calls loadSub again.
                if (response != null) {
                    mTerms = response.terms;
                    mQuestionResponse = response.choose;
                    recommendIndex = response.select;
                    hadSubSku = response.purchase_sku;
                    LogUtils.e(TAG, "订阅信息：当前推荐 " + recommendIndex + " 已经会员类型 " + hadSubSku);
                    if (response.scroll != null && (!response.scroll.isEmpty())) {
                        banners = response.scroll;
                        bannerAdapter.setList(banners);
                        // The whole response is cached under the banner key, and initView reads it
                        // back so a later visit shows banners before the network answers.
                        CacheDataManager.getInstance().cache(VellalioConstants.CACHE_KEY_PURCHASE_SUB_BANNER, response);
                    }
                    if (response.top != null) {
                        // Fills up to three subtitle views by position; a missing or null entry
                        // leaves that view's text as it was.
                        int size = response.top.size();
                        if (size >0 && response.top.get(0) != null) {
                            binding.tvSubtitle1.setText(response.top.get(0).subtitle);
                        }
                        if (size >1 && response.top.get(1) != null) {
                            binding.tvSubtitle2.setText(response.top.get(1).subtitle);
                        }
                        if (size >2 && response.top.get(2) != null) {
                            binding.tvSubtitle3.setText(response.top.get(2).subtitle);
                        }
                    }
                    if (response.list != null && (!response.list.isEmpty())) {
                        apiEndTime = System.currentTimeMillis();
                        // Elapsed milliseconds are measured from loadStartTime set in loadSub, so
                        // a reload restarts the timing; the value is passed with 1000 to
                        // getDouble2f.
                        StatisticsUtils.subscriptionPageLoading(JavaTypesUtils.getDouble2f(apiEndTime - loadStartTime, 1000), -1.0);
                        subs = response.list;
                        subListAdapter.setList(subs);

                        binding.purchaseSubLoad.setVisibility(View.GONE);
                        binding.purchaseSubContinue.setVisibility(View.VISIBLE);
                        binding.tvBottomDesc.setVisibility(View.VISIBLE);
                        // The recommended plan becomes the purchase target and is marked selected
                        // in the adapter so the list and currentModel agree.
                        currentModel = subs.get(recommendIndex);
                        subListAdapter.setSelected(recommendIndex);
                        setBuyBtn();
                    } else {
                        binding.purchaseSubLoad.setError(getResources().getString(R.string.iap_not_prepared_tip));
                        binding.purchaseSubContinue.setVisibility(View.GONE);
                        binding.tvBottomDesc.setVisibility(View.GONE);
                    }
                } else {
                    binding.purchaseSubLoad.setError(getResources().getString(R.string.iap_not_prepared_tip));
                    binding.purchaseSubContinue.setVisibility(View.GONE);
                    binding.tvBottomDesc.setVisibility(View.GONE);
                }
            }
        });
        viewModel.wxPayResponseLive().observe(this, new Observer<WxPayRespose>() {
            @Override
            public void onChanged(WxPayRespose respose) {
                // A null pay response, or pay returning false, hides the loading state here
                // because no pay result broadcast will follow to close it.
                if (respose == null) {
                    hideLoading();
                    return;
                }
                if (!WechatPay.pay(WxPurchaseSubActivity.this, respose)) {
                    hideLoading();
                }
            }
        });
        viewModel.subListErrorLive().observe(this, new Observer<Map<Integer, String>>() {
            @Override
            public void onChanged(Map<Integer, String> errorMsg) {
                // Reports the value under the first key the map's iterator yields.
                StatisticsUtils.subscriptionErrorPageLoading(errorMsg.get(errorMsg.keySet().iterator().next()), "");
            }
        });
        viewModel.reportSuccessLive().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                // Only a true result is handled: the report dialog closes, and the page finishes
                // only when the dialog was opened by the back event.
                if (success) {
                    mReportDialog.dismiss();
                    String event = mReportDialog.getEvent();
                    if (SUB_BACK.equals(event)) {
                        finish();
                    }
                }
            }
        });

    }

    /**
     * Overloads the platform registerReceiver: true creates and registers the pay receiver, false
     * unregisters it and clears the field, so a repeated false call does nothing.
     */
    private void registerReceiver(boolean isNeed) {
        if (isNeed) {
            resultReceiver = new WxResultReceiver(new WxActionResult() {
                @Override
                public void onPayResult(int result) {
                    // Result 0 is handled as success: loading is shown while AccountManager
                    // refreshes the user, and the success dialog is driven from onTerminal rather
                    // than onSuccess.
                    if (result == 0) {
                        showLoading(getResources().getString(R.string.nwdn_loadding));
                        StatisticsUtils.subscription03(mStatisticsId);
                        AccountManager.getInstance().updateUserInfoAfterPurchase(new ResponseCallback<UserDetail>() {
                            @Override
                            public void onSuccess(int errCode, String message, UserDetail data) {
                                AccountManager.getInstance().updateUserInfo(data);
                                StatisticsUtils.subscription04(mStatisticsId);
                            }

                            @Override
                            public void onTerminal(Call call) {
                                super.onTerminal(call);
                                hideLoading();
                                showPurchaseSuccessDialog();
                            }
                        });

                    } else if (-2 == result) {
                        StatisticsUtils.subscriptionCancel(mStatisticsId);
                        showQuestionDialogWithEvent(SUB_CANCEL);
                    } else {
                        // Any other code is logged as a failure with its numeric value as text,
                        // and a warning toast is shown.
                        StatisticsUtils.subscriptionFail(mStatisticsId, String.valueOf(result));
                        AppToast.showWarning(getResources().getString(R.string.wx_pay_faild));
                    }
                }

                @Override
                public void onLoginResult(int result, String data) {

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

    private void showPurchaseSuccessDialog() {
        LogUtils.d(TAG, "支付成功了");
        // The dialog cannot be cancelled, so its single button is the only way out; it dismisses
        // and routes to the home page with index_page 0.
        mPurchaseSuccessDialog = new DialogBuilder()
                .setHeaderDrawableRes(R.drawable.pic_subsucceed_pop)
                .setTitleRes(R.string.pay_success_tip_title)
                .setContents(getSuccessList())
                .setCancelable(false)
                .setButton1(getResources().getString(R.string.task_guide_use_it), (v) -> {
                    mPurchaseSuccessDialog.dismiss();
                    new DefaultUriRequest(this, "/home/page")
                            .putExtra("index_page", 0)
                            .start();
                })
                .create(this, DialogTypes.OPTION);
        // A dialog cannot be shown over a finishing activity, so a toast reports the success
        // instead.
        if (isFinishing()) {
            AppToast.showSuccess(getString(R.string.sub_success));
        } else {
            mPurchaseSuccessDialog.show();
        }
    }

    private List<String> getSuccessList() {
        // Null or empty text yields an empty list; otherwise the text is split on newlines, so
        // "A\nB" gives two lines. Arrays.asList returns a fixed-size list.
        if (StringUtils.isEmpty(mSuccessTitleList)) {
            return new ArrayList<>();
        }
        return Arrays.asList(mSuccessTitleList.split("\\n"));
    }

    /**
     * Resets the page to the loading state and hides the continue button and bottom text until the
     * list observer shows them again; also the reload listener's target.
     */
    private void loadSub() {
        LogUtils.d(TAG, "开始加载skus");
        loadStartTime = System.currentTimeMillis();
        binding.purchaseSubLoad.setVisibility(View.VISIBLE);
        binding.purchaseSubLoad.setLoading(null);
        binding.purchaseSubContinue.setVisibility(View.GONE);
        binding.tvBottomDesc.setVisibility(View.GONE);
        viewModel.subList(getAsyncTag());
    }

    private void initView() {
        // The adapter starts with the current banner list, which is empty unless the cache below
        // supplies one.
        bannerAdapter = new PurchaseBannerImageAdapter(getImageLoader(), banners);
        binding.purchaseSubBanner.setAdapter(bannerAdapter);
        binding.purchaseSubBanner.setIndicator(new RectangleIndicator(this));
        binding.purchaseSubBanner.setIndicatorSpace((int) BannerUtils.dp2px(4f));
        binding.purchaseSubBanner.setIndicatorRadius(0);
        // Banner height is scaled proportionally by a factor BannerConfig chooses between the two
        // given values.
        ZoomUtils.zoomHeightProportional(binding.purchaseSubBanner,
                BannerConfig.getShortOrLongValue(Float.valueOf(1.171875f), Float.valueOf(0.8333333f)).floatValue());
        PurchaseSubResponse cacheData = CacheDataManager.getInstance().getCacheData(VellalioConstants.CACHE_KEY_PURCHASE_SUB_BANNER, PurchaseSubResponse.class);
        // Only the cached scroll banners are used; plans and subtitles always come from the fresh
        // request.
        if (cacheData != null && cacheData.scroll != null) {
            banners = cacheData.scroll;
            bannerAdapter.setList(banners);
        }

        binding.purchaseSubList.setLayoutManager(new LinearLayoutManager(this));
        subListAdapter = new PurchaseSubListAdapter(R.layout.purchase_list_sub_item);
        binding.purchaseSubList.setAdapter(subListAdapter);
        subListAdapter.setPurchaseClickListener(new PurchaseClickListener() {
            @Override
            public void onItemClick(PurchaseSkuItemModel currentModel) {
                // The adapter passes the tapped model, which replaces the purchase target before
                // the button state is rechecked.
                WxPurchaseSubActivity.this.currentModel = currentModel;
                setBuyBtn();
            }
        });

        LinearItemDecoration itemDecoration = new LinearItemDecoration(this);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.list_divider_line_2));
        binding.purchaseSubList.addItemDecoration(itemDecoration);
        binding.purchaseSubContinue.setOnClickListener(c -> {
            // The product id is stored as the statistics id before the request, so the later
            // broadcast can be tagged with it.
            StatisticsUtils.subscription02(currentModel.getProductId());
            mStatisticsId = currentModel.getProductId();
            viewModel.reqWxData(getAsyncTag(), currentModel.getProductId(), true);
        });
        // Sets the button state before any list arrives; it depends only on membership, not on the
        // selected plan.
        setBuyBtn();
        binding.purchaseSubLoad.setOnReloadListener(() -> loadSub());
    }

    private void setBuyBtn() {
        // Not subscribed, or subscribed as a one-day member, enables the button; any other
        // subscription disables it.
        if (AccountManager.getInstance().isSubscribed()) {
            if (AccountManager.getInstance().isOneDayMember()) { //一天体验会员
                binding.purchaseSubContinue.setEnabled(true);
            } else {//WX会员 IAP会员。。。
                binding.purchaseSubContinue.setEnabled(false);
            }
        } else {//不是会员
            binding.purchaseSubContinue.setEnabled(true);
        }
    }

    private void initBottomRemark() {
        TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.tvBottomDesc, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        // Text auto-sizes between 5 and 12 sp in 1 sp steps; the posted requestLayout runs after
        // the first layout pass so the sizing is measured again.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.tvBottomDesc, 5, 12, 1, TypedValue.COMPLEX_UNIT_SP);
        binding.tvBottomDesc.post(() -> {
            binding.tvBottomDesc.requestLayout();
        });

    }

    private void showClauseDialog() {
        // Without terms text there is nothing to show, and getTerms would also fail on a null
        // mTerms, so this returns first.
        if (StringUtils.isEmpty(mTerms)) {
            return;
        }
        // A full-width bottom dialog that closes on outside touch, back press or the close icon.
        mClauseDialog = new Dialog(this, R.style.dialog_bottom_full);
        mClauseDialog.setCanceledOnTouchOutside(true);
        mClauseDialog.setCancelable(true);
        Window window = mClauseDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.clause_animation);
        final View view = View.inflate(this, R.layout.dialog_clause, null);
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClauseDialog != null && mClauseDialog.isShowing()) {
                    mClauseDialog.dismiss();
                }
            }
        });
        TextView tvTerms = view.findViewById(R.id.tv_terms);
        tvTerms.setText(getTerms());
        tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
        tvTerms.setHighlightColor(AppContext.getResources().getColor(android.R.color.transparent));
        window.setContentView(view);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mClauseDialog.show();
    }

    private SpannableStringBuilder getTerms() {
        String action = getResources().getString(R.string.user_register_agreement_action_text);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The clickable action text is appended after the terms; for terms of length 10 and action
        // of length 4, both spans cover 10 to 14.
        builder.append(mTerms + action);

        UnderlineSpan agreementSpan = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                // Recolors the action text and removes the underline, so the link shows by colour
                // alone.
                ds.setColor(getResources().getColor(R.color.c_font_f));
                ds.setUnderlineText(false);
            }
        };

        int startIndex = mTerms.length();
        int endIndex = startIndex + action.length();
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The clause dialog is dismissed before routing to the agreement page so it does
                // not remain open behind it.
                if (mClauseDialog != null && mClauseDialog.isShowing()) {
                    mClauseDialog.dismiss();
                }
                Router.startUri(WxPurchaseSubActivity.this, "/agreement");
            }
        }, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setSpan(agreementSpan, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return builder;
    }

    private boolean showQuestionDialogWithEvent(String event) {
        // Returns true only when question data exists and the dialog has not been shown before;
        // callers finish on false.
        if (mQuestionResponse != null && !hasShowQuestion) {
            hasShowQuestion = true;
            mReportDialog = ReportPurchaseQuestionDialog.showWithEvent(this, mQuestionResponse, event,
                    new ReportPurchaseQuestionDialog.OnCommitListener() {
                        @Override
                        public void onCommit(String choose, String extra, String extraId, String event) {
                            // Submitting sends the report; the reportSuccessLive observer then
                            // closes the dialog and finishes on the back event.
                            viewModel.reportPurchase(getAsyncTag(), choose, extra, extraId, event);
                        }

                        @Override
                        public void onClose(String event) {
                            // Closing without submitting follows the same rule: finish only when
                            // the dialog came from the back event.
                            mReportDialog.dismiss();
                            if (SUB_BACK.equals(event)) {
                                finish();
                            }
                        }

                        @Override
                        public void onEditContent(QuestionItem questionItem, String existContent) {
                            EditAnswerDialog dialog = new EditAnswerDialog(getBaseActivity());
                            dialog.setClickListener(new EditAnswerDialog.OnClickItemListener() {
                                @Override
                                public void onClickSubmit(String content) {
                                    // An empty edit is ignored so the answer already entered is
                                    // kept.
                                    if (!StringUtils.isEmpty(content)) {
                                        questionItem.content = content;
                                        mReportDialog.refreshSelectedData(questionItem);
                                    }
                                }
                            });
                            dialog.setEtContentText(existContent);
                            dialog.show();
                        }
                    });
            return true;
        }
        return false;
    }

    @Override
    public void exitOnBack() {
        // The system back path matches the header back button: question dialog first, otherwise
        // finish.
        if (!showQuestionDialogWithEvent(SUB_BACK)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered and the timer cancelled so neither a late broadcast nor
        // onFinish touches this destroyed activity.
        registerReceiver(false);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

}
