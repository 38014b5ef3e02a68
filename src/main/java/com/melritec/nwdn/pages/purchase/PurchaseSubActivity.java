/*
 * Runs the subscription purchase screen: it loads the options through PurchaseViewModel, lists
 * them in a SkuListView, and starts a WeChat or Alipay payment for the chosen one. onCreate fixes
 * the order: intent extras first, because the countdown length shapes the title bar, then views,
 * then the view model and WeChat result receiver, then the first request. Selection, payment
 * outcome and survey state are fields shared by the LiveData observers, the broadcast receiver and
 * the dialog callbacks. A cancelled payment or leaving the page can open a one-time exit survey,
 * and a paid order refreshes the account before a success dialog that closes the page.
 */
package com.melritec.nwdn.pages.purchase;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.databinding.ActivityPurchaseSubBinding;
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

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * The route table gives this path to WxPurchaseSubActivity; start2 and startWithCount open this
 * page by its class.
 */
@RouterUri(path = "/purchase/sub/page")
public class PurchaseSubActivity extends AppBaseActivity {
    private static final String TAG = "PurchaseSubActivity";
    private static final String REPORT_BACK_EVENT = "report_back";
    private static final String REPORT_CANCEL_EVENT = "report_cancel";
    private static final String SUBSCRIPTION_BACK_EVENT = "subscription_back";
    private static final String SUBSCRIPTION_CANCEL_EVENT = "subscription_cancel";

    public static final int STATE_IDLE = 0;
    public static final int STATE_ACTIVE = 1;
    /**
     * Reset by every requestData; the list observer subtracts it from payStartTime to log how long
     * the page took to load.
     */
    private long loadStartTime;
    private long payStartTime;
    private WxResultReceiver wxResultReceiver;
    private ActivityPurchaseSubBinding binding;
    private PurchaseViewModel viewModel;
    private SkuListView skuListView;
    private List<PurchaseSkuItemModel> skuItems = new ArrayList<>();
    /**
     * Starts true so the button is enabled before the first list arrives; only updateCanBuy
     * changes it.
     */
    private boolean canBuy = true;
    /**
     * Null until the first non-empty list arrives, and the submit click does nothing while it is
     * null.
     */
    private PurchaseSkuItemModel selectedSku;
    /**
     * Used by every payment statistic; set by the selection callback and by the WeChat branch of
     * the submit click.
     */
    private String productId;
    private String price;
    private String skuTitle;
    private String successTitle;
    private QuestionResponse questionResponse;
    private ReportPurchaseQuestionDialog questionDialog;
    /**
     * Makes the survey appear at most once per activity instance, whichever event triggered it.
     */
    private boolean questionShown;
    /**
     * Seconds the close button is held back; 0 shows it at once and skips the countdown.
     */
    private int showCount;
    /**
     * Read by shouldExitOnBack to block system back until the countdown ends.
     */
    private boolean countdownFinished = false;
    private TextView countdownText;
    private CountDownTimer countdownTimer;
    private CommonDialog2 successDialog;
    private int selectedIndex;

    /**
     * A count of 0 means setupTitleBar shows the back button at once and no countdown runs.
     */
    public static void start2(Activity activity) {
        startWithCount(activity, 0);
    }

    /**
     * The extra key here must match the one read in readIntentExtras. The route table gives
     * "/purchase/sub/page" to WxPurchaseSubActivity, so this page is opened by its class.
     */
    public static void startWithCount(Activity activity, int showCount) {
        activity.startActivity(new Intent(activity, PurchaseSubActivity.class)
                .putExtra("purchase_sub_show_count", showCount));
    }

