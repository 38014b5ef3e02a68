/*
 * Login screen offering three sign-in options (WeChat, QQ, phone) in a horizontal list, above a
 * tappable agreement toggle and a terms line with two clickable spans. The WeChat and QQ options
 * require the toggle to be on. QQ goes through SocialLoginHelper and then tdSignIn. WeChat starts
 * the external client and gets its result from a broadcast receiver that lives from onCreate to
 * onDestroy; the returned auth code is then sent to wxLogin. For both, server code 0 caches the
 * login type, logs the account in, opens the home page and finishes this screen; -1 shows a toast
 * and 1 shows a blocking dialog.
 */
package com.melritec.nwdn.pages.entry.login;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.cache.CacheDataManager;
import com.melritec.nwdn.databinding.ActivityLoginBinding;
import com.melritec.nwdn.dialog.CommonDialog;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.pages.entry.LoginTypeBean;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.network.model.UserDetail;
import com.melritec.nwdn.pages.entry.viewmodels.TdLoginType;
import com.melritec.nwdn.pages.story.common.decorator.AbstractContentDecorator;
import com.melritec.nwdn.pages.story.common.decorator.TextContentDecorator;
import com.melritec.nwdn.pages.story.common.decorator.OnClickSpanListener;
import com.melritec.nwdn.thirdparty.SocialLoginHelper;
import com.melritec.nwdn.thirdparty.SocialLoginListener;
import com.melritec.nwdn.thirdparty.SocialLoginResult;
import com.melritec.nwdn.wxapi.WxActionResult;
import com.melritec.nwdn.wxapi.WxResultReceiver;
import com.melritec.nwdn.wxapi.social.WechatSocial;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.manager.AppManager;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.widget.AppToast;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

@RouterUri(path = "/login")
public class LoginActivity extends AppBaseActivity {

    private ActivityLoginBinding binding;
    /**
     * Starts false on every new instance, so WeChat or QQ login needs a tap on the agreement row
     * first; only the row's click listener writes it.
     */
    private boolean agreed = false;

    /**
     * Read from the cache in initLoginType, then replaced by the ordinal of whichever list item is
     * tapped.
     */
    private int loginType = -1;
    private List<LoginTypeBean> loginItems;
    private LoginTypeAdapter loginItemAdpater;
    /**
     * Index 0 is the WeChat icon, 1 QQ and 2 phone; initLoginItems reads them by these indexes.
     */
    private int[] loginIcons;
    /**
     * Non-null only while registered; onDestroy clears it after unregistering so the receiver is
     * unregistered at most once.
     */
    private WxResultReceiver wxResultReceiver;
    private IntentFilter wxFilter;

    /**
     * Holds the latest error dialog so onDialogConfirmed can dismiss it; each showLoginError call
     * replaces it.
     */
    private CommonDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        checkKeepLoginState();
        initTitleBar();
        // The order of these three calls matters: initLoginType fills loginIcons, which
        // initLoginItems reads, and initLoginItems builds loginItems, which initLoginList hands to
        // the adapter. Reordering them would pass null along.
        initLoginType();
        initLoginItems();
        initLoginList();
        initAgreeCheckBox();
        initAgreementText();
        // Registered for the whole lifetime of the activity, so a WeChat result broadcast that
        // arrives after the external app returns still reaches this screen.
        registerWxResultReceiver();

        StatisticsUtils.logLoginPageShow("other");
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * A missing extra defaults to false, so a plain launch calls nothing on AppManager.
     */
    private void checkKeepLoginState() {
        if (getIntent() == null) return;
        Intent intent = getIntent();
        boolean keepState = intent.getBooleanExtra("entry_only_keep_me", false);
        if (keepState) {
            AppManager.getInstance().finishWithoutTop();
        }
    }

    private void initTitleBar() {
        binding.header.setOnClickBackListener(this::onBackClicked);
        binding.header.setTitleVisible(false);
    }

