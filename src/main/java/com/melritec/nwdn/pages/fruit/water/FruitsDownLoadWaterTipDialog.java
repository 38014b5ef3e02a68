/*
 * Shows a bottom sheet that previews a processed output image and lets the user pick either the
 * plain output or one of several watermark sets, save that rendering to the shared Pictures
 * collection, then share it or post it as a story. The caller sets the output size (and any
 * DiffLayout effect) before the dialog is shown, since onCreate sizes the preview from it, then
 * calls setData once the binding exists. Adapter selections set currentWater and the saved path
 * and uri; saving bakes watermarks on a background task and records the same pair, which the share
 * and story buttons then read.
 */
package com.melritec.nwdn.pages.fruit.water;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melritec.nwdn.R;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.config.TaskSaveWaterImageFlag;
import com.melritec.nwdn.databinding.DialogFruitsDownloadWaterTipBinding;
import com.melritec.nwdn.difflayout.DiffLayout;
import com.melritec.nwdn.list.GridItemDecoration;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.fruit.MediaStoreHelper;
import com.melritec.nwdn.pages.fruit.shares.shareextend.ShareExtendHelper;
import com.melritec.nwdn.pages.story.post.StoryNewPostParam;
import com.melritec.nwdn.util.upload.OssConfigResult;
import com.melritec.nwdn.util.upload.UploadUtils;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.LogUtils;
import com.sankuai.waimai.router.Router;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.task.AbfAsyncTask;
import com.vellalio.base.utils.DensityUtils;
import com.jalritra.library.widget.AppToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import retrofit2.Call;

/**
 * Registers itself as its own dismiss listener, so the animators and the bitmap reference are
 * released whenever it closes.
 */
public class FruitsDownLoadWaterTipDialog extends Dialog implements DialogInterface.OnDismissListener {

    private static final String TAG = "FruitsDownLoadWaterTipDialog";
    private DialogFruitsDownloadWaterTipBinding mBinding;
    /**
     * mIntput is only passed on in the story parameter; mOutput is both the image loaded for the
     * preview and the origin sent when fetching the story upload config.
     */
    private String mIntput, mOutput, mId, mType;
    private String mStoryTips;
    /**
     * Each inner list is one watermark set; set k here sits at adapter position k+1, because
     * position 0 of the adapter is the plain output.
     */
    private List<ArrayList<TaskSaveWaterImageFlag.WaterItem>> mAllWaters;
    private WaterItemAdapter mAdapter;
    /**
     * 0 means no watermark; a value k above 0 selects mAllWaters.get(k - 1).
     */
    private int currentWater = 0;
    /**
     * mOutputBitmap is the decoded output as loaded; mOutputBitmapWater is that bitmap after the
     * DiffLayout effect, built only when mAfterWater is set.
     */
    private Bitmap mOutputBitmap, mOutputBitmapWater;
    /**
     * One spinner animator per busy state, created lazily and cleared on dismiss.
     */
    private ObjectAnimator mLoadingAnimation, mLoadingAnimationSave;
    private DiffLayout.AfterWater mAfterWater;
    //输出结果宽高
    private int mOutputWidth, mOutputHeight;
    /**
     * Must be called before the dialog is shown, because onCreate divides the width by the height
     * to size the preview, and setData passes the same values to the adapter.
     */
    public void setOutputWandH(int outputWidth, int outputHeight) {
        LogUtils.e("FruitsDownLoadWaterTipDialog","output width:" + outputWidth + "\noutput height:" + outputHeight);
        this.mOutputWidth = outputWidth;
        this.mOutputHeight = outputHeight;
    }

    /**
     * Receives the story parameters after a successful upload; without it the upload result is
     * dropped.
     */
    private WaterStoryListener mWaterStoryListener;

    public void setmWaterStoryListener(WaterStoryListener waterStoryListener) {
        mWaterStoryListener = waterStoryListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Back presses and outside touches are ignored, so the dialog closes only through
        // dismiss(), as the close button and postStory call it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setOnDismissListener(this);
        mBinding = DialogFruitsDownloadWaterTipBinding.inflate(getLayoutInflater());
        // Bottom gravity, a transparent window background and zero decor padding let the layout's
        // own background span the full screen width at the bottom.
        getWindow().setGravity(Gravity.BOTTOM);

        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setContentView(mBinding.getRoot());
        // Needs the inflated binding and the output size, so it comes after inflation; init then
        // wires the click handlers on the same binding.
        setOutputLayout();
        init();
    }

