/*
 * Shows the results of a multi-item task: a horizontal strip of item thumbnails, a preview of the
 * selected item (a video player or a before/after image comparison), and buttons to save, show an
 * alert or remove a watermark. newInstance packs the arguments, onCreate reads them into
 * taskResponse and taskItems, and initViews then builds the adapters and selects the starting
 * item. selectItem and bindPreview drive the preview through the shared currentItem and
 * currentPreviewModel fields, which also answer the host's FruitTaskListener queries. When an
 * item's phase is not 7 and it has an id, a reload goes through FruitTaskViewModel, and the
 * LiveData observer patches the entry remembered in pendingIndex. Watermark removal runs from a
 * dialog to a share channel picker, then a broadcast receiver for the share result, then a network
 * call, before the button is hidden.
 */
package com.melritec.nwdn.pages.fruit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.AppApplication;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.databinding.FaceAnimatorBinding;
import com.melritec.nwdn.difflayout.DiffLayout;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.fruit.shares.ShareResultReceiver;
import com.melritec.nwdn.pages.fruit.shares.dialog.ShareChannelDialog;
import com.melritec.nwdn.pages.fruit.shares.dialog.ShareDialogHelper;
import com.melritec.nwdn.pages.fruit.video.VideoFragment;
import com.melritec.nwdn.pages.fruit.widget.OnDialogItemClickListener;
import com.melritec.nwdn.pages.fruit.widget.PurchaseDialog;
import com.melritec.nwdn.pages.fruit.widget.SaveClickListener;
import com.melritec.nwdn.pages.preview.PreviewThumbAdapter;
import com.melritec.nwdn.pages.fruit.widget.WatermarkDialog;
import com.melritec.nwdn.pages.purchase.PurchaseSubActivity;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.melritec.nwdn.util.MediaRUtils;
import com.melritec.nwdn.widget.FruitAlertDialog;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.vellalio.base.utils.DensityUtils;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.StringUtils;
import com.createchance.imageeditordemo.event.ImageEditEvent;
import com.jalritra.library.BaseFragment;
import com.jalritra.library.ad.BottomAdBean;
import com.jalritra.library.ad.BottomAdHolder;
import com.jalritra.library.network.ResponseCallback;
import com.jalritra.library.util.FileUtils;
import com.jalritra.library.util.ViewUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FaceAnimatorFragment extends BaseFragment implements FruitTaskListener {

    private FaceAnimatorBinding binding;
    private PreviewThumbAdapter thumbAdapter;
    private FruitBottomThumbListAdapter bottomAdapter;
    /**
     * Preview data for the selected item, rebuilt by selectItem and replaced when a bottom-list
     * thumbnail is clicked.
     */
    private FruitShowModel currentPreviewModel;
    private FruitTaskItem currentItem;
    /**
     * Host activity listener, set in onAttach only when the host implements it.
     */
    private FruitsActivityListener callback;
    private boolean isLive = false;
    public boolean fromStory = false;
    private List<? extends BottomAdBean> bottomAds;
    private BottomAdHolder adController;
    private VideoFragment videoFragment;
    private FruitTaskResponse taskResponse;
    private String liveTitle;
    /**
     * Items in the thumbnail strip; onCreate replaces this empty list with the task's
     * faceAnimatorList, and both onProgress and the LiveData observer write into its entries.
     */
    private List<FruitTaskItem> taskItems = new ArrayList<>();
    private FruitTaskViewModel taskViewModel;
    /**
     * Position of the selected thumbnail, taken from the arguments at first and passed to
     * TaskJumpUtil when saving.
     */
    private int taskIndex = 0;
    /**
     * Size of imagePreviewLayout, captured by the global layout listener and read by
     * updateCropMargins.
     */
    private int previewHeight;
    private int previewWidth;
    /**
     * Height-to-width ratio reported by the DiffLayout; it stays 0 until the first report, and
     * updateCropMargins does nothing while it is 0.
     */
    private float previewScale;
    private String pendingTaskId;
    /**
     * Position passed to the last selectItem call that was refused, so the observer knows which
     * entry to patch after the reload.
     */
    private int pendingIndex = 0;
    private boolean pendingShow = false;
    private int selectedType;
    private PurchaseDialog purchaseDialog;
    private WatermarkDialog watermarkDialog;
    /**
     * Share target picked in the channel dialog; it starts negative so that a share result
     * arriving before any pick is ignored.
     */
    private int shareCode = -100;

    private ShareResultReceiver shareReceiver;
    private long shareStartTime;
    /**
     * Share results for targets 2 and 3 that arrive within this many milliseconds of the pick show
     * a failure toast instead of removing the watermark.
     */
    private static final int SHARE_TIMEOUT_MILLIS = 3000;

    /**
     * Oil-paint items first go through a square crop, and onActivityResult starts the task with
     * the cropped image; other templates start the task at once with no media. The first flag is
     * true for users without a subscription, and the last is false only for "face-animator" tasks.
     */
    private void saveTemplate() {
        if ("oil-paint".equals(currentItem.template)) {
            startOilCrop(Uri.parse(taskResponse.input_url));
        } else {
            TaskJumpUtil.startTask(getContext(), !AccountManager.getInstance().isSubscribed(), taskResponse, taskIndex, taskResponse.indexItem, null, !"face-animator".equals(taskResponse.type));
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Handles the reload started by a refused selectItem: when both the task and the pending
        // item report phase 7, the item's output URL and phase are copied into taskItems and only
        // that thumbnail is redrawn.
        taskViewModel.getFruitsLive().observe(getViewLifecycleOwner(), new Observer<FruitTaskResponse>() {
            @Override
            public void onChanged(FruitTaskResponse fruits) {
                if (fruits != null && 7 == fruits.phase) {
                    // Bounds and null checks keep a shorter or partial reloaded list from
                    // throwing.
                    if (fruits.faceAnimatorList != null && fruits.faceAnimatorList.size() > pendingIndex && fruits.faceAnimatorList.get(pendingIndex) != null && 7 == fruits.faceAnimatorList.get(pendingIndex).phase) {
                        taskItems.get(pendingIndex).output_url = fruits.faceAnimatorList.get(pendingIndex).output_url;
                        taskItems.get(pendingIndex).phase = fruits.faceAnimatorList.get(pendingIndex).phase;
                        thumbAdapter.notifyItemChanged(pendingIndex);
                    }
                }
            }
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The callback stays null when the host does not implement FruitsActivityListener.
        if (context instanceof FruitsActivityListener) {
            callback = (FruitsActivityListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // These keys must match the ones written by newInstance; initViews later reads
            // taskItems and taskIndex, so this has to run before onCreateView.
            taskResponse = (FruitTaskResponse) getArguments().getSerializable("fruit_task");
            taskIndex = getArguments().getInt("face_animator_task_index");
            fromStory = getArguments().getBoolean("fromStory");
            taskItems = taskResponse.faceAnimatorList;
        }
        // The ViewModel is scoped to this fragment, so the reload LiveData lives only as long as
        // the fragment does.
        taskViewModel = new ViewModelProvider(this).get(FruitTaskViewModel.class);
        // The check avoids registering twice; onDestroy undoes it along with any share receiver
        // still waiting for a result.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FaceAnimatorBinding.inflate(inflater, container, false);
        initViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareReceiver != null) {
            ShareDialogHelper.unregisterShareReceiver(getHostActivity(), shareReceiver);
            shareReceiver = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adController != null) {
            adController.startPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adController != null) {
            adController.stopPlay();
        }
    }

    @Override
    public boolean isFaceResult() {
        if (currentPreviewModel != null) {
            // Reports whether the current preview model was built with the showScore flag, and
            // false when nothing is selected yet.
            return currentPreviewModel.isShowScore();
        }
        return false;
    }

    public String getShareDescription() {
        if (currentPreviewModel != null) {
            return currentPreviewModel.getTitle();
        }
        return null;
    }

    public String getShareTitle() {
        if (currentPreviewModel != null) {
            return currentPreviewModel.getInput();
        }
        return null;
    }

    @Override
    public boolean needWatermark() {
        // The button's visibility decides the answer, so every path that shows or hides it
        // (bindPreview, clearWaterMark, onCloseSub) also changes what the host sees.
        return binding.watermarkButton.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setLiveTask(boolean live, String title) {
        isLive = live;
        liveTitle = title;
    }

    @Override
    public String getSelectedInputUrl() {
        if (taskResponse != null) {
            return taskResponse.input_url;
        }
        return null;
    }

    @Override
    public String getThumbUrl() {
        if (currentItem != null) {
            return MediaRUtils.getThumb(currentItem.input_url, currentItem.output_url, currentItem.thumb);
        }
        return null;
    }

    @Override
    public boolean isShowItem() {
        if (currentItem != null) {
            return currentItem.showScore;
        }
        return false;
    }

    @Override
    public String getSelectedUrl() {
        if (currentItem != null) {
            return currentItem.output_url;
        }
        return null;
    }

    @Override
    public boolean isOilPaintImageResult() {
        String type = taskResponse.type;
        boolean isVideo = MediaRUtils.isVideo(getSelectedUrl());
        // True for oil-paint tasks, except when selectedType is 0 and the selected output URL is a
        // video.
        return isOilPaintResult() && !(selectedType == 0 && isVideo);
    }

    @Override
    public boolean isBlinkResult() {
        if ("blink".equals(taskResponse.type)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean isOilPaintResult() {
        if ("oil-paint".equals(taskResponse.type)) {
            return true;
        }
        return false;
    }

    @Override
    public void onProgress(String url, String taskId, int progress) {
        // Progress is applied only when the strip holds more than one item; the first item whose
        // id matches gets the value.
        if (taskItems.size() > 1) {
            for (FruitTaskItem taskItem : taskItems) {
                if (taskItem != null && !StringUtils.isEmpty(taskId) && taskId.equals(taskItem.id)) {
                    // The update is posted to the main thread because adapter notifications must
                    // run there; the loop stops at the first match.
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            taskItem.progress = progress;
                            thumbAdapter.notifyDataSetChanged();
                        }
                    });
                    break;
                }
            }
        }
    }

    @Override
    public String getTotalUrl() {
        if (currentItem != null) {
            return currentItem.output_url;
        }
        return null;
    }

    @Override
    public String getCurrentID() {
        return currentItem.id;
    }

    public String getItemType() {
        if (currentItem != null) {
            return currentItem.type;
        }
        return null;
    }

    @Override
    public boolean onSave() {
        return false;
    }

    @Override
    public boolean isAIChangeResult() {
        return false;
    }

    private void initViews() {
        if (taskItems.size() > 0) {
            binding.thumbListLayout.setVisibility(View.VISIBLE);
            // Fits five thumbnails across the screen after 30dp of padding and five 8dp gaps, plus
            // 1dp; for example, on a 1080px screen at density 3 the size is (1080 − 90 − 120) / 5
            // + 3 = 177px.
            int thumbSize = (int) ((DensityUtils.getScreenWidth() - DensityUtils.dp2px(30) - DensityUtils.dp2px(8 * 5)) / 5f + DensityUtils.dp2px(1));
            thumbAdapter = new PreviewThumbAdapter(getImageLoader(), R.layout.layout_face_animator_thumb_item, thumbSize);
            thumbAdapter.setFruitsOnClickListener(new PreviewThumbAdapter.OnThumbClickListener() {
                @Override
                public void onThumbClick(FruitTaskItem model, int index) {
                    // When opened from a story, clicks on items without an id or not at phase 7
                    // are ignored and do not start a reload.
                    if (fromStory) {
                        if (StringUtils.isEmpty(model.id) || model.phase != 7) {
                            return;
                        }
                    }
                    // The highlight and taskIndex move only when selectItem accepts the item; a
                    // refused item triggers a reload instead.
                    if (selectItem(model, index)) {
                        thumbAdapter.setSelectedPosition(index);
                        taskIndex = index;
                    }

                    if (callback != null) {
                        callback.updateVideoInfo(model.fileWidthHeight, model.filesize);
                    }
                }
            });
            binding.thumbList.setLayoutManager(new LinearLayoutManager(getHostActivity(), RecyclerView.HORIZONTAL, false));
            binding.thumbList.setAdapter(thumbAdapter);
            binding.bottomThumbList.setLayoutManager(new LinearLayoutManager(getHostActivity(), RecyclerView.HORIZONTAL, false));
            bottomAdapter = new FruitBottomThumbListAdapter(getImageLoader(), R.layout.layout_fruit_bottom_thamb_item, false);
            bottomAdapter.setFruitsOnClickListener(new FruitsOnClickListener() {
                @Override
                public void onItemclick(FruitShowModel model) {
                    // A bottom-list pick swaps only the preview model and keeps the same task
                    // item.
                    currentPreviewModel = model;
                    bindPreview(currentItem, currentPreviewModel);
                }

                @Override
                public void onSetSelected(int index) {

                }
            });
            binding.bottomThumbList.setAdapter(bottomAdapter);

            // The starting item is chosen from the argument index; selectItem's result is ignored
            // here, so the strip highlights taskIndex even if a reload was started.
            thumbAdapter.setList(taskItems);
            thumbAdapter.setSelectedPosition(taskIndex);
            currentItem = taskItems.get(taskIndex);
            selectItem(currentItem, taskIndex);

            // Subscribers get a save button styled for face-animator tasks, and its unlock action
            // does nothing.
            if (AccountManager.getInstance().isSubscribed()) {
                binding.saveButton.setSaveStyle("face-animator".equals(taskResponse.type));
                binding.saveButton.setSaveListener(new SaveClickListener() {
                    @Override
                    public void onUnlockClick() {

                    }

                    @Override
                    public void onSaveClick() {
                        saveTemplate();
                    }

                    @Override
                    public void onCloseClick() {

                    }
                });
            } else {
                // Users without a subscription can unlock through the purchase screen, which is
                // logged with a source tag, or save directly.
                binding.saveButton.setSaveListener(new SaveClickListener() {
                    @Override
                    public void onUnlockClick() {
                        PurchaseSubActivity.start2(getActivity());
                        StatisticsUtils.subscription01("from_FAresult");
                    }

                    @Override
                    public void onSaveClick() {
                        saveTemplate();
                    }

                    @Override
                    public void onCloseClick() {

                    }
                });
            }

            binding.alertButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The alert dialog opens only for items that carry an alert; selectItem shows
                    // this button in place of the save button for those items.
                    if (currentItem == null || currentItem.alert == null) {
                        return;
                    }
                    FruitAlertDialog alertDialog = new FruitAlertDialog(getHostActivity());
                    alertDialog.show();
                    alertDialog.setAlert(currentItem.alert);
                }
            });
        }
        binding.watermarkButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showWatermarkDialog();
            }
        });

        // Listens to every layout pass but recomputes the margins only when the preview height
        // changes; the width is captured at the same moment.
        final ViewTreeObserver.OnGlobalLayoutListener previewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                if (previewHeight != binding.imagePreviewLayout.getHeight()) {
                    previewHeight = binding.imagePreviewLayout.getHeight();
                    previewWidth = binding.imagePreviewLayout.getWidth();
                    updateCropMargins();
                }
            }
        };
        ViewUtils.addGlobalLayoutListenerWhileAttached(binding.getRoot(), previewLayoutListener);

        // Each change in the displayed image's ratio also moves the watermark button.
        binding.diffLayout.setOnDownloadScaleListener(new DiffLayout.ScaleListener() {
            @Override
            public void onScaleRatio(float scale) {
                if (previewScale != scale) {
                    previewScale = scale;
                    updateCropMargins();
                }
            }
        });
    }

    /**
     * Registers at most one share-result receiver at a time; both callbacks unregister it and
     * clear the field, so the next share registers a new one.
     */
    private void ensureShareReceiver() {
        if (shareReceiver == null) {
            shareReceiver = ShareDialogHelper.registerShareReceiver(getHostActivity(), new ShareResultReceiver.ShareResultListener() {
                @Override
                public void onError(int code) {
                    ShareDialogHelper.unregisterShareReceiver(getHostActivity(), shareReceiver);
                    shareReceiver = null;
                }

                @Override
                public void onSuccess() {
                    ShareDialogHelper.unregisterShareReceiver(getHostActivity(), shareReceiver);
                    shareReceiver = null;

                    // No target recorded yet, so there is nothing to act on.
                    if (shareCode < 0) return;

                    // share channels 2 and 3 returning this fast are treated as failed shares
                    if (System.currentTimeMillis() - shareStartTime < SHARE_TIMEOUT_MILLIS && (shareCode == 2 || shareCode == 3)) {
                        showToast(getString(R.string.share_faild_tip));
                    } else {
                        // Any other successful share, including targets 2 and 3 returning after
                        // 3000 ms or more, asks the server to remove the watermark.
                        removeWatermark();
                    }
                }
            });
        }
    }

    /**
     * Places the watermark button at the bottom-right corner of the image as it is fitted inside
     * the preview. For example, a 1000×1500 view with scale 2.0 (more than 1.5) gives a 750×1500
     * image, so the right margin is 125 and the bottom margin is 0; with scale 1.0 the image is
     * 1000×1000, so the right margin is 0 and the bottom margin is 250.
     */
    private void updateCropMargins() {
        if (previewScale <= 0 || previewWidth <= 0) {
            return;
        }
        int viewW = previewWidth;
        int viewH = previewHeight;
        int imgW;//图片显示宽
        int imgH;
        if (previewScale > viewH / (float) viewW) {
            imgW = (int) (viewH / previewScale);
            imgH = viewH;
        } else {
            imgW = viewW;
            imgH = (int) (viewW * previewScale);
        }
        int marginStart = (viewW - imgW) / 2;
        int marginEnd = (viewH - imgH) / 2;

        // Despite their names, marginStart sets the right margin and marginEnd sets the bottom
        // margin.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.watermarkButton.getLayoutParams();
        params.rightMargin = marginStart;
        params.bottomMargin = marginEnd;
        binding.watermarkButton.setLayoutParams(params);
    }

    /**
     * Stores the picked target and its time before the receiver is registered, so onSuccess can
     * apply the 3000 ms check against this moment.
     */
    private void recordShareTarget(int target) {
        shareCode = target;
        shareStartTime = System.currentTimeMillis();
        ensureShareReceiver();
    }

    /**
     * Packs the task, the starting index and the story flag under the keys that onCreate reads
     * back.
     */
    public static FaceAnimatorFragment newInstance(FruitTaskResponse fruits, int index, boolean fromSelectStory) {
        FaceAnimatorFragment fragment = new FaceAnimatorFragment();
        Bundle args = new Bundle();
        args.putSerializable("fruit_task", fruits);
        args.putInt("face_animator_task_index", index);
        args.putBoolean("fromStory", fromSelectStory);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only a response code of 0 clears the watermark locally; any other code shows the server's
     * message and keeps the button.
     */
    private void removeWatermark() {
        AppNetworkManager.getInstance(getAsyncTag()).shareRemoveWatermark(new ResponseCallback() {
            @Override
            public void onSuccess(int code, String msg, @NonNull Object data) {
                if (code == 0) {
                    clearWaterMark();
                } else {
                    showToast(msg);
                }
            }
        });
    }

    /**
     * Drops the watermark from both the preview model and the task item, so later bindPreview
     * calls keep the button hidden.
     */
    private void clearWaterMark() {
        binding.watermarkButton.setVisibility(View.GONE);
        if (currentPreviewModel != null) {
            currentPreviewModel.waterMark = null;
        }
        if (currentItem != null) {
            currentItem.waterMark = null;
        }
        // Uses up one of the user's watermark share credits; showWatermarkDialog offers sharing
        // only while this count is above 0.
        AccountManager.getInstance().updateWatermarkShareCount(AccountManager.getInstance().getWatermarkShareCount() - 1);
    }

    /**
     * Video outputs go to a child VideoFragment; image outputs are bound only when a preview model
     * exists. In both cases the input thumbnail card's bottom margin is set (36dp for video, 10dp
     * for an image) and the task's input image is loaded into it.
     */
    private void bindPreview(FruitTaskItem fruit, FruitShowModel model) {
        int marginBottom = DensityUtils.dp2px(36);

        if (MediaRUtils.isVideo(fruit.output_url)) {
            binding.videoContainer.setVisibility(View.VISIBLE);
            String url = fruit.output_url;
            // The image loader's proxy URL is used when an activity is available; otherwise the
            // raw output URL is passed.
            videoFragment = VideoFragment.newInstanceForResize(getActivity() != null ? AppApplication.getImageLoader(getActivity()).getProxyUrl(url) : url,
                    fruit.output_url, fruit.id, fruit.type, fruit.syncNum, false);
            getChildFragmentManager().beginTransaction().replace(R.id.fruit_custom_task_video_container, videoFragment).commit();
            binding.templateBackground.setVisibility(View.VISIBLE);
            binding.picOverlay.setVisibility(View.GONE);
            binding.templateBackground.setBackgroundResource(R.drawable.face_animator_template_conner);
            // The watermark button is never shown over video output.
            binding.watermarkButton.setVisibility(View.GONE);
        } else {
            if (model != null) {
                marginBottom = DensityUtils.dp2px(10);
                binding.imagePreviewLayout.setVisibility(View.VISIBLE);
                binding.videoContainer.setVisibility(View.GONE);
                if (StringUtils.isEmpty(model.getInput())) {
                    // With no input URL, the comparison view shows only the output image.
                    binding.diffLayout.setOnlyAfter(true);
                } else {
                    binding.diffLayout.setOnlyAfter(false);
                }
                binding.templateBackground.setVisibility(View.GONE);
                binding.picOverlay.setVisibility(View.VISIBLE);
                binding.templateBackground.setBackgroundResource(R.drawable.face_animator_template_pic_conner);
                binding.diffLayout.setUrlSource(model.getInput(), model.getOutput(), false);
                // The button appears only for images that still carry a watermark when the user
                // has no subscription.
                if (fruit.waterMark != null && !AccountManager.getInstance().isSubscribed()) {
                    binding.watermarkButton.setVisibility(View.VISIBLE);
                } else {
                    binding.watermarkButton.setVisibility(View.GONE);
                }

            }
        }
        // The cast is guarded because the card's parent may not supply margin layout params.
        if (binding.inputImageCard.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) binding.inputImageCard.getLayoutParams()).bottomMargin = marginBottom;
        }

        getImageLoader().loadReady(taskResponse.input_url, new ImageLoader.GlideBitmapInfoListener() {
            @Override
            public void backToBitmap(Bitmap bitmap) {
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                ViewGroup.LayoutParams layoutParams = binding.inputImage.getLayoutParams();
                // Fits the input bitmap into a 130dp box while keeping its aspect ratio; for
                // example, a 2000×1000 bitmap at density 3 becomes 390×195px.
                if (width > height) {
                    layoutParams.width = DensityUtils.dp2px(130);
                    layoutParams.height = (int) (DensityUtils.dp2px(130) / (float) width * height);
                } else {
                    layoutParams.height = DensityUtils.dp2px(130);
                    layoutParams.width = (int) (DensityUtils.dp2px(130) / (float) height * width);
                }
                binding.inputImage.setLayoutParams(layoutParams);

                binding.inputImage.setImageBitmap(bitmap);
            }
        });
    }

    private void showShareDialog() {
        ShareChannelDialog dialog = new ShareChannelDialog(getHostActivity(), SwitchConfigManager.getInstance().getShareInfo(), true);
        // Picking a channel only records the target and waits for the share result; the watermark
        // is removed later, in the receiver.
        dialog.setOnClickShareItemListener(target -> {
            recordShareTarget(target);
        });
        dialog.show();
    }

    private void showWatermarkDialog() {
        // Nothing happens when no item is selected or the item carries no watermark.
        if (currentItem == null || currentItem.waterMark == null) return;
        StatisticsUtils.logWatermarkClick(getItemType());
        // Sharing is offered only when the watermark allows it and the user has share credits
        // left; otherwise a purchase dialog opens.
        if (currentItem.waterMark.canShare() && AccountManager.getInstance().getWatermarkShareCount() > 0) {
            if (null == watermarkDialog) {
                watermarkDialog = new WatermarkDialog(getHostActivity());
            }
            // The dialog instance is reused, but its listener and title are reset on every open so
            // that they match the current item.
            watermarkDialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                @Override
                public void onItemClick(int type) {
                    watermarkDialog.dismiss();
                    if (type == WatermarkDialog.ITEM_SHARE) {
                        showShareDialog();
                    } else {
                        PurchaseSubActivity.start2(getHostActivity());
                    }
                }
            });
            watermarkDialog.setAlertTitle(currentItem.waterMark.alertTitle);
            watermarkDialog.show();
        } else {
            if (null == purchaseDialog) {
                purchaseDialog = new PurchaseDialog(getHostActivity());
            }
            purchaseDialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                @Override
                public void onItemClick(int type) {
                    PurchaseSubActivity.start2(getHostActivity());
                    purchaseDialog.dismiss();
                }
            });
            purchaseDialog.setAlertTitle(currentItem.waterMark.alertTitle);
            purchaseDialog.show();
        }
    }

    /**
     * Crops the task's input image to a 1:1 file in the external cache, replacing any earlier crop
     * at the same path.
     */
    private void startOilCrop(Uri uri) {
        File mCropCacheFile = new File(getHostActivity().getExternalCacheDir(), "Crop_faOil");
        String destinationFileName = mCropCacheFile.getAbsolutePath();
        if (mCropCacheFile.exists()) {
            FileUtils.deleteFile(destinationFileName);
        }

        UCrop.Options options = new UCrop.Options();
        options.withAspectRatio(1, 1);
        options.setToolbarTitle(getHostActivity().getString(R.string.oil_crop_hint));

        UCrop uCrops = UCrop.of(uri, Uri.fromFile(mCropCacheFile));
        // Scale and rotate gestures are enabled on the first and third tabs, and none on the
        // second.
        options.setAllowedGestures(UCropActivity.ALL, UCropActivity.NONE, UCropActivity.ALL);
        uCrops.withOptions(options);
        // Starting the crop with this fragment sends the result to this fragment's
        // onActivityResult.
        uCrops.start(getHostActivity(), this);

        StatisticsUtils.logCropSource("from_picresult");
    }

    /**
     * Accepts an item when its phase is 7 or it has no id, rebuilds the preview model and updates
     * the buttons and lists; otherwise it requests a full task reload, stores position in
     * pendingIndex and returns false.
     */
    private boolean selectItem(FruitTaskItem model, int position) {
        if (model != null && (model.phase == 7 || StringUtils.isEmpty(model.id))) {
            currentItem = model;
            currentPreviewModel = new FruitShowModel(currentItem.output_url, MediaRUtils.getThumb(model.input_url, model.output_url, model.thumb), currentItem.input_url, currentItem.output_url, currentItem.showScore);
            // An item without an id hides the host's actions and shows the input card with either
            // the alert button or the save button.
            if (StringUtils.isEmpty(model.id)) {
                callback.setActionsVisible(false);
                if (currentItem.alert != null) {
                    binding.alertButton.setVisibility(View.VISIBLE);
                    binding.saveButton.setVisibility(View.GONE);
                } else {
                    binding.alertButton.setVisibility(View.GONE);
                    binding.saveButton.setVisibility(View.VISIBLE);
                }
                binding.inputImageCard.setVisibility(View.VISIBLE);
                binding.inputImageLabel.setVisibility(View.VISIBLE);
                binding.bottomThumbList.setVisibility(View.GONE);
            } else {
                callback.setActionsVisible(true);
                binding.saveButton.setVisibility(View.GONE);
                binding.alertButton.setVisibility(View.GONE);
                binding.inputImageCard.setVisibility(View.GONE);
                binding.inputImageLabel.setVisibility(View.GONE);
                bottomAdapter.setDataSource(model);

                List<DiffUrlItem> diffUrls = currentItem.diffUrls;
                if (diffUrls != null && diffUrls.size() > 0) {
                    binding.bottomThumbList.setVisibility(View.VISIBLE);
                    thumbAdapter.setSelectedPosition(0);
                } else {
                    binding.bottomThumbList.setVisibility(View.GONE);
                }
            }
            bindPreview(model, currentPreviewModel);
            return true;
        }

        // the item is not finished yet: reload the task and remember which item to refresh
        taskViewModel.lookFullTask(getAsyncTag(), taskResponse.taskid);

        pendingIndex = position;
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful crop continues; the output's size, name and path come from the cache
        // file that startOilCrop wrote.
        if (resultCode == Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri uri = UCrop.getOutput(data);
            MediaData mediaData = new MediaData();
            mediaData.uri = uri;
            mediaData.width = UCrop.getOutputImageWidth(data);
            mediaData.height = UCrop.getOutputImageHeight(data);

            File mCropCacheFile = new File(getHostActivity().getExternalCacheDir(), "Crop_faOil");
            mediaData.name=("Crop_faOil");
            mediaData.size=(mCropCacheFile.length());
            mediaData.path=(mCropCacheFile.getPath());

            // Starts the same task as saveTemplate does, but with the cropped image attached.
            TaskJumpUtil.startTask(getContext(), !AccountManager.getInstance().isSubscribed(), taskResponse, taskIndex, taskResponse.indexItem, mediaData, !"face-animator".equals(taskResponse.type));
        }
    }

    /**
     * An event with isVip set hides the watermark button, so needWatermark turns false.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseSub(ImageEditEvent vipChangeEvent) {
        if (vipChangeEvent != null && vipChangeEvent.isVip) {
            binding.watermarkButton.setVisibility(View.GONE);
        }
    }
}
