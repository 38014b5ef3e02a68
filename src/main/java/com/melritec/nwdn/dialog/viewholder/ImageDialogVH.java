/*
 * Fills the image dialog layout from a DialogBuilder: an optional header image, a title, content
 * text, a vertical list of content lines and one button. Each part is hidden when its builder
 * value is missing, so the dialog shows only what was set.
 */
package com.melritec.nwdn.dialog.viewholder;

import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.databinding.DialogSysImageBinding;

/** 头部有图片、中部title、content和contents、底部一个按钮 */
public class ImageDialogVH extends BaseDialogVH<DialogSysImageBinding> {
    @Override
    protected DialogSysImageBinding initBinding(LayoutInflater from) {
        return DialogSysImageBinding.inflate(from);
    }

    @Override
    protected void initView() {
        initHeaderDrawable();
        initTitle();
        initContent();
        initContents();
        initBtn1();
    }


    private void initHeaderDrawable() {
        // A resource id of 0 means no header image, and it hides the whole header card rather than
        // only the image view.
        if (mBuilder.getHeaderDrawableRes() == 0){
            mBinding.cvHeader.setVisibility(View.GONE);
        }else {
            mBinding.cvHeader.setVisibility(View.VISIBLE);
            mBinding.ivHeader.setImageResource(mBuilder.getHeaderDrawableRes());
        }
    }

    private void initTitle() {
        setTextIfNotNull(mBinding.tvTitle, mBuilder.getTitle());
    }


    private void initContent() {
        setContentTextIfNotNull(mBinding.tvContent, mBuilder.getContent());
    }

    private void initContents() {
        // Null and empty lists both hide the list; otherwise OnlyTextAdapter turns each string
        // into one row.
        if (mBuilder.getContents() == null || mBuilder.getContents().isEmpty()){
            mBinding.rvContents.setVisibility(View.GONE);
        }else {
            mBinding.rvContents.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            mBinding.rvContents.setLayoutManager(layoutManager);
            OnlyTextAdapter adapter = new OnlyTextAdapter(mContext);
            adapter.setData(mBuilder.getContents());
            mBinding.rvContents.setAdapter(adapter);
        }
    }


    private void initBtn1() {
        setTextIfNotNull(mBinding.tvBtn1, mBuilder.getButton1Text());
        // This checks the visibility set just above, so a listener is attached only when the
        // button has text; a visible button with no listener does nothing when tapped.
        if (mBinding.tvBtn1.getVisibility() == View.VISIBLE && mBuilder.getButton1Listener() != null){
            mBinding.tvBtn1.setOnClickListener(mBuilder.getButton1Listener());
        }
    }
}
