/*
 * Runs a sign-in screen that offers phone-number-plus-SMS-code login alongside WeChat and QQ
 * login. onCreate wires the views in a fixed order and then registers a broadcast receiver that
 * brings back WeChat results. Phone login flows from the input watchers and the countdown button
 * through requestVerCode and loginWithPhone, while the social routes go through dispatchLoginType.
 * All three routes require the agreement toggle first. On a server code of 0 each route caches its
 * login type, passes the user to AccountManager, opens the home page and finishes; code 1 shows a
 * blocking error dialog.
 */
package com.melritec.nwdn.pages.entry.mobile;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.dialog.CommonDialog;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.cache.CacheDataManager;
import com.melritec.nwdn.databinding.ActivityMobileLoginBinding;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.network.model.UserDetail;
import com.melritec.nwdn.pages.entry.LoginTypeBean;
import com.melritec.nwdn.pages.entry.net.GetVerCodeResult;
import com.melritec.nwdn.pages.entry.ui.CountDownView;
import com.melritec.nwdn.pages.entry.ui.StatusEditText;
import com.melritec.nwdn.pages.entry.viewmodels.TdLoginType;
import com.melritec.nwdn.pages.story.common.decorator.AbstractContentDecorator;
import com.melritec.nwdn.pages.story.common.decorator.TextContentDecorator;
import com.melritec.nwdn.pages.story.common.decorator.OnClickSpanListener;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.thirdparty.SocialLoginHelper;
import com.melritec.nwdn.thirdparty.SocialLoginListener;
import com.melritec.nwdn.thirdparty.SocialLoginResult;
import com.melritec.nwdn.wxapi.WxActionResult;
import com.melritec.nwdn.wxapi.WxResultReceiver;
import com.melritec.nwdn.wxapi.social.WechatSocial;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.manager.AppManager;
import com.vellalio.base.utils.PhoneUtils;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.jalritra.library.widget.AppToast;
import com.jalritra.library.network.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Registers this activity with the router under /login/mobile, so other screens open it by path
 * rather than by class.
 */
@RouterUri(path = "/login/mobile")
public class MobileLoginActivity extends AppBaseActivity {
    /**
     * View binding inflated in onCreate; every view access below goes through it, so no init
     * method may run before onCreate sets it.
     */
    private ActivityMobileLoginBinding binding;

    /**
     * Created and registered in registerWxResultReceiver, and unregistered then nulled in
     * onDestroy so the unregister call happens at most once.
     */
    private WxResultReceiver wxResultReceiver;
    private IntentFilter wxResultFilter;

    /**
     * Holds only the most recently created error dialog; showErrorDialog overwrites it each time,
     * and the confirm button dismisses whatever it currently points to.
     */
    private CommonDialog errorDialog;
    private MobileLoginTypeAdapter loginTypeAdapter;

    /**
     * Starts at -1, is replaced by the cached type in initLoginIcons, and is replaced again by the
     * ordinal of whichever social icon is tapped.
     */
    private int loginType = -1;
    /**
     * Toggled by the agreement row; loginWithPhone, loginWithQq and loginWithWechat each refuse to
     * proceed while it is false.
     */
    private boolean agreementChecked = false;

    /**
     * Index 0 is the WeChat icon and index 1 the QQ icon; initLoginTypes reads these fixed
     * positions, so initLoginIcons must run before it.
     */
    private int[] loginIconIds;
    private List<LoginTypeBean> loginTypes;

    /**
     * Only the WeChat and QQ ordinals start a login; any other value, such as the Mobile ordinal,
     * is stored in loginType and nothing else happens.
     */
    private void dispatchLoginType(LoginTypeBean loginItem) {
        if (loginItem == null) {
            return;
        }
        loginType = loginItem.mLoginType;
        // Login types are compared by enum ordinal, and the same ordinals are cached through
        // cacheTdLoginType, so reordering TdLoginType changes what stored values mean.
        if (loginType == TdLoginType.Weixin.ordinal()) {
            loginWithWechat();
        } else if (loginType == TdLoginType.QQ.ordinal()) {
            loginWithQq();
        }
    }

