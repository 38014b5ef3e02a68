/*
 * Base screen for the app that sets up shared helpers in onCreate and tears them down in
 * onDestroy. onCreate applies the status bar setting, registers with AppManager and creates the
 * image loader and TipHelper. It also builds a page tag from the class name and a sequence id,
 * parses parameters, and forces font scale to 1. The page tag keys async work, and onDestroy
 * passes it to ApiLifecycleManager and TasksManager and clears the main-thread queue. Parameters
 * flow through parseParams to the subclass hook onReceiveParams, with saved state preferred over
 * intent extras, and onSaveParams lets subclasses write them back.
 */
package com.jalritra.library;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.vellalio.base.manager.AppManager;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.LogUtils;
import com.jalritra.library.log.StatisticsManager;
import com.jalritra.library.task.TasksManager;
import example.ricktextview.util.KeyboardUtils;
import com.jalritra.library.util.StatusBarUtil;
import com.jalritra.library.mvp.IBaseView;
import com.jalritra.library.mvp.TipHelper;
import com.jalritra.library.network.ApiLifecycleManager;
import com.jalritra.library.router.IRouter;

/**
 * 所有Activity的基类，封装统一的交互
 * ①自定义好Toast的显示逻辑，可以选择不同的样式
 * ②与生命周期绑定，缓存ImageLoader对象
 * ③自定好点击键盘以外区域关闭键盘逻辑
 * ④自定好解析Intent数据快捷方法
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseView, IRouter {
    private TipHelper messageHelper;
    private String pageTag;
    /**
     * Created in onCreate; getLifecycleHelper also builds one on demand if it is read before then.
     */
    private volatile ImageLoader lifecycleHelper;// 全局使用的LifecycleHelper
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them. onDestroy drops everything still queued here.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * 还原字体大小
     */
    private void resetFontScale(Context context) {
        // Mutates the Configuration held by these resources and writes it back with
        // updateConfiguration. Any Throwable is swallowed, so a failure leaves the scale
        // unchanged.
        try {
            Resources res = context.getResources();
            Configuration configuration = res.getConfiguration();
            configuration.fontScale = 1;
            res.updateConfiguration(configuration, res.getDisplayMetrics());
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void showLoading(String msg) {
        // messageHelper is only assigned in onCreate, so these delegating calls must come after
        // it.
        messageHelper.showLoadingDialog(msg);
    }

    public void showToast(String msg, int type) {
        messageHelper.showToast(msg, type);
    }

    @Override
    public void hideLoading() {
        messageHelper.hideLoadingDialog();
    }

    public void showToast(String msg) {
        // Passes style type 1, the same default that BaseFragment.showToast and showMessageRes
        // use.
        messageHelper.showToast(msg, 1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 隐藏键盘方案一: 重写dispatchTouchEvent 判断ACTION_DOWN时判断是否应该关闭键盘
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The check runs only on ACTION_DOWN, so one tap is tested once rather than on every
            // move. The focused view and the tap coordinates go to KeyboardUtils to decide.
            View view = getCurrentFocus();// 获取焦点
            // 判断是否需要隐藏软键盘
            if (KeyboardUtils.shouldHideKeyboard(view, ev.getX(), ev.getY())) {
                // 隐藏软键盘
                KeyboardUtils.closeKeyboard(view);
            }
        }

        // 一定要保留系统默认实现,这样才能继续分发该事件
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public final void finish() {
        // Final and guarded by isFinishing, so a second call, for example a back press after
        // startActivityAndFinish, reaches super.finish only once.
        if (!isFinishing()) {
            super.finish();
        }
    }

    public String getPageTag() {
        return pageTag;
    }

    /**
     * 默认名字
     */
    protected String getPageName() {
        // Defaults to the simple class name, for example "LoginActivity" for com.x.LoginActivity.
        return this.getClass().getSimpleName();
    }

    public TipHelper getMessageHelper() {
        return messageHelper;
    }

    protected boolean isStatusBarEnabled() {
        return true;
    }

    /**
     * 接收解析出的参数，由子类处理
     */
    protected void onReceiveParams(@NonNull Bundle inState) {
    }

    /**
     * 保存参数，由子类处理
     */
    protected void onSaveParams(@NonNull Bundle outState) {
    }

    /**
     * setFlags replaces any other flags. With CLEAR_TOP, if the target already runs in this task,
     * the activities above it are closed; this activity then finishes either way.
     */
    public void startActivityAndFinish(Class clzz) {
        Intent intent = new Intent(this, clzz);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate, so it runs before the window content is set.
        StatusBarUtil.setStatusBar(this, isStatusBarEnabled());
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy.
        AppManager.getInstance().addActivity(BaseActivity.this);
        lifecycleHelper = new ImageLoader(this);
        if (pageTag == null) {
            // Fixed for the life of the instance, for example "com.x.MainActivity@7"; it is the
            // key used for cleanup in onDestroy.
            pageTag = String.valueOf(getClass().getName() + "@" + MessageSequenceId.gen());
        }
        // Created before initParams, so onReceiveParams overrides can already show toasts or the
        // loading dialog.
        messageHelper = new TipHelper(this);
        initParams(savedInstanceState);
        //还原字体大小
        resetFontScale(this);
        // Applied to the application context too, so resources read through it get the same scale
        // of 1.
        resetFontScale(getApplicationContext());
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(BaseActivity.this);
        // Pending API calls and tasks registered under this pageTag are released before
        // super.onDestroy.
        ApiLifecycleManager.destroy(pageTag);
        mainHandler.removeCallbacksAndMessages(null);
        TasksManager.getInst().cancelTask(pageTag);
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key-up and always consumed. The method returns true whether or not
        // exitOnBack runs, so when shouldExitOnBack is false the press does nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //控制返回键的事件
            if (shouldExitOnBack()) {
                exitOnBack();
            }
            return true;//不执行父类点击事件
        }

        return super.onKeyUp(keyCode, event);//继续执行父类其他点击事件
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent delivered to this instance has its extras sent through onReceiveParams
        // again.
        parseParams(null, intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsManager.getInstance().onPauseActivity(this);
    }

    /**
     * 以savedInstanceState为入口解析参数
     */
    @Override
    protected final void onRestoreInstanceState(Bundle savedInstanceState) {
        // Final, so restore always goes through parseParams. onCreate already parsed the same
        // bundle, so onReceiveParams must tolerate running twice with it.
        super.onRestoreInstanceState(savedInstanceState);
        parseParams(savedInstanceState, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        StatisticsManager.getInstance().onResumeActivity(this);
    }

    @Override
    protected final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            if (outState != null) {
                // 不保存Fragment与视图层级的状态
                outState.putParcelable("android:support:fragments", null);
                outState.putParcelable("android:viewHierarchyState", null);
            }
        } catch (Exception e) {
            LogUtils.e(pageTag, e);
        } finally {
            // Done in finally, so subclass parameters are saved even if clearing those entries
            // throws.
            if (outState != null) {
                onSaveParams(outState);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the loading dialog once the page is no longer visible.
        messageHelper.hideLoadingDialog();
    }

    /**
     * 优先从savedInstanceState解析参数，否则从启动的Intent解析
     */
    protected final void initParams(Bundle savedInstanceState) {
        // 优先恢复数据
        if (savedInstanceState != null) {
            // Saved state takes precedence, and the launch intent is ignored on recreation.
            parseParams(savedInstanceState, null);
        } else {
            // 第一次启动
            Intent cachedIntent = getIntent();
            if (cachedIntent != null) {
                // If the intent carries no extras, parseParams delivers nothing.
                parseParams(null, cachedIntent);
            }
        }
    }

    /**
     * 监听返回点击操作
     */
    public void exitOnBack() {
        finish();
    }

    public void postToMain(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public void postToMainDelayed(Runnable runnable, long delayTime) {
        mainHandler.postDelayed(runnable, delayTime);
    }

    public void removeFromMain(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    /**
     * 解析参数并回调子类处理方法
     * 参数优先关系：savedInstanceState > intent
     *
     * @param saveInstance 恢复数据用
     * @param intent       新的Intent传入时用
     */
    protected final void parseParams(Bundle saveInstance, Intent intent) {
        // 如果都为null，那么可以直接返回啦
        if (saveInstance == null && intent == null) {
            return;
        }

        try {
            // The RuntimeException catch also covers subclass parsing in onReceiveParams, so a
            // malformed extra is printed instead of crashing.
            Bundle in = saveInstance != null ? saveInstance : intent.getExtras();
            if (in != null) {
                onReceiveParams(in);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示错误工具
     */
    public void showMessage(String errorMsg, int messageType) {
        messageHelper.showToast(errorMsg, messageType);
    }

    /**
     * 获取基础的图片加载器，参数为Activity
     */
    public ImageLoader getLifecycleHelper() {
        // Fallback for a call made before onCreate created the loader.
        if (lifecycleHelper == null) {
            lifecycleHelper = new ImageLoader(this);
        }
        return lifecycleHelper;
    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    /**
     * 点击回退时是否指定回退事件操作
     */
    public boolean shouldExitOnBack() {
        return true;
    }

    @Override
    public String getAsyncTag() {
        // Same value as the tag passed to ApiLifecycleManager and TasksManager in onDestroy, so
        // work registered with it is cleared there.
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
