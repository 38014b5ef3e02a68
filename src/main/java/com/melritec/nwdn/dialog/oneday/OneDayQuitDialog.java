/*
 * Shows a quit notice for the one-day offer that the back key cannot cancel, with a countdown text
 * driven by OneDayTimerManager. The window setup and padding follow the same steps as the purchase
 * success dialog, with a taller 320/182 header ratio. The first button only dismisses the dialog;
 * the second dismisses it and also finishes the host activity.
 */
package com.melritec.nwdn.dialog.oneday;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.DialogQuitOneDayBinding;
import com.melritec.nwdn.pages.purchase.oneday.OneDayBeanHolder;
import com.melritec.nwdn.pages.purchase.oneday.timer.OneDayTimerManager;
import com.vellalio.base.MVVM.application.AppContext;
import com.jalritra.library.util.ZoomUtils;

public class OneDayQuitDialog extends Dialog {
    private Activity mActivity;
    private DialogQuitOneDayBinding mBinding;

    public OneDayQuitDialog(Activity activity) {
        // Not cancelable, so only the two buttons close the notice.
        super(activity, false, (OnCancelListener) null);
        mActivity = activity;
        mBinding = DialogQuitOneDayBinding.inflate(getLayoutInflater());
    }


    @Override
    public void onStart() {
        super.onStart();
        Window window = this.getWindow();
        WindowManager.LayoutParams lpWindow = window.getAttributes();
        lpWindow.dimAmount = 0.4f;
        lpWindow.width = WindowManager.LayoutParams.MATCH_PARENT;
        lpWindow.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lpWindow);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mBinding.getRoot());
        initView();
    }

    private void initView() {
        initHeader();
        initTimerTextView();
        initBtnListener();
    }


    private void initHeader() {
        // The delay gives layout a chance to run before the width is read, since getWidth returns
        // 0 before layout.
        mBinding.ivHeader.postDelayed(()->{
            int imageWidth = mBinding.ivHeader.getWidth();
            ZoomUtils.zoomHeightProportional(mBinding.ivHeader, imageWidth, (float) 320 / 182);
        },10);
    }

    private void initTimerTextView() {
        // The text view is registered before startTimer runs, and the timer starts from the
        // holder's effective time.
        OneDayTimerManager.getInstance().addTimerWatchListener(mBinding.tvTimer);
        OneDayTimerManager.getInstance().startTimer(OneDayBeanHolder.getInstance().getEffectiveTime());
    }

    private void initBtnListener(){
        mBinding.tvBtn1.setOnClickListener(v->{
            if(isShowing()) {
                dismiss();
            }
        });

        // Dismisses first, then finishes the activity unless it is already finishing.
        mBinding.tvBtn2.setOnClickListener(v->{
            if(isShowing()) {
                dismiss();
                if (!mActivity.isFinishing()) {
                    mActivity.finish();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();

        // Applied after super.show(), dp_30 of padding on the left and right only.
        int with = AppContext.getDimenPx(R.dimen.dp_30);
        getWindow().getDecorView().setPadding(with,0,with,0);
    }
}