    private void handleKeepMeIntent() {
        Intent intent = getIntent();
        // Closes every other activity, leaving this one, only when the caller passes
        // entry_only_keep_me as true; the extra defaults to false.
        if (intent != null && intent.getBooleanExtra("entry_only_keep_me", false)) {
            AppManager.getInstance().finishWithoutTop();
        }
    }

    /**
     * Strips the spaces that the phone watcher inserts for display, so validation and the server
     * see digits only, e.g. "138 1234 5678" becomes "13812345678".
     */
    private String getPhoneNumber() {
        return binding.etPhoneNumber.getText().toString().replaceAll(" ", "");
    }

    private void initTitleBar() {
        binding.header.setOnClickBackListener(v -> onBackClicked(v));
        binding.header.setTitleVisible(false);
    }

    private void initInputFields() {
        // The get-code button counts down for 120 seconds; onStart fires when the countdown
        // begins, so every validation failure must cancel it to let the user tap again.
        binding.btnGetCode.setSecondsInFuture(120L);
        binding.btnGetCode.setOnGetCodeListener(new CountDownView.CountDownListener() {
            @Override
            public void onStart() {
                String phoneNumber = getPhoneNumber();
                if (StringUtils.isEmpty(phoneNumber)) {
                    showToast(getString(R.string.login_phone_number_hint));
                    binding.btnGetCode.cancel();
                    return;
                }
                if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
                    showToast(getString(R.string.login_phone_number_check_tip));
                    binding.btnGetCode.cancel();
                    return;
                }
                requestVerCode(phoneNumber);
            }

            @Override
            public void onFinish() {
                //nothing to do
            }
        });

