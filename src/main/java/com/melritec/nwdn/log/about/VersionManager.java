/*
 * Collects "label：value" debug lines and shows them in a tip dialog once the user passes a
 * passcode prompt. The public showVersionDialog opens an answer dialog, and its submit callback
 * hands the typed text to the private overload. That overload checks the text, adds the ad lines
 * on the first success and shows the whole list. Shared state lives on the instance returned by
 * getInstance(), which the private overload reads explicitly.
 */
package com.melritec.nwdn.log.about;

import android.app.Activity;

import com.melritec.nwdn.R;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.dialog.CommonDialog;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.dialog.DialogTypes;
import com.melritec.nwdn.pages.about.EditDebugAnswerDialog;

import java.util.ArrayList;
import java.util.List;

public class VersionManager {
    /**
     * Set to true in the constructor and not changed anywhere in this class, so the gate in
     * isOpenAboutDebug passes for every instance built here.
     */
    private boolean mIsOpen;
    private static final String KEY_PASS = "9527";

    private static final class Holder {
        private static final VersionManager INSTANCE = new VersionManager();
    }

    public static VersionManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Grows by one entry per addAboutDebug call and is never cleared here, so lines added before
     * the first successful answer appear above the ad lines.
     */
    private List<String> mVersionInfoList = new ArrayList<>();

    /**
     * Guards setAdInfo in the private showVersionDialog, so the five ad lines are added once per
     * singleton rather than on every correct answer.
     */
    private boolean mAdInfoSet;

    public VersionManager() {
        mIsOpen = true;
    }

    /**
     * Adds five lines: a fixed channel line, then a platform line and three ad-ID lines taken from
     * one of two literal sets chosen by isYoulhAd(). A direct call skips the mAdInfoSet guard and
     * adds all five again.
     */
    public void setAdInfo() {
        addAboutDebug("渠道号", "baidu");
        if (SwitchConfigManager.getInstance().isYoulhAd()) {
            addAboutDebug("广告平台", "优量汇");

            addAboutDebug("激励视频广告ID", "YOULH_REWARD_VIDEO_AD_ID");
            addAboutDebug("插页广告ID", "YOULH_INTERSTITIAL_AD_ID");
            addAboutDebug("原生广告ID", "YOULH_NATIVE_AD_ID");
        } else {
            addAboutDebug("广告平台", "穿山甲");

            addAboutDebug("激励视频广告ID", "CSJ_REWARD_VIDEO_AD_ID");
            addAboutDebug("插页广告ID", "CSJ_INTERSTITIAL_AD_ID");
            addAboutDebug("原生广告ID", "CSJ_NATIVE_AD_ID");
        }
    }

    /**
     * Joins key and value with a full-width colon; a null key or value becomes the text "null"
     * through string concatenation.
     */
    public void addAboutDebug(String key, String value) {
        mVersionInfoList.add(key + "：" + value);
    }

    public List<String> getVersionInfoList() {
        return mVersionInfoList;
    }

    public boolean isOpenAboutDebug() {
        return mIsOpen;
    }

    /**
     * A null answer gives false, because equals is called on the constant and not on the answer.
     */
    private boolean isPassCheck(String answer) {
        return  isOpenAboutDebug() && KEY_PASS.equals(answer);
    }

    public void showVersionDialog(Activity activity) {

        if (!isOpenAboutDebug()) {
            return;
        }

        // The answer is checked only on submit, so opening this prompt adds nothing to the list.
        EditDebugAnswerDialog dialog = new EditDebugAnswerDialog(activity);
        dialog.setClickListener(new EditDebugAnswerDialog.OnClickItemListener() {
            @Override
            public void onClickSubmit(String answer) {

                showVersionDialog(activity, answer);

            }
        });
        dialog.show();

    }

    private CommonDialog mVersionDialog;

    /**
     * Reads every field through getInstance() rather than this, so the check, the guard and the
     * list come from the singleton even when the public constructor built another instance. A
     * wrong answer returns here without any message.
     */
    private void showVersionDialog(Activity activity, String answer) {

        if (!VersionManager.getInstance().isPassCheck(answer)) {
            return;
        }

        if (!VersionManager.getInstance().mAdInfoSet) {
            VersionManager.getInstance().setAdInfo();
            VersionManager.getInstance().mAdInfoSet = true;
        }

        // The built dialog is kept in mVersionDialog so that the button's lambda can reach it. The
        // lambda nulls the field after dismiss, so the finished dialog is no longer held. The
        // title is a fixed literal and is not read from the build.
        mVersionDialog = new DialogBuilder()
                .setTitle("版本" + "V2.5.0")
                .setContents(VersionManager.getInstance().getVersionInfoList())
                .setButton1(activity.getString(R.string.nwdn_tip_action_got_it), view -> {

                    mVersionDialog.dismiss();

                    mVersionDialog = null;

                }).create(activity, DialogTypes.TIP);
        mVersionDialog.show();

    }
}
