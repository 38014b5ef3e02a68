/*
 * Non-cancelable dialog that shows a LoadingView with a tip text, centered in a square window of
 * 150 dp converted to pixels. The tip is read once in onCreate, so it has to be set before the
 * dialog is first shown.
 */
package com.jalritra.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;

import com.melritec.nwdn.R;
import com.vellalio.base.utils.DensityUtils;

public final class LoadingDialog extends Dialog {
    private LoadingView dialogView;
    private int mWindowSize = DensityUtils.dp2px(150);

    private String loadingTip;

    /**
     * The tip only takes effect if it is set before onCreate runs. Later changes do not update the
     * view.
     */
    public void setLoadingTip(String loadingTip) {
        this.loadingTip = loadingTip;
    }

    public LoadingDialog(Context context) {
        super(context, R.style.DialogTheme);
        // Neither the back key nor a touch outside closes the dialog. Only dismiss does.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogView = new LoadingView(getContext());
        dialogView.setBackgroundResource(R.drawable.bg_loading_dialog);
        dialogView.setLoadingText(loadingTip);
        final Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setContentView(dialogView);
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void show() {
        super.show();
        final Window window = getWindow();
        if (window != null) {
            // The square size is applied after every super.show() call rather than only once at
            // creation.
            window.setLayout(mWindowSize, mWindowSize);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