        // Text size 16 is used while the field is empty and the hint shows, 20 once it holds
        // digits; the cached number picks the starting size.
        String phone = CacheDataManager.getInstance().getPhoneNumber();
        if (StringUtils.isEmpty(phone)) {
            binding.etPhoneNumber.setTextSize(16);
        } else {
            binding.etPhoneNumber.setTextSize(20);
        }
        binding.btnLogin.setEnabled(false);
        // The cached number is set before the watcher is attached, so it is not reformatted here
        // and the login button stays disabled until one of the two fields changes.
        binding.etPhoneNumber.setText(phone);
        binding.etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reformats only when exactly one character was inserted, which is a normal
                // keystroke. Deletions and the watcher's own setText, which reports the whole new
                // text as inserted, skip this branch.
                if (count == 1) {
                    String phone = s.toString().replaceAll(" ", "");
                    int length = phone.length();
                    // Groups digits 3-4-rest: "13812345678" (11) becomes "138 1234 5678" (13);
                    // "1381234" becomes "138 1234 " with a trailing space; "138" becomes "138 ";
                    // fewer than three digits stay as typed.
                    if (length >= 7) {
                        phone = phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7, length);
                    } else if (length >= 3) {
                        phone = phone.substring(0, 3) + " " + phone.substring(3, length);
                    }
                    // Equal lengths mean the spacing is already right, so returning here stops
                    // needless setText calls; it also skips the size and button updates below,
                    // e.g. for the very first digit typed.
                    if (s.length() == phone.length()) {
                        return;
                    }
                    binding.etPhoneNumber.setText(phone);
                    // Moves the cursor to the end, clamped to 13, the length of a fully formatted
                    // 11-digit number.
                    binding.etPhoneNumber.setSelection(phone.length() <= 13 ? phone.length() : 13);
                }
                if (s == null || s.length() == 0) {
                    binding.etPhoneNumber.setTextSize(16);
                } else {
                    binding.etPhoneNumber.setTextSize(20);
                }
                updateLoginButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        binding.etVerCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s == null || s.length() == 0) {
                    binding.etVerCode.setTextSize(16);
                } else {
                    binding.etVerCode.setTextSize(20);
                }
                updateLoginButtonState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Both fields clear their hint while focused and restore it when focus leaves, so the hint
        // never shows behind the cursor.
        binding.etPhoneNumber.setOnFocusChangeListener(binding.etPhoneNumber, new StatusEditText.FocusChangeListener() {
            @Override
            public void onFocusChanged(boolean hasFocus) {
                if (hasFocus) {
                    binding.etPhoneNumber.setHint("");
                } else {
                    binding.etPhoneNumber.setHint(R.string.login_phone_number_hint);
                }
            }
        });
        binding.etVerCode.setOnFocusChangeListener(binding.etVerCode, new StatusEditText.FocusChangeListener() {
            @Override
            public void onFocusChanged(boolean hasFocus) {
                if (hasFocus) {
                    binding.etVerCode.setHint("");
                } else {
                    binding.etVerCode.setHint(R.string.login_ver_code_hint);
                }
            }
        });
    }

    private void initClickListeners() {
        binding.btnLogin.setOnClickListener(v -> onLoginButtonClicked(v));
        binding.llAgreeTerm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row toggles the flag and mirrors it into the icon's selected state, which is
                // the only visual sign of whether the terms were accepted.
                agreementChecked = !agreementChecked;
                binding.tvAgreeTermIcon.setSelected(agreementChecked);
            }
        });
    }

    private void initLoginIcons() {
        // Restores the type cached by the last successful login; it is an ordinal of TdLoginType
        // written by cacheTdLoginType.
        loginType = CacheDataManager.getInstance().getTdLoginType();
        loginIconIds = new int[2];
        loginIconIds[0] = R.drawable.icon_wechat_log;
        loginIconIds[1] = R.drawable.icon_qq_log;
    }

    private void initLoginTypeList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        binding.rvLoginType.setLayoutManager(linearLayoutManager);
        loginTypeAdapter = new MobileLoginTypeAdapter(this);
        loginTypeAdapter.setData(loginTypes);
        loginTypeAdapter.setOnClickLoginItemListener(loginItem -> onLoginTypeSelected(loginItem));
        binding.rvLoginType.setAdapter(loginTypeAdapter);
    }

    private void initAgreementText() {
        // Uniform autosizing lets the terms line shrink from 14sp down to 5sp in 1sp steps so the
        // full sentence fits its box.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(binding.tvTerms,
                TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(binding.tvTerms,
                5, 14, 1, TypedValue.COMPLEX_UNIT_SP);
        String user = getString(R.string.agreement_user);
        String pravicy = getString(R.string.agreement_privacy);

        // Fills the two link labels into the localized sentence; the decorators below then find
        // those same strings in the text to attach click spans.
        String content = String.format(getString(R.string.login_agree_content), user, pravicy);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        AbstractContentDecorator decorator = new TextContentDecorator(spannableStringBuilder, user);
        decorator.setOnClickSpanListener(new OnClickSpanListener() {
            @Override
            public void onClickSpan(String text) {
                // Opens the agreement page on tab 0; the privacy span below opens the same route
                // on tab 1.
                new DefaultUriRequest(MobileLoginActivity.this, "/agreement").
                        putExtra("index_page", 0).start();
            }
        });
        // Wraps the first decorator so the final text carries both spans: calling
        // addContentDecorator on the outer one yields the user-agreement link plus the privacy
        // link.
        AbstractContentDecorator decoratorLatest = new TextContentDecorator(decorator, pravicy);
        decoratorLatest.setOnClickSpanListener(new OnClickSpanListener() {
            @Override
            public void onClickSpan(String text) {
                new DefaultUriRequest(MobileLoginActivity.this, "/agreement").
                        putExtra("index_page", 1).start();
            }
        });
        // A transparent highlight keeps the tapped span from flashing a coloured background.
        binding.tvTerms.setHighlightColor(AppContext.getResources().getColor(android.R.color.transparent));
        binding.tvTerms.setText(decoratorLatest.addContentDecorator());
        // LinkMovementMethod is what routes touches to the click spans; without it the two links
        // would not respond.
        binding.tvTerms.setMovementMethod(LinkMovementMethod.getInstance());
        // Runs after the view's pending work so the autosized text gets one more layout pass once
        // it has real dimensions.
        binding.tvTerms.post(() -> refreshAgreementLayout());
    }

    private void onBackClicked(View v) {
        finish();
    }

    private void onLoginButtonClicked(View v) {
        loginWithPhone();
    }

    private void onLoginTypeSelected(LoginTypeBean loginItem) {
        dispatchLoginType(loginItem);
    }

    private void refreshAgreementLayout() {
        binding.tvTerms.requestLayout();
    }

    private void onDialogConfirmClicked(View view) {
        errorDialog.dismiss();
    }

    // 手机号码登录
    private void loginWithPhone() {
        // Reads the code as typed but the phone through getPhoneNumber; checks run in order empty
        // phone, invalid phone, empty code, agreement, and the first failure shows a toast and
        // stops before any request.
        String phoneNumber = getPhoneNumber();
        String verCode = binding.etVerCode.getText().toString();
        if (StringUtils.isEmpty(phoneNumber)) {
            AppToast.show(getString(R.string.login_phone_number_hint));
            return;
        }
        if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
            AppToast.show(getString(R.string.login_phone_number_check_tip));
            return;
        }

        if (StringUtils.isEmpty(verCode)) {
            AppToast.show(getString(R.string.login_ver_code_hint));
            return;
        }

        if (!agreementChecked) {
            AppToast.show(String.format(getString(R.string.login_agree_term),
                    getString(R.string.user_register_agreement_action_text)));
            return;
        }

        // getAsyncTag ties the request to this activity, so it can be matched to the screen that
        // issued it.
        AppNetworkManager.getInstance(getAsyncTag()).requestMobileLogin(phoneNumber, verCode, new ResponseCallback<UserDetail>() {
            @Override
            public void onFailed(int code, String errMsg) {
                hideLoading();
                AppToast.show(errMsg);
            }

            @Override
            public void onStart() {
                showLoading(getResources().getString(R.string.nwdn_loadding));
            }

            @Override
            public void onSuccess(int code, String msg, @NonNull UserDetail data) {
                hideLoading();
                // Code 1 shows the blocking dialog, 0 completes login, and any other code shows
                // the server message as a toast; loading is hidden first in every branch.
                if (code == 1) {
                    // 错误
                    showErrorDialog(msg);
                } else if (code == 0) {
                    //成功登录
                    CacheDataManager.getInstance().cacheTdLoginType(TdLoginType.Mobile.ordinal());
                    // Caches the field text as displayed, with spaces, so initInputFields later
                    // restores it already formatted.
                    CacheDataManager.getInstance().cachePhoneNumber(binding.etPhoneNumber.getText().toString());
                    AccountManager.getInstance().loginIn(data, TdLoginType.Mobile);
                    // Navigates home before finishing so the new screen starts while this one is
                    // still on the stack.
                    Router.startUri(MobileLoginActivity.this, "/home/page");
                    MobileLoginActivity.this.finish();
                } else {
                    AppToast.show(msg);
                }
            }
        });
    }

    // QQ 登录
    private void loginWithQq() {
        if (!agreementChecked) {
            AppToast.show(String.format(getString(R.string.login_agree_term),
                    getString(R.string.user_register_agreement_action_text)));
            return;
        }
        // Loading is shown before the SDK call; if login returns false the spinner is hidden at
        // once, otherwise the error callback or the sign-in request hides it.
        showLoading(getResources().getString(R.string.nwdn_loadding));
        if (!SocialLoginHelper.login(this, new SocialLoginListener() {
            @Override
            public void onError(String error) {
                hideLoading();
                // Failure of the QQ SDK reuses the WeChat failure string.
                AppToast.show(getResources().getString(R.string.wx_login_faild));
            }

            @Override
            public void onSuccess(SocialLoginResult data) {
                // This callback hides loading in onTerminal rather than in onFailed or onSuccess,
                // which is the only place it does so.
                ResponseCallback<UserDetail> callback = new ResponseCallback<UserDetail>() {
                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        AppToast.show(errorMsg);
                    }

                    @Override
                    public void onTerminal(Call call) {
                        super.onTerminal(call);
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(int code, String msg, @NonNull UserDetail userInfo) {
                        // Code -1 shows a toast, 1 shows the dialog, and any other non-zero code
                        // gives no feedback beyond hiding the loading indicator.
                        if (code == 0) {
                            // 登录成功
                            CacheDataManager.getInstance().cacheTdLoginType(TdLoginType.QQ.ordinal());
                            AccountManager.getInstance().loginIn(userInfo, TdLoginType.QQ);
                            Router.startUri(MobileLoginActivity.this, "/home/page");
                            MobileLoginActivity.this.finish();
                        } else if (code == -1) {
                            AppToast.show(msg);
                        } else if (code == 1) {
                            // 错误
                            showErrorDialog(msg);
                        }
                    }
                };

                // Forwards the SDK's open id, access token, union id, nickname and avatar for the
                // server to sign the user in as a QQ account.
                AppNetworkManager.getInstance(getAsyncTag()).tdSignIn(TdLoginType.QQ,
                        data.getOpenId(),
                        data.getAccessToken(),
                        data.getUnionId(),
                        data.getNickname(),
                        data.getAvatar(),
                        callback);
            }
        })) {
            hideLoading();
        }
    }

    // 微信登录
    private void loginWithWechat() {
        if (!agreementChecked) {
            AppToast.show(String.format(getString(R.string.login_agree_term),
                    getString(R.string.user_register_agreement_action_text)));
            return;
        }
        // No loading is shown here; the WeChat result comes back later through the receiver, which
        // shows loading only when it carries code 0.
        if (!WechatSocial.login(this)) {
            hideLoading();
        }
    }

    // 微信页面回调
    private void registerWxResultReceiver() {
        wxResultReceiver = new WxResultReceiver(new WxActionResult() {
            @Override
            public void onLoginResult(int code, String data) {
                // Waits 500 ms before acting on the WeChat result and runs the step on the main
                // thread, where the toast and loading calls are made.
                postToMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (code == 0) {
                            showLoading(getResources().getString(R.string.nwdn_loadding));
                            // On success data carries the WeChat authorization code, which
                            // loginWithWechatCode exchanges with the server.
                            loginWithWechatCode(data);
                        } else if (-2 != code) {
                            // -2 为用户取消，不提示
                            AppToast.show(getResources().getString(R.string.wx_login_faild));
                        }
                    }
                }, 500L);
            }

            @Override
            public void onPayResult(int errorCode) {

            }
        });
        // The action string comes from resources, so the sender and this filter must use the same
        // string resource.
        wxResultFilter = new IntentFilter(getResources().getString(R.string.wx_login_result_action));
        // The exported-flag overload exists only from API 33; RECEIVER_NOT_EXPORTED there keeps
        // other apps from delivering this action, and older versions fall back to the two-argument
        // call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(wxResultReceiver, wxResultFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(wxResultReceiver, wxResultFilter);
        }
    }

    // 向服务器请求验证码
    private void requestVerCode(String phoneNumber) {
        AppNetworkManager.getInstance(getAsyncTag()).sendPhoneNumberVerCode(phoneNumber, new ResponseCallback<GetVerCodeResult>() {
                    @Override
                    public void onStart() {
                        showLoading(getString(R.string.nwdn_loadding));
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        // Cancelling the countdown on failure gives the user the button back
                        // instead of a 120-second wait for a code that was never sent.
                        AppToast.show(errorMsg);
                        binding.btnGetCode.cancel();
                    }

                    // Loading is hidden here for every outcome.
                    @Override
                    public void onTerminal(Call call) {
                        hideLoading();
                    }

                    @Override
                    public void onSuccess(int code, String msg, @NonNull GetVerCodeResult getVerCodeResult) {
                        // Only code 0 confirms the SMS went out; any other code shows the message
                        // and cancels the countdown as in onFailed.
                        if (code == 0) {
                            AppToast.showSuccess(getString(R.string.login_send_ver_code));
                        } else {
                            AppToast.show(msg);
                            binding.btnGetCode.cancel();
                        }
                    }
                }
        );
    }

    // 微信登录
    private void loginWithWechatCode(String code) {
        // The caller has already shown loading, so both onFailed and onSuccess hide it before
        // reporting.
        ResponseCallback<UserDetail> callback = new ResponseCallback<UserDetail>() {
            @Override
            public void onFailed(int errorCode, String errorMsg) {
                hideLoading();
                AppToast.show(errorMsg);
            }

            @Override
            public void onSuccess(int code, String msg, @NonNull UserDetail userInfo) {
                hideLoading();
                // Success caches the Weixin ordinal; -1 shows a toast, 1 shows the dialog, and
                // other codes give no feedback beyond hiding loading.
                if (code == 0) {
                    // 登录成功
                    CacheDataManager.getInstance().cacheTdLoginType(TdLoginType.Weixin.ordinal());
                    AccountManager.getInstance().loginIn(userInfo, TdLoginType.Weixin);
                    Router.startUri(MobileLoginActivity.this, "/home/page");
                    MobileLoginActivity.this.finish();
                } else if (code == -1) {
                    AppToast.show(msg);
                } else if (code == 1) {
                    // 错误
                    showErrorDialog(msg);
                }
            }
        };
        AppNetworkManager.getInstance(getAsyncTag()).wxLogin(code, callback);
    }

    private void showErrorDialog(String desc) {
        DialogBuilder builder = new DialogBuilder();
        // The dialog cannot be dismissed by back or an outside tap; its single button calls
        // onDialogConfirmClicked, which dismisses it through the errorDialog field.
        errorDialog = builder.setContent(desc)
                .setCancelable(false)
                .setButton1(AppContext.getString(R.string.story_comment_post_action_title_empty),
                        view -> onDialogConfirmClicked(view)
                ).create(this, 3);
        errorDialog.show();
    }

    private void updateLoginButtonState() {
        // Enables login when both fields hold any text, spaces included; format, code validity and
        // agreement are checked only when the button is pressed.
        binding.btnLogin.setEnabled(StringUtils.notEmpty(binding.etPhoneNumber.getText().toString())
                && StringUtils.notEmpty(binding.etVerCode.getText().toString()));
    }

    private void initLoginTypes() {
        // The list order sets the display order of the social icons, WeChat first and QQ second,
        // each tagged with its TdLoginType ordinal for dispatchLoginType.
        loginTypes = new ArrayList<>();
        loginTypes.add(new LoginTypeBean(TdLoginType.Weixin.ordinal(), loginIconIds[0]));
        loginTypes.add(new LoginTypeBean(TdLoginType.QQ.ordinal(), loginIconIds[1]));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result to the QQ login helper, which needs it to finish the flow
        // started in loginWithQq.
        SocialLoginHelper.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMobileLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Must run after setContentView and before the init calls; when asked, it finishes every
        // other activity so this screen ends up as the only one.
        handleKeepMeIntent();
        initTitleBar();
        // Order matters: icons feed initLoginTypes, whose list feeds initLoginTypeList, and
        // initInputFields must attach the get-code listener before any tap.
        initLoginIcons();
        initLoginTypes();
        initInputFields();
        initLoginTypeList();
        initClickListeners();
        initAgreementText();
        registerWxResultReceiver();
        // Records a page-view event tagged "phone" for this entry screen.
        StatisticsUtils.logLoginPageShow("phone");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check plus the null assignment keep a second destroy from unregistering the
        // receiver twice, which would throw.
        if (wxResultReceiver != null) {
            unregisterReceiver(wxResultReceiver);
            wxResultReceiver = null;
        }
        // Cancels a running countdown so it does not keep ticking on a destroyed view.
        if (binding.btnGetCode != null) {
            binding.btnGetCode.cancel();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
