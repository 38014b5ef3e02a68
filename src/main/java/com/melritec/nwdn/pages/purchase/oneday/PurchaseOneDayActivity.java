/*
 * Shows the one-day membership purchase page and runs its WeChat payment flow. The offer's image
 * URL, product id, price and remaining time are all read from the OneDayBeanHolder singleton, so
 * it must be filled before this activity starts. The purchase button asks PurchaseViewModel for
 * payment data, and the LiveData reply launches WechatPay. The result then comes back as a
 * broadcast to a WxResultReceiver that is registered here and unregistered in onDestroy. On
 * success the user info is refreshed and a success dialog opens. Both the close button and back
 * open a quit dialog rather than finishing directly.
 */
package com.melritec.nwdn.pages.purchase.oneday;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ActivityPurchaseOneDayBinding;
import com.melritec.nwdn.dialog.oneday.OneDayPurchaseSuccessDialog;
import com.melritec.nwdn.dialog.oneday.OneDayQuitDialog;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.network.model.UserDetail;
import com.melritec.nwdn.pages.home.home.BannerConfig;
import com.melritec.nwdn.pages.purchase.PurchaseViewModel;
import com.melritec.nwdn.pages.purchase.oneday.timer.OneDayTimerManager;
import com.melritec.nwdn.pages.story.common.decorator.TextContentDecorator;
import com.melritec.nwdn.wxapi.WxActionResult;
import com.melritec.nwdn.wxapi.WxResultReceiver;
import com.melritec.nwdn.wxapi.pay.WechatPay;
import com.vellalio.base.MVVM.application.AppContext;
import com.jalritra.library.network.ResponseCallback;
import com.vellalio.base.utils.DensityUtils;
import com.jalritra.library.widget.AppToast;

import retrofit2.Call;

public class PurchaseOneDayActivity extends AppBaseActivity {

    private ActivityPurchaseOneDayBinding mBinding;
    private PurchaseViewModel viewModel;
    private WxResultReceiver resultReceiver;
    private String mDescUrl;
    private String mProductId;
    private String mStatisticsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = ActivityPurchaseOneDayBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // initData must run before initView, because initView loads the image from mDescUrl.
        initData();
        initStatusHeight();

        initUserInfo();
        initView();

        //适配
        initHeaderSize();
        initDescSize();
        initBottomSize();

        startTimer();

