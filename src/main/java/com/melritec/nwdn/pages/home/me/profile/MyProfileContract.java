package com.melritec.nwdn.pages.home.me.profile;

import com.jalritra.library.mvp.BasePresenter;
import com.jalritra.library.mvp.IBaseView;

import java.util.List;

/**
 * Pairs the profile screen View, which receives results for nickname and avatar changes and for
 * the avatar list, with an abstract Presenter that issues those three requests against that View.
 */
public interface MyProfileContract {
    interface View extends IBaseView {
        void onSubmitNicknameSuccess(String nickname);

        void onSubmitNicknameFailed(String message);

        void onSubmitAvatarSuccess(String avatar);

        void onAvatarIconListResponse(List<AvatarItem> avatarList);

    }

     abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }
         public abstract void submitNickName(String nickname);
         public abstract void submitAvatar(String avatar);
         public abstract void getAvatarList();
    }
}
