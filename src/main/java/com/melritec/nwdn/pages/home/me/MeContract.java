package com.melritec.nwdn.pages.home.me;

import com.jalritra.library.mvp.BasePresenter;
import com.jalritra.library.mvp.IBaseView;

public interface MeContract {

    interface View extends IBaseView {
        void onLogoutSuccess();
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void logout();

        public abstract void cleanUserData();
    }

}
