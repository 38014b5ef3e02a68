/*
 * Fills the newer system dialog layout from the base class's mBuilder, in the order header image,
 * title, body text, optional text list, then two buttons. It differs from the older layout in four
 * ways: it shows an optional header image, leaves the body height uncapped and has no divider
 * lines. It also decides the second button's visibility from its text, rather than through
 * setTextIfNotNull.
 */
package com.melritec.nwdn.dialog.viewholder;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melritec.nwdn.databinding.DialogSysNewBinding;
import com.vellalio.base.utils.StringUtils;

/**
 * description ： 弹窗布局
 */
public class SysNewDialogVH extends BaseDialogVH<DialogSysNewBinding> {
    @Override
    protected DialogSysNewBinding initBinding(LayoutInflater layoutInflater) {
        return DialogSysNewBinding.inflate(layoutInflater);
    }

    @Override
    protected void initView() {
        initHeaderDrawable();
        initTitle();
        initContent();
        initContents();
        initBtn1();
        initBtn2();
    }

    private void initHeaderDrawable(){
        // A resource id of 0 means no header image was set, since Android never assigns 0 as a
        // valid resource id; the image view is then removed from the layout.
        if (mBuilder.getHeaderDrawableRes() == 0) {
            mBinding.ivHeader.setVisibility(View.GONE);
        }else {
            mBinding.ivHeader.setVisibility(View.VISIBLE);
            mBinding.ivHeader.setImageResource(mBuilder.getHeaderDrawableRes());
        }
    }

    private void initTitle(){
        setTextIfNotNull(mBinding.tvTitle,mBuilder.getTitle());
        // As in the older dialog, the body text turns bold only when there is no title.
        if (StringUtils.isEmpty(mBuilder.getTitle())) {
            mBinding.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            mBinding.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        }
    }

    private void initContent(){
        setContentTextIfNotNull(mBinding.tvContent,mBuilder.getContent());
    }

    private void initContents(){
        if (mBuilder.getContents() == null || mBuilder.getContents().isEmpty()){
            mBinding.rvContents.setVisibility(View.GONE);
        }else {
            mBinding.rvContents.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mBinding.rvContents.setLayoutManager(layoutManager);
            OnlyTextAdapter adapter = new OnlyTextAdapter(mContext);
            adapter.setData(mBuilder.getContents());
            mBinding.rvContents.setAdapter(adapter);
        }


    }

    private void initBtn1(){
        setTextIfNotNull(mBinding.tvBtn1,mBuilder.getButton1Text());
        // The listener is attached only if the button is visible after setTextIfNotNull and the
        // builder supplied one.
        if (mBinding.tvBtn1.getVisibility() == View.VISIBLE){
            if (mBuilder.getButton1Listener() != null){
                mBinding.tvBtn1.setOnClickListener(mBuilder.getButton1Listener());
            }
        }
    }

    private void initBtn2(){
        // Null or empty text removes the second button from the layout; otherwise it is shown with
        // that text.
        if (mBuilder.getButton2Text() == null || StringUtils.isEmpty(mBuilder.getButton2Text())){
            mBinding.tvBtn2.setVisibility(View.GONE);
        }else {
            mBinding.tvBtn2.setVisibility(View.VISIBLE);
            mBinding.tvBtn2.setText(mBuilder.getButton2Text());
        }
        if (mBinding.tvBtn2.getVisibility() == View.VISIBLE){
            if (mBuilder.getButton2Listener() != null){
                // The wrapper fetches the builder's listener again at click time and passes it
                // tvBtn2 as the clicked view.
                mBinding.tvBtn2.setOnClickListener(v -> {
                    mBuilder.getButton2Listener().onClick(mBinding.tvBtn2);
                });
            }
        }
    }

}
