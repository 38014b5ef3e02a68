/*
 * A dialog that shows a QR code image under a title and lets the user save that image to the
 * device's public Pictures directory. setData supplies the image URL and title and loads the
 * preview; the save button checks write-storage permission before a save can start. A save runs as
 * a background task: it downloads the image through the image loader and copies the file into
 * Pictures. If the downloaded file is missing or the copy throws, it falls back to
 * MediaStoreHelper.saveNetworkImage. Every outcome goes to one lazily created callback, which
 * shows a toast from the QR image view.
 */
package com.melritec.nwdn.pages.home.me;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.view.WindowManager;

import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.DialogWechatKfBinding;
import com.melritec.nwdn.pages.fruit.MediaStoreHelper;
import com.melritec.nwdn.widget.photoalbum.PermissionUtils;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.ImageLoader;
import com.jalritra.library.task.TasksManager;
import com.jalritra.library.widget.AppToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;

public class WechatKFDialog extends Dialog {
    DialogWechatKfBinding mBinding;
    Activity mActivity;
    ImageLoader mImageLoader;
    String mQrcodeUrl;
    public WechatKFDialog(Activity activity) {
        // Passing false for cancelable means the back key does not cancel the dialog, so only the
        // close button dismisses it.
        super(activity,false,(OnCancelListener) null);
        mActivity = activity;
        // The binding is inflated in the constructor rather than in onCreate, so setData can fill
        // the image and title before the dialog is first shown.
        mBinding = DialogWechatKfBinding.inflate(getLayoutInflater());
        mImageLoader = new ImageLoader(mActivity);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window win = this.getWindow();
        WindowManager.LayoutParams lp = win.getAttributes();
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT; the window background is cleared
        // so only the layout's own drawing shows.
        lp.dimAmount = 0.4f;
        lp.width = -1;
        lp.height = -2;
        win.setAttributes(lp);
        win.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(mBinding.getRoot());
        initView();
    }

    private void initView() {
        // This tap only asks for the permission (request code 1) when it is missing; the save runs
        // on a later tap made while the permission is held.
        mBinding.tvBtn1.setOnClickListener(v->{if (PermissionUtils.checkSelfPermission(mActivity,Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            updateImage(mQrcodeUrl);
        }else {
            PermissionUtils.requestPermissions(mActivity,new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
        }});
        mBinding.btnClose.setOnClickListener(v->{dismiss();});
    }
    /**
     * Created on the first save and reused for every later one, so all saves report through the
     * same toasts.
     */
    MediaStoreHelper.SaveImageCallback mSaveImagecallback;
    private void updateImage(String mImageUrl) {
        if(mSaveImagecallback == null){
            mSaveImagecallback = new MediaStoreHelper.SaveImageCallback() {
                @Override
                public Context getContext() {
                    return mActivity;
                }

                @Override
                public void onSuccess(Uri uri) {
                    if(mBinding.ivQrcode!=null){
                            // Results can arrive on the background task's thread, so the toast is
                            // posted through the view to run on the UI thread after 10 ms.
                            mBinding.ivQrcode.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AppToast.showSuccess(AppContext.getString(R.string.fruit_save_success_tip));
                                }
                            }, 10);
                    }
                }

                @Override
                public void onFaild(String url, String errorMsg) {
                    if(mBinding.ivQrcode!=null){
                            mBinding.ivQrcode.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    AppToast.showWarning(""+errorMsg);
                                }
                            }, 10);
                    }
                }
            };
        }

        // The work runs under the task name "qrcode_dl"; the second Runnable passed here is empty.
        TasksManager.getInst().runTask("qrcode_dl", new Runnable() {
            @Override
            public void run() {
                File file = null;
                try {
                    // Integer.MIN_VALUE keeps the original image size
                    file = mImageLoader.getManager().load(mImageUrl).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
                }catch (Exception e){
                    // A download exception is reported as a failure at once, with no network
                    // fallback.
                    mSaveImagecallback.onFaild(mImageUrl,e.getMessage());
                    return;
                }
                // With a cached file, its bytes are streamed into a new file named from
                // "wechat_qrcode" in Pictures; otherwise the helper fetches the URL itself.
                if(file != null && file.exists()){
                    try(FileInputStream imageInputStream = new FileInputStream(file)){
                        File destFile = MediaStoreHelper.createFile(Environment.DIRECTORY_PICTURES,"wechat_qrcode");
                        Uri uri = MediaStoreHelper.saveBitmapToPublicDirectory(mActivity,destFile,destFile.getName(), "image/*", imageInputStream);
                        mSaveImagecallback.onSuccess(uri);
                    }catch (Exception err){
                        // If creating or writing the public copy throws, the same network save is
                        // tried before a failure is reported.
                        try {
                            MediaStoreHelper.saveNetworkImage(mImageUrl,"wechat_qrcode",new HashMap<>(),mSaveImagecallback);
                        }catch (Exception err2){
                            mSaveImagecallback.onFaild(mImageUrl,err2.getMessage());
                        }
                    }

                }else {
                    try {
                        MediaStoreHelper.saveNetworkImage(mImageUrl,"wechat_qrcode",new HashMap<>(),mSaveImagecallback);
                    }catch (Exception err){
                        mSaveImagecallback.onFaild(mImageUrl,err.getMessage());
                    }
                }

            }
        }, new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Padding is set after super.show because the decor view exists by then; this insets the
        // full-width window by 50dp on each side.
        getWindow().getDecorView().setPadding(AppContext.getDimenPx(R.dimen.dp_50),0,AppContext.getDimenPx(R.dimen.dp_50),0);
    }

    public void setData(String imageUrl, String name) {
        // Kept for the save button, which reuses this URL rather than the loaded bitmap.
        mQrcodeUrl = imageUrl;
        mImageLoader.loadImage(imageUrl,R.drawable.pic_error_qrcode,mBinding.ivQrcode);
        // Concatenating with "" turns a null name into the text "null" instead of throwing.
        mBinding.tvTitle.setText(""+name);
    }
}
