/*
 * Decides when to ask the user for a rating after a task is saved, and shows and handles that
 * rating dialog. SPUtils stores a set of task IDs saved on the same day, the last save time, and a
 * never-show-again flag. showStarDialogAfterSaveSuccess reads these and, when the saved task is
 * the third distinct one of the day, opens the dialog built by showStarDialog. The star count
 * chosen in the dialog lives in mStartNum and decides on submit whether the user goes to in-app
 * feedback or the app market; either button then sets the never-show flag.
 */
package com.melritec.nwdn.dialog.star;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.melritec.nwdn.R;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.dialog.CommonDialog;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.dialog.DialogTypes;
import com.melritec.nwdn.log.StatisticsUtils;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.jalritra.library.util.DateUtils;
import com.jalritra.library.widget.AppToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class StarDialogManager {
    private static final String KEY_LAST_SAVE_TIME = "last_save_time";
    private static final String KEY_SAVE_TASK_IDS = "save_task_ids";
    private static final String KEY_NOT_TO_SHOW = "not_to_show";
    private static final String STAR_URL = " https://a.app.qq.com/o/simple.jsp?pkgname=";

    private Set<String> mSaveTaskIDs;
    private int mStartNum = 5;
    private CommonDialog mConfirmDialog;

    private StarDialogManager() {
        initTaskIDs();
    }

    /**
     * The singleton is created on the first getInstance() call, when Holder is initialized, and
     * its constructor loads the stored task IDs.
     */
    private static class Holder {
        private final static StarDialogManager INSTANCE = new StarDialogManager();
    }

    public static StarDialogManager getInstance() {
        return Holder.INSTANCE;
    }


    private void initTaskIDs() {
        mSaveTaskIDs = SPUtils.getInstance().decodeStringSet(KEY_SAVE_TASK_IDS);
    }

    /**
     * Returns true only when the dialog was shown. An empty or already-counted task ID, or a set
     * never-show flag, returns false without touching storage.
     */
    public boolean showStarDialogAfterSaveSuccess(AppCompatActivity context, String taskId) {
        boolean isShow = false;
        if (StringUtils.isEmpty(taskId) || mSaveTaskIDs.contains(taskId)) {
            return isShow;
        }

        if (SPUtils.getInstance().decodeBoolean(KEY_NOT_TO_SHOW)) {
            return isShow;
        }

        // Ask for a rating when the third distinct task of the day is saved
        int currentSaveTaskTimes = getCurrentSaveTaskTimes();
        // Example: tasks A and B saved today leave the set at size 2, so saving C shows the
        // dialog; if the last save was on an earlier day, the count restarts at 0.
        if (currentSaveTaskTimes == 2) {
            // When no app can open a market link, the flag is set for good and the task ID is not
            // recorded.
            if (getInstalledMarkets(context).isEmpty()) {
                SPUtils.getInstance().encode(KEY_NOT_TO_SHOW, true);
                return isShow;
            }
            isShow = true;
            showStarDialog(context);
            StatisticsUtils.rate01();
        }
        // The ID and the current time are stored whether or not the dialog showed, so the set
        // grows past 2 and the dialog is not offered again that day.
        mSaveTaskIDs.add(taskId);
        SPUtils.getInstance().encode(KEY_SAVE_TASK_IDS, mSaveTaskIDs);
        SPUtils.getInstance().encode(KEY_LAST_SAVE_TIME, System.currentTimeMillis());
        return isShow;
    }

    /**
     * Returns how many distinct tasks were saved today. A last save time from another day clears
     * the stored set as a side effect, which is why the caller adds the new ID only after this
     * call.
     */
    private int getCurrentSaveTaskTimes() {
        int currentTimes = 0;
        long lastSaveTime = SPUtils.getInstance().decodeLong(KEY_LAST_SAVE_TIME);
        if (DateUtils.isToday(lastSaveTime)) {
            currentTimes = mSaveTaskIDs.size();
        } else {
            mSaveTaskIDs.clear();
            SPUtils.getInstance().encode(KEY_SAVE_TASK_IDS, mSaveTaskIDs);
        }
        return currentTimes;
    }



    public void showStarDialog(AppCompatActivity context) {
        // The count is reset to 5 each time, so submitting without touching any star counts as
        // five stars and leads to the market.
        mStartNum = 5;
        mConfirmDialog = new DialogBuilder().setHeaderDrawableRes(R.drawable.pic_evaluation_pop)
                .setTitleRes(R.string.rating_dialog_title)
                .setContentRes(R.string.rating_dialog_description)
                .setStarNum(mStartNum)
                .setCancelable(false)
                .setStarClickListener((view) -> {
                    // Each star view carries its star count as an Integer tag.
                    onClickStarItem((Integer) view.getTag());
                })
                .setButton1(AppContext.getString(R.string.rating_dialog_submit_button), (view) -> {
                    onClickBtn1(context);
                })
                .setButton2(AppContext.getString(R.string.rating_dialog_cancel_title), (view) -> {
                    onClickBtn2();
                })
                .create(context, DialogTypes.OPTION);
        mConfirmDialog.show();
    }

    private void onClickStarItem(int num) {
        mStartNum = num;
    }

    private void onClickBtn1(AppCompatActivity context) {
        // A rating of 4 or fewer opens the feedback page tagged as coming from the rating; only 5
        // goes to the market.
        if (mStartNum <= 4) {
            new DefaultUriRequest(context, "/feedback/pay")
                    .putExtra("FORM_TAG","rate")
                    .start();
            StatisticsUtils.rate02(mStartNum, "feedback");
        } else {
            StatisticsUtils.rate02(mStartNum, "appstore");
            openApplicationMarket(context, context.getPackageName());
        }
        dismissStarDialog();
    }

    /**
     * Lists packages that can handle a VIEW intent for a market details link; an empty list means
     * none, and a null context returns that empty list at once. Entries whose package name cannot
     * be read are skipped.
     */
    public static ArrayList<String> getInstalledMarkets(Context context) {
        ArrayList<String> packages = new ArrayList<String>();
        if (context == null) {
            return packages;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("market://details?id="));
        PackageManager manager = context.getPackageManager();
        List<ResolveInfo> infos = manager.queryIntentActivities(intent, 0);
        if (infos == null || infos.size() == 0) {
            return packages;
        }
        int size = infos.size();
        for (int i = 0; i < size; i++) {
            String pkgName = "";
            try {
                ResolveInfo info = infos.get(i);
                pkgName = info.activityInfo.packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(pkgName)) {
                packages.add(pkgName);
            }
        }
        return packages;
    }

    private void openApplicationMarket(AppCompatActivity context, String pkgName) {
        try {
            String str = "market://details?id=" + pkgName;
            Intent localIntent = new Intent(Intent.ACTION_VIEW);
            localIntent.setData(Uri.parse(str));
            context.startActivity(localIntent);
        } catch (Exception e) {
            // Reached when starting the market activity throws, for example when no activity
            // handles the link.
            AppToast.showWarning(AppContext.getString(R.string.not_install_app_market));
        }
    }

    private void onClickBtn2() {
        dismissStarDialog();
    }


    /**
     * The never-show flag is written here, so closing the dialog with either button stops all
     * future prompts; the null check makes a second call do nothing.
     */
    private void dismissStarDialog() {
        if (mConfirmDialog != null) {
            SPUtils.getInstance().encode(KEY_NOT_TO_SHOW, true);
            mConfirmDialog.dismiss();
            mConfirmDialog = null;
        }
    }

    /**
     * Returns the currently selected star count as text.
     */
    public String getStartNum() {
        return String.valueOf(mStartNum);
    }

}
