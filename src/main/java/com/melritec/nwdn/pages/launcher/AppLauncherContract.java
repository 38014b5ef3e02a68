/*
 * Defines the launcher screen's MVP pair: the presenter runs a countdown, fetches and caches
 * launcher data, reports banner impressions and maps button actions to page paths, while the view
 * shows the count, reacts when it ends and navigates.
 */
package com.melritec.nwdn.pages.launcher;

import com.jalritra.library.mvp.BasePresenter;
import com.jalritra.library.mvp.IBaseView;

public interface AppLauncherContract {

    String LAUNCHER_SHOW_SPLASH_AD_KEY = "showSplashAdKey";

    /**
     * Action strings for Presenter.onClick; they are matched with equals, so any other value leads
     * nowhere.
     */
    String LAUNCHER_ACTION_GOGUIIDE = "goGuide";
    String LAUNCHER_ACTION_GOHOME = "goHome";

    interface View extends IBaseView {


        void updateCountDown(int countDownNumber);

        void countDownEnd();

        void gotoOtherPage(String pagePath);
    }

    abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void requestAppLauncherData(String asyncTag);

        public abstract LauncherResponse requestAppLauncherCacheData(String launcherKey);

        public abstract void countDown(int countDown);

        public abstract void onClick(String clickButton);

        public abstract void showCountEvent(String bannerId, String asyncTag);
    }
}
