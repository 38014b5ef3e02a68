/*
 * Shows a bottom sheet that cannot be cancelled, where the user picks one answer to a question and
 * submits it. onCreate inflates the binding, places the window at the bottom at full width, and
 * builds the list with its adapter. Because setData uses that binding and adapter, it has to come
 * after the dialog is shown. The submit button starts disabled and is enabled once the adapter
 * reports a cid that StringUtils.isEmpty does not reject. Pressing it passes the adapter's
 * selected cid to the commit listener, while the close button only dismisses.
 */
package com.melritec.nwdn.pages.fruit;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.DialogFruitsQuestionFromBinding;
import com.vellalio.base.utils.StringUtils;

/**
 * 问卷弹窗
 */
public class FruitsQuestionDialog extends Dialog {

    private FruitsQuestionAdapter mFruitsQuestionAdapter;
    private OnCommitListener mOnclickListener;
    private DialogFruitsQuestionFromBinding mBinding;

    public FruitsQuestionDialog(@NonNull Context context) {
        super(context);
    }

    public FruitsQuestionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected FruitsQuestionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DialogFruitsQuestionFromBinding.inflate(getLayoutInflater());

        // The transparent background and zero decor padding let the layout's own shape reach the
        // screen edges. MATCH_PARENT width with WRAP_CONTENT height makes a full-width sheet that
        // is as tall as its content.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);

        setContentView(mBinding.getRoot());
        // Back presses and outside taps cannot close the dialog, so it closes through the close
        // button or through code that calls dismiss.
        setCancelable(false);
        init();
    }

    private void init() {
        mFruitsQuestionAdapter = new FruitsQuestionAdapter(R.layout.fruits_question_items);
        mFruitsQuestionAdapter.setOnSelectListener(new FruitsQuestionAdapter.OnSelectedListener() {
            @Override
            public void onSelected(String cid) {
                if (!StringUtils.isEmpty(cid)) {
                    mBinding.shareFriendsAction.setEnabled(true);
                } else {
                    mBinding.shareFriendsAction.setEnabled(false);
                }
            }
        });
        mBinding.chooseList.setAdapter(mFruitsQuestionAdapter);
        mBinding.chooseList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mBinding.shareFriendsAction.setOnClickListener(v -> {
            // A press with no listener set is ignored. This handler does not dismiss the dialog
            // itself.
            if (mOnclickListener != null && mFruitsQuestionAdapter != null) {
                mOnclickListener.onCommit(mFruitsQuestionAdapter.getSelectedId());
            }
        });
        // Disabled after the listeners are wired, so the submit button stays off until the first
        // choice is reported.
        mBinding.shareFriendsAction.setEnabled(false);
        mBinding.btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setClickListener(OnCommitListener onclickListener) {
        mOnclickListener = onclickListener;
    }

    public void setData(FruitTaskResponse.QuestionFrom questionFrom) {
        // A null form leaves the title and the list unchanged.
        if (questionFrom == null) return;
        mBinding.dialogTitle.setText(questionFrom.title);
        mFruitsQuestionAdapter.setList(questionFrom.choose);
    }

    public interface OnCommitListener {
        void onCommit(String cid);
    }
}
