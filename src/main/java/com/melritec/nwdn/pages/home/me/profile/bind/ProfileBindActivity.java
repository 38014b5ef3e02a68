/*
 * Screen that binds a mobile number to the signed-in account, or shows the number already bound
 * and lets the user switch to binding a new one. The user types a phone number and requests a code
 * through a 120-second countdown button, which calls sendVerCode. They then type the code and
 * press bind, which calls bindMobile. A successful bind refreshes the cached user info from the
 * server before closing the screen. Both text watchers call updateSubmitState on every edit, so
 * the bind button stays disabled until both fields hold text.
 */
package com.melritec.nwdn.pages.home.me.profile.bind;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.databinding.ActivityMyProfileBindBinding;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.network.model.UserDetail;
import com.melritec.nwdn.pages.entry.net.GetVerCodeResult;
import com.melritec.nwdn.pages.entry.ui.CountDownView;
import com.vellalio.base.utils.PhoneUtils;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.jalritra.library.widget.AppToast;
import com.jalritra.library.network.ResponseCallback;

import retrofit2.Call;

@RouterUri(path = "/profile/bind")
public class ProfileBindActivity extends AppBaseActivity {

    private ActivityMyProfileBindBinding mBinding;

    /**
     * Checks run in order: phone empty, phone format, then code empty. The first failure shows its
     * warning and stops before any network call.
     */
    private void bindMobile(String phoneNumber) {
        String vercode = mBinding.etVerCode.getText().toString();
        if (StringUtils.isEmpty(phoneNumber)) {
            AppToast.showWarning(getString(R.string.login_phone_number_hint));
            return;
        }
        if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
            AppToast.showWarning(getString(R.string.login_phone_number_check_tip));
            return;
        }
        if (StringUtils.isEmpty(vercode)) {
            AppToast.showWarning(getString(R.string.login_ver_code_hint));
            return;
        }
        // The loading dialog shown in onStart stays up while the user info is refreshed. It is
        // hidden only by the refresh's onTerminal or by this callback's failure and non-zero-code
        // branches.
        AppNetworkManager.getInstance(getAsyncTag()).bindMoble(phoneNumber, mBinding.etVerCode.getText().toString(), new ResponseCallback<BindMobileResult>() {
            @Override
            public void onFailed(int code, String message) {
                hideLoading();
                AppToast.showWarning(message);
            }

            @Override
            public void onStart() {
                showLoading(getString(R.string.nwdn_loadding));
            }

            @Override
            public void onSuccess(int code, String message, @NonNull BindMobileResult data) {
                // A code of 0 means the bind succeeded. Any other code is shown to the user as a
                // warning with the server message.
                if (code == 0) {

                    AccountManager.getInstance().updateUserInfoFromServer(new ResponseCallback<UserDetail>() {
                        @Override
                        public void onTerminal(Call call) {
                            hideLoading();
                            AppToast.showSuccess(message);
                            setResult(-1000);
                            finish();
                        }

                        @Override
                        public void onSuccess(int code, String refreshMessage, @NonNull UserDetail data) {
                            // Stores the refreshed profile locally, so the caller sees the new
                            // number after this screen finishes.
                            AccountManager.getInstance().updateUserInfo(data);
                        }
                    });

                } else {
                    hideLoading();
                    AppToast.showWarning(message);
                }
            }
        });
    }

    private String getPhoneNumber() {
        // Strips the spaces the watcher adds for display, so "123 4567 8901" is validated and sent
        // as "12345678901".
        return mBinding.etPhoneNumber.getText().toString().replaceAll(" ", "");
    }

    private void initListeners() {
        mBinding.etPhoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence phoneNum, int start, int before, int count) {

                //控制光标的位置
                if (count == 1) {
                    int length = phoneNum.toString().length();
                    // Length 3 or 8 is the end of the first or second group, so "123" becomes "123
                    // " and "123 4567" becomes "123 4567 ". The cursor is then moved to the end.
                    if (length == 3 || length == 8) {
                        mBinding.etPhoneNumber.setText(phoneNum + " ");
                        mBinding.etPhoneNumber.setSelection(mBinding.etPhoneNumber.getText().toString().length());
                    }
                }
                // The field uses size 16 while empty and size 20 once it holds text.
                if (phoneNum == null || phoneNum.length() == 0)
                    mBinding.etPhoneNumber.setTextSize(16);
                else
                    mBinding.etPhoneNumber.setTextSize(20);
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mBinding.etVerCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence phoneNum, int start, int before, int count) {
                if (phoneNum == null || phoneNum.length() == 0)
                    mBinding.etVerCode.setTextSize(16);
                else
                    mBinding.etVerCode.setTextSize(20);
                updateSubmitState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mBinding.btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String phoneNumber = getPhoneNumber();
                bindMobile(phoneNumber);
            }
        });
        // The countdown runs for 120 seconds, and the code request starts from its onStart.
        mBinding.btnGetCode.setSecondsInFuture(120);
        mBinding.btnGetCode.setOnGetCodeListener(new CountDownView.CountDownListener() {
            @Override
            public void onStart() {
                String phoneNumber = getPhoneNumber();
                if (StringUtils.isEmpty(phoneNumber)) {
                    showToast(getString(R.string.login_phone_number_hint));
                    // Cancelling stops the countdown that was just started, so the user can
                    // correct the number and tap again at once.
                    mBinding.btnGetCode.cancel();
                    return;
                }

                if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
                    showToast(getString(R.string.login_phone_number_check_tip));
                    mBinding.btnGetCode.cancel();
                    return;
                }

                sendVerCode(phoneNumber);
            }

            @Override
            public void onFinish() {
            }
        });
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void sendVerCode(String phoneNumber) {
        AppNetworkManager.getInstance(getAsyncTag()).sendMobileBindVerCode(phoneNumber, new ResponseCallback<GetVerCodeResult>() {

            @Override
            public void onStart() {
                showLoading(getString(R.string.nwdn_loadding));
            }

            @Override
            public void onTerminal(Call call) {
                hideLoading();
            }

            @Override
            public void onFailed(int code, String message) {
                // Both failure paths cancel the countdown, so a new code can be requested without
                // waiting out the 120 seconds.
                mBinding.btnGetCode.cancel();
                AppToast.showWarning(message);
            }

            @Override
            public void onSuccess(int code, String message, @NonNull GetVerCodeResult data) {
                if (code == 0) {
                    AppToast.showSuccess(getString(R.string.login_send_ver_code));
                } else {
                    mBinding.btnGetCode.cancel();
                    AppToast.showWarning(message);
                }
            }
        });
    }

    private void updateSubmitState() {
        // The button only needs both fields to be non-empty. The format and code checks happen
        // later in bindMobile.
        mBinding.btnBind.setEnabled(StringUtils.notEmpty(mBinding.etPhoneNumber.getText().toString()) && StringUtils.notEmpty(mBinding.etVerCode.getText().toString()));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        mBinding = ActivityMyProfileBindBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());
        mBinding.header.setTitle(getString(R.string.me_profile_bind_mobile_tittle));
        mBinding.header.setOnClickBackListener(view -> onBackClicked(view));
        initListeners();
        // An empty bing_time means no number is bound yet, so only the bind form is shown.
        String bingTime = AccountManager.getInstance().getUserInfo().bing_time;
        if (TextUtils.isEmpty(bingTime)) {

            mBinding.syBind.setVisibility(View.VISIBLE);
            mBinding.slBindChange.setVisibility(View.GONE);
        } else {


            mBinding.syBind.setVisibility(View.GONE);
            mBinding.slBindChange.setVisibility(View.VISIBLE);
            String mobile = AccountManager.getInstance().getUserInfo().bing_mobile;
            // Shows the stored 11-digit number in 3-4-4 groups, for example "12345678901" becomes
            // "123 4567 8901".
            String m = mobile.substring(0, 3) + " " + mobile.substring(3, 7) + " " + mobile.substring(7, 11);
            mBinding.tvMobileBinded.setText(m);

            // Changing is allowed only when can_change_bing equals "yes". Otherwise the button is
            // disabled and shows bingTime after its label.
            if ("yes".equals(AccountManager.getInstance().getUserInfo().can_change_bing)) {
                mBinding.btnBindChange.setText(getString(R.string.me_profile_bind_action_chang_title));
                mBinding.btnBindChange.setEnabled(true);
            } else {
                mBinding.btnBindChange.setText(getString(R.string.me_profile_bind_action_change_title) + " " + bingTime);
                mBinding.btnBindChange.setEnabled(false);
            }


            // Pressing change swaps this panel for the bind form, which reuses the same listeners
            // as a first-time bind.
            mBinding.btnBindChange.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    mBinding.syBind.setVisibility(View.VISIBLE);
                    mBinding.slBindChange.setVisibility(View.GONE);

                }
            });
        }

    }
}