    /**
     * readIntentExtras must run before initViews because setupTitleBar reads showCount, and
     * observeViewModel must run before requestData because it creates viewModel.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPurchaseSubBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        readIntentExtras();
        initViews();
        observeViewModel();
        requestData();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in observeViewModel, then posts TaskEvent(true) on
        // every destroy, paid or not.
        super.onDestroy();
        registerWxReceiver(false);
        EventBus.getDefault().post(new TaskEvent(true));
    }

    @Override
    public void exitOnBack() {
        // The first back may open the survey instead of closing; the page then closes from the
        // survey callbacks.
        if (!tryShowQuestion(REPORT_BACK_EVENT)) {
            finish();
        }
    }

    private void updateDescText() {
        // The price and skuTitle come from the last selection callback, so this runs only after a
        // selection has set them.
        String filter = String.format(getString(R.string.purchase_sub_desc_unit_price), price, skuTitle);
        String content = String.format(getString(R.string.purchase_sub_desc), filter);
        // The decorator gets the whole text and the inner unit-price fragment, and is given the
        // pink color.
        AbstractContentDecorator contentDecorator = new TextContentDecorator(new SpannableStringBuilder(content), filter);
        contentDecorator.setTextColor(new ColorValue(R.color.c_main_pink_n));
        binding.tvBottomDesc.setText(contentDecorator.addContentDecorator());
    }

    private void updateSubmitButton() {
        final int colorNormal = getResources().getColor(R.color.c_main_sub_n);
        final int colorDisable = getResources().getColor(R.color.c_main_sub_d);
        final int colorPressed = getResources().getColor(R.color.c_main_sub_p);
        // canBuy is applied as the enabled state, so a logged-in user who cannot subscribe sees
        // the disabled background.
        binding.purchaseSubContinue.setEnabled(canBuy);
        binding.purchaseSubContinue.setText(R.string.purchase_submit_btn_sub);
        binding.purchaseSubContinue.setTextColor(AppContext.getColor(R.color.c_white));
        binding.descLayout.setVisibility(View.VISIBLE);
        // StateListDrawable uses the first state set that matches, so pressed is checked first,
        // then not-enabled, and only then the not-pressed normal look; moving the normal entry up
        // would hide the disabled color.
        StateListDrawable stateListDrawable = new StateListDrawable();

        GradientDrawable drawablePress = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{colorPressed, colorPressed});
        drawablePress.setCornerRadius(DensityUtils.dp2px(22f));
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, drawablePress);

        GradientDrawable drawableDisable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{colorDisable, colorDisable});
        drawableDisable.setCornerRadius(DensityUtils.dp2px(22f));
        stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, drawableDisable);

        GradientDrawable drawableNormal = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{colorNormal, colorNormal});
        drawableNormal.setCornerRadius(DensityUtils.dp2px(22f));
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, drawableNormal);

        binding.purchaseSubContinue.setBackgroundDrawable(stateListDrawable);
    }

    private void startCountdown() {
        // The countdown text lives in a custom left view of the header, which takes the place of
        // the back button until onFinish.
        View customerView = binding.header.addCustomerLeft(R.layout.custom_left_purchase_sub);
        countdownText = customerView.findViewById(R.id.tv_countdown);
        // Total time is showCount seconds, ticking each second; with showCount 5 the timer runs
        // 5000 ms.
        countdownTimer = new CountDownTimer(showCount * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division of the remaining milliseconds, so 4999 ms shows "4s".
                countdownText.setText(millisUntilFinished / 1000 + "s");
                countdownFinished = false;
            }

            @Override
            public void onFinish() {
                // 倒计时结束显示关闭按钮
                setupBackButton();
                // Set after setupBackButton so system back is unblocked only once the close button
                // is in place.
                countdownFinished = true;
            }
        };
        countdownTimer.start();
    }

    @Override
    public boolean shouldExitOnBack() {
        // With a countdown configured, system back works only after onFinish; otherwise the base
        // class decides.
        if (showCount > 0) return countdownFinished;
        else return super.shouldExitOnBack();
    }

    /**
     * Opens a text editor prefilled with the current answer for a survey option that needs free
     * text.
     */
    private void showQuestionDialog(QuestionItem questionItem, String content) {
        EditAnswerDialog inputDialog = new EditAnswerDialog(this);
        inputDialog.setClickListener(new EditAnswerDialog.OnClickItemListener() {
            @Override
            public void onClickSubmit(String result) {
                // An empty result is ignored, so the option keeps its previous content and the
                // survey is not refreshed.
                if (!StringUtils.isEmpty(result)) {
                    questionItem.content = result;
                    questionDialog.refreshSelectedData(questionItem);
                }
            }
        });
        inputDialog.setEtContentText(content);
        inputDialog.show();
    }

