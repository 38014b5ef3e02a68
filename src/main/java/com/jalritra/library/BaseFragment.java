/*
 * Fragment counterpart of BaseActivity with the same page tag, TipHelper, lazy image loader,
 * main-thread handler and tag-keyed teardown in onDestroy. It also tracks whether the user can see
 * the page. Attach and detach, hidden changes, start and stop, and setUserVisibleHint each call
 * updateVisibility. That call recomputes visibility from the started flag, Fragment.isVisible and
 * the user-visible hint. onVisibleChanged fires only when that combined result actually flips. The
 * host activity is captured once in onCreate.
 */
package com.jalritra.library;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.fragment.app.Fragment;

import com.vellalio.base.utils.ImageLoader;
import com.jalritra.library.task.TasksManager;
import com.jalritra.library.mvp.IBaseView;
import com.jalritra.library.mvp.TipHelper;
import com.jalritra.library.network.ApiLifecycleManager;

public class BaseFragment extends Fragment implements IBaseView {
    protected static final String ARG_PARAMS = "ARG_PARAMS";
    private TipHelper messageHelper;
    private String pageTag;

    /**
     * 此Fragment的Host Activity
     */
    private Activity hostActivity;

    /**
     * 当前页面是否显示（onStart/onStop）
     */
    protected boolean isPageVisible = false;
    /**
     * 用户是否可见此页面
     */
    private boolean isVisibleToUser = false;
    private volatile ImageLoader lifecycleHelper;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 公共的可见判断，任一状态改变则会更新fragment的可见状态
     *
     * @param currentVisible 触发更新的状态，与当前保存的可见状态不同时才重新计算
     */
    private void updateVisibility(boolean currentVisible) {
        // The recompute is skipped when the trigger already equals the stored state. Example:
        // stored true and onHiddenChanged(true) passes false, so computeVisible runs, returns
        // false because a hidden fragment is not visible, and onVisibleChanged(false) fires.
        if (currentVisible != isVisibleToUser) {
            boolean newVisible = computeVisible();
            if (newVisible != isVisibleToUser) {
                isVisibleToUser = newVisible;
                onVisibleChanged(isVisibleToUser);
            }
        }
    }

    @Override
    public BaseActivity getBaseActivity() {
        // The host must extend BaseActivity or the cast throws; before onCreate it returns null.
        return (BaseActivity) getHostActivity();
    }

    @Override
    public void showLoading(String msg) {
        messageHelper.showLoadingDialog(msg);
    }

    public void showToast(String msg, int type) {
        messageHelper.showToast(msg, type);
    }

    /**
     * 计算当前是否可见
     */
    protected boolean computeVisible() {
        // All three must hold: started (isPageVisible), Fragment.isVisible (added, not hidden,
        // view attached and shown) and the user-visible hint.
        boolean visibility = getUserVisibleHint();
        boolean visible = super.isVisible() && visibility;
        return isPageVisible && visible;
    }

    @Override
    public void hideLoading() {
        messageHelper.hideLoadingDialog();
    }

    public void showToast(String msg) {
        messageHelper.showToast(msg, 1);
    }

    /**
     * 获取界面上的组件
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        // Returns null before the view is created or after it is destroyed. The cast is unchecked,
        // so a wrong T fails at the caller's assignment.
        if (getView() != null) {
            return (T) getView().findViewById(id);
        }
        return null;
    }

    public Activity getHostActivity() {
        return hostActivity;
    }

    /**
     * Activity不符合使用的情况
     */
    protected boolean isActivityDestroyed() {
        Activity activity = getActivity();
        // Also true when the fragment is detached and getActivity returns null.
        return activity == null || activity.isFinishing();
    }

    public boolean isVisibleToUser() {
        return isVisibleToUser;
    }

    protected void setPageVisible(boolean visible) {
        // The flag is stored first because computeVisible reads it.
        this.isPageVisible = visible;
        updateVisibility(visible);
    }

    public void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public String getFragmentName() {
        return "BaseFragment";
    }

    public String getPageTag() {
        return pageTag;
    }

    public void postToMainDelayed(Runnable runnable, long delayTime) {
        mainHandler.postDelayed(runnable, delayTime);
    }

    /**
     * 显示错误工具
     */
    public void showMessageRes(int errorResId) {
        showToast(getString(errorResId), 1);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Passes true, which differs from the initial false, so a recompute runs. It yields false
        // unless isPageVisible is already true.
        updateVisibility(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // hostActivity stays null until this point.
        hostActivity = getActivity();
        lifecycleHelper = new ImageLoader(this);
        if (pageTag == null) {
            pageTag = String.valueOf(getClass().getName() + "@" + MessageSequenceId.gen());
        }
        // Bound to the host activity rather than the fragment.
        messageHelper = new TipHelper(hostActivity);
    }

    @Override
    public void onDestroy() {
        // Same teardown as BaseActivity.onDestroy, keyed by this fragment's own tag.
        ApiLifecycleManager.destroy(pageTag);
        mainHandler.removeCallbacksAndMessages(null);
        TasksManager.getInst().cancelTask(pageTag);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        updateVisibility(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateVisibility(!hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Start and stop drive isPageVisible, so onVisibleChanged can fire here when the hint and
        // isVisible also allow it.
        setPageVisible(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        setPageVisible(false);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updateVisibility(isVisibleToUser);
    }

    /**
     * Override to react to real transitions only; repeated identical states never reach it.
     */
    protected void onVisibleChanged(boolean visible) {
    }

    /**
     * 获取基础的图片加载器，参数为Fragment
     */
    public ImageLoader getLifecycleHelper() {
        if (lifecycleHelper == null) {
            lifecycleHelper = new ImageLoader(this);
        }
        return lifecycleHelper;
    }

    @Override
    public String getAsyncTag() {
        return getPageTag();
    }

    @Override
    public ImageLoader getImageLoader() {
        return getLifecycleHelper();
    }

    @Override
    public void toast(String msg, int state) {
        showToast(msg, state);
    }

    @Override
    public void toast(String msg) {
        showToast(msg);
    }
}
