/*
 * Shows the result screen of a generated-image task: a horizontal strip of the task's items, a
 * before/after preview with a watermark overlay, and a button that either submits a template task
 * or opens the purchase screen. onCreate reads the arguments built by newInstance, and
 * onCreateView inflates the binding and runs initThumbList, which picks the starting item and
 * calls selectTaskItem. selectTaskItem sets currentItem and currentShowModel and then calls
 * showPreview. When the chosen item is not ready, selectTaskItem asks the view model for fresh
 * task data, and the LiveData observer copies that data into taskItems at pendingIndex. The
 * watermark flow goes from the overlay click through dialogs, a share broadcast receiver and a
 * network call that hides the overlay and lowers the account's share count.
 */
package com.melritec.nwdn.pages.fruit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melritec.nwdn.AppApplication;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.databinding.AiDrawBinding;
import com.melritec.nwdn.difflayout.DiffLayout;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.pages.fruit.shares.ShareResultReceiver;
import com.melritec.nwdn.pages.fruit.shares.dialog.ShareChannelDialog;
import com.melritec.nwdn.pages.fruit.shares.dialog.ShareDialogHelper;
import com.melritec.nwdn.pages.fruit.video.VideoFragment;
import com.melritec.nwdn.pages.fruit.widget.OnDialogItemClickListener;
import com.melritec.nwdn.pages.fruit.widget.PurchaseDialog;
import com.melritec.nwdn.pages.fruit.widget.WatermarkDialog;
import com.melritec.nwdn.pages.preview.PreviewThumbAdapter;
import com.melritec.nwdn.pages.purchase.PurchaseSubActivity;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.melritec.nwdn.util.MediaRUtils;
import com.melritec.nwdn.widget.FruitAlertDialog;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.DensityUtils;
import com.vellalio.base.utils.StringUtils;
import com.vellalio.base.utils.ImageLoader.GlideBitmapInfoListener;
import com.createchance.imageeditordemo.event.ImageEditEvent;
import com.jalritra.library.BaseFragment;
import com.jalritra.library.ad.BottomAdBean;
import com.jalritra.library.ad.BottomAdHolder;
import com.jalritra.library.util.FileUtils;
import com.jalritra.library.util.ViewUtils;
import com.jalritra.library.network.ResponseCallback;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements FruitTaskListener by answering the host's queries from currentItem, currentShowModel
 * and taskResponse, and reports to the host through the FruitsActivityListener captured in
 * onAttach.
 */
public class AiDrawFragment extends BaseFragment implements FruitTaskListener {

    /**
     * Created in onCreate and scoped to this fragment; its getFruitsLive stream delivers the
     * refreshed task data requested by selectTaskItem.
     */
    private FruitTaskViewModel viewModel;

    /**
     * A share success for channel 2 or 3 that arrives less than this many milliseconds after the
     * channel was picked shows the failure tip instead of removing the watermark.
     */
    private static final int SHARE_CHECK_WINDOW_MS = 3000;

    /**
     * Drives the upper strip that lists taskItems; its highlight follows selectedIndex when a
     * selection succeeds.
     */
    private PreviewThumbAdapter thumbAdapter;
    /**
     * Lists the variants of the current item; selectTaskItem fills it through setDataSource for
     * result items.
     */
    private FruitBottomThumbListAdapter bottomThumbAdapter;
    private String pendingUrl;
    /**
     * Selected task item; most getters return null or false until initThumbList selects one.
     */
    private FruitTaskItem currentItem;
    /**
     * Model the preview shows; selectTaskItem rebuilds it from the item, and a bottom thumbnail
     * click replaces it while currentItem stays the same.
     */
    private FruitShowModel currentShowModel;
    /**
     * Read only by isOilPaintImageResult, where a non-zero value makes an oil-paint result count
     * as an image even when the output is a video.
     */
    private int outputType;

    /**
     * Last measured width of previewLayout, captured by the global layout listener together with
     * previewHeight.
     */
    private int previewWidth;

    /**
     * Set in onAttach only when the host context implements FruitsActivityListener; otherwise it
     * stays null.
     */
    private FruitsActivityListener callbackHost;
    /**
     * Both watermark dialogs are created on first use and reused; their click listener is set
     * again on each open.
     */
    private PurchaseDialog watermarkVipDialog;
    private WatermarkDialog watermarkShareDialog;
    private int previewHeight;