    private View createSpacerView() {
        View view = new View(this);
        int height = DensityUtils.dp2px(110f);
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height
        ));
        return view;
    }

    /**
     * Gives the lines for the success dialog; a null or empty successTitle gives an empty list.
     */
    private List<String> getSuccessLines() {
        if (StringUtils.isEmpty(successTitle)) {
            return new ArrayList<>();
        }
        // The regex matches a literal backslash followed by n, not a newline character, so the
        // text "A\nB" as sent becomes the two lines A and B; the list is fixed-size.
        return Arrays.asList(successTitle.split("\\\\n"));
    }

    private void setupTitleBar() {
        binding.header.setBackgroundColor(getResources().getColor(R.color.c_transparent));
        binding.header.setTitle(R.string.purchase_sub_title);
        // A positive showCount shows a countdown instead of the back button; setupBackButton runs
        // later from onFinish.
        if (showCount > 0) {
            startCountdown();
        } else {
            setupBackButton();
        }
    }

    private void loadBanner(String url) {
        // getSubBannerImage gives an empty string when the response has no banner.
        getImageLoader().loadImage(url, 0, binding.ivBanner);
    }

    /**
     * Adds the list view to the layout and wires selection into the page fields.
     */
    private void setupSkuList() {
        skuListView = new SkuListView(this);
        binding.llList.addView(skuListView.getView());
        skuListView.setSelectedSubListener(new SkuListView.SkuSelectListener() {
            @Override
            public void onSelected(PurchaseSkuItemModel item) {
                // Every selection overwrites the success text, product id, price and title, then
                // rebuilds the description from them.
                successTitle = item.getSuccessTitle();
                selectedSku = item;
                productId = item.getProductId();
                price = item.getPrice();
                skuTitle = item.getTitle();
                updateDescText();
            }
        });
    }

    private void initViews() {
        setupTitleBar();
        setupSubmitClick();
        setupSkuList();
        // A reload from the error view repeats the same request path as the first load.
        binding.purchaseSubLoad.setOnReloadListener(this::reloadData);
    }

    private void observeViewModel() {
        // Scoped to this activity, so the LiveData values are held by the same model for the
        // page's lifetime.
        viewModel = new ViewModelProvider(this).get(PurchaseViewModel.class);
        // Registered here and unregistered in onDestroy, so WeChat results are heard for the
        // page's whole life.
        registerWxReceiver(true);
        viewModel.subListLive().observe(this, new Observer<PurchaseSubResponse>() {
            @Override
            public void onChanged(PurchaseSubResponse purchaseSubResponse) {
                if (purchaseSubResponse != null) {
                    // Survey and preselect index are stored before the empty check, so a response
                    // with no options can still enable the exit survey.
                    questionResponse = purchaseSubResponse.choose;
                    selectedIndex = purchaseSubResponse.select;
                    // With an empty or missing list the loading view stays up and the button keeps
                    // its initial state.
                    if (purchaseSubResponse.list == null || purchaseSubResponse.list.isEmpty()) {
                        return;
                    }
                    PurchaseSubActivity.this.payStartTime = System.currentTimeMillis();
                    // Logs the milliseconds since requestData, together with 1000, as the page
                    // load time.
                    StatisticsUtils.subscriptionPageLoading(JavaTypesUtils.getDouble2f(payStartTime - loadStartTime, 1000), -1.0);

                    PurchaseSubActivity.this.skuItems.clear();
                    PurchaseSubActivity.this.skuItems.addAll(purchaseSubResponse.list);
                    // selectedSku is set here directly, while productId, price, skuTitle and
                    // successTitle change only through the selection callback or the WeChat
                    // branch.
                    PurchaseSubActivity.this.skuListView.setData(skuItems, selectedIndex);
                    // An index past the end falls back to the first item; for example, select 3
                    // with two options picks item 0.
                    if (selectedIndex < purchaseSubResponse.list.size()) {
                        selectedSku = purchaseSubResponse.list.get(selectedIndex);
                    } else {
                        selectedSku = purchaseSubResponse.list.get(0);
                    }
                    binding.purchaseSubLoad.setVisibility(View.GONE);
                    updateCanBuy();
                    updateSubmitButton();
                    loadBanner(purchaseSubResponse.getSubBannerImage());
                }
            }
        });
        viewModel.wxPayResponseLive().observe(this, new Observer<WxPayRespose>() {
            @Override
            public void onChanged(WxPayRespose data) {
                // A null order or a failed WeChat launch hides the loading; after a launch the
                // loading stays until the result broadcast arrives.
                if (data == null) {
                    hideLoading();
                } else if (!WechatPay.pay(PurchaseSubActivity.this, data)) {
                    hideLoading();
                }
            }
        });
        viewModel.aliPayResponseLive().observe(this, new Observer<AliPayRespose>() {
            @Override
            public void onChanged(AliPayRespose data) {
                // A null order ends the attempt here with the loading hidden.
                if (data == null) {
                    hideLoading();
                    return;
                }
                AliPayTask aliPayTask = new AliPayTask(PurchaseSubActivity.this, data.order);
                aliPayTask.setCallback(new AliPayTask.AliPayCallback() {
                    @Override
                    public void onFail(String resultStatus, String memo) {
                        LogUtils.d(TAG, resultStatus+" "+ memo);
                        // Status 6001 takes the cancel path and may open the survey with the
                        // cancel event, which does not close the page; any other failure shows
                        // status and memo as a toast.
                        if ("6001".equals(resultStatus)) {
                            // 取消
                            StatisticsUtils.subscriptionCancel(productId);
                            tryShowQuestion(REPORT_CANCEL_EVENT);
                        } else {
                            StatisticsUtils.subscriptionFail(productId, String.valueOf(resultStatus));
                            showToast(resultStatus+" "+memo);
                        }
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Mirrors the WeChat success path: log, refresh the account, then show the
                        // success dialog from onTerminal.
                        StatisticsUtils.subscription03(productId);
                        AccountManager.getInstance().updateUserInfoFromServer(new ResponseCallback<UserDetail>() {
                            @Override
                            public void onTerminal(Call call) {
                                super.onTerminal(call);
                                hideLoading();
                                showPaySuccessDialog();
                            }

                            @Override
                            public void onSuccess(int code, String message, @NonNull UserDetail result) {
                                // Only logs and stores the refreshed user; hiding the loading and
                                // showing the dialog are left to onTerminal.
                                StatisticsUtils.subscription04(productId);
                                AccountManager.getInstance().updateUserInfo(result);
                            }
                        });
                    }
                });
                aliPayTask.pay();
            }
        });

        viewModel.subListErrorLive().observe(this, new Observer<Map<Integer, String>>() {
            @Override
            public void onChanged(Map<Integer, String> data) {
                // Logs the value under the map's first key in iteration order, so the map must
                // hold at least one entry for next() to succeed.
                StatisticsUtils.subscriptionErrorPageLoading(data.get(data.keySet().iterator().next()),"");
            }
        });
        viewModel.reportSuccessLive().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                // Closes the survey after a report is accepted, and closes the page only if the
                // survey came from a back action.
                if (success) {
                    questionDialog.dismiss();
                    if (REPORT_BACK_EVENT.equals(questionDialog.getEvent())) {
                        finish();
                    }
                }
            }
        });
    }

    private void reloadData() {
        // Reached from the loading view's reload listener.
        requestData();
    }

    private void onSuccessDialogClick(View view) {
        // Posts ImageEditEvent(true) and closes the page after the user confirms the subscription.
        successDialog.dismiss();
        EventBus.getDefault().post(new ImageEditEvent(true));
        finish();
    }

    private void requestData() {
        // Restarts the load timer and shows the loading view before asking the view model for the
        // option list.
        loadStartTime = System.currentTimeMillis();
        binding.purchaseSubLoad.setVisibility(View.VISIBLE);
        binding.purchaseSubLoad.setLoading(null);
        viewModel.subList(getAsyncTag());
    }

    private void readIntentExtras() {
        // The default 0 means a plain start shows the back button at once.
        showCount = getIntent().getIntExtra("purchase_sub_show_count", 0);
        String fromTag = getIntent().getStringExtra("from_tag");
        // The entry source is logged only when the extra is present and non-empty.
        if (!StringUtils.isEmpty(fromTag)) {
            StatisticsUtils.subscription01(fromTag);
        }
    }


    /**
     * Registers a receiver for the pay-result action in the string resources, or unregisters it;
     * the null check makes a second unregister a no-op.
     */
    private void registerWxReceiver(boolean register) {
        if (register) {
            wxResultReceiver = new WxResultReceiver(new WxActionResult() {
                @Override
                public void onLoginResult(int state, String stateMsg) {
                }

                @Override
                public void onPayResult(int errorCode) {
                    // Code 0 means paid: keep the loading shown, log, refresh the account, then
                    // show the success dialog.
                    if (errorCode == 0) {
                        showLoading(getResources().getString(R.string.nwdn_loadding));
                        StatisticsUtils.subscription03(productId);
                        AccountManager.getInstance().updateUserInfoFromServer(new ResponseCallback<UserDetail>() {
                            @Override
                            public void onTerminal(Call call) {
                                super.onTerminal(call);
                                hideLoading();
                                showPaySuccessDialog();
                            }

                            @Override
                            public void onSuccess(int code, String message, @NonNull UserDetail result) {
                                StatisticsUtils.subscription04(productId);
                                AccountManager.getInstance().updateUserInfo(result);
                            }
                        });
                    } else if (-2 == errorCode) {
                        // 取消
                        StatisticsUtils.subscriptionCancel(productId);
                        // Code -2 takes the cancel path and may open the survey with the cancel
                        // event; other codes show a failure toast.
                        hideLoading();
                        tryShowQuestion(REPORT_CANCEL_EVENT);
                    } else {
                        StatisticsUtils.subscriptionFail(productId, String.valueOf(errorCode));
                        hideLoading();
                        AppToast.showWarning(getResources().getString(R.string.wx_pay_faild));
                    }
                }
            });
            IntentFilter intentFilter = new IntentFilter(getResources().getString(R.string.wx_pay_result_action));
            registerReceiver(wxResultReceiver, intentFilter);
        } else {
            if (wxResultReceiver != null) {
                unregisterReceiver(wxResultReceiver);
                wxResultReceiver = null;
            }
        }
    }

    /**
     * Installs the back handler and the header's left view; runs once at setup or when the
     * countdown ends.
     */
    private void setupBackButton() {
        binding.header.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as exitOnBack: the survey opens on the first back if available,
                // otherwise the page closes.
                if (!tryShowQuestion(REPORT_BACK_EVENT)) {
                    finish();
                }
            }
        });
        binding.header.setBackgroundColor(getResources().getColor(R.color.c_transparent));
        binding.header.addCustomerLeft(R.layout.purchase_customer_left_layout);
    }

    /**
     * A tap opens a confirm dialog for the current option, and the chosen pay type starts the
     * matching payment.
     */
    private void setupSubmitClick() {
        binding.purchaseSubContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to buy until the first list arrives.
                if (selectedSku == null) {
                    return;
                }
                PurchaseConfirmDialog purchaseConfirmDialog = new PurchaseConfirmDialog(
                        PurchaseSubActivity.this,
                        selectedSku.getTitile() + "会员",
                        selectedSku.getPrice(),
                        new PurchaseConfirmDialog.PurchaseConfirmListener() {
                            @Override
                            public void onPayTypeSelected(int position) {
                                // Position 0 starts WeChat: the loading shows at once and
                                // productId is synced so the broadcast handler logs the right
                                // product.
                                if (position == 0) { // wx
                                    showLoading(getResources().getString(R.string.nwdn_loadding));
                                    StatisticsUtils.subscription02(selectedSku.getProductId());
                                    productId = selectedSku.getProductId();
                                    viewModel.reqWxData(getAsyncTag(), selectedSku.getProductId(), true);
                                } else if (position == 1) { // ali
                                    StatisticsUtils.subscription02(selectedSku.getProductId());
                                    viewModel.aliPay(getAsyncTag(), selectedSku.getProductId(), true);
                                }
                            }
                        });
                purchaseConfirmDialog.show();
            }
        });
    }

    private void showPaySuccessDialog() {
        LogUtils.d(TAG, "支付成功了");
        // The dialog cannot be cancelled, so the page closes through its button.
        this.successDialog = new DialogBuilder()
                .setHeaderDrawableRes(R.drawable.pic_subsucceed_pop)
                .setTitleRes(R.string.pay_success_tip_title)
                .setContents(getSuccessLines())
                .setCancelable(false)
                .setButton1(getResources().getString(R.string.task_guide_use_it), view -> onSuccessDialogClick(view))
                .createOptionDialog(this);
        // If the page is already finishing, a toast replaces the dialog.
        if (isFinishing()) {
            AppToast.showSuccess(getString(R.string.sub_success));
        } else {
            successDialog.show();
        }
    }

    private boolean tryShowQuestion(String event) {
        // Shows the survey only when the server sent one and it has not been shown yet; a true
        // return tells the caller not to close the page.
        if (questionResponse != null && !questionShown) {
            questionShown = true;
            this.questionDialog = ReportPurchaseQuestionDialog.showWithEvent(this, questionResponse, event, new ReportPurchaseQuestionDialog.OnCommitListener() {
                @Override
                public void onClose(String event) {
                    questionDialog.dismiss();
                    // Closing the survey ends the page only when it opened from a back action;
                    // after a cancel the user stays on the page.
                    if (REPORT_BACK_EVENT.equals(event)) {
                        finish();
                    }
                }

                @Override
                public void onCommit(String cid, String type, String content, String event) {
                    // Back maps to the report event subscription_back; any other source maps to
                    // subscription_cancel.
                    String e = SUBSCRIPTION_CANCEL_EVENT;
                    if (REPORT_BACK_EVENT.equals(event)) {
                        e = SUBSCRIPTION_BACK_EVENT;
                    }
                    // The survey stays open until reportSuccessLive reports success, and a failed
                    // report leaves it open.
                    viewModel.reportPurchase(getAsyncTag(), cid, type, content, e);
                }

                @Override
                public void onEditContent(QuestionItem questionItem, String content) {
                    showQuestionDialog(questionItem, content);
                }
            });
            return true;
        }
        return false;
    }

    private void updateCanBuy() {
        // A logged-in user may buy only if the account allows subscribing; a guest can always
        // press the button.
        if (AccountManager.getInstance().isLogin()) {
            if (AccountManager.getInstance().canSubscribe()) {
                canBuy = true;
            } else {
                canBuy = false;
            }
        } else {
            canBuy = true;
        }
    }

}
