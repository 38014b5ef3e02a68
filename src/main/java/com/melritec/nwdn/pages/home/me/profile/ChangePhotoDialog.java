/*
 * Shows a full-width bottom dialog with a four-column grid of avatar images and a
 * choose-from-album button, and forwards the user's choice to a ChangePhotoListener. onCreate
 * sizes the window and calls init, which builds the MeAvatarAdapter; setData then feeds avatars
 * into that adapter.
 */
package com.melritec.nwdn.pages.home.me.profile;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.databinding.DialogChangeAvatorContentBinding;

import java.util.List;

public class ChangePhotoDialog extends Dialog {

    private Activity mActivity;
    private ChangePhotoListener mOnclickListener;
    private MeAvatarAdapter mAdapter;
    private DialogChangeAvatorContentBinding mBinding;


    public interface ChangePhotoListener {
        void onSelectedIconAvatar(String url);

        void onSelectFromAlbum();
    }

    public ChangePhotoDialog(@NonNull Activity context) {
        super(context);
        mActivity = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DialogChangeAvatorContentBinding.inflate(getLayoutInflater());
        // Bottom gravity, a transparent background, zero decor padding and MATCH_PARENT width
        // together make the window span the screen edge to edge at the bottom.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
        setContentView(mBinding.getRoot());
        // init runs after setContentView because it reads views from the inflated binding.
        init();
    }

    private void init() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false);
        mBinding.iconList.setLayoutManager(gridLayoutManager);
        mAdapter = new MeAvatarAdapter(mActivity);
        mBinding.iconList.setAdapter(mAdapter);
        // The listener field is read at click time, so setClickListener can be called before or
        // after the dialog is shown; with none set, taps do nothing.
        mAdapter.setOnItemClickListener(new MeAvatarAdapter.OnAvatarClickListener() {
            @Override
            public void onAvatarClickListener(String url) {
                if (mOnclickListener != null) {
                    mOnclickListener.onSelectedIconAvatar(url);
                }
            }
        });

        // Like avatar taps, this only notifies the listener; the dialog stays open unless the
        // listener closes it.
        mBinding.chooseFromAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnclickListener != null) {
                    mOnclickListener.onSelectFromAlbum();
                }
            }
        });
    }

    public void setClickListener(ChangePhotoListener onclickListener) {
        mOnclickListener = onclickListener;
    }

    /**
     * The adapter exists only after onCreate has run, so a call made before the dialog is first
     * shown is dropped; call it after show().
     */
    public void setData(List<AvatarItem> list) {
        if (mAdapter != null) {
            mAdapter.setDatas(list);
        }
    }
}
