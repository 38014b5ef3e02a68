/*
 * Shows a bottom sheet that offers two share targets for a saved result, along with its preview
 * image, a saved message and an optional story hint. Each constructor casts the context to
 * Activity for the image loader, so it must be given an Activity. The friends button reports item
 * 0 to the click listener. The story button reports item 1 only once knowPostStoryAnnouncement
 * finds the stored story_welcome flag set; otherwise that call opens the welcome page instead.
 * setData reads the binding created in onCreate, so it must be called after the dialog is shown.
 */
package com.melritec.nwdn.pages.fruit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melritec.nwdn.R;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.databinding.DialogFruitsSharedContentBinding;
import com.melritec.nwdn.widget.DefaultDialog;
import com.vellalio.base.utils.ImageLoader;
import com.sankuai.waimai.router.Router;

/**
 *
 * 选择分享平台的弹窗
 */
public class FruitsShareDialog extends Dialog {

    private DefaultDialog.OnClickItemListener mOnclickListener;
    private DialogFruitsSharedContentBinding mBinding;
    private ImageLoader mImageLoader;

    public FruitsShareDialog(@NonNull Context context) {
        super(context);
        mImageLoader = new ImageLoader((Activity) context);
    }

    public FruitsShareDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mImageLoader = new ImageLoader((Activity) context);
    }

    protected FruitsShareDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mImageLoader = new ImageLoader((Activity) context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DialogFruitsSharedContentBinding.inflate(getLayoutInflater());

        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);

        setContentView(mBinding.getRoot());
        init();
    }

    private void init() {
        mBinding.shareFriendsAction.setOnClickListener(v -> {
            if (mOnclickListener != null) {
                mOnclickListener.onClick(0);
            }
        });
        mBinding.shareStoryAction.setOnClickListener(v -> {
            // The check runs only when a listener is set, because && stops at the first false
            // value. A tap without a listener neither reports anything nor opens the welcome page.
            if (mOnclickListener != null && knowPostStoryAnnouncement()) {
                mOnclickListener.onClick(1);
            }
        });
    }

    /**
     * 判断之前是否已经查看过"发布帖子"的须知
     * @return false:没看过，需要完了才能发布帖子
     *              true：看过了，那么可以直接发布帖子
     */
    public boolean knowPostStoryAnnouncement() {
        // While the stored flag reads false, the welcome route opens and false is returned, so the
        // caller skips posting. This method never sets the flag itself.
        if (!SPUtils.getInstance().decodeBoolean("story_welcome")) {
            // 没看过
            Router.startUri(getContext(), "/story/welcome");
            return false;
        }

        return true;
    }

    public void setClickListener(DefaultDialog.OnClickItemListener onclickListener) {
        mOnclickListener = onclickListener;
    }

    public void setData(String imgUrl, String type, String storyButtonText) {
        if (mBinding.savePic != null) {
            mImageLoader.loadImage(imgUrl, 0, mBinding.savePic);
        }

        if (mBinding.saveTitle != null) {
            // Only the exact type string "video" picks the video message. Any other value,
            // including null, uses the general media message.
            if ("video".equals(type)) {
                mBinding.saveTitle.setText(R.string.fruit_save_success_tip);
            } else {
                mBinding.saveTitle.setText(R.string.media_save_success_tip);
            }
        }

        // Empty or null text hides the hint with INVISIBLE rather than GONE, so the hint's space
        // in the layout is kept.
        if (!TextUtils.isEmpty(storyButtonText)) {
            mBinding.shareStoryPop.setVisibility(View.VISIBLE);
            mBinding.tvShareStoryPop.setText(storyButtonText);
        } else {
            // 隐藏Story提示
            mBinding.shareStoryPop.setVisibility(View.INVISIBLE);
        }
    }
}