    private void initAgreeCheckBox() {
        binding.llAgreeTerm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and copies it into the icon's selected state, which
                // keeps the icon and the flag in step.
                agreed = !agreed;
                binding.tvAgreeTermIcon.setSelected(agreed);
            }
        });
    }

    private void initLoginType() {
        loginType = CacheDataManager.getInstance().getTdLoginType();
        loginIcons = new int[3];
        loginIcons[0] = R.drawable.icon_wechat_log;
        loginIcons[1] = R.drawable.icon_qq_log;
        loginIcons[2] = R.drawable.icon_phone_log;
    }

    private void initLoginList(){
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        binding.rvLoginType.setLayoutManager(manager);
        loginItemAdpater = new LoginTypeAdapter(this);
        loginItemAdpater.setData(loginItems);
        loginItemAdpater.setOnClickLoginItemListener(this::onLoginItemClicked);
        binding.rvLoginType.setAdapter(loginItemAdpater);
    }

    private void initAgreementText() {
        TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.tvTerms, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        // Text size shrinks uniformly from 14sp down to 5sp in 1sp steps so the whole agreement
        // sentence fits the view.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.tvTerms, 5, 14, 1, TypedValue.COMPLEX_UNIT_SP);
        String agreementTag = getString(R.string.agreement_user);
        String privacyTag = getString(R.string.agreement_privacy);
        // The format string takes two arguments, the agreement tag and then the privacy tag. The
        // decorators below look for these same two strings in the result to attach their click
        // spans.
        String agreementContent = String.format(getString(R.string.login_agree_content), agreementTag, privacyTag);
        SpannableStringBuilder ssb = new SpannableStringBuilder(agreementContent);

        AbstractContentDecorator decorator1 = new TextContentDecorator(ssb, agreementTag);
        decorator1.setOnClickSpanListener(new OnClickSpanListener() {
            @Override
            public void onClickSpan(String source) {
                // index_page 0 is sent for the agreement tag; the privacy span below sends 1.
                new DefaultUriRequest(LoginActivity.this, "/agreement").putExtra("index_page", 0).start();
            }
        });
        // Wraps decorator1, so calling addContentDecorator on this outer decorator applies both
        // spans to ssb.
        AbstractContentDecorator decorator2 = new TextContentDecorator(decorator1, privacyTag);
        decorator2.setOnClickSpanListener(new OnClickSpanListener() {
            @Override
            public void onClickSpan(String source) {
                new DefaultUriRequest(LoginActivity.this, "/agreement").putExtra("index_page", 1).start();
            }
        });
        binding.tvTerms.setHighlightColor(AppContext.getContext().getColor(android.R.color.transparent));//禁止颜色变化
        binding.tvTerms.setText(decorator2.addContentDecorator());
        // LinkMovementMethod is what routes taps on the spans to their click listeners. The
        // transparent highlight set above keeps a tapped span from being tinted.
        binding.tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
        // Queues a relayout for after the spanned text has been set, rather than running it
        // inline.
        binding.tvTerms.post(this::relayoutAgreementText);
    }

    private void onBackClicked(View view){
        finish();
    }

    private void onLoginItemClicked(LoginTypeBean item){
        handleLoginItem(item);
    }

    /**
     * A null item is ignored. The phone option is not gated by the agreement toggle and closes
     * this screen right after routing.
     */
    private void handleLoginItem(LoginTypeBean item) {
        if (null == item) return;
        loginType = item.mLoginType;
        // item.mLoginType holds a TdLoginType ordinal, as set in initLoginItems. Any other value
        // falls through all branches and does nothing.
        if (TdLoginType.Weixin.ordinal() == loginType) {
            loginWithWechat();
        } else if (TdLoginType.QQ.ordinal() == loginType) {
            loginWithQq();
        } else if (TdLoginType.Mobile.ordinal() == loginType) {
            Router.startUri(this, "/login/mobile");
            finish();
        }
    }

    private void relayoutAgreementText() {
        binding.tvTerms.requestLayout();
    }

    private void onDialogConfirmed(View view) {
        dialog.dismiss();
    }

    /**
     * The agreement check comes before the loading indicator, so a refusal only shows a toast. If
     * SocialLoginHelper.login returns false, the indicator is hidden at once because no callback
     * will follow.
     */
    private void loginWithQq() {
        if (!agreed) {
            AppToast.show(String.format(getString(R.string.login_agree_term), getString(R.string.user_register_agreement_action_text)));
            return;
        }
        showLoading(getResources().getString(R.string.nwdn_loadding));
        if (!SocialLoginHelper.login(this, new SocialLoginListener() {
            @Override
            public void onError(String err) {
                // An SDK-side error shows the same wx_login_faild text used by the WeChat path.
                LoginActivity.this.hideLoading();
                AppToast.show(LoginActivity.this.getResources().getString(R.string.wx_login_faild));
            }

            @Override
            public void onSuccess(final SocialLoginResult result) {
                AppNetworkManager.getInstance(getAsyncTag())
                        .tdSignIn(
                                TdLoginType.QQ,
                                result.getOpenId(),
                                result.getAccessToken(),
                                result.getNickname(),
                                result.getAvatar(),
                                new ResponseCallback<UserDetail>() {
                                    @Override
                                    public void onFailed(int errorCode, String msg) {
                                        AppToast.show(msg);
                                    }

                                    @Override
                                    public void onTerminal(Call call) {
                                        // Loading is hidden here rather than in onFailed or
                                        // onSuccess, so each branch below leaves it to this
                                        // method.
                                        super.onTerminal(call);
                                        LoginActivity.this.hideLoading();
                                    }

                                    @Override
                                    public void onSuccess(int code, String msg, @NonNull UserDetail userInfo) {
                                        // A server code other than 0, -1 or 1 shows nothing and
                                        // leaves the user on this screen.
                                        if (code == 0) {
                                            CacheDataManager.getInstance().cacheTdLoginType(TdLoginType.QQ.ordinal());
                                            AccountManager.getInstance().loginIn(userInfo, TdLoginType.QQ);
                                            Router.startUri(LoginActivity.this, "/home/page");
                                            finish();
                                        } else if (code == -1) {
                                            AppToast.show(msg);
                                        } else if (code == 1) {
                                            showLoginError(msg);
                                        }
                                    }
                                }
                        );
            }
        })) {
            hideLoading();
        }
    }

    /**
     * No loading is shown here. It appears only after the receiver reports result code 0, which
     * starts the code exchange.
     */
    private void loginWithWechat() {
        if (!agreed) {
            AppToast.show(String.format(getString(R.string.login_agree_term), getString(R.string.user_register_agreement_action_text)));
            return;
        }
        if (!WechatSocial.login(this)) {
            hideLoading();
        }
    }

    private void registerWxResultReceiver() {
        WxActionResult callback = new WxActionResult() {

            @Override
            public void onLoginResult(final int resultCode, final String authCode) {
                // The result is handled 500 ms later through postToMainDelayed, not directly
                // inside the broadcast callback.
                postToMainDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // 0: authorized, -2: cancelled by the user (no message shown)
                        if (resultCode == 0) {
                            showLoading(getResources().getString(R.string.nwdn_loadding));
                            loginWithWechatCode(authCode);
                        } else if (-2 != resultCode) {
                            AppToast.show(getResources().getString(R.string.wx_login_faild));
                        }
                    }
                }, 500);
            }

            @Override
            public void onPayResult(int code) {

            }
        };
        wxResultReceiver = new WxResultReceiver(callback);
        wxFilter = new IntentFilter(this.getResources().getString(R.string.wx_login_result_action));
        // From API 33 (TIRAMISU) the receiver is registered with RECEIVER_NOT_EXPORTED; older
        // versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wxResultReceiver, wxFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxResultReceiver, wxFilter);
        }
    }

    /**
     * Unlike the QQ path, loading is hidden directly in onFailed and at the top of onSuccess.
     */
    private void loginWithWechatCode(String code) {
        AppNetworkManager.getInstance(getAsyncTag()).wxLogin(code, new ResponseCallback<UserDetail>() {
            @Override
            public void onFailed(int errorCode, String msg) {
                LoginActivity.this.hideLoading();
                AppToast.show(msg);
            }

            @Override
            public void onSuccess(int code, String msg, @NonNull UserDetail userInfo) {
                LoginActivity.this.hideLoading();
                // The codes are handled as in the QQ path: 0 logs in and opens home, -1 shows a
                // toast, 1 opens the error dialog, and any other code does nothing.
                if (code == 0) {
                    CacheDataManager.getInstance().cacheTdLoginType(TdLoginType.Weixin.ordinal());
                    AccountManager.getInstance().loginIn(userInfo, TdLoginType.Weixin);
                    Router.startUri(LoginActivity.this, "/home/page");
                    finish();
                } else if (code == -1) {
                    AppToast.show(msg);
                } else if (code == 1) {
                    showLoginError(msg);
                }
            }
        });
    }

    private void showLoginError(String desc) {
        DialogBuilder builder = new DialogBuilder();
        // The dialog cannot be cancelled, so its single button, wired to onDialogConfirmed, is the
        // only way to close it.
        dialog = builder.setContent(desc).setCancelable(false).setButton1(
                AppContext.getString(R.string.story_comment_post_action_title_empty)
                , this::onDialogConfirmed).create(this, 4);
        dialog.show();
    }

    private void initLoginItems() {
        // List order is display order: WeChat, QQ, then phone. Each bean pairs a TdLoginType
        // ordinal with the icon at the matching loginIcons index.
        loginItems = new ArrayList<>();
        loginItems.add(new LoginTypeBean(TdLoginType.Weixin.ordinal(), loginIcons[0]));
        loginItems.add(new LoginTypeBean(TdLoginType.QQ.ordinal(), loginIcons[1]));
        loginItems.add(new LoginTypeBean(TdLoginType.Mobile.ordinal(), loginIcons[2]));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check guards against a second unregister; unregistering a receiver that is not
        // registered throws.
        if (wxResultReceiver != null) {
            unregisterReceiver(wxResultReceiver);
            wxResultReceiver = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded whatever its request code, so SocialLoginHelper
        // receives the result of the QQ flow started in loginWithQq.
        SocialLoginHelper.onActivityResult(requestCode, resultCode, data);
    }
}