    /**
     * Ratio reported by DiffLayout; updatePreviewLayout treats it as content height divided by
     * content width.
     */
    private float previewScale;

    /**
     * Started in onResume and stopped in onStop, each only when non-null.
     */
    private BottomAdHolder adManager;
    private List<? extends BottomAdBean> bottomAdList;

    private VideoFragment videoFragment;
    /**
     * Deserialized from the arguments in onCreate; many methods read its type and input_url, so
     * they need onCreate to have found arguments.
     */
    private FruitTaskResponse taskResponse;

    /**
     * At most one receiver is registered at a time; it is cleared on the first share result or in
     * onDestroy.
     */
    private ShareResultReceiver shareResultReceiver;
    /**
     * Time the share channel was picked, compared with SHARE_CHECK_WINDOW_MS when the share result
     * arrives.
     */
    private long shareStartTime;
    private String title;

    /**
     * Returns the title of the shown model, which may belong to a bottom variant rather than to
     * currentItem.
     */
    public String getShareTitle() {
        if (currentShowModel != null) {
            return currentShowModel.getTitle();
        }
        return null;
    }

    @Override
    public void setLiveTask(boolean isLive, String title) {
        this.isLive = isLive;
        this.title = title;
    }

    /**
     * Delegates to MediaRUtils.getThumb with the current item's input, output and thumb URLs.
     */
    @Override
    public String getThumbUrl() {
        if (null != currentItem) {
            return MediaRUtils.getThumb(currentItem.input_url, currentItem.output_url, currentItem.thumb);
        }
        return null;
    }

    @Override
    public String getTotalUrl() {
        if (currentItem != null)
            return currentItem.output_url;
        return null;
    }

    @Override
    public boolean isShowItem() {
        if (currentItem != null)
            return currentItem.showScore;
        return false;
    }

    /**
     * Comes from the task response, not from currentItem, so it is the same for every item in the
     * strip.
     */
    @Override
    public String getSelectedInputUrl() {
        if (taskResponse != null) {
            return taskResponse.input_url;
        }
        return null;
    }

    @Override
    public String getSelectedUrl() {
        if (currentItem != null)
            return currentItem.output_url;
        return null;
    }

    /**
     * Is the current item's input_url when selectTaskItem built the model, but a model chosen from
     * the bottom strip can differ.
     */
    public String getPreviewUrl() {
        if (currentShowModel != null) {
            return currentShowModel.getInput();
        }
        return null;
    }

    public boolean isShowScoreEnabled() {
        if (currentShowModel != null) {
            return currentShowModel.isShowScore();
        }
        return false;
    }

    public String getTaskType() {
        if (currentItem != null)
            return currentItem.type;
        return null;
    }

    /**
     * Callers must use this only after an item is selected, since currentItem is read without a
     * null check.
     */
    @Override
    public String getCurrentID() {
        return currentItem.id;
    }


    //--------------------------------------------水印开始-----------------------------

