/*
 * The same view-holder dialog shown as a bottom sheet: onCreate builds content from
 * ViewHolderFactory and the DialogBuilder and applies its cancel settings, onStart pins the window
 * to the bottom at full width with a 40% dim and transparent background, and show then adds side
 * and bottom padding to the decor view. On the first call super.show has already run onCreate and
 * onStart, so the padding is applied to the finished window.
 */
package com.melritec.nwdn.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melritec.nwdn.R;
import com.melritec.nwdn.dialog.viewholder.IDialogVH;
import com.vellalio.base.MVVM.application.AppContext;

public class CommonDialog2 extends Dialog {

    private IDialogVH mViewHolder;
    private Activity mActivity;
    private DialogBuilder mBuilder;
    private int mDialogType;

    public CommonDialog2(Activity activity,DialogBuilder builder, int dialogType) {
        super(activity);
        mActivity = activity;
        mBuilder = builder;
        mDialogType = dialogType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mViewHolder = ViewHolderFactory.createViewHolder(mDialogType);
        View view = mViewHolder.createView(mActivity, mBuilder);

        setContentView(view);

        setCancelable(mBuilder.isCancelable());
        setOnCancelListener(mBuilder.getCancelListener());
    }

    @Override
    public void onStart() {
        super.onStart();
        Window w = getWindow();
        // BOTTOM gravity with the MATCH_PARENT width below makes the window span the screen along
        // its bottom edge, while WRAP_CONTENT keeps its height to the holder's view.
        w.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams wLayoutParams = w.getAttributes();
        wLayoutParams.dimAmount = 0.4f;
        wLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        wLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        w.setAttributes(wLayoutParams);
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void show() {
        super.show();

        // Insets the full-width content by dp_10 on the left and right and dp_20 at the bottom,
        // with no top padding, so the sheet does not touch the screen edges.
        getWindow().getDecorView().setPadding(AppContext.getDimenPx(R.dimen.dp_10), 0,
                AppContext.getDimenPx(R.dimen.dp_10),
                AppContext.getDimenPx(R.dimen.dp_20));
    }
}
