/*
 * Profile screen: onCreate inflates the binding and calls init, which builds the presenter, wires
 * the click handlers and renders through updateUserInfo. Edits go out through MyProfilePresenter
 * and come back through the MyProfileContract.View callbacks, which patch userDetail and hand it
 * back to AccountManager. An avatar can come from two routes. A preset chosen in ChangePhotoDialog
 * is submitted directly. An album photo is previewed locally, uploaded with the OSS config fetched
 * from AppNetworkManager, and its returned URL is then submitted. Binding a mobile opens
 * "/profile/bind" with request code 1000, and a result of -1000 re-renders the screen.
 */
package com.melritec.nwdn.pages.home.me.profile;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.databinding.ActivityMyProfileBinding;
import com.melritec.nwdn.dialog.CommonDialog;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.dialog.ssl.SslErrorDialog;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.network.model.UserDetail;
import com.melritec.nwdn.pages.entry.viewmodels.TdLoginType;
import com.melritec.nwdn.util.upload.OssConfigResult;
import com.melritec.nwdn.util.upload.UploadUtils;
import com.melritec.nwdn.widget.photoalbum.PhotoUtils;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.melritec.nwdn.widget.photoalbum.listener.PhotoSelectListener;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.jalritra.library.network.ResponseCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Shows and edits avatar, nickname and mobile binding. It works on the UserDetail taken from
 * AccountManager in init.
 */
