/*
 * Runs the pro-card purchase page: it requests the SKU list, banner, guide SKU and exit survey
 * through PurchaseViewModel, shows them, and lets the user buy the chosen SKU with WeChat Pay or
 * Alipay. onCreate must bind the layout, build the views, create the view model and its observers,
 * and only then request data, because observers write into skuView and requests go through
 * viewModel. Both payment paths end the same way: a successful payment refreshes the user from the
 * server and then shows the success dialog. Cancelling a payment or leaving the page can open the
 * survey dialog, at most once per page instance.
 */
package com.melritec.nwdn.pages.purchase;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.databinding.ActivityPurchaseProBinding;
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
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.widget.AppToast;
import com.jalritra.library.util.JavaTypesUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

@RouterUri(path = "/purchase/pro/page")
public class PurchaseProActivity extends AppBaseActivity {
    private static final String logTag = "PurchaseProActivity";
    /**
     * Preference key that records whether the first-entry guide pop-up was already shown; it is
     * written once and nothing here clears it.
     */
    private static final String HAD_ENTRY_KEY = "had_entry";
    /**
     * Survey source tags that tell back navigation apart from a cancelled payment; a back-sourced
     * survey finishes the page once it is closed or submitted successfully.
     */
    private static final String REPORT_BACK_EVENT = "report_back";
    private static final String REPORT_CANCEL_EVENT = "report_cancel";
    /**
     * Event names sent with a survey submission: onCommit maps REPORT_BACK_EVENT to the first and
     * any other source to the second.
     */
    private static final String BUY_PROCARD_BACK_EVENT = "buyProcard_back";
    private static final String PROCARD_CANCEL_EVENT = "procard_cancel";
    private ActivityPurchaseProBinding binding;
    private PurchaseViewModel viewModel;
    private ProSelector skuView;
    /**
     * Backing list handed to skuView; it is reused and only refilled when a reply carries a
     * non-null list.
     */
    private List<PurchaseSkuItemModel> skuList = new ArrayList<>();
    /**
     * The SKU the buy button acts on; each list reply resets it to the first entry, then the
     * selector overrides it, while the three fields below change only through the selector
     * listener.
     */
    private PurchaseSkuItemModel selectedItem;
    private String selectedProductId;
    private String selectedPrice;
    private int selectedCount;
    private CommonDialog2 guideDialog;
    private CommonDialog2 successDialog;
    private WxResultReceiver wxResultReceiver;
    /**
     * Read from the "go_main" extra, default true; decides whether the success dialog opens the
     * home page or just finishes.
     */
    private boolean goMain = true;

    private ReportPurchaseQuestionDialog questionDialog;
    private QuestionResponse chooseQuestion;
    /**
     * Set the first time the survey opens, so later back presses or cancels skip it and finish or
     * return directly.
     */
    private boolean reportShown;
    /**
     * Timestamps for the load-time statistic; only requestData sets the start, so every list reply
     * is timed from the latest network request.
     */
    private long requestStartTime;
    private long responseTime;

    /**
     * Opens a text editor prefilled with msg for one survey answer; a non-empty submission is
     * stored on the item and pushed into the open survey dialog, while empty input leaves the item
     * unchanged.
     */
    private void showReportEditDialog(QuestionItem item, String msg) {
        EditAnswerDialog dialog = new EditAnswerDialog(this);
        dialog.setClickListener(new EditAnswerDialog.OnClickItemListener() {
            @Override
            public void onClickSubmit(String content) {
                if (!StringUtils.isEmpty(content)) {
                    item.content = content;
                    questionDialog.refreshSelectedData(item);
                }
            }
        });
        dialog.setEtContentText(msg);

        dialog.show();
    }

    /**
     * Handles the guide SKU from a list reply: on first entry it shows a non-cancelable guide
     * whose button selects the SKU, otherwise it selects the SKU at once; a null SKU does nothing.
     */
    private void showProFirstPop(ProCardSkuModel proCard) {
        if (proCard == null) {
            return;
        }

        // 第一次进入，显示引导弹层
        if (!SPUtils.getInstance().decodeBoolean(HAD_ENTRY_KEY)) {
            String buttonTxt = proCard.buttonTxt;
            // Falls back to the stock button label when the server sends none.
            if (StringUtils.isEmpty(buttonTxt)) {
                buttonTxt = getString(R.string.task_guide_use_it);
            }
            guideDialog = new DialogBuilder()
                    .setHeaderDrawableRes(R.drawable.pic_profirst_pop)
                    .setContent(proCard.content)
                    .setCancelable(false)
                    .setButton1(buttonTxt, (v) -> onGuideUseClick(proCard, v))
                    .createOptionDialog(this);
            guideDialog.show();


            // The flag is saved right after showing, so the guide appears only once even if the
            // page is left before its button is pressed.
            SPUtils.getInstance().encode(HAD_ENTRY_KEY, true);
        } else {
            if (skuView != null) {
                skuView.selectSku(proCard);
            }
        }
    }


