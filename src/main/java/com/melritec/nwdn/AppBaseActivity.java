/*
 * Base activity for app screens. In onCreate it observes the account login status and opens the
 * login page when the status becomes 0. When the activity restarts after the tracker recorded a
 * background stay longer than the switch-config relaunch interval, it starts AppLauncherActivity
 * again. Route jumps go to TaskJumpUtil.
 */
package com.melritec.nwdn;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.pages.entry.LoginDistributor;
import com.melritec.nwdn.pages.launcher.AppLauncherActivity;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.vellalio.base.lifecycle.ActivityLifecycleTracker;
import com.jalritra.library.BaseActivity;
import com.jalritra.library.router.BaseRouterBean;

public class AppBaseActivity extends BaseActivity {

    private void handleLaunchState(Integer value) {
        // Resetting the status to -1 after opening login stops a later redelivery of the same 0
        // value from opening login again.
        if (value == 0) {
            LoginDistributor.openLogin(this, true);
            AccountManager.getInstance().getLoginStatusListener().setValue(-1);
        }
    }


    /**
     * 路由跳转统一处理
     * @param router 最新的路由信息
     */
    @Override
    public void openBasePage(@Nullable BaseRouterBean router) {
        if (router == null) {
            return;
        }

        // The two null arguments leave TaskJumpUtil's optional parameters unset.
        TaskJumpUtil.jumpBase(this, router, null, null);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        observeLaunchState();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A background time of -1 is excluded, so a relaunch happens only when a time was recorded
        // and it exceeds the configured interval.
        if (ActivityLifecycleTracker.getInstance().getBackgroundTime() != -1
            && ActivityLifecycleTracker.getInstance().getBackgroundTime() > SwitchConfigManager.getInstance().getRelaunchInterval()) {
            startActivity(new Intent(this, AppLauncherActivity.class));
        }
    }

    /**
     * 状态变为0时跳转到登录页
     */
    protected void observeLaunchState() {
        // The observer is tied to this activity's lifecycle, so each open screen reacts to login
        // status changes only while it is active.
        AccountManager.getInstance().getLoginStatusListener().observe(this, this::handleLaunchState);
    }

}