@RouterUri(path = "/me/my/profile")
public class MyProfileActivity extends AppBaseActivity implements MyProfileContract.View {
    private ActivityMyProfileBinding binding;
    private EditNicknameDialog nicknameDialog;
    private ChangePhotoDialog avatarDialog;
    /**
     * The success callbacks edit this object and pass it to AccountManager.updateUserInfo.
     */
    private UserDetail userDetail;
    private MyProfilePresenter presenter;
    /**
     * Built on first show and reused afterwards. Its buttons call onBindConfirmClick and
     * onBindCancelClick.
     */
    private CommonDialog bindTipDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMyProfileBinding.inflate(getLayoutInflater());
        binding.header.setOnClickBackListener(this::onBackClick);
        setContentView(binding.getRoot());
        init();
    }


    /**
     * Picks the account label and the bind row by source. An empty source or Mobile shows the
     * mobile and hides the bind row. Weixin and QQ show their own label, and any other source
     * shows "--". Every source except the mobile case shows either the bound number or the go-bind
     * action.
     */
    private void updateUserInfo() {
        if (userDetail == null) {
            return;
        }
        binding.tvNickname.setText(userDetail.nickname);
        getImageLoader().loadImage(userDetail.chathead, R.drawable.icon_touxiang_moren, R.drawable.icon_touxiang_moren, binding.ivAvatar);
        // TextUtils.isEmpty also treats a null source as a mobile login.
        if (TextUtils.isEmpty(userDetail.source) || TdLoginType.Mobile.name().equals(userDetail.source)) {
            binding.tvSignFrom.setText(getResources().getString(R.string.profile_account));
            binding.tvSignID.setText(userDetail.mobile);

            binding.rlBindMobile.setVisibility(View.GONE);
        } else if (TdLoginType.Weixin.name().equals(userDetail.source)) {

            binding.rlBindMobile.setVisibility(View.VISIBLE);
            binding.tvSignFrom.setText(getResources().getString(R.string.profile_account_wechat));
            binding.tvSignID.setText(userDetail.mobile);//不管三六九等 展示手机号
            // Unbound means bing_time is empty in AccountManager's user info. The row then shows
            // the go-bind text instead of a number.
            if (isMobileUnbound()) {
                showBindTipDialog();
                binding.tvBindmobile.setText(R.string.me_profile_bind_mobile_go_action);
            } else {
                showBoundMobile();
            }

        } else if (TdLoginType.QQ.name().equals(userDetail.source)) {
            binding.rlBindMobile.setVisibility(View.VISIBLE);
            binding.tvSignFrom.setText(getResources().getString(R.string.profile_account_qq));
            binding.tvSignID.setText(userDetail.mobile);//不管三六九等 展示手机号

            if (isMobileUnbound()) {
                showBindTipDialog();
                binding.tvBindmobile.setText(R.string.me_profile_bind_mobile_go_action);
            } else {
                showBoundMobile();
            }
        } else {
            binding.rlBindMobile.setVisibility(View.VISIBLE);
            binding.tvSignFrom.setText("--");
            binding.tvSignID.setText("--");
            if (isMobileUnbound()) {
                showBindTipDialog();
                binding.tvBindmobile.setText(R.string.me_profile_bind_mobile_go_action);

            } else {
                showBoundMobile();
            }

        }


    }


    /**
     * The avatar dialog opens later, in onAvatarIconListResponse, not here.
     */
    private void onAvatarClick(View view) {
        presenter.getAvatarList();
    }

    private void onNicknameClick(View view) {
        showNicknameDialog();
    }

    private void onMobileBindClick(View view) {
        // onActivityResult checks only the result code, not this request code.
        new DefaultUriRequest(this, "/profile/bind")
                .activityRequestCode(1000)
                .setIntentFlags(0)
                .start();

    }

    private void onBackClick(View view) {
        finish();
    }

    private void onBindConfirmClick(View view) {
        // The user is sent to the same bind page that onMobileBindClick opens.
        bindTipDialog.dismiss();
        new DefaultUriRequest(this, "/profile/bind")
                .activityRequestCode(1000)
                .setIntentFlags(0)
                .start();
    }

    private void onBindCancelClick(View view) {
        bindTipDialog.dismiss();
    }

    private void showBoundMobile() {
        // Reads bing_mobile from AccountManager rather than the userDetail field. It needs at least
        // 11 characters, or substring throws. For example, "13812345678" is shown as "138 1234
        // 5678".
        String bindMobile = AccountManager.getInstance().getUserInfo().bing_mobile;
        // Group the number as "XXX XXXX XXXX"
        bindMobile = bindMobile.substring(0, 3) + " " + bindMobile.substring(3, 7) + " " + bindMobile.substring(7, 11);
        binding.tvBindmobile.setText(bindMobile);
    }

    private void showBindTipDialog() {

        // Because the dialog is created once, repeated calls from updateUserInfo and
        // isMobileUnbound reuse one non-cancelable dialog instead of stacking new ones.
        if (bindTipDialog == null) {
            bindTipDialog = new DialogBuilder()
                    .setTitle(getString(R.string.bind_tip_pop_title))
                    .setContent(getString(R.string.bind_tip_pop_des))
                    .setCancelable(false)
                    .setButton1(getString(R.string.bind_tip_pop_action), this::onBindConfirmClick)
                    .setButton2(getString(R.string.bind_tip_pop_cancel), this::onBindCancelClick)
                    .create(this, 4);
        }
        bindTipDialog.show();
    }

    /**
     * The dialog is created once. Each show fills it with the nickname currently on screen, not
     * the userDetail field.
     */
    private void showNicknameDialog() {
        if (nicknameDialog == null) {

            nicknameDialog = new EditNicknameDialog(this);
            nicknameDialog.setClickListener(new EditNicknameDialog.OnClickItemListener() {
                @Override
                public void onClickSubmit(String msg) {
                    // Empty input keeps the dialog open and shows a toast. An unchanged name
                    // closes the dialog without sending a request.
                    if (StringUtils.isEmpty(msg)) {
                        showToast(getResources().getString(R.string.me_page_nick_name));
                        return;
                    }
                    nicknameDialog.dismiss();
                    if (msg.equals(userDetail.nickname)) {
                        return;
                    }
                    presenter.submitNickName(msg);
                }
            });

        }
        nicknameDialog.setEtContentText(binding.tvNickname.getText().toString());
        nicknameDialog.show();
    }

    private void openAlbumPicker() {
        PhotoUtils.createAlbum(this, false, 1, getString(R.string.me_page_my_profile),false)
                .start(new PhotoSelectListener() {
            @Override
            public void onPhotosSelected(ArrayList<MediaData> photos, boolean orig) {
                // Only the first selected photo's path is uploaded. An empty selection does
                // nothing, and so does cancel.
                if (photos == null || photos.isEmpty()) {
                    return;
                }

                String path = photos.get(0).path;
                uploadAvatar(path);
            }

            @Override
            public void onCancel() {

            }

            public void onReset() {

            }
        });
    }

    private void init() {
        // The presenter must exist before the click handlers fire, and userDetail must be set
        // before updateUserInfo, which returns early on null and leaves the default views.
        presenter = new MyProfilePresenter(this);

        binding.header.setTitle(R.string.me_page_my_profile);
        binding.rlUpdateAvatar.setOnClickListener(this::onAvatarClick);
        binding.rlUpdateNickname.setOnClickListener(this::onNicknameClick);
        userDetail = AccountManager.getInstance().getUserInfo();
        updateUserInfo();
        binding.rlBindMobile.setOnClickListener(this::onMobileBindClick);
    }

    @Override
    public void onSubmitNicknameSuccess(String nickName) {
        // Ignored after logout, so a late response does not write to the account. Otherwise the
        // local copy, the label and AccountManager are all updated.
        if (!AccountManager.getInstance().isLogin()) {
            return;
        }
        userDetail.nickname = nickName;
        binding.tvNickname.setText(nickName);
        AccountManager.getInstance().updateUserInfo(userDetail);

    }

    /**
     * Also shows the bind tip whenever it reports unbound. It reads AccountManager directly, not
     * userDetail.
     */
    public boolean isMobileUnbound() {
        if (StringUtils.isEmpty(AccountManager.getInstance().getUserInfo().bing_time)) {
            showBindTipDialog();
            return true;
        }
        return false;
    }

    @Override
    public void onSubmitNicknameFailed(String msg) {
        showToast(msg);
    }

    @Override
    public void onSubmitAvatarSuccess(String newAvatar) {
        // ivAvatar is not redrawn here because both callers drew the new image before submitting.
        if (!AccountManager.getInstance().isLogin()) {
            return;
        }

        userDetail.chathead = newAvatar;
        AccountManager.getInstance().updateUserInfo(userDetail);
    }

    /**
     * Draws the local file first as a preview, then runs two async steps: it fetches the OSS
     * config, then uploads the file with it. The returned URL goes to presenter.submitAvatar.
     * Loading is hidden in both failure callbacks.
     */
    public void uploadAvatar(String path) {
        File f = new File(path);
        getImageLoader().loadImage(f, R.drawable.icon_touxiang_moren, R.drawable.icon_touxiang_moren, binding.ivAvatar);

        showLoading(getString(R.string.nwdn_loadding));
        AppNetworkManager.getInstance(getAsyncTag()).getOssConfig(null, false, new ResponseCallback<OssConfigResult>() {
            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                hideLoading();
            }

            @Override
            public void onSuccess(int code, String msg, @NonNull OssConfigResult data) {
                UploadUtils.uploadFile(getAsyncTag(), data, f, new ResponseCallback<String>() {
                    @Override
                    public void onFailed(int code, String msg) {
                        super.onFailed(code, msg);
                        hideLoading();
                        // A message containing SSL opens SslErrorDialog in place of a toast.
                        if (StringUtils.notEmpty(msg) && msg.contains("SSL")) {
                            new SslErrorDialog(MyProfileActivity.this).showError(msg, false);
                            return;
                        }
                        showToast(msg);
                    }

                    @Override
                    public void onSuccess(int code, String msg, @NonNull String url) {

                        presenter.submitAvatar(url);

                    }
                });
            }
        });

    }

    @Override
    public void onAvatarIconListResponse(List<AvatarItem> avatarList) {
        // The dialog and its listener are built once. Each response shows the dialog again and
        // then sets the new list.
        if (avatarDialog == null) {
            avatarDialog = new ChangePhotoDialog(this);
            avatarDialog.setClickListener(new ChangePhotoDialog.ChangePhotoListener() {
                @Override
                public void onSelectedIconAvatar(String url) {
                    getImageLoader().loadImage(url, R.drawable.icon_touxiang_moren, R.drawable.icon_touxiang_moren, binding.ivAvatar);


                    // A preset equal to the current chathead is previewed but not submitted again.
                    if (url != null && !url.equals(userDetail.chathead)) {
                        presenter.submitAvatar(url);
                    }
                    avatarDialog.dismiss();
                }

                @Override
                public void onSelectFromAlbum() {
                    // The chosen photo goes through uploadAvatar, and this dialog is closed behind
                    // the picker.
                    openAlbumPicker();


                    avatarDialog.dismiss();
                }
            });
        }
        avatarDialog.show();
        avatarDialog.setData(avatarList);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-renders from the userDetail field. Bind state is read again from AccountManager.
        if (resultCode == -1000) {
            updateUserInfo();
        }
    }




}
