/*
 * Sends profile changes and the avatar list request through AppNetworkManager, tagged with the
 * view's async tag, and reports results back to the MyProfileContract.View. Each request shows a
 * loading indicator in onStart and hides it in onTerminal; a success callback whose code is
 * non-zero is treated as a failure.
 */
package com.melritec.nwdn.pages.home.me.profile;

import com.melritec.nwdn.R;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.network.model.UserDetail;
import com.jalritra.library.network.ResponseCallback;

import retrofit2.Call;

public class MyProfilePresenter extends MyProfileContract.Presenter{

    public MyProfilePresenter(MyProfileContract.View view) {
        super(view);
    }

    @Override
    public void submitNickName(String nickname) {
        // The avatar argument is sent empty so only the nickname changes.
        AppNetworkManager.getInstance(mView.getAsyncTag()).changeChathead(nickname, "", new ResponseCallback<UserDetail>() {
            @Override
            public void onStart() {
                mView.showLoading(mView.getBaseActivity().getString(R.string.nwdn_loadding));
            }

            @Override
            public void onSuccess(int i, String s, UserDetail userDetail) {
                // A non-zero code, e.g. 1 with a server message in s, is routed to onFailed so the
                // view gets the message instead of a success.
                if (i != 0) {
                    onFailed(i, s);
                }else {
                    mView.onSubmitNicknameSuccess(nickname);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                mView.onSubmitNicknameFailed(s);
            }

            @Override
            public void onTerminal(Call call) {
                mView.hideLoading();
            }
        });

    }

    @Override
    public void submitAvatar(String avatar) {
        // The nickname argument is sent empty so only the avatar changes; the view receives the
        // avatar string passed in, not a value from userDetail.
        AppNetworkManager.getInstance(mView.getAsyncTag()).changeChathead( "", avatar,new ResponseCallback<UserDetail>() {
            @Override
            public void onStart() {
                mView.showLoading(mView.getBaseActivity().getString(R.string.nwdn_loadding));
            }

            @Override
            public void onSuccess(int i, String s, UserDetail userDetail) {
                if (i != 0) {
                    onFailed(i, s);
                }else {
                    mView.onSubmitAvatarSuccess(avatar);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                // Avatar failures are reported through the same onSubmitNicknameFailed callback as
                // nickname failures.
                mView.onSubmitNicknameFailed(s);
            }

            @Override
            public void onTerminal(Call call) {
                mView.hideLoading();
            }
        });
    }

    @Override
    public void getAvatarList() {
        AppNetworkManager.getInstance(mView.getAsyncTag()).getAvatarList(new ResponseCallback<AvatarListResponse>() {
            @Override
            public void onStart() {
                mView.showLoading(mView.getBaseActivity().getString(R.string.nwdn_loadding));
            }

            @Override
            public void onSuccess(int i, String s, AvatarListResponse avatarListResponse) {
                if (i != 0) {
                    onFailed(i, s);
                }else {
                    // Only the list field is passed on, so the view gets whatever that field
                    // holds.
                    mView.onAvatarIconListResponse(avatarListResponse.list);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                // Avatar list failures also go to onSubmitNicknameFailed.
                mView.onSubmitNicknameFailed(s);
            }

            @Override
            public void onTerminal(Call call) {
                mView.hideLoading();
            }
        });
    }


}
