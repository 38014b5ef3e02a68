/*
 * Broadcast receiver that turns a share result broadcast into a callback. It accepts only the
 * action held in the share_result_action string resource, reads an int result code from the
 * intent, and calls onSuccess for CODE_SUCCESS (0) or onError with the code for any other value.
 */
package com.melritec.nwdn.pages.fruit.shares;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.melritec.nwdn.AppApplication;
import com.melritec.nwdn.R;

public class ShareResultReceiver extends BroadcastReceiver {

    public static String RESULT_CODE_EXTRA = "share_action_result_code";
    private ShareResultListener listener;

    public interface ShareResultListener {
        int CODE_SUCCESS = 0;
        int CODE_UNKNOWN = -1000;
        void onError(int code);
        void onSuccess();
    }

    public ShareResultReceiver(ShareResultListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (AppApplication.getInstance().getResources().getString(R.string.share_result_action).equals(intent.getAction())) {
            if (listener != null) {
                // A missing extra yields CODE_UNKNOWN (-1000), so a broadcast without a code is
                // reported through onError, never as success.
                int resultCode = intent.getIntExtra(RESULT_CODE_EXTRA, ShareResultListener.CODE_UNKNOWN);
                if (resultCode == ShareResultListener.CODE_SUCCESS) listener.onSuccess();
                else listener.onError(resultCode);
            }
        }
    }
}