    private void initTitleBar() {
        binding.header.setBackgroundColor(getResources().getColor(R.color.c_transparent));
        binding.header.setTitle(R.string.purchase_pro_title);
        binding.header.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same behaviour as exitOnBack: offer the report first, and only finish if it is
                // not shown.
                if (!tryShowQuestionDialog(REPORT_BACK_EVENT)) {
                    finish();
                }
            }
        });
        binding.header.setBackgroundColor(getResources().getColor(R.color.c_transparent));
        binding.header.addCustomerLeft(R.layout.purchase_customer_left_layout);
    }

    private void loadBanner(String url) {
        getImageLoader().loadImage(url, 0, binding.ivBanner);
    }

    /**
     * Adds the selector view to the amount container and copies each selection into the selected
     * fields before redrawing the price text, which reads selectedPrice and selectedCount.
     */
    private void initSkuList() {
        skuView = new ProSelector(this);
        binding.llAmountParent.addView(skuView.getView());

        skuView.setSelectedProListener(new ProSelector.SelectedProListener() {
            @Override
            public void onSelected(PurchaseSkuItemModel item) {
                selectedItem = item;
                selectedProductId = item.getProductId();
                selectedPrice = item.getPrice();
                selectedCount = item.getCount();

                updatePriceDesc();

            }
        });
    }

    private void initViews() {
        initTitleBar();
        initBuyButton();
        initSkuList();

        // The loading view's reload action repeats the full network request.
        binding.purchaseProLoad.setOnReloadListener(() -> reloadData());
    }

    /**
     * Must run before requestData: it creates viewModel, registers the WeChat result receiver and
     * attaches every LiveData observer to this activity's lifecycle.
     */
    private void observeViewModel() {
        viewModel = new ViewModelProvider(this).get(PurchaseViewModel.class);

        registerWxReceiver(true);

        viewModel.proListLive().observe(this, new Observer<PurchaseProResponse>() {
            @Override
            public void onChanged(PurchaseProResponse response) {
                if (response == null) {
                    return;
                }
                // Kept for tryShowQuestionDialog; when it is null the survey is never offered.
                chooseQuestion = response.choose;

                responseTime = System.currentTimeMillis();
                // Elapsed milliseconds from requestData to this reply, e.g. 1500, go to the
                // load-time statistic together with 1000.
                StatisticsUtils.proCardPageLoading(JavaTypesUtils.getDouble2f((responseTime - requestStartTime), 1000), -1.0);

                // A null list keeps the previous entries, so such a reply does not empty the
                // selector.
                if (response.list != null) {
                    skuList.clear();
                    skuList.addAll(response.list);
                }
                // Only selectedItem is reset here; product id, price and count stay as the last
                // selector callback left them.
                if (skuList != null && skuList.size() > 0) {
                    selectedItem = skuList.get(0);
                }
                skuView.setData(skuList);

                showProFirstPop(response.sku);

                // Hides the loading view shown by requestData and requestCachedData.
                binding.purchaseProLoad.setVisibility(View.GONE);

                updateSubmitButton();

                // Gets an empty string when the reply has no banner.
                loadBanner(response.getProBannerImage());
            }
        });


        // WeChat order reply: a null reply or a failed launch of the pay call ends the loading,
        // while a successful launch keeps loading until the result broadcast reaches
        // wxResultReceiver.
        viewModel.wxPayResponseLive().observe(this, new Observer<WxPayRespose>() {
            @Override
            public void onChanged(WxPayRespose response) {
                if (response == null) {
                    hideLoading();
                    return;
                }

                if (!WechatPay.pay(PurchaseProActivity.this, response)) {
                    hideLoading();
                }
            }
        });

        // Alipay order reply: a null reply only hides loading; otherwise the order is paid through
        // AliPayTask, whose callback reports the result.
        viewModel.aliPayResponseLive().observe(this, new Observer<AliPayRespose>() {
            @Override
            public void onChanged(AliPayRespose response) {
                if (response == null) {
                    hideLoading();
                    return;
                }

                AliPayTask task = new AliPayTask(PurchaseProActivity.this, response.order);

                task.setCallback(new AliPayTask.AliPayCallback() {
                    @Override
                    public void onFail(String resultCode, String errorMsg) {
                        LogUtils.d(logTag, resultCode + " " + errorMsg);
                        // Result code "6001" takes the cancel path with the cancel statistic and
                        // the survey; every other failure is recorded with its code and toasted
                        // with code and message.
                        if ("6001".equals(resultCode)) {
                            StatisticsUtils.proCardCancel(selectedProductId);
                            tryShowQuestionDialog(REPORT_CANCEL_EVENT);
                        } else {
                            StatisticsUtils.proCardFail(selectedProductId, String.valueOf(resultCode));
                            showToast(resultCode + " " + errorMsg);
                        }

                        hideLoading();
                    }

                    @Override
                    public void onSuccess(String token) {
                        StatisticsUtils.proCard03(selectedProductId);
                        // Refreshes the account after payment; onTerminal ends the loading and
                        // opens the success dialog, and onSuccess records the statistic and stores
                        // the new user detail.
                        AccountManager.getInstance().updateUserInfoFromServer(new ResponseCallback<UserDetail>() {
                            @Override
                            public void onTerminal(Call call) {
                                super.onTerminal(call);
                                hideLoading();
                                showPaySuccess();
                            }

                            @Override
                            public void onSuccess(int errorCode, String message, @NonNull UserDetail userDetail) {
                                StatisticsUtils.proCard04(selectedProductId);
                                AccountManager.getInstance().updateUserInfo(userDetail);
                            }
                        });
                    }
                });
                task.pay();
            }
        });

        // Sends the value stored under the map's first key to the error-load statistic; reading
        // the first key requires a non-empty map.
        viewModel.subListErrorLive().observe(this, new Observer<Map<Integer, String>>() {
            @Override
            public void onChanged(Map<Integer, String> integerStringMap) {
                StatisticsUtils.proCardErrorPageLoading(integerStringMap.get(integerStringMap.keySet().iterator().next()),
                        "");
            }
        });

        // A true result closes the survey and also finishes the page when the survey was opened on
        // back; false leaves it open.
        viewModel.reportSuccessLive().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean reportResult) {
                if (reportResult) {
                    questionDialog.dismiss();
                    if (REPORT_BACK_EVENT.equals(questionDialog.getEvent())) {
                        finish();
                    }
                }
            }
        });
    }


    /**
     * Closes the guide before selecting its SKU in the selector.
     */
    private void onGuideUseClick(ProCardSkuModel proCard,
                                 View v) {
        guideDialog.dismiss();
        if (skuView != null) {
            skuView.selectSku(proCard);
        }
    }

    private void reloadData() {
        requestData();
    }

    /**
     * With goMain the home route opens with index_page 0 and this page stays open; otherwise the
     * page just finishes.
     */
    private void onSuccessDialogClick(View v) {
        successDialog.dismiss();
        if (goMain) {
            new DefaultUriRequest(PurchaseProActivity.this, "/home/page")
                    .putExtra("index_page", 0)
                    .start();
        } else {
            finish();
        }
    }

    /**
     * Stamps the load start for the timing statistic, shows the loading view and asks the view
     * model for the network list.
     */
    private void requestData() {
        requestStartTime = System.currentTimeMillis();
        binding.purchaseProLoad.setVisibility(View.VISIBLE);
        binding.purchaseProLoad.setLoading(null);
        viewModel.proList(getAsyncTag());
    }

    /**
     * Shows loading and asks the view model for cached data; onCreate issues it right after
     * requestData.
     */
    private void requestCachedData() {
        binding.purchaseProLoad.setVisibility(View.VISIBLE);
        binding.purchaseProLoad.setLoading(null);
        viewModel.requestCachedData(getAsyncTag());
    }

    /**
     * A non-empty from_tag is reported as the page-entry statistic.
     */
    private void readIntentExtras() {
        goMain = getIntent().getBooleanExtra("go_main", true);
        String fromTag = getIntent().getStringExtra("from_tag");
        if (!StringUtils.isEmpty(fromTag)) {
            StatisticsUtils.proCard01(fromTag);
        }
    }

    /**
     * true builds and registers the WeChat result receiver for the action named in resources;
     * false unregisters it and clears the field, so a second false call does nothing.
     */
    private void registerWxReceiver(boolean register) {
        if (register) {
            wxResultReceiver = new WxResultReceiver(new WxActionResult() {
                @Override
                public void onPayResult(int errCode) {
                    // Code 0 is handled as success, -2 as cancel with the survey, and every other
                    // code as failure with a warning toast.
                    if (errCode == 0) {
                        showLoading(getResources().getString(R.string.nwdn_loadding));

                        StatisticsUtils.proCard03(selectedProductId);
                        // Same account refresh as the Alipay success path; the success dialog
                        // opens in onTerminal.
                        AccountManager.getInstance().updateUserInfoFromServer(new ResponseCallback<UserDetail>() {
                            @Override
                            public void onTerminal(Call call) {
                                super.onTerminal(call);
                                hideLoading();
                                showPaySuccess();
                            }

                            @Override
                            public void onSuccess(int errorCode, String message, @NonNull UserDetail userDetail) {
                                StatisticsUtils.proCard04(selectedProductId);
                                AccountManager.getInstance().updateUserInfo(userDetail);
                            }
                        });
                    } else if (-2 == errCode) {
                        StatisticsUtils.proCardCancel(selectedProductId);
                        hideLoading();
                        tryShowQuestionDialog(REPORT_CANCEL_EVENT);
                    } else {
                        StatisticsUtils.proCardFail(selectedProductId, String.valueOf(errCode));
                        hideLoading();
                        AppToast.showWarning(getResources().getString(R.string.wx_pay_faild));
                    }
                }

                // Login results are ignored on this page.
                @Override
                public void onLoginResult(int access, String openId) {
                }
            });

            IntentFilter filter = new IntentFilter(getResources().getString(R.string.wx_pay_result_action));
            registerReceiver(wxResultReceiver, filter);

        } else {
            if (wxResultReceiver != null) {
                unregisterReceiver(wxResultReceiver);
                wxResultReceiver = null;
            }
        }
    }

    /**
     * The button does nothing until a SKU is selected; otherwise the confirm dialog is titled with
     * the count, e.g. 5 followed by "张" and the card title, and shows the price.
     */
    private void initBuyButton() {
        binding.purchaseProContinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedItem == null) {
                    return;
                }

                PurchaseConfirmDialog proDialog = new PurchaseConfirmDialog(PurchaseProActivity.this,
                        selectedItem.getCount() + "张" + getString(R.string.pro_buy_card_title),
                        selectedItem.getPrice(),
                        new PurchaseConfirmDialog.PurchaseConfirmListener() {
                            @Override
                            public void onPayTypeSelected(int payType) {
                                // 0: 微信支付, 1: 支付宝
                                if (payType == 0) {
                                    // The WeChat branch shows loading before requesting the order,
                                    // the Alipay branch does not; both record the pay-start
                                    // statistic with the product id.
                                    showLoading(getResources().getString(R.string.nwdn_loadding));

                                    StatisticsUtils.proCard02(selectedItem.getProductId());
                                    viewModel.reqWxData(getAsyncTag(), selectedItem.getProductId(), false);
                                } else if (payType == 1) {
                                    StatisticsUtils.proCard02(selectedItem.getProductId());
                                    viewModel.aliPay(getAsyncTag(), selectedItem.getProductId(), false);
                                }
                            }
                        });
                proDialog.show();
            }
        });
    }

    /**
     * Builds the non-cancelable success dialog; if the page is already finishing, a toast replaces
     * the dialog.
     */
    private void showPaySuccess() {
        LogUtils.d(logTag, "微信支付成功了");
        successDialog = new DialogBuilder()
                .setHeaderDrawableRes(R.drawable.pic_prosucceed_pop)
                .setTitleRes(R.string.pay_success_tip_title)
                .setContentRes(R.string.pro_pay_success_tip_title)
                .setCancelable(false)
                .setButton1(getResources().getString(R.string.task_guide_use_it), ((v) -> onSuccessDialogClick(v)))
                .createOptionDialog(this);
        if (isFinishing()) {
            AppToast.show(getString(R.string.pay_success_tip_title));
        } else {
            successDialog.show();
        }
    }

    /**
     * Shows the survey once per page when the reply carried a question set and returns true if it
     * did, so callers finish only on false; source travels with the dialog and decides the
     * reported event name and whether closing finishes the page.
     */
    private boolean tryShowQuestionDialog(String source) {
        if (chooseQuestion != null && !reportShown) {
            reportShown = true;
            questionDialog =
                    ReportPurchaseQuestionDialog.showWithEvent(this, chooseQuestion, source, new ReportPurchaseQuestionDialog.OnCommitListener() {
                        @Override
                        public void onEditContent(QuestionItem item, String msg) {
                            showReportEditDialog(item, msg);
                        }

                        @Override
                        public void onCommit(String cid, String qid, String content, String source) {
                            String from =
                                    REPORT_BACK_EVENT.equals(source) ? BUY_PROCARD_BACK_EVENT : PROCARD_CANCEL_EVENT;
                            viewModel.reportPurchase(getAsyncTag(), cid, qid, content, from);
                        }

                        @Override
                        public void onClose(String eventTag) {
                            // Closing dismisses the survey, and a back-opened survey also finishes
                            // the page.
                            questionDialog.dismiss();
                            if (REPORT_BACK_EVENT.equals(eventTag)) {
                                finish();
                            }
                        }
                    });

            return true;
        }

        return false;
    }

    /**
     * Opens the page with goMain true.
     */
    public static void start(Activity activity) {
        startWithGoMain(activity, true);
    }

    /**
     * The route table gives "/purchase/pro/page" to WxPurchaseProActivity, so this page is opened
     * by its class.
     */
    public static void startWithGoMain(Activity activity, boolean goMain) {
        activity.startActivity(new Intent(activity, PurchaseProActivity.class)
                .putExtra("go_main", goMain));
    }

    /**
     * Builds the price line from price and count, then a unit price: price "9.9" and count 3 give
     * 9.9 / 3 = 3.3 before formatting, and an unparsable price counts as 0.0; only the priceDesc
     * part is colored.
     */
    private void updatePriceDesc() {
        String priceDesc = String.format(getString(R.string.purchase_pro_desc_unit_price), selectedPrice,
                selectedCount);
        double priceUint = JavaTypesUtils.toDouble(selectedPrice, 0.0);
        String unitPrice = JavaTypesUtils.getDoubleString2f(priceUint / selectedCount, 1);
        String priceString = String.format(getString(R.string.purchase_pro_desc), priceDesc, unitPrice);
        AbstractContentDecorator decorator =
                new TextContentDecorator(new SpannableStringBuilder(priceString), priceDesc);
        decorator.setTextColor(new ColorValue(R.color.c_E38453));
        binding.tvPriceDesc.setText(decorator.addContentDecorator());
    }

    /**
     * Styles the buy button: always enabled, fixed label and text color, new-user tip hidden, and
     * a rounded background per state.
     */
    private void updateSubmitButton() {
        int colorN =
                getResources().getColor(R.color.c_main_pro_n);
        int colorD =
                getResources().getColor(R.color.c_main_pro_n);
        int colorP =
                getResources().getColor(R.color.c_main_pro_p);
        binding.purchaseProContinue.setEnabled(true);
        binding.purchaseProContinue.setText(R.string.purchase_submit_btn_pro);

        binding.purchaseProContinue.setTextColor(AppContext.getColor(R.color.c_4B434F));

        binding.purchaseProNewUserTip.setVisibility(View.GONE);

        // StateListDrawable uses the first matching entry, so the disabled state must come before
        // the not-pressed one, since a disabled unpressed button matches both.
        StateListDrawable drawableStateList = new StateListDrawable();
        GradientDrawable drawDrawable =
                new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{colorP, colorP});
        drawDrawable.setCornerRadius(DensityUtils.dp2px(22.0F));
        drawableStateList.addState(new int[]{android.R.attr.state_pressed}, drawDrawable);

        GradientDrawable draw_disable =
                new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{colorD, colorD});
        draw_disable.setCornerRadius(DensityUtils.dp2px(22.0F));
        drawableStateList.addState(new int[]{-android.R.attr.state_enabled}, draw_disable);

        GradientDrawable norDrawable =
                new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{colorN, colorN});
        norDrawable.setCornerRadius(DensityUtils.dp2px(22.0F));
        drawableStateList.addState(new int[]{-android.R.attr.state_pressed}, norDrawable);

        binding.purchaseProContinue.setBackgroundDrawable(drawableStateList);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityPurchaseProBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        readIntentExtras();
        initViews();
        observeViewModel();
        // requestData sets requestStartTime, which the list observer uses to time the reply.
        requestData();
        requestCachedData();
    }

    /**
     * Clears the selection, unregisters the WeChat receiver added in observeViewModel and posts a
     * TaskEvent with true on the EventBus.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        selectedItem = null;
        registerWxReceiver(false);
        EventBus.getDefault().post(new TaskEvent(true));
    }

    /**
     * System back follows the same survey-first rule as the header back button.
     */
    @Override
    public void exitOnBack() {
        if (!tryShowQuestionDialog(REPORT_BACK_EVENT)) {
            finish();
        }
    }
}