        initViewModelObserver();
        initBottomRemark();
    }

    private void initData() {
        mDescUrl = OneDayBeanHolder.getInstance().getMemberShipUrl();
        // The same id is used for the purchase request and for the cancel statistics event. With
        // no offer set, both are empty strings.
        mStatisticsId = mProductId = OneDayBeanHolder.getInstance().getProductId();
    }

    private void initStatusHeight() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mBinding.vStatus.getLayoutParams();
        params.height = DensityUtils.getStatusBarHeight();
        mBinding.vStatus.setLayoutParams(params);
    }

    private void initUserInfo() {
        getImageLoader().loadCircularImage(AccountManager.getInstance().getUserAvatar(),
                R.drawable.icon_touxiang_moren, mBinding.ivAvatar);

        mBinding.tvUserName.setText(AccountManager.getInstance().getUserNickName());

        mBinding.flClose.setOnClickListener(v -> finishPage());
    }

    private void initView() {
        getImageLoader().loadImage(mDescUrl, R.drawable.pic_oneday_experience, mBinding.ivDesc);

        // viewModel is assigned later, in initViewModelObserver. This works because a click cannot
        // be delivered before onCreate returns.
        mBinding.btnPurchase.setOnClickListener(view -> {
            viewModel.reqWxData(getAsyncTag(), mProductId, true);
            StatisticsUtils.oneDayVip02(mBinding.tvTimer.getLeftTime());
        });

    }

    private void initHeaderSize() {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mBinding.ivHeader.getLayoutParams();
        // Width is the screen width minus a 35dp margin on each side, and height keeps a 945:912
        // ratio with integer division. For example, a width of 900 px gives 820800 / 945 = 868 px.
        params.width = DensityUtils.getScreenWidth() - (int)(AppContext.getDimenPx(R.dimen.dp_35) * 2);
        params.height = params.width * 912 / 945;
        mBinding.ivHeader.setLayoutParams(params);
    }

    private void initDescSize() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mBinding.ivDesc.getLayoutParams();
        params.width = DensityUtils.getScreenWidth() - (int)(AppContext.getDimenPx(R.dimen.dp_26) * 2);
        // Same approach with a 26dp margin and a 972:540 ratio. A width of 900 px gives 486000 /
        // 972 = 500 px.
        params.height = params.width * 540 / 972;
        mBinding.ivDesc.setLayoutParams(params);
    }

    private void initBottomSize() {
        // Only on long screens is the bottom image shown, at full width and a 25:4 ratio. The
        // purchase button is then lifted by 1.5 times that height. For example, a 1080 px screen
        // gives 4320 / 25 = 172 px, so the bottom margin is 258 px.
        if(BannerConfig.isLongScreen()) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mBinding.ivBottom.getLayoutParams();
            params.width = DensityUtils.getScreenWidth();
            params.height = params.width * 4 / 25;
            mBinding.ivBottom.setLayoutParams(params);
            mBinding.ivBottom.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams btnLayoutParams = (LinearLayout.LayoutParams) mBinding.btnPurchase.getLayoutParams();
            btnLayoutParams.bottomMargin = (int)(params.height * 1.5f);
            mBinding.btnPurchase.setLayoutParams(btnLayoutParams);
        }
    }

    private void startTimer() {
        // The timer view is registered as a watcher before the countdown starts. The countdown
        // starts from the holder's effective time, which is -1 (NO_TIME) when no offer is set.
        OneDayTimerManager.getInstance().addTimerWatchListener(mBinding.tvTimer);
        OneDayTimerManager.getInstance().startTimer(OneDayBeanHolder.getInstance().getEffectiveTime());
    }

    private void initViewModelObserver() {
        viewModel = new ViewModelProvider(this).get(PurchaseViewModel.class);
        registerWxReceiver();

        // A null response only hides loading. A non-null one launches WeChat pay, and loading is
        // hidden at once only if that launch returns false. Otherwise loading is left as it is
        // while the payment result broadcast is awaited.
        viewModel.wxPayResponseLive().observe(this, (resp) -> {
            if (resp == null) {
                hideLoading();
            } else {
                if (!WechatPay.pay(PurchaseOneDayActivity.this, resp)) {
                    hideLoading();
                }
            }
        });

        viewModel.subListErrorLive().observe(this, (errmap) ->
                errmap.keySet().iterator().next().intValue());
    }


    /**
     * Both the close button and the back key land here, so leaving the page always goes through
     * the quit dialog.
     */
    private void finishPage() {
        new OneDayQuitDialog(PurchaseOneDayActivity.this).show();
    }

    @Override
    public void exitOnBack() {
        finishPage();
    }

    private void registerWxReceiver() {
        resultReceiver = new WxResultReceiver(new WxActionResult() {

            @Override
            public void onPayResult(int resp) {
                // Result code 0 is treated as success and -2 as a user cancel. Any other code
                // counts as a failure: it is logged with its number and a warning toast is shown.
                if (0 == resp) {
                    // Loading covers the refresh of the user info after purchase. It is hidden
                    // again by showPurchaseSuccessDialog on success and by onTerminal.
                    showLoading(getResources().getString(R.string.nwdn_loadding));

                    StatisticsUtils.oneDayVip03();
                    // The remaining time is reported only while the binding and its timer view
                    // exist.
                    if(mBinding != null && mBinding.tvTimer != null) {
                        StatisticsUtils.oneDayVip04(mBinding.tvTimer.getLeftTime());
                    }

                    // The refreshed UserDetail is stored in AccountManager before the success
                    // dialog opens, so the dialog and later pages see the new membership state.
                    AccountManager.getInstance().updateUserInfoAfterPurchase(new ResponseCallback<UserDetail>() {
                        @Override
                        public void onSuccess(int retCode, String retMsg, UserDetail response) {
                            AccountManager.getInstance().updateUserInfo(response);
                            showPurchaseSuccessDialog();
                        }

                        @Override
                        public void onTerminal(Call call) {
                            super.onTerminal(call);
                            hideLoading();
                        }
                    });
                } else {
                    if (-2 == resp) {
                        StatisticsUtils.oneDayVipCancel(mStatisticsId);
                    } else {
                        // Failure statistics get the raw result code as a string, for example
                        // "-1".
                        StatisticsUtils.oneDayVipFail(String.valueOf(resp));
                        AppToast.showWarning(getResources().getString(R.string.wx_pay_faild));
                    }
                }
            }

            @Override
            public void onLoginResult(int resp, String openId) {
                // do nothing
            }
        });

        IntentFilter intentFilter = new IntentFilter(getResources().getString(R.string.wx_pay_result_action));
        // Not exported, so only broadcasts from this app reach the receiver. It is unregistered in
        // onDestroy.
        // (ContextCompat.registerReceiver is newer than the androidx core served here; this is
        // what it does.)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(resultReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(resultReceiver, intentFilter);
        }
    }

    private void showPurchaseSuccessDialog() {
        hideLoading();
        new OneDayPurchaseSuccessDialog(PurchaseOneDayActivity.this).show();
    }

    private void initBottomRemark() {
        String unitPriceFormat = getString(R.string.one_day_unit_price);
        // Formatting happens in two steps: the price goes into the unit-price string, then that
        // string goes into the remark. The unit-price text is passed separately so the decorator
        // can style that part of the remark. With no offer, the price is an empty string.
        String unitPrice = String.format(unitPriceFormat,
                OneDayBeanHolder.getInstance().getProductPrice());
        String remarkFormat = getString(R.string.one_day_page_remark);
        String remarkString = String.format(remarkFormat, unitPrice);

        TextContentDecorator textContentDecorator = new TextContentDecorator(
                new SpannableStringBuilder(remarkString), unitPrice);
        mBinding.tvBottomDesc.setText(textContentDecorator.addContentDecorator());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // resultReceiver stays null if onCreate never reached registration. Setting it back to
        // null keeps it from being unregistered twice.
        if (resultReceiver != null) {
            unregisterReceiver(resultReceiver);
            resultReceiver = null;
        }
    }


}
