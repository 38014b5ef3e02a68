/*
 * Shows a non-cancelable confirmation sheet anchored to the bottom of the screen, with a list of
 * text rows and a checkbox that can set a stored flag under KEY_NOT_TO_SHOW. onCreate inflates the
 * binding and styles the window, then init wires up the list adapter and the click handlers.
 * setData and setClickListener feed the dialog from outside. setData uses the binding and adapter
 * that onCreate creates, so call it only after the dialog has been shown. Committing passes the
 * checkbox state to the OnCommitListener and leaves closing the dialog to the caller.
 */
package com.melritec.nwdn.pages.video.intercept;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melritec.nwdn.R;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.databinding.DialogVideoConfirmUploadBinding;
import com.vellalio.base.utils.StringUtils;

import java.util.List;

public class VideoConfirmDialog extends Dialog {
    /**
     * Preference key set to true through SPUtils when the user commits with the checkbox selected.
     */
    public static final String KEY_NOT_TO_SHOW = "video_select_not_to_show";
    private DialogVideoConfirmUploadBinding mBinding;
    private OnCommitListener mOnclickListener;
    private VideoTextAdapter mFruitsQuestionAdapter;

    public VideoConfirmDialog(@NonNull Context context) {
        super(context);
    }

    public VideoConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected VideoConfirmDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DialogVideoConfirmUploadBinding.inflate(getLayoutInflater());
        // With the transparent background and zero decor padding below, the sheet spans the full
        // width at the bottom and shows the layout's own background without the default dialog
        // frame.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setContentView(mBinding.getRoot());
        // Back presses and outside touches do not close the dialog, so only btnClose or the caller
        // can dismiss it.
        setCancelable(false);
        init();
    }

    private void init() {
        mFruitsQuestionAdapter = new VideoTextAdapter(getContext());
        mBinding.dialogTitle.setText(R.string.segment_select_confirm_dialog_title);
        mBinding.chooseList.setAdapter(mFruitsQuestionAdapter);
        mBinding.chooseList.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
        mBinding.shareFriendsAction.setOnClickListener(v -> {
            // The selected state stands in for the checked value. An unselected box writes
            // nothing, so a flag stored earlier stays true.
            if (mBinding.videoCheckbox.isSelected()) {
                SPUtils.getInstance().encode(KEY_NOT_TO_SHOW, true);
            }
            if (mOnclickListener != null && mFruitsQuestionAdapter != null) {
                // The dialog is not dismissed here; the listener gets the checkbox state and
                // decides what happens next.
                mOnclickListener.onCommit(mBinding.videoCheckbox.isSelected());
            }
        });
        mBinding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mBinding.videoCheckbox.setSelected(false);
        mBinding.videoCheckbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBinding.videoCheckbox.setSelected(!mBinding.videoCheckbox.isSelected());
            }
        });
    }


    public void setClickListener(OnCommitListener okListener) {
        mOnclickListener = okListener;
    }


    /**
     * A null list is ignored and keeps the previous rows and title. An empty substring keeps the
     * default title set in init.
     */
    public void setData(List<String> data, String substring) {
        if (data == null) {
            return;
        }
        mFruitsQuestionAdapter.setData(data);
        if (!StringUtils.isEmpty(substring)) {
            mBinding.dialogTitle.setText(substring);
        }
    }

    public interface OnCommitListener {
        void onCommit(boolean checked);
    }
}