    private void setOutputLayout() {
        // Aspect ratio of the saved output; the preview container keeps this same ratio.
        float scale = (float) mOutputWidth/mOutputHeight;
        LogUtils.e("FruitsDownLoadWaterTipDialog","scale:" + scale);
        //dialog高度-底部白色部分高度-padding_top-text-border_line_height-marginTop-water列表高度-marginTop2-list_icon-margin_top1-list_icon_bottom_text-margin_bottom-再加点余量
        //54 + 15 + 50 + 24 + 75 + 8 + 14 + 33 + 50 + 35
        int waterMaxHeight = DensityUtils.getScreenHeight() - DensityUtils.dp2px(54)
                - (DensityUtils.dp2px(15) + DensityUtils.dp2px(50) + DensityUtils.dp2px(24)
                + DensityUtils.dp2px(75) + DensityUtils.dp2px(8) + DensityUtils.dp2px(14)
                + DensityUtils.dp2px(33) + DensityUtils.dp2px(50) + DensityUtils.dp2px(35));
        LogUtils.e("FruitsDownLoadWaterTipDialog","water max height:" + waterMaxHeight);
        // The preview starts at screen width minus 40 dp on each side and takes its height from
        // the ratio; if that exceeds waterMaxHeight the height is capped and the width shrunk to
        // keep the ratio. Example with dp2px(40)=120, a 1080 px wide screen and a 1000x2000
        // output: width 840, height 1680; with waterMaxHeight 1266 the result becomes 633x1266.
        float waterWidth = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(40)*2);
        float waterHeight = waterWidth / scale;
        if (waterHeight > waterMaxHeight) {
            waterHeight = waterMaxHeight;
            waterWidth = waterHeight * scale;
        }
        LogUtils.e("FruitsDownLoadWaterTipDialog","water width:" + waterWidth + "\nwater height:" + waterHeight);
        //设置水印布局宽高
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mBinding.rlWaterContainer.getLayoutParams();
        // Truncated to whole pixels; getWaterLayoutWH later reads these same params to size the
        // overlays.
        lp.width = (int) waterWidth;
        lp.height = (int) waterHeight;
        mBinding.rlWaterContainer.setLayoutParams(lp);
    }

    private ImageLoader mImageLoader;
    public FruitsDownLoadWaterTipDialog(@NonNull Context context) {
        super(context);
        // The context must be an Activity, since the cast fails for any other context; each of the
        // three constructors does the same cast.
        mImageLoader = new ImageLoader((Activity) context);
    }

    public FruitsDownLoadWaterTipDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mImageLoader = new ImageLoader((Activity) context);
    }

    protected FruitsDownLoadWaterTipDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mImageLoader = new ImageLoader((Activity) context);
    }

    private ShareExtendHelper mShare;
    /**
     * Path and content uri of the rendering shown as saved; set by a finished save or by an
     * adapter selection, and read by both share buttons.
     */
    private String currentSavedWaterPath,currentSavedWaterUri;

    private void init() {
        // Index 0 saves the preview as shown (the effect bitmap when present, else the plain
        // output); any other index saves the plain output with set currentWater - 1 baked in,
        // since the on-screen marks are separate views and not part of mOutputBitmap.
        mBinding.tvSave.setOnClickListener(v->{
            if(currentWater>0){
                saveBitMapToGallery(mOutputBitmap, mAllWaters.get(currentWater - 1));
                StatisticsUtils.waterSave(mType, "fullWM");
            }else{
                if(mAfterWater != null){
                    saveBitMapToGallery(mOutputBitmapWater, null);
                }else{
                    saveBitMapToGallery(mOutputBitmap, null);
                }

                StatisticsUtils.waterSave(mType, "full");
            }
        });
        mBinding.btnClose.setOnClickListener(v->dismiss());
        GridItemDecoration build = new GridItemDecoration.Builder(getContext())
                .setVerticalSpan(R.dimen.dp_6)
                .setColorResource(R.color.c_transparent)
                .setShowLastLine(false)
                .build();
        mBinding.rvWaterList.addItemDecoration(build);
        mBinding.rvWaterList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mBinding.shareFriendsAction.setOnClickListener(v->{
            if (mShare == null) {
                mShare = new ShareExtendHelper(getContext());
            }
            // Before any save the uri is empty, and an empty string is passed in place of null.
            mShare.share(TextUtils.isEmpty(currentSavedWaterUri) ? "" : currentSavedWaterUri, "water");
        });
        mBinding.shareStoryAction.setOnClickListener(v->{

            // On the first try this only opens the welcome page, so the user has to tap again to
            // post.
            if (!knowPostStoryAnnouncement()) return;

            // The saved local file is what gets uploaded; mOutput goes along as the origin for the
            // upload config request.
            shareStory(mOutput, currentSavedWaterPath);
        });
    }
    //未看过故事欢迎页时先跳转欢迎页
    public boolean knowPostStoryAnnouncement() {
        // This method never stores the flag itself, so it redirects on every call until the flag
        // reads true.
        if (!SPUtils.getInstance().decodeBoolean("story_welcome")) {
            Router.startUri(getContext(),"/story/welcome");
            return false;
        }
        return true;
    }
    private void shareStory(String origin, String path) {
        File output = new File(path);
        // Built from the local file path and reused for both the config request and the upload.
        String requestTag = "water" + path;
        AppNetworkManager.getInstance(requestTag).getStoryOssConfig(origin, new ResponseCallback<OssConfigResult>() {
            @Override
            public void onStart() {
                super.onStart();
                // Locks the dialog and shows the spinner for the whole two-step request.
                postingUI(true);
            }

            @Override
            public void onSuccess(int code, String msg, OssConfigResult result) {
                // Only code 0 carries a usable config; any other code resets the UI and shows the
                // server message.
                if (code == 0) {
                    UploadUtils.uploadFile(requestTag, result, output, new ResponseCallback<String>() {
                        @Override
                        public void onSuccess(int code, String msg, String path) {
                            postStory(path);
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            super.onFailed(code, msg);
                            AppToast.showWarning(msg);
                        }

                        @Override
                        public void onTerminal(Call call) {
                            super.onTerminal(call);
                            // Upload success does not reset the UI itself; the reset happens here,
                            // in the upload's terminal callback.
                            postingUI(false);
                        }
                    });
                } else {
                    postingUI(false);
                    AppToast.showWarning(msg);
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                super.onFailed(code, msg);
                postingUI(false);
                AppToast.showWarning(msg);
            }
        });
    }
    /**
     * enabled means a post is running: every control, the adapter's items included, is disabled
     * and the story button's label gives way to a spinning loading bar. It uses mAdapter, so
     * setData must have run first.
     */
    private void postingUI(boolean enabled) {
        mBinding.btnClose.setEnabled(!enabled);
        mAdapter.setEnabled(!enabled);
        mBinding.shareFriendsAction.setEnabled(!enabled);
        mBinding.shareStoryAction.setEnabled(!enabled);
        mBinding.tvSave.setEnabled(!enabled);
        if (enabled) {
            mBinding.ivLoadingBar.setVisibility(View.VISIBLE);
            if (mLoadingAnimation == null) {
                mLoadingAnimation = ObjectAnimator.ofFloat(mBinding.ivLoadingBar, "rotation", 0f, 360f);
                mLoadingAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                mLoadingAnimation.setDuration(1000);
                mLoadingAnimation.setRepeatCount(Animation.INFINITE);
            }
            // Visibility was just set to VISIBLE, so this starts the spinner unless it is already
            // running.
            changeAnimator(mBinding.ivLoadingBar.getVisibility());
            // Text cleared so the spinner, not the label, shows inside the button.
            mBinding.shareStoryAction.setText("");
        } else {
            mBinding.ivLoadingBar.setVisibility(View.GONE);
            mBinding.shareStoryAction.setText(R.string.fruit_share_story_text);
            if (mLoadingAnimation != null) {
                // Passes GONE, which cancels a running spinner; the null check matters because
                // changeAnimator dereferences the animator.
                changeAnimator(mBinding.ivLoadingBar.getVisibility());
            }
        }
    }

    /**
     * Starts the animator for VISIBLE and cancels it for any other value; requires
     * mLoadingAnimation to be non-null.
     */
    private void changeAnimator(int visibility) {
        if (visibility == View.VISIBLE) {
            if (!mLoadingAnimation.isRunning()) {
                mLoadingAnimation.start();
            }
        } else {
            if (mLoadingAnimation.isRunning()) {
                mLoadingAnimation.cancel();
            }
        }
    }
    /**
     * Same rule as changeAnimator for the save spinner; requires mLoadingAnimationSave to be
     * non-null.
     */
    private void changeAnimatorSave(int visibility) {
        if (visibility == View.VISIBLE) {
            if (!mLoadingAnimationSave.isRunning()) {
                mLoadingAnimationSave.start();
            }
        } else {
            if (mLoadingAnimationSave.isRunning()) {
                mLoadingAnimationSave.cancel();
            }
        }
    }
    /**
     * Like postingUI but for saving: the share buttons keep their state, and the spinner sits in
     * the save button.
     */
    private void savingUI(boolean enabled) {
        mBinding.btnClose.setEnabled(!enabled);
        mAdapter.setEnabled(!enabled);
        mBinding.tvSave.setEnabled(!enabled);
        if (enabled) {
            mBinding.ivLoadingBarSave.setVisibility(View.VISIBLE);
            if (mLoadingAnimationSave == null) {
                mLoadingAnimationSave = ObjectAnimator.ofFloat(mBinding.ivLoadingBarSave, "rotation", 0f, 360f);
                mLoadingAnimationSave.setInterpolator(new AccelerateDecelerateInterpolator());
                mLoadingAnimationSave.setDuration(1000);
                mLoadingAnimationSave.setRepeatCount(Animation.INFINITE);
            }
            changeAnimatorSave(mBinding.ivLoadingBarSave.getVisibility());
            mBinding.tvSave.setText("");
        } else {
            mBinding.ivLoadingBarSave.setVisibility(View.GONE);
            mBinding.tvSave.setText(R.string.save_action_title);
            if (mLoadingAnimationSave != null) {
                changeAnimatorSave(mBinding.ivLoadingBarSave.getVisibility());
            }
        }
    }
    /**
     * Acts only with a listener set; the dialog is dismissed first, then the listener gets the
     * original input, the uploaded path, the id and the type.
     */
    private void postStory(String path) {
        if (mWaterStoryListener != null) {
            dismiss();
            StoryNewPostParam param = new StoryNewPostParam(mIntput, path, mId, mType);
            mWaterStoryListener.postStory(param);
        }
    }
    /**
     * Shows the preview's corner overlays for one watermark set. Position 1 is top left, 2 top
     * right, 3 bottom right and 4 bottom left; other values draw nothing, and a later item with
     * the same position replaces the earlier image in that view.
     */
    private void initCurrentImg(List<TaskSaveWaterImageFlag.WaterItem> mCurrentWaters){
        // All four views are hidden first so a new selection never leaves the previous set's
        // overlays behind; index 0 or an empty set stops after this.
        mBinding.ivTopLeft.setVisibility(View.GONE);
        mBinding.ivTopRigt.setVisibility(View.GONE);
        mBinding.ivBottomRight.setVisibility(View.GONE);
        mBinding.ivBottomLeft.setVisibility(View.GONE);
        if(currentWater<=0){
            return;
        }
        if (mCurrentWaters == null || mCurrentWaters.isEmpty()) return;
        for (TaskSaveWaterImageFlag.WaterItem currentWaterItem : mCurrentWaters) {
            // The adapter picks which of the item's images fits the output resolution.
            String url = mAdapter.getAppropriateUrl(mOutputWidth, mOutputHeight, currentWaterItem);
            if(currentWaterItem.position == 1){
                mBinding.ivTopLeft.setVisibility(View.VISIBLE);
                mImageLoader.loadImage(url, 0, mBinding.ivTopLeft);
                setWaterLayout(mBinding.ivTopLeft, currentWaterItem);
            }
            if(currentWaterItem.position == 2){
                mBinding.ivTopRigt.setVisibility(View.VISIBLE);
                mImageLoader.loadImage(url, 0, mBinding.ivTopRigt);
                setWaterLayout(mBinding.ivTopRigt, currentWaterItem);
            }
            if(currentWaterItem.position == 3){
                mBinding.ivBottomRight.setVisibility(View.VISIBLE);
                mImageLoader.loadImage(url, 0, mBinding.ivBottomRight);
                setWaterLayout(mBinding.ivBottomRight, currentWaterItem);
            }
            if(currentWaterItem.position == 4){
                mBinding.ivBottomLeft.setVisibility(View.VISIBLE);
                mImageLoader.loadImage(url, 0, mBinding.ivBottomLeft);
                setWaterLayout(mBinding.ivBottomLeft, currentWaterItem);
            }
        }
    }

    /**
     * Sizes the overlay view from the preview container, so its share of the preview matches the
     * watermark's share of the saved image.
     */
    private void setWaterLayout(ImageView ivWater, TaskSaveWaterImageFlag.WaterItem currentWaterItem) {
        //设置水印宽高
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivWater.getLayoutParams();
        layoutParams.width = (int) getWaterLayoutWH(currentWaterItem)[0];
        layoutParams.height = (int) getWaterLayoutWH(currentWaterItem)[1];
        ivWater.setLayoutParams(layoutParams);
    }

    //图片本身长宽适配
    private float[] getWaterPxWH(TaskSaveWaterImageFlag.WaterItem currentWaterItem) {
        float result[] = new float[2];
        float pxWidth = 0, pxHeight = 0;
        // Watermark size in output pixels. The item's scale divides the output's short side: a
        // portrait output fits the width and derives the height from the item's aspect, otherwise
        // (square included) it fits the height. Example: a 1000x2000 output and a 200x100 item
        // with scale 5 give 200x100; a 2000x1000 output gives 400x200.
        float waterScale = (float)currentWaterItem.width / currentWaterItem.height;
        LogUtils.e("FruitsDownLoadWaterTipDialog","waterScale:" + waterScale);
        if (mOutputWidth<mOutputHeight) {
            //长图,水印宽度按短边(宽)适配, 高度按比例适配
            pxWidth = (float)mOutputWidth/currentWaterItem.scale;
            pxHeight = pxWidth/waterScale;
        } else {
            //宽图,水印高度按短边(高)适配, 宽度按比例适配
            pxHeight = (float)mOutputHeight/currentWaterItem.scale;
            pxWidth = pxHeight * waterScale;
        }
        result[0] = pxWidth;
        result[1] = pxHeight;
        return result;
    }
    //水印布局适配
    private float[] getWaterLayoutWH(TaskSaveWaterImageFlag.WaterItem currentWaterItem) {
        float result[] = new float[2];
        float pxWidth = 0, pxHeight = 0;
        // Same rule as getWaterPxWH, measured against the preview container's layout size from
        // setOutputLayout instead of the output size. Example: a 633x1266 container and the item
        // above give 126.6x63.3 before setWaterLayout truncates them.
        float waterScale = (float)currentWaterItem.width / currentWaterItem.height;
        LogUtils.e("FruitsDownLoadWaterTipDialog","waterScale:" + waterScale);
        if (mOutputWidth<mOutputHeight) {
            //长图,水印宽度按短边(宽)适配, 高度按比例适配
            pxWidth = (float)mBinding.rlWaterContainer.getLayoutParams().width/currentWaterItem.scale;
            pxHeight = pxWidth/waterScale;
        } else {
            //宽图,水印高度按短边(高)适配, 宽度按比例适配
            pxHeight = (float)mBinding.rlWaterContainer.getLayoutParams().height/currentWaterItem.scale;
            pxWidth = pxHeight * waterScale;
        }
        result[0] = pxWidth;
        result[1] = pxHeight;
        return result;
    }

    public void setData(String input, String output, String id, String type, List<ArrayList<TaskSaveWaterImageFlag.WaterItem>> listAll,
                        String tips) {
        // mBinding is created in onCreate, so this has to come after the dialog has been created;
        // the savePic check returns early if that view is absent.
        if (mBinding.savePic == null) return;
        mIntput = input;
        mOutput = output;
        mId = id;
        mType = type;
        mStoryTips = tips;
        mAllWaters = listAll;
        // The bitmap arrives asynchronously and mAfterWater is read at that moment, so
        // setOutPutWater must come before the load finishes for the effect to be applied.
        mImageLoader.loadReady(output, new ImageLoader.GlideBitmapInfoListener() {
            @Override
            public void backToBitmap(Bitmap bitmap) {
                mOutputBitmap = bitmap;
                if(mAfterWater != null){
                    mOutputBitmapWater = DiffLayout.applyWaterMarkEffect(getContext(), bitmap, mAfterWater);
                    mBinding.savePic.setImageBitmap(mOutputBitmapWater);
                }else{
                    mBinding.savePic.setImageBitmap(mOutputBitmap);
                }
            }
        });
        LogUtils.e("水印数组",""+listAll.size());
        // Position 0 is the plain output path and each later position one watermark set, which is
        // why selections and saves subtract or add one.
        List<Object> objects = new ArrayList<Object>();
        objects.add(output);
        objects.addAll(listAll);
        mAdapter = new WaterItemAdapter(R.layout.item_water_lin, objects);
        //设置不同水印分辨率大小
        mAdapter.setmImageLoader(mImageLoader);
        // Uses the size given to setOutputWandH, so that call must come first.
        mAdapter.setOutputWandH(mOutputWidth, mOutputHeight);
        mAdapter.setmWaterOnClickListener(new WaterItemAdapter.WaterOnClickListener() {
            @Override
            public void onSetSelected(int current, String filePath, String uri) {
                // The adapter reports the chosen position and any file already saved for it.
                currentWater = current;
                //背景底图
                if(currentWater == 0){
                    // With no watermark the overlays are cleared and the effect bitmap, if any, is
                    // shown.
                    initCurrentImg(null);
                    if(mAfterWater != null){
                        mBinding.savePic.setImageBitmap(mOutputBitmapWater);
                    }else {
                        mBinding.savePic.setImageBitmap(mOutputBitmap);
                    }
                }else{
                    initCurrentImg(listAll.get(current-1));
                    // With a watermark set the plain output is shown and the marks appear as
                    // overlay views on top.
                    mBinding.savePic.setImageBitmap(mOutputBitmap);
                }
                currentSavedWaterPath = filePath;
                currentSavedWaterUri = uri;
                // A non-empty path means this choice was already saved, so the share row shows;
                // otherwise the save button returns.
                refreshMainUI(!TextUtils.isEmpty(filePath));
            }
        });
        mBinding.rvWaterList.setAdapter(mAdapter);
    }
    public void setOutPutWater(DiffLayout.AfterWater afterWater) {
        mAfterWater = afterWater;
    }
    private void refreshMainUI(boolean saved) {
        if (saved) {
            mBinding.flSave.setVisibility(View.GONE);
            mBinding.lyWaterShare.setVisibility(View.VISIBLE);
            // The tip popup shows only with non-empty tips; INVISIBLE rather than GONE keeps its
            // space in the layout.
            if (!TextUtils.isEmpty(mStoryTips)) {
                mBinding.shareStoryGetProPop.setVisibility(View.VISIBLE);
                mBinding.tvShareStoryPop.setText(mStoryTips);
            } else {
                mBinding.shareStoryGetProPop.setVisibility(View.INVISIBLE);
            }
            mBinding.ivSavedIcon.setVisibility(View.VISIBLE);
            mBinding.tvTitle.setText(R.string.media_save_success_tip);
        } else {
            mBinding.flSave.setVisibility(View.VISIBLE);
            mBinding.lyWaterShare.setVisibility(View.GONE);
            mBinding.shareStoryGetProPop.setVisibility(View.INVISIBLE);
            mBinding.ivSavedIcon.setVisibility(View.GONE);
            mBinding.tvTitle.setText(R.string.water_pop_title);
        }
    }

    //耗时
    private Bitmap applyWaterMarkEffect(Bitmap src, List<TaskSaveWaterImageFlag.WaterItem> mCurrentWaters) {
        // Bakes a watermark set into a same-size ARGB_8888 copy of src. Each item's image is
        // downloaded at original size through Glide and the code blocks on get(), so this must run
        // off the main thread, as the save task's background step does.
        int w = src.getWidth();
        int h = src.getHeight();
        Bitmap newBiamo = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBiamo);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        canvas.drawBitmap(src, 0, 0, paint);// 在 0，0坐标开始画入原图
        // Rectangle sizes come from getWaterPxWH, which uses mOutputWidth and mOutputHeight, while
        // corners come from the bitmap's own w and h. Example: w=1000, h=2000 and a 200x100 mark
        // at position 3 give the rectangle from 800,1900 to 1000,2000.
        for (TaskSaveWaterImageFlag.WaterItem currentWaterItem : mCurrentWaters) {
            String url = mAdapter.getAppropriateUrl(mOutputWidth, mOutputHeight, currentWaterItem);
            if(currentWaterItem.position == 1){
                //左上
                RequestBuilder<?> requestBuilder = mImageLoader.getManager().load(url);
                RectF desRectF = null;
                FutureTarget<File> futureTarget =
                        requestBuilder.downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                try {
                    Bitmap bitmap = fileToBitmap(futureTarget.get());
                    desRectF = new RectF(0, 0, getWaterPxWH(currentWaterItem)[0], getWaterPxWH(currentWaterItem)[1]);
                    canvas.drawBitmap(bitmap, null, desRectF, paint);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    // A failed download aborts the whole composition with null, which the save
                    // task treats as nothing to save.
                    return null;
                } catch (InterruptedException e) {
                    // An interrupted wait only skips this item; the remaining marks are still
                    // drawn.
                    e.printStackTrace();
                }
            }
            if(currentWaterItem.position == 2){
                //右上
                RequestBuilder<?> requestBuilder = mImageLoader.getManager().load(url);
                FutureTarget<File> futureTarget =
                        requestBuilder.downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                try {
                    Bitmap bitmap = fileToBitmap(futureTarget.get());
                    // Right edge aligned: left is w minus the mark width.
                    RectF desRectF = new RectF(w - getWaterPxWH(currentWaterItem)[0], 0,(float)w, getWaterPxWH(currentWaterItem)[1]);
                    canvas.drawBitmap(bitmap, null, desRectF, paint);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    return null;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if(currentWaterItem.position == 3){
                //右下
                RequestBuilder<?> requestBuilder = mImageLoader.getManager().load(url);
                FutureTarget<File> futureTarget =
                        requestBuilder.downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                try {
                    Bitmap bitmap = fileToBitmap(futureTarget.get());
                    RectF desRectF = new RectF(w - getWaterPxWH(currentWaterItem)[0], h - getWaterPxWH(currentWaterItem)[1],(float)w,(float)h);
                    canvas.drawBitmap(bitmap, null, desRectF, paint);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    return null;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            if(currentWaterItem.position == 4){
                //左下
                RequestBuilder<?> requestBuilder = mImageLoader.getManager().load(url);
                FutureTarget<File> futureTarget =
                        requestBuilder.downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
                try {
                    Bitmap bitmap = fileToBitmap(futureTarget.get());
                    // Bottom left: top is h minus the mark height, right is the mark width.
                    RectF desRectF = new RectF(0, h - getWaterPxWH(currentWaterItem)[1],getWaterPxWH(currentWaterItem)[0],(float)h);
                    canvas.drawBitmap(bitmap, null, desRectF, paint);
                } catch (ExecutionException e) {
                    e.printStackTrace();
                    return null;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        canvas.save();
        canvas.restore();
        return newBiamo;
    }
    private Bitmap fileToBitmap(File file) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 1 decodes at full resolution, so the mark is scaled only by the
        // destination rectangle.
        options.inSampleSize = 1;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }
    /**
     * Saves bitmap, with waterItems baked in when non-null, to the public Pictures collection on a
     * background task, then records the result in the adapter and the dialog.
     */
    private void saveBitMapToGallery(Bitmap bitmap, List<TaskSaveWaterImageFlag.WaterItem> waterItems) {
        new AbfAsyncTask<Void, Void, Map<String, String>>("downloadWaterPic") {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Disables the controls and starts the save spinner before the background work
                // begins.
                savingUI(true);
            }

            @Override
            protected Map<String, String> doTaskInBackground(Void... params) {
                File createFile = null;
                File file = null;
                FileOutputStream out = null;
                FileInputStream in = null;
                Bitmap bitmap_temp = bitmap;
                Uri esUri = null;
                // A null bitmap is left as is and then skips the whole write, ending in a null
                // result.
                if (waterItems != null && bitmap != null) {
                    bitmap_temp = applyWaterMarkEffect(bitmap, waterItems);
                }
                try {
                    if (bitmap_temp != null) {
                        File parentFile = getContext().getCacheDir();
                        if (!parentFile.exists()) {
                            parentFile.mkdir();
                        }
                        // Named by the current second, so two saves within one second write to the
                        // same cache file.
                        String fileName = String.valueOf(System.currentTimeMillis() / 1000);
                        file = new File(parentFile, fileName + ".jpg");
                        if (!file.exists()) {
                            file.createNewFile();
                        }
                        out = new FileOutputStream(file);
                        // JPEG at quality 100, flushed before the file is read back in.
                        bitmap_temp.compress(Bitmap.CompressFormat.JPEG, 100, out);
                        out.flush();
                        in = new FileInputStream(file);


                        // The cache file is streamed through MediaStoreHelper into the Pictures
                        // directory; a non-null createFile then marks success.
                        createFile = MediaStoreHelper.createFile(Environment.DIRECTORY_PICTURES, "");
                        esUri = MediaStoreHelper.saveBitmapToPublicDirectory(getContext(), createFile,
                                createFile.getName(), "image/*", in);

                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    // Any I/O failure clears createFile, so the task returns null.
                    createFile = null;
                } catch (IOException e) {
                    e.printStackTrace();
                    createFile = null;
                } finally {
                    try {
                        if (out != null) {
                            out.close();
                        }
                        if (in != null) {
                            in.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (createFile != null) {
                    Map<String, String> map = new HashMap<>();
                    // A missing MediaStore uri becomes an empty string, while the path is still
                    // kept.
                    String uri = esUri != null ? esUri.toString() : "";
                    // One-entry map: absolute path of the public file as key, content uri as
                    // value.
                    map.put(createFile.getAbsolutePath(), uri);
                    if (file != null && file.exists()) {
                        // The cache copy is deleted only on success; on failure it stays in the
                        // cache directory.
                        file.delete();
                    }

                    return map;
                }
                return null;
            }

            @Override
            protected void onTaskFinished(Map<String, String> result) {
                // Runs for every outcome, so the controls always come back.
                savingUI(false);
                if (result != null) {
                    String path = result.keySet().iterator().next();
                    String uri = result.get(path);
                    currentSavedWaterPath = path;
                    currentSavedWaterUri = uri;
                    if (waterItems == null) {
                        mAdapter.saved("saved_key_output" + "0", path, uri);
                    } else {
                        // The key suffix is the adapter position, matching the 0 used for the
                        // plain output. indexOf compares lists by content, so if two sets are
                        // equal the first one's position gets the key.
                        mAdapter.saved("saved_key_output" + (mAllWaters.indexOf(waterItems) + 1), path,uri);
                    }
                    refreshMainUI(true);
                }
                // On null the save button stays and the previous path and uri are kept.
            }
        }.executeOnExecutor(AbfAsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Drops the reference to the decoded output.
        if (mOutputBitmap != null) {
            mOutputBitmap = null;
        }
        if (mLoadingAnimation != null) {
            // Cancels a running spinner and drops the animator, so a later post or save builds a
            // fresh one.
            changeAnimator(View.GONE);
            mLoadingAnimation = null;
        }
        if (mLoadingAnimationSave != null) {
            changeAnimatorSave(View.GONE);
            mLoadingAnimationSave = null;
        }
    }

    /**
     * Implemented by the host to publish the story once the image has been uploaded.
     */
    public interface WaterStoryListener {
        void postStory(StoryNewPostParam param);
    }
}
