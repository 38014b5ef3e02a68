/*
 * Declares the contract between the "me" screen and its presenter. The presenter logs out, clears
 * server-side user data, and loads the profile and the story statistics. It reports back through
 * the View callbacks.
 */
package com.melritec.nwdn.pages.home.me;

import com.melritec.nwdn.pages.home.me.model.MeResponse;
import com.melritec.nwdn.pages.home.me.model.StoryStatResponse;
import com.jalritra.library.mvp.BasePresenter;
import com.jalritra.library.mvp.IBaseView;

public interface MeContract {

    /**
     * onMeLoaded and onMeLoadFailed form a pair: each profile load ends in exactly one of them.
     */
    interface View extends IBaseView {
        void onLogoutSuccess();

        void onMeLoaded(MeResponse meResponse);

        void onMeLoadFailed();

        void onStoryStatLoaded(StoryStatResponse statResponse);
    }

    abstract class Presenter extends BasePresenter<View> {
        public Presenter(View view) {
            super(view);
        }

        public abstract void logout();

        public abstract void cleanUserData();

        public abstract void loadUserInfo();

        public abstract void loadStoryStat();
    }

}