    private void updatePreviewLayout() {
        // Fits a content box of ratio previewScale into the measured preview, then sets the
        // letterbox gaps as right and bottom margins so the watermark sits at the content's
        // bottom-right corner. For a 1000×1500 preview and ratio 1.0: 1.0 is not above 1.5, so
        // viewHeight becomes 1000, giving a right margin of 0 and a bottom margin of 250. With
        // ratio 2.0 instead, viewWidth becomes 750, giving a right margin of 125 and a bottom
        // margin of 0. Nothing happens until both the layout listener and DiffLayout have
        // reported.
        if (previewScale > 0 && previewWidth > 0) {
            int viewHeight = previewHeight;
            int viewWidth = previewWidth;
            if (previewScale > 1.0f * viewHeight / viewWidth) {
                viewWidth = (int) (viewHeight / previewScale);
            } else {
                viewHeight = (int) (viewWidth * previewScale);
            }
            // Half of the unused width and height on each side; the layout params are written back
            // so the change applies.
            int marginLeft = (previewWidth - viewWidth) / 2;
            int marginTop = (previewHeight - viewHeight) / 2;
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) binding.waterMarkLayout.getLayoutParams();
            marginLayoutParams.rightMargin = marginLeft;
            marginLayoutParams.bottomMargin = marginTop;
            binding.waterMarkLayout.setLayoutParams(marginLayoutParams);

            // The share watermark layer always covers the whole preview area, whatever the content
            // ratio.
            ViewGroup.LayoutParams shareWatermarkLayoutParams = binding.shareWaterMarkLayout.getLayoutParams();
            shareWatermarkLayoutParams.width = previewWidth;
            shareWatermarkLayoutParams.height = previewHeight;
            binding.shareWaterMarkLayout.setLayoutParams(shareWatermarkLayoutParams);
        }
    }

    /**
     * Does nothing unless the current item carries watermark data. The share dialog opens only
     * when that data allows sharing and the account still has a positive share count; otherwise
     * the purchase dialog opens.
     */
    private void onWatermarkClick() {
        if (currentItem != null && null != currentItem.waterMark) {
            StatisticsUtils.logWatermarkClick(getTaskType());
            if (currentItem.waterMark.canShare() && AccountManager.getInstance().getWatermarkShareCount() > 0) {
                if (watermarkShareDialog == null) {
                    watermarkShareDialog = new WatermarkDialog(getHostActivity());
                }
                // Set on every open so the callback acts on the current state; the share item
                // opens the channel picker, and any other item opens the purchase screen.
                watermarkShareDialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        watermarkShareDialog.dismiss();
                        if (position == WatermarkDialog.ITEM_SHARE) {
                            showShareChannels();
                        } else {
                            PurchaseSubActivity.start2(getHostActivity());
                        }
                    }
                });
                watermarkShareDialog.setAlertTitle(currentItem.waterMark.alertTitle);
                watermarkShareDialog.show();
            } else {
                if (watermarkVipDialog == null) {
                    watermarkVipDialog = new PurchaseDialog(getHostActivity());
                }
                watermarkVipDialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        PurchaseSubActivity.start2(getHostActivity());
                        watermarkVipDialog.dismiss();
                    }
                });
                watermarkVipDialog.setAlertTitle(currentItem.waterMark.alertTitle);
                watermarkVipDialog.show();
            }
        }
    }

    /**
     * Opens the channel picker with the share info from SwitchConfigManager; the chosen channel
     * starts the share-result tracking.
     */
    private void showShareChannels() {
        ShareChannelDialog dialog = new ShareChannelDialog(getHostActivity(), SwitchConfigManager.getInstance().getShareInfo(), true);
        dialog.setOnClickShareItemListener(item -> onShareChannelSelected(item));
        dialog.show();
    }

    /**
     * Negative means no channel has been picked, so a share success that arrives without a choice
     * returns before any check.
     */
    private int lastShareChannel = -100;

    /**
     * Records the channel and the start time before the receiver is registered, so that onSuccess
     * can measure the elapsed time.
     */
    private void onShareChannelSelected(int item) {
        lastShareChannel = item;
        shareStartTime = System.currentTimeMillis();
        ensureShareReceiver();
    }

    /**
     * Registers a receiver only when none exists. Both callbacks unregister it and clear the
     * field, so the next share registers a new one.
     */
    private void ensureShareReceiver() {
        if (shareResultReceiver == null) {
            shareResultReceiver = ShareDialogHelper.registerShareReceiver(getHostActivity(),
                    new ShareResultReceiver.ShareResultListener() {
                        @Override
                        public void onSuccess() {
                            ShareDialogHelper.unregisterShareReceiver(getHostActivity(), shareResultReceiver);
                            shareResultReceiver = null;
                            if (lastShareChannel < 0) {
                                return;
                            }
                            long endTime = System.currentTimeMillis();
                            // Example: channel 2 is picked and success arrives 1200 ms later,
                            // which is under 3000, so the failure tip is shown. If it arrives 4000
                            // ms later, removal is requested. Channels other than 2 and 3 skip the
                            // time check.
                            if (((endTime - shareStartTime) < SHARE_CHECK_WINDOW_MS) && (lastShareChannel == 2 || lastShareChannel == 3)) {
                                showToast(getString(R.string.share_faild_tip));
                            } else {
                                requestWatermarkRemoval();
                            }
                        }

                        @Override
                        public void onError(int code) {
                            ShareDialogHelper.unregisterShareReceiver(getHostActivity(), shareResultReceiver);
                            shareResultReceiver = null;
                        }
                    });
        }
    }

    private void requestWatermarkRemoval() {
        // The request is tagged with the fragment's async tag; result code 0 removes the
        // watermark, and any other code shows the server message.
        AppNetworkManager.getInstance(getAsyncTag()).shareRemoveWatermark(new ResponseCallback() {
            @Override
            public void onSuccess(int curCode, String message, @NonNull Object obj) {
                if (curCode == 0) {
                    removeWatermarkUi();
                } else {
                    showToast(message);
                }
            }
        });
    }

    /**
     * Clears the watermark data on both the model and the item, so later showPreview and
     * onWatermarkClick calls see none, and lowers the stored share count by one.
     */
    private void removeWatermarkUi() {
        binding.waterMarkLayout.setVisibility(View.GONE);
        if (currentShowModel != null) {
            currentShowModel.waterMark = null;
        }
        if (currentItem != null) {
            currentItem.waterMark = null;
        }
        AccountManager.getInstance().updateWatermarkShareCount(AccountManager.getInstance().getWatermarkShareCount() - 1);
    }

    /**
     * Video outputs get a VideoFragment, a border, no watermark and a 36dp bottom margin for the
     * action layout. Image outputs with a model get a 10dp margin, the diff preview and the
     * watermark rules. If the output is not a video and the model is null, only the margin and the
     * input thumbnail below are applied.
     */
    private void showPreview(FruitTaskItem item, FruitShowModel model) {
        int resultMarginBottom = DensityUtils.dp2px(36.0F);
        boolean isVideo = MediaRUtils.isVideo(item.output_url);
        if (isVideo) {
            binding.videoContainer.setVisibility(View.VISIBLE);
            String showUrl = item.output_url;
            // Plays the image loader's proxy URL when an activity is available, and also passes
            // the raw output URL plus the id, type and syncNum.
            videoFragment = VideoFragment.newInstanceForResize(getActivity() != null ? AppApplication.getImageLoader(getActivity()).getProxyUrl(showUrl) : showUrl, item.output_url, item.id, item.type, item.syncNum, false);
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fruit_custom_task_video_container, videoFragment)
                    .commit();
            binding.previewBorder.setVisibility(View.VISIBLE);
            binding.previewBorder.setBackgroundResource(R.drawable.face_animator_template_conner);
            binding.waterMarkLayout.setVisibility(View.GONE);
        } else if (model != null) {
            resultMarginBottom = DensityUtils.dp2px(10.0F);
            binding.previewLayout.setVisibility(View.VISIBLE);
            binding.videoContainer.setVisibility(View.GONE);
            // Shows only the result image when there is no input or the task type is not "aidraw";
            // otherwise DiffLayout can compare input and output.
            if (StringUtils.isEmpty(model.getInput()) || !"aidraw".equals(taskResponse.type)) {
                binding.diffLayout.setOnlyAfter(true);
            } else {
                binding.diffLayout.setOnlyAfter(false);
            }
            binding.previewBorder.setVisibility(View.GONE);
            binding.previewBorder.setBackgroundResource(R.drawable.face_animator_template_pic_conner);
            binding.diffLayout.setUrlSource(model.getInput(), model.getOutput(), false);
            //条件1 有返回水印信息 2.没有会员
            if (null != item.waterMark && !AccountManager.getInstance().isSubscribed()) {
                binding.waterMarkLayout.setVisibility(View.VISIBLE);
                if (taskResponse.isAidraw() && !"aidraw".equals(taskResponse.type)) {
                    binding.shareWaterMarkLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.shareWaterMarkLayout.setVisibility(View.GONE);
                }
            } else {
                binding.waterMarkLayout.setVisibility(View.GONE);
                binding.shareWaterMarkLayout.setVisibility(View.GONE);
            }
            // Only items with sex 1 show the gender switch; reportTemplateUse reads its checked
            // state.
            binding.genderSwitch.setVisibility(item.sex == 1 ? View.VISIBLE : View.GONE);
        }
        if (binding.resultActionLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) binding.resultActionLayout.getLayoutParams()).bottomMargin = resultMarginBottom;
        }
        // Scales the input thumbnail so its longer side is 130dp. For example, at 3 pixels per dp
        // a 1200×800 bitmap gets width 390 and height 390/1200×800 = 260.
        getImageLoader().loadReady(taskResponse.input_url, new GlideBitmapInfoListener() {
            @Override
            public void backToBitmap(Bitmap bitmap) {
                int oWidth = bitmap.getWidth();
                int oHeight = bitmap.getHeight();
                ViewGroup.LayoutParams layoutParams = binding.inputImage.getLayoutParams();
                if (oWidth > oHeight) {
                    layoutParams.width = DensityUtils.dp2px(130f);
                    layoutParams.height = (int) (DensityUtils.dp2px(130f) / (float) oWidth * oHeight);
                } else {
                    layoutParams.height = DensityUtils.dp2px(130f);
                    layoutParams.width = (int) (DensityUtils.dp2px(130f) / (float) oHeight * oWidth);
                }
                binding.inputImage.setLayoutParams(layoutParams);
                binding.inputImage.setImageBitmap(bitmap);
            }
        });
    }
    //--------------------------------------------水印结束-----------------------------

    private void reportTemplateUse() {
        // Passes the inverse of the subscription state, the task response and its index item, the
        // current template, and gender 1 when the switch is checked or 2 when it is not.
        TaskJumpUtil.startTemplateTask(getContext(), 1, null, 
                !AccountManager.getInstance().isSubscribed(),
                taskResponse, taskResponse.indexItem, 
                currentItem.template, binding.genderSwitch.isChecked() ? 1 : 2);
    }

    /**
     * 初始化模版列表
     */
    private void initThumbList() {
        // The strips and the initial selection are built only when taskItems is non-empty; the
        // watermark icon and the listeners below are set in every case.
        if (taskItems.size() > 0) {
            binding.thumbListLayout.setVisibility(View.VISIBLE);
            int pTop = DensityUtils.getStatusBarHeight();
            int pBottom = DensityUtils.dp2px(30F);
            int space = DensityUtils.dp2px(40F);
            int width = DensityUtils.dp2px(1F);


            thumbAdapter = new PreviewThumbAdapter(getImageLoader(), R.layout.layout_task_pre_thamb_item);
            thumbAdapter.setFruitsOnClickListener(new PreviewThumbAdapter.OnThumbClickListener() {
                @Override
                public void onThumbClick(FruitTaskItem item, int position) {
                    // Clicks act only on placeholder items with an empty id or on items in phase
                    // 7; any other item is ignored.
                    if (StringUtils.isEmpty(item.id) || item.phase == 7) {
                        // The highlight moves only when selectTaskItem succeeds; on failure it has
                        // started a fetch and recorded this position as pendingIndex, and the host
                        // still gets the item's video info.
                        boolean isOk = selectTaskItem(item, position);
                        if (isOk) {
                            thumbAdapter.setSelectedPosition(position);
                            selectedIndex = position;
                        }
                        if (callbackHost != null) {
                            callbackHost.updateVideoInfo(item.fileWidthHeight, item.filesize);
                        }
                    }
                }
            });
            binding.thumbRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
            binding.thumbRecyclerView.setAdapter(thumbAdapter);

            binding.bottomThumbRecyclerView.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
            bottomThumbAdapter = new FruitBottomThumbListAdapter(getImageLoader(), R.layout.layout_fruit_bottom_thamb_item, false);
            bottomThumbAdapter.setFruitsOnClickListener(new FruitsOnClickListener() {
                @Override
                public void onSetSelected(int position) {

                }

                @Override
                public void onItemclick(FruitShowModel model) {
                    currentShowModel = model;
                    showPreview(currentItem, currentShowModel);
                }
            });
            binding.bottomThumbRecyclerView.setAdapter(bottomThumbAdapter);

            thumbAdapter.setList(taskItems);
            // Picks the first phase-7 item whose id matches the task_id argument, or the first
            // phase-7 item when no id was given. If none matches, selectedIndex keeps the value
            // read from the arguments, which must be a valid index.
            for (int i = 0; i < taskItems.size(); i++) {
                FruitTaskItem item = taskItems.get(i);
                if (item.phase == 7 && (taskIdArg == null || taskIdArg.equalsIgnoreCase(item.id))) {
                    selectedIndex = i;
                    break;
                }
            }
            thumbAdapter.setSelectedPosition(selectedIndex);
            currentItem = taskItems.get(selectedIndex);
            selectTaskItem(currentItem, selectedIndex);
            binding.actionButton.setOnClickListener(v -> {
                onDownloadClick(v);
            });
            // The alert dialog opens only when the current item carries alert data.
            binding.alertLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentItem != null && currentItem.alert != null) {
                        FruitAlertDialog dialog = new FruitAlertDialog(getHostActivity());
                        dialog.show();
                        dialog.setAlert(currentItem.alert);
                    }
                }
            });
        }
        //设置水印图icon
        if (!"aidraw".equals(taskResponse.type)) {
            binding.waterMarkIcon.setImageResource(R.drawable.water_mark_4);
        } else {
            binding.waterMarkIcon.setImageResource(R.drawable.aidraw_water_icon);
        }
        binding.waterMarkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onWatermarkClick();
            }
        });
        //监听预览区宽高变化，刷新水印位置
        final ViewTreeObserver.OnGlobalLayoutListener previewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (previewHeight != binding.previewLayout.getHeight()) {
                    previewHeight = binding.previewLayout.getHeight();
                    previewWidth = binding.previewLayout.getWidth();
                    updatePreviewLayout();
                }
            }
        };
        ViewUtils.addGlobalLayoutListenerWhileAttached(binding.getRoot(), previewLayoutListener);
        // Redraws the watermark when DiffLayout reports a new ratio, and asks the host for
        // feedback on every report, even an unchanged one.
        binding.diffLayout.setOnDownloadScaleListener(new DiffLayout.ScaleListener() {
            @Override
            public void onScaleRatio(float ratioWH) {
                if(previewScale != ratioWH){
                    previewScale = ratioWH;
                    updatePreviewLayout();
                }
                if(callbackHost != null){
                    callbackHost.showFeedbackIfNeeded();
                }
            }
        });
    }

    /**
     * A VIP item for a user without a subscription opens the purchase screen and logs the source;
     * any other case submits the template task.
     */
    private void onDownloadClick(View v) {
        if (currentItem.isVip() && !AccountManager.getInstance().isSubscribed()) {
            PurchaseSubActivity.start2(getActivity());
            StatisticsUtils.subscription01("from_FAresult");
        } else {
            reportTemplateUse();
        }
    }

    /**
     * Only "fruit_task" and "task_id" are stored, so onCreate's getInt for the index key returns 0
     * unless a caller adds it.
     */
    public static AiDrawFragment newInstance(FruitTaskResponse response, String taskid) {
        AiDrawFragment aiDrawFragment = new AiDrawFragment();
        Bundle b = new Bundle();
        b.putSerializable("fruit_task", response);
        b.putString("task_id", taskid);
        aiDrawFragment.setArguments(b);
        return aiDrawFragment;
    }

    private AiDrawBinding binding;
    /**
     * onCreate replaces this with the response's faceAnimatorList, the same list object, so
     * changes made by the observer also reach taskResponse.
     */
    private List<FruitTaskItem> taskItems = new ArrayList<>();
    private int selectedIndex = 0;
    /**
     * Index of the item waiting for refreshed data; the observer writes into it and onResume
     * passes it back to selectTaskItem.
     */
    private int pendingIndex = 0;

    private boolean isLive = false;
    private boolean pendingRefresh = false;
    private String taskIdArg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            taskResponse = (FruitTaskResponse) getArguments().getSerializable("fruit_task");
            selectedIndex = getArguments().getInt("face_animator_task_index");
            taskItems = taskResponse.faceAnimatorList;
            taskIdArg = getArguments().getString("task_id");
        }
        viewModel = new ViewModelProvider(this).get(FruitTaskViewModel.class);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding must exist before initThumbList, which writes to its views.
        binding = AiDrawBinding.inflate(inflater, container, false);
        initThumbList();
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Applies a refresh only when the response and the item at pendingIndex are both in phase
        // 7. It then copies four fields into the existing item and redraws that thumbnail, without
        // selecting it.
        viewModel.getFruitsLive().observe(getViewLifecycleOwner(), new Observer<FruitTaskResponse>() {
            @Override
            public void onChanged(FruitTaskResponse response) {
                if (response != null) {
                    if (7 == response.phase) {
                        if (response.faceAnimatorList != null && response.faceAnimatorList.size() > pendingIndex && response.faceAnimatorList.get(pendingIndex) != null && 7 == response.faceAnimatorList.get(pendingIndex).phase) {
                            taskItems.get(pendingIndex).output_url = response.faceAnimatorList.get(pendingIndex).output_url;
                            taskItems.get(pendingIndex).outputUrlThumb = response.faceAnimatorList.get(pendingIndex).outputUrlThumb;
                            taskItems.get(pendingIndex).phase = response.faceAnimatorList.get(pendingIndex).phase;
                            taskItems.get(pendingIndex).sex = response.faceAnimatorList.get(pendingIndex).sex;
                            thumbAdapter.notifyItemChanged(pendingIndex);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof FruitsActivityListener) {
            callbackHost = (FruitsActivityListener) context;
        }
    }

    /**
     * Runs the current item through selectTaskItem again: a ready item redraws its preview, and
     * one that is not ready triggers another fetch.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adManager != null)
            adManager.startPlay();
        if (currentItem !=null){
            selectTaskItem(currentItem, pendingIndex);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adManager != null) adManager.stopPlay();
    }

    /**
     * Unregisters the share receiver and the EventBus subscription so that neither keeps calling
     * this fragment after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareResultReceiver != null) {
            ShareDialogHelper.unregisterShareReceiver(getHostActivity(), shareResultReceiver);
            shareResultReceiver = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * An item counts as usable when it is in phase 7 or is a placeholder with an empty id.
     * Placeholders show the submit or alert controls with the input image; results show the host's
     * actions and the bottom variants. Other items start a fetch, record the index and return
     * false.
     */
    private boolean selectTaskItem(FruitTaskItem item, int index) {
        if (item != null && (item.phase == 7 || StringUtils.isEmpty(item.id))) {
            this.currentItem = item;
            currentShowModel = new FruitShowModel(item.output_url, item.outputUrlThumb, item.input_url, item.output_url, item.showScore);
            if (StringUtils.isEmpty(item.id)) {//placeholder
                // callbackHost is used here without a check, so the host activity must implement
                // FruitsActivityListener (see onAttach).
                callbackHost.setActionsVisible(false);
                if (currentItem.alert != null) {
                    binding.alertLayout.setVisibility(View.VISIBLE);
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    // The alert colour is stored without the leading hash; Color.parseColor throws
                    // IllegalArgumentException if the result is not a valid colour.
                    gradientDrawable.setColor(Color.parseColor("#" + currentItem.alert.buttonBgColor));
                    gradientDrawable.setCornerRadius(AppContext.getDimension(R.dimen.dp_25));
                    binding.alertButton.setBackground(gradientDrawable);
                    binding.submitLayout.setVisibility(View.GONE);
                } else {
                    binding.alertLayout.setVisibility(View.GONE);
                    binding.submitLayout.setVisibility(View.VISIBLE);//显示购买按钮
                    // A VIP placeholder for a user without a subscription shows the subscribe
                    // label; any other placeholder shows the submit label.
                    if (currentItem.isVip() && !AccountManager.getInstance().isSubscribed()) {
                        binding.submitText.setText(R.string.aidraw_subscribed);
                    } else {
                        binding.submitText.setText(R.string.feedback_action_submit);
                    }
                }
                binding.resultActionLayout.setVisibility(View.VISIBLE);
                binding.inputLayout.setVisibility(View.VISIBLE);
                binding.bottomThumbRecyclerView.setVisibility(View.GONE);
            } else {
                callbackHost.setActionsVisible(true);
                binding.submitLayout.setVisibility(View.GONE);
                binding.alertLayout.setVisibility(View.GONE);
                binding.resultActionLayout.setVisibility(View.GONE);
                binding.inputLayout.setVisibility(View.GONE);
                bottomThumbAdapter.setDataSource(item);
                // The bottom strip appears only when the item has diff URLs.
                if (currentItem.diffUrls != null && currentItem.diffUrls.size() > 0) {
                    binding.bottomThumbRecyclerView.setVisibility(View.VISIBLE);
                    thumbAdapter.setSelectedPosition(0);
                } else {
                    binding.bottomThumbRecyclerView.setVisibility(View.GONE);
                }
            }
            showPreview(item, currentShowModel);
            return true;
        } else {
            viewModel.lookFullTask(getAsyncTag(), taskResponse.taskid);//去查询最新的数据
            pendingIndex = index;
            return false;
        }
    }

    /**
     * 传入路径地址，启动UCrop
     */
    private void startCrop(Uri uri) {
        // Reuses one fixed file name in the external cache, deleting any old file first, and asks
        // UCrop for a square crop.
        File cropFile = new File(getHostActivity().getExternalCacheDir(), "Crop_faOil");
        String destinationFileName = cropFile.getAbsolutePath();
        if (cropFile.exists()) FileUtils.deleteFile(destinationFileName);
        UCrop.Options options = new UCrop.Options();
        options.withAspectRatio(1, 1);
        options.setToolbarTitle(getHostActivity().getString(R.string.oil_crop_hint));
        UCrop uCrop = UCrop.of(uri, Uri.fromFile(cropFile));
        options.setAllowedGestures(UCropActivity.ALL, UCropActivity.NONE, UCropActivity.ALL);
        uCrop.withOptions(options);
        uCrop.start(getHostActivity(), this);
        //上报用户行为
        StatisticsUtils.logCropSource("from_picresult");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only successful UCrop results. It builds MediaData from the same fixed file and
        // starts a task whose last flag is false only for the "face-animator" type.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            final Uri resultUri = UCrop.getOutput(data);
            MediaData md = new MediaData();
            md.uri = resultUri;
            md.width = UCrop.getOutputImageWidth(data);
            md.height = UCrop.getOutputImageHeight(data);
            File f = new File(getHostActivity().getExternalCacheDir(), "Crop_faOil");
            md.name = "Crop_faOil";
            md.size = f.length();
            md.path = f.getPath();
            TaskJumpUtil.startTask(getContext(), 
                    !AccountManager.getInstance().isSubscribed(),
                    taskResponse, 
                    selectedIndex, 
                    taskResponse.indexItem, md, 
                    !("face-animator".equals(taskResponse.type)));
        }
    }

    @Override
    public void onProgress(String outputUrl, String taskId, int progress) {
        // Progress is ignored when there is a single item. Otherwise the first item with a
        // matching id is updated on the main thread, and the whole strip is refreshed.
        if (taskItems.size() > 1) {
            for (FruitTaskItem item : taskItems) {
                if (item != null && !StringUtils.isEmpty(taskId) && taskId.equals(item.id)) {
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            item.progress = progress;
                            thumbAdapter.notifyDataSetChanged();
                        }
                    });
                    break;
                }
            }
        } else {//如果只有一条任务，则过滤进度返回，
            return;
        }
    }

    /**
     * 处理关闭订阅相关处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseSub(ImageEditEvent subChangeEvent) {
        if (subChangeEvent != null && subChangeEvent.isVip) {
            binding.waterMarkLayout.setVisibility(View.GONE);
            binding.shareWaterMarkLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isOilPaintResult() {
        if ("oil-paint".equals(taskResponse.type)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isBlinkResult() {
        if ("blink".equals(taskResponse.type)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isOilPaintImageResult() {
        String type = taskResponse.type;
        boolean isVideo = MediaRUtils.isVideo(getTotalUrl());
        return isOilPaintResult() && (outputType != 0 || !isVideo);
    }

    @Override
    public boolean onSave() {
        return false;
    }

    @Override
    public boolean isFaceResult() {
        return false;
    }

    @Override
    public boolean needWatermark() {
        return binding.waterMarkLayout.getVisibility() == View.VISIBLE;
    }
}
