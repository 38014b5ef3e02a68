/*
 * Bottom-sheet dialog that asks the user to confirm account deletion, listing reasons and showing
 * which account will be removed. Once show() has run onCreate, setData fills the reason list from
 * DeleteUser config titles and builds the confirmation text from the logged-in user's source and
 * mobile number. The confirm button only calls the registered OnCommitListener. The host then
 * calls startDelete to swap the confirm area for a spinning loading image, whose animation is
 * cancelled when the dialog leaves the window. Cancel simply dismisses.
 */
package com.melritec.nwdn.pages.about;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.R;
import com.melritec.nwdn.config.DeleteUser;
import com.melritec.nwdn.databinding.DialogAccountDeleteBinding;
import com.melritec.nwdn.network.model.UserDetail;
import com.melritec.nwdn.pages.video.intercept.VideoTextAdapter;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class DeleteAlertDialog extends Dialog {
    private DialogAccountDeleteBinding mBinding;
    private ImageLoader mImageLoader;
    private ObjectAnimator mLoadingAnimation;
    private VideoTextAdapter mFruitsQuestionAdapter;

    /**
     * The context must be an Activity because ImageLoader is built from it; any other context
     * fails the cast.
     */
    public DeleteAlertDialog(Context context) {
        super(context);
        mImageLoader = new ImageLoader((Activity) context);
    }

    public DeleteAlertDialog(Context context, int themeResId) {
        super(context, themeResId);
        mImageLoader = new ImageLoader((Activity) context);
    }

    protected DeleteAlertDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mImageLoader = new ImageLoader((Activity) context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DialogAccountDeleteBinding.inflate(getLayoutInflater());
        Window thisWindow = getWindow();
        // Docks the dialog to the bottom edge, full width, with no decor padding or window
        // background, so only the layout's own shape shows.
        thisWindow.setGravity(Gravity.BOTTOM);
        thisWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setContentView(mBinding.getRoot());
        // Back presses and outside taps are ignored, so the dialog closes only through the cancel
        // button or the host.
        setCancelable(false);
        init();
    }

    private void init() {
        mFruitsQuestionAdapter = new VideoTextAdapter(getContext());
        mBinding.dialogTitle.setText(R.string.about_delete_dialog_title);
        mBinding.chooseList.setAdapter(mFruitsQuestionAdapter);
        mBinding.chooseList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mBinding.confirmAction.setOnClickListener(view -> {
            if (null != mOnclickListener) {
                mOnclickListener.onCommit();
            }
        });
        mBinding.cancelAction.setOnClickListener(view -> dismiss());
        // Looked up by id rather than through the binding; this works only because setContentView
        // ran earlier in onCreate.
        ImageView mRefreshImg = findViewById(R.id.refresh_bg_loading);
        mLoadingAnimation = ObjectAnimator.ofFloat(mRefreshImg, "rotation",
                new float[]{0.0F, 360.0F});
        mLoadingAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        mLoadingAnimation.setDuration(1000);
        // A repeat count of -1 is ValueAnimator.INFINITE, so the image turns a full circle each
        // second until cancelled.
        mLoadingAnimation.setRepeatCount(-1);
    }

    private OnCommitListener mOnclickListener;

    public void setClickListener(OnCommitListener onclickListener) {
        this.mOnclickListener = onclickListener;
    }

    public interface OnCommitListener {
        void onCommit();
    }

    /**
     * Relies on mBinding and the adapter created in onCreate, so it must be called after the
     * dialog has been shown. A null or empty config changes nothing, and null entries and blank
     * titles are skipped.
     */
    public void setData(DeleteUser deleteUser) {
        if (null != deleteUser && null != deleteUser.config && !deleteUser.config.isEmpty()) {
            List<String> mQuestionList = new ArrayList<>();
            for (DeleteUser.Config mQuestion : deleteUser.config) {
                if (null != mQuestion && !StringUtils.isEmpty(mQuestion.title)) {
                    mQuestionList.add(mQuestion.title);
                }
            }
            mBinding.loadingContainer.setVisibility(View.GONE);
            mFruitsQuestionAdapter.setData(mQuestionList);
            android.widget.TextView mTvConfirm = mBinding.tvConfirm;
            UserDetail mUserInfo = AccountManager.getInstance().getUserInfo();
            // An empty source maps to the phone-type label and the one literal checked below to
            // the other label; any other source leaves "--", and a missing user shows "--" for
            // both values.
            String mType = "--";
            String mPhone;
            if (mUserInfo != null) {
                if (TextUtils.isEmpty(mUserInfo.source)) {
                    mType = getContext().getString(R.string.about_phone_type);
                } else if ("wechat".equals(mUserInfo.source)) {
                    mType = getContext().getString(R.string.about_weixin_type);
                }
                mPhone = mUserInfo.mobile;
            } else {
                mPhone = "--";
            }
            mTvConfirm.setText(getContext().getString(R.string.about_delete_account_hint, mType, mPhone));
        }

    }

    public void startDelete() {
        if (!mLoadingAnimation.isRunning()) {
            mLoadingAnimation.start();
        }
        // INVISIBLE rather than GONE keeps the confirm area's space in the layout while the
        // loading area shows.
        mBinding.confirmContainer.setVisibility(View.INVISIBLE);
        mBinding.loadingContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the endless rotation so it does not keep running after the dialog is gone.
        if (mLoadingAnimation != null) {
            if (mLoadingAnimation.isRunning()) {
                mLoadingAnimation.cancel();
            }
        }
    }
}
