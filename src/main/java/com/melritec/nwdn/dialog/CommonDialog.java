/*
 * A Dialog whose content comes from a view holder picked by dialog type: onCreate asks
 * ViewHolderFactory for the holder, lets it build the view from the stored Activity and
 * DialogBuilder, then applies the builder's cancel settings. onStart sets a 40% dim behind the
 * window and a transparent background, so the holder's view supplies the dialog's whole look.
 */
package com.melritec.nwdn.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.melritec.nwdn.dialog.viewholder.IDialogVH;

public class CommonDialog extends Dialog {

    private IDialogVH mViewHolder;
    private Activity mActivity;
    private DialogBuilder mBuilder;
    private int mDialogType;

    public CommonDialog(Activity activity,DialogBuilder builder, int dialogType) {
        super(activity);
        mActivity = activity;
        mBuilder = builder;
        mDialogType = dialogType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Dialog calls onCreate on its first show, so the builder must be fully set up by then;
        // later changes to it are not read again here.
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
        WindowManager.LayoutParams wLayoutParams = w.getAttributes();
        wLayoutParams.dimAmount = 0.4f;
        w.setAttributes(wLayoutParams);

        // A colour with zero alpha replaces the default window background so only the holder's
        // view is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
}
