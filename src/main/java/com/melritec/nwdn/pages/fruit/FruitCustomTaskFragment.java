/*
 * Shows the result of a processed task: a before/after comparison or a video player, a row of tabs
 * or thumbnails for choosing among results, and a watermark badge that can be removed by sharing
 * or by subscribing. The task arrives serialized in the arguments. onCreate picks either its again
 * list or its tab list, and onCreateView builds the views and then shows item 0 in one of two
 * modes, chosen by whether the task type is "screenshot". Tab and thumbnail clicks flow through
 * selectTab or the adapters' listeners into applyModel and showModelPreview, which keep
 * currentModel, selectedIndex and currentPosition in step for the getters this class exposes.
 * Tapping the preview routes to a full-screen page, with the task and result flags as extras. The
 * watermark flow runs from the badge dialog to the share channel, then the share receiver, then a
 * server call that hides the badge.
 */
package com.melritec.nwdn.pages.fruit;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melritec.nwdn.AppApplication;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.databinding.FragmentFruitCustomTaskBinding;
import com.melritec.nwdn.difflayout.DiffLayout;
import com.melritec.nwdn.list.CustomGridLayoutManager;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.network.AppNetworkManager;
import com.melritec.nwdn.pages.fruit.shares.ShareResultReceiver;
import com.melritec.nwdn.pages.fruit.shares.dialog.ShareChannelDialog;
import com.melritec.nwdn.pages.fruit.shares.dialog.ShareDialogHelper;
import com.melritec.nwdn.pages.fruit.video.VideoFragment;
import com.melritec.nwdn.pages.fruit.widget.OnDialogItemClickListener;
import com.melritec.nwdn.pages.fruit.widget.PurchaseDialog;
import com.melritec.nwdn.pages.fruit.widget.WatermarkDialog;
import com.melritec.nwdn.pages.purchase.PurchaseSubActivity;
import com.melritec.nwdn.util.MediaRUtils;
import com.vellalio.base.utils.DensityUtils;
import com.melritec.nwdn.list.GridItemDecoration;
import com.createchance.imageeditordemo.event.ImageEditEvent;
import com.jalritra.library.BaseFragment;
import com.jalritra.library.util.ViewUtils;
import com.jalritra.library.ad.BottomAdBean;
import com.jalritra.library.ad.BottomAdHolder;
import com.jalritra.library.network.ResponseCallback;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FruitCustomTaskFragment extends BaseFragment implements FruitTaskListener {
    /**
     * Shortest time in milliseconds between picking share type 2 or 3 and the share result for
     * that share to count; a result after 1200 ms is rejected, one after 3500 ms is accepted.
     */
    private static final int SHARE_TIMEOUT_MS = 3000;

    private FragmentFruitCustomTaskBinding binding;
    private FruitTaskResponse taskResponse;
    /**
     * Results shown as tabs. onCreate replaces this with the task's again list or tab list; it
     * stays this empty list when no arguments are set.
     */
    private List<FruitTaskItem> taskItems = new ArrayList<>();
    /**
     * Index into taskItems of the tab shown in thumbnail mode.
     */
    private int selectedIndex = 0;
    private FruitBottomThumbListAdapter thumbAdapter;
    private FruitBottomFrameThumbListAdapter screenshotAdapter;
    private String taskId;
    private FruitShowModel currentModel;
    /**
     * Position of the picked thumbnail inside the current tab, or of the picked screenshot. It is
     * reset to 0 whenever a tab or the first screenshot is shown, and it is read at tap time when
     * the preview page opens.
     */
    private int currentPosition;
    /**
     * Size of diffContainer in pixels, captured by the global layout listener set up in initViews.
     */
    private int previewWidth;
    private int previewHeight;
    /**
     * Image aspect reported by the diff layout, used as height divided by width in
     * updatePreviewLayout; while it is 0 the badge is not placed.
     */
    private float previewScale;
    private WatermarkDialog shareDialog;
    private PurchaseDialog buyDialog;
    private DiffLayout.AfterWater waterMarkInfo;
    private boolean bigLookLive = false;
    private String bigLookTitle;
    private VideoFragment videoFragment;
    private BottomAdHolder adHelper;
    private List<? extends BottomAdBean> bottomAds;
    private boolean startedFlag = false;
    private boolean isAgain = false;
    private ShareResultReceiver shareReceiver;
    /**
     * Share channel picked in the share dialog; its negative start value makes the receiver's
     * success callback return early until startShareWait sets a type.
     */
    private int shareType = -100;
    /**
     * Time the channel was picked, so the receiver can measure how long the share took.
     */
    private long shareStartTime;

    /**
     * Builds the tab row, then either the screenshot strip or the thumbnail grid, and hooks up the
     * watermark badge and preview size tracking. It must run after binding is inflated and before
     * selectTab or bindScreenshotPreview, which use the adapter created here.
     */
    private void initViews() {
        // Tabs only appear when there is more than one result to choose from.
        if (taskItems.size() > 1) {
            binding.tabContainer.setVisibility(View.VISIBLE);
            List<String> data = new ArrayList<>();
            for (int i = 0; i < taskItems.size(); i++) {
                FruitTaskItem fruits = taskItems.get(i);
                data.add(fruits.title);
            }
            // Splits the screen width, less 32dp of padding, evenly across the tabs: on a 1080px
            // screen where 32dp is 96px, three tabs get (1080 - 96) / 3 = 328px each.
            int w = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(32.0F)) / taskItems.size();
            FruitBottomTabListAdapter adapter = new FruitBottomTabListAdapter(R.layout.layout_fruit_bottom_tab_item, w);
            adapter.setFruitsOnClickListener(new FruitsOnClickListener() {
                @Override
                public void onSetSelected(int position) {
                    selectTab(position);
                }

                @Override
                public void onItemclick(FruitShowModel model) {

                }
            });
            adapter.setList(data);
            binding.fruitCustomTaskBottomTab.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            binding.fruitCustomTaskBottomTab.setAdapter(adapter);
        }
        // In screenshot mode the thumbnail sections are hidden, and the same horizontal list gets
        // the screenshot adapter, replacing any tab adapter set above.
        if (isScreenshotTask()) {
            binding.llCustomThumb.setVisibility(View.GONE);
            binding.llFrameThumb.setVisibility(View.GONE);
            binding.tabContainer.setVisibility(View.VISIBLE);

            // Falls back to 3 when there are no items, so the division never divides by zero.
            int fruitCount = taskItems.size() > 0 ? taskItems.size() : 3;
            int w = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(32.0F)) / fruitCount;

            screenshotAdapter = new FruitBottomFrameThumbListAdapter(getImageLoader(), R.layout.layout_fruit_bottom_thamb_item_frame, true);
            screenshotAdapter.setFruitsOnClickListener(new FruitsOnClickListener() {
                @Override
                public void onSetSelected(int position) {
                    // Only records the position; the preview is changed by onItemclick.
                    currentPosition = position;
                }

                @Override
                public void onItemclick(FruitShowModel model) {
                    bindScreenshotPreview(model);
                }
            });

            binding.fruitCustomTaskBottomTab.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            binding.fruitCustomTaskBottomTab.setAdapter(screenshotAdapter);
        } else {
            binding.llCustomThumb.setVisibility(View.VISIBLE);
            binding.llFrameThumb.setVisibility(View.GONE);

            thumbAdapter = new FruitBottomThumbListAdapter(getImageLoader(), R.layout.layout_fruit_bottom_thamb_item, true);
            thumbAdapter.setFruitsOnClickListener(new FruitsOnClickListener() {
                @Override
                public void onSetSelected(int position) {
                    currentPosition = position;
                }

                @Override
                public void onItemclick(FruitShowModel model) {
                    showThumbPreview(model);
                }
            });

            // Five-column grid for the thumbnails of the selected tab; 144dp is passed to the
            // layout manager alongside the column count.
            binding.fruitCustomTaskBottomThambList.setLayoutManager(new CustomGridLayoutManager(getContext(), 5, DensityUtils.dp2px(144.0F)));
            GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(getContext())
                    .setHorizontalSpan(R.dimen.dp_13)
                    .setVerticalSpan(R.dimen.dp_13)
                    .setColorResource(R.color.c_white)
                    .setShowLastLine(false)
                    .build();
            binding.fruitCustomTaskBottomThambList.addItemDecoration(gridItemDecoration);
            binding.fruitCustomTaskBottomThambList.setAdapter(thumbAdapter);
        }
        binding.watermarkView.setOnClickListener((v) -> {
            onWatermarkClick();
        });

        // For a repeat run, both labels of the diff view become the enhanced text suffixed with 1
        // and 2.
        if (isAgain) {
            binding.fruitCustomTaskDiff.setDiffText(getString(R.string.pic_fruit_page_enhanced) + "1", getString(R.string.pic_fruit_page_enhanced) + "2");
        }
        final ViewTreeObserver.OnGlobalLayoutListener previewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Recomputes only when the height changes; a change in width alone keeps the old
                // width until the height also changes.
                if (previewHeight != binding.diffContainer.getHeight()) {
                    previewHeight = binding.diffContainer.getHeight();
                    previewWidth = binding.diffContainer.getWidth();
                    updatePreviewLayout();
                }
            }
        };
        // The listener stays on the root only while the view is attached.
        ViewUtils.addGlobalLayoutListenerWhileAttached(binding.getRoot(), previewLayoutListener);
        binding.fruitCustomTaskDiff.setOnDownloadScaleListener(new DiffLayout.ScaleListener() {
            @Override
            public void onScaleRatio(float scale) {
                // Ignores repeated reports of the same scale, so the badge is not re-laid out
                // needlessly.
                if (previewScale != scale) {
                    previewScale = scale;
                    updatePreviewLayout();
                }
            }
        });
    }

    /**
     * Registers one share-result receiver at a time. Both callbacks unregister it and clear the
     * field, so the next share registers a fresh one, and onDestroy removes one that is still
     * pending.
     */
    private void initShareReceiver() {
        if (shareReceiver == null) {
            shareReceiver = ShareDialogHelper.registerShareReceiver(getBaseActivity(), new ShareResultReceiver.ShareResultListener() {
                @Override
                public void onError(int errCode) {
                    ShareDialogHelper.unregisterShareReceiver(getBaseActivity(), shareReceiver);
                    shareReceiver = null;
                }

                @Override
                public void onSuccess() {
                    ShareDialogHelper.unregisterShareReceiver(getBaseActivity(), shareReceiver);
                    shareReceiver = null;
                    if (shareType < 0) {
                        return;
                    }
                    long shareTime = System.currentTimeMillis() - shareStartTime;
                    // Example: a result 1200 ms after the pick gives noSuccess true. Any share
                    // type other than 2 or 3 goes on to the removal request however quickly it
                    // returns.
                    boolean noSuccess = shareTime < SHARE_TIMEOUT_MS;

                    // For share types 2 and 3 a return that comes too quickly counts as a failed share
                    if (noSuccess && (shareType == 2 || shareType == 3)) {
                        showToast(getString(R.string.share_faild_tip));
                        return;
                    }
                    // Whether the watermark actually comes off is decided by the server response
                    // in requestWatermarkRemoval.
                    requestWatermarkRemoval();

                }
            });
        }
    }

    // Places the watermark button at the bottom-right corner of the displayed image
    private void updatePreviewLayout() {
        // Both the scale and the container size must be known. They arrive from different
        // callbacks, so whichever comes second does the placement.
        if (previewScale <= 0) {
            return;
        }
        if (previewWidth <= 0) {
            return;
        }
        int w;
        int h;
        int tw = previewWidth;
        int th = previewHeight;
        // Fits the image inside the container, filling the height when the image is relatively
        // taller, otherwise the width. For a 1000x800 container and scale 1.0, 1.0 > 0.8, so h =
        // 800 and w = 800; with scale 0.5, w = 1000 and h = 500.
        if (previewScale > ((float) th) / tw) {
            h = th;
            w = (int) (h / previewScale);
        } else {
            w = tw;
            h = (int) (w * previewScale);
        }

        // The image is centred, so half the unused space is the badge's offset from the right and
        // bottom edges: 100 and 0 in the square example, 0 and 150 in the wide one.
        int rightMargin = (tw - w) / 2;
        int bottomMargin = (th - h) / 2;

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.watermarkView.getLayoutParams();
        layoutParams.rightMargin = rightMargin;
        layoutParams.bottomMargin = bottomMargin;
        binding.watermarkView.setLayoutParams(layoutParams);
    }

    /**
     * Decides the page mode; it needs taskResponse, which onCreate sets from the arguments.
     */
    private boolean isScreenshotTask() {
        return "screenshot".equals(taskResponse.type);
    }

    /**
     * Records the channel and start time before registering the receiver, so the elapsed time
     * measured in onSuccess starts at the pick.
     */
    private void startShareWait(int shareType) {
        this.shareType = shareType;
        shareStartTime = System.currentTimeMillis();
        initShareReceiver();
    }

    /**
     * Stores the task under the argument key that onCreate reads back; is_again is absent, so it
     * reads as false.
     */
    public static FruitCustomTaskFragment newInstance(FruitTaskResponse fruits) {
        FruitCustomTaskFragment fragment = new FruitCustomTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("fruit_task", fruits);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static FruitCustomTaskFragment newInstanceAgain(FruitTaskResponse fruits, boolean isAgain) {
        FruitCustomTaskFragment fragment = new FruitCustomTaskFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("fruit_task", fruits);
        bundle.putBoolean("is_again", isAgain);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Hides the badge once the event reports a subscriber. Because needWatermark reads the badge's
     * visibility, previews opened afterwards carry no watermark either.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseSub(ImageEditEvent vipChangeEvent) {
        if (vipChangeEvent != null && vipChangeEvent.isVip) {
            binding.watermarkView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            taskResponse = (FruitTaskResponse) getArguments().getSerializable("fruit_task");
            isAgain = getArguments().getBoolean("is_again");
            // Repeat runs show the again list, otherwise the tab list, so one fragment class
            // serves both.
            if (isAgain) {
                taskItems = taskResponse.againList;
            } else {
                taskItems = taskResponse.getTabList();
            }
        }
        // Guarded so that a second onCreate on the same instance does not register twice;
        // onDestroy undoes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        binding = FragmentFruitCustomTaskBinding.inflate(inflater, container, false);
        initViews();

        // thumbAdapter exists only outside screenshot mode, so the first item is shown through the
        // path that matches the branch taken in initViews.
        if (isScreenshotTask()) {
            bindScreenshotPreview(null);
        } else {
            selectTab(selectedIndex);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a receiver still waiting for a share result, so it does not outlive the fragment.
        if (shareReceiver != null) {
            ShareDialogHelper.unregisterShareReceiver(getBaseActivity(), shareReceiver);
            shareReceiver = null;
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onStop, so the bottom ad, when set, plays only between resume and stop.
        if (adHelper != null) {
            adHelper.startPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (adHelper != null) {
            adHelper.stopPlay();
        }
    }

    /**
     * Called only after the server accepts a share. It hides the badge, clears the task's
     * watermark so the badge click and later previews treat the task as unmarked, and uses up one
     * share from the account's count.
     */
    private void removeWaterMark() {
        binding.watermarkView.setVisibility(View.GONE);
        if (taskResponse != null) {
            taskResponse.waterMark = null;
        }
        // This count is what onWatermarkClick checks before offering sharing; at 1 it drops to 0,
        // and later watermark clicks go straight to the purchase dialog.
        AccountManager.getInstance().updateWatermarkShareCount(AccountManager.getInstance().getWatermarkShareCount() - 1);
    }

    /**
     * Shows a screenshot result in the diff view. A null model means first display: it loads every
     * item into the strip, selects item 0 and wires the tap that opens the full-screen preview. A
     * non-null model, from a strip tap, only swaps the image shown.
     */
    private void bindScreenshotPreview(FruitShowModel model) {
        if (taskItems == null || taskItems.isEmpty()) {
            return;
        }
        if (model == null) {
            FruitTaskItem defaultModel = taskItems.get(0);
            taskId = defaultModel.id;
            screenshotAdapter.setDataSource(taskItems);
            // The thumb is chosen by MediaRUtils.getThumb from the item's input, output and thumb
            // URLs.
            model = new FruitShowModel(defaultModel.output_url, MediaRUtils.getThumb(defaultModel.input_url, defaultModel.output_url, defaultModel.thumb), defaultModel.input_url, defaultModel.output_url, defaultModel.showScore, defaultModel.waterMark);
            model.setTitle(defaultModel.title_name);
            screenshotAdapter.setSelected(0);
            currentPosition = 0;
            // In this mode only the whole-view tap opens the preview.
            binding.fruitCustomTaskDiff.setAfterOnClickListener(null);
            binding.fruitCustomTaskDiff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // These flags are computed when the tap happens, from whichever model is
                    // current then.
                    final boolean isFaceResult = isFaceResult();
                    final boolean isOilPaint = isOilPaintResult();
                    final boolean isBlink = isBlinkResult();
                    final boolean isOilImageResult = isOilPaintImageResult();
                    final String thumbUrl = getThumbUrl();
                    DefaultUriRequest request = new DefaultUriRequest(getContext(), "/fruits/pre/page");
                    request.putExtra("fruit_task_all", taskResponse);
                    // currentPosition is read at tap time, so the page opens on the item last
                    // tapped in the strip, while fruit_index stays fixed at 1.
                    request.putExtra("fruit_task", taskItems.get(currentPosition));
                    request.putExtra("fruit_index", 1);
                    request.putExtra("fruit_water_index", previewWater());
                    if (taskResponse != null && taskResponse.isShowDownloadAd()) {
                        request.putExtra("fruit_ad", taskResponse.showAdConfig);
                    }
                    request.putExtra("blink", isBlink)
                            .putExtra("oil-paint", isOilPaint)
                            .putExtra("is_oil_image_result", isOilImageResult)
                            .putExtra("faceResult", isFaceResult)
                            .putExtra("thumb", thumbUrl);
                    request.putExtra("fruit_big_look_task_title", bigLookTitle);
                    request.putExtra("fruit_big_look_from", bigLookLive)
                            .onComplete(new OnCompleteListener() {
                                @Override
                                public void onSuccess(@NonNull final UriRequest uriRequest) {

                                }

                                @Override
                                public void onError(@NonNull final UriRequest uriRequest, final int resultCode) {

                                }
                            }).start();
                }
            });
            // The badge shows only to non-subscribers, and only when the task carries a watermark.
            if (!AccountManager.getInstance().isSubscribed() && taskResponse.waterMark != null) {
                binding.watermarkView.setVisibility(View.VISIBLE);
            } else {
                binding.watermarkView.setVisibility(View.GONE);
            }
        }
        currentModel = model;
        binding.fruitCustomTaskDiff.setUrlSource(currentModel.getInput(), currentModel.getOutput(), true, waterMarkInfo);
    }

    /**
     * Shows a tab. The index is stored before the empty check, so getSelectedIndex reflects it
     * even for an empty list. Then that task is loaded into the thumbnail grid and its main output
     * is shown with scaling on.
     */
    private void selectTab(int index) {
        selectedIndex = index;
        if (taskItems == null || taskItems.isEmpty()) {
            return;
        }
        FruitTaskItem model = taskItems.get(selectedIndex);
        taskId = model.id;
        thumbAdapter.setDataSource(model);
        currentModel = new FruitShowModel(model.output_url, MediaRUtils.getThumb(model.input_url, model.output_url, model.thumb), model.input_url, model.output_url, model.showScore, model.waterMark);
        // Each tab opens on its first thumbnail.
        thumbAdapter.setSelected(0);
        currentPosition = 0;
        applyModel(currentModel, true);
    }

    /**
     * Chooses between the video player and the diff view by the output URL, then sets which tap
     * opens the full-screen preview. scale is passed through to the diff view: true when a tab is
     * shown, false for a thumbnail tap.
     */
    private void showModelPreview(@NonNull FruitShowModel model, boolean scale) {
        if (MediaRUtils.isVideo(model.getOutput())) {
            binding.diffContainer.setVisibility(View.GONE);
            binding.fruitCustomTaskVideoContainer.setVisibility(View.VISIBLE);
            String url = model.getOutput();
            if (getActivity() != null) {
                // Uses the image loader's proxy URL when an activity is attached; the unproxied
                // output URL is passed as well.
                url = AppApplication.getImageLoader(getActivity()).getProxyUrl(url);
            }
            videoFragment = VideoFragment.newInstanceForResize(url, model.getOutput(), getCurrentID(), taskResponse.type, taskResponse.syncNum, true);
            // replace keeps a single video child, so switching between video results swaps the
            // player.
            getChildFragmentManager().beginTransaction()
                    .replace(R.id.fruit_custom_task_video_container, videoFragment)
                    .commit();
            binding.watermarkView.setVisibility(View.GONE);
        } else {
            // These flags are captured now, from the model being shown, and reused by the click
            // listeners below.
            final boolean isFaceResult = isFaceResult();
            final boolean isOilPaint = isOilPaintResult();
            final boolean isBlink = isBlinkResult();
            final boolean isOilImageResult = isOilPaintImageResult();
            final String thumbUrl = getThumbUrl();
            binding.diffContainer.setVisibility(View.VISIBLE);
            binding.fruitCustomTaskVideoContainer.setVisibility(View.GONE);
            if (!AccountManager.getInstance().isSubscribed() && taskResponse.waterMark != null) {
                binding.watermarkView.setVisibility(View.VISIBLE);
            } else {
                binding.watermarkView.setVisibility(View.GONE);
            }

            // GIF outputs and new-year tasks show only the after image and never the badge.
            if (MediaRUtils.isGifUri(model.getOutput()) || taskResponse.isNewYearTaskType()) {
                binding.fruitCustomTaskDiff.setOnlyAfter(true);
                binding.watermarkView.setVisibility(View.GONE);
            } else {
                // Models flagged to show only the result open the preview from the after image and
                // clear the whole-view tap, so one tap path is active at a time.
                if (model.isOnlyShowAfter()) {
                    binding.fruitCustomTaskDiff.setOnlyAfter(true);
                    binding.fruitCustomTaskDiff.setAfterOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            DefaultUriRequest request = new DefaultUriRequest(getContext(), "/fruits/pre/page");
                            request.putExtra("fruit_task_all", taskResponse);
                            request.putExtra("fruit_task", taskItems.get(selectedIndex));
                            // Here the preview index is currentPosition itself, while the
                            // side-by-side path below passes currentPosition + 1.
                            request.putExtra("fruit_index", currentPosition);
                            request.putExtra("fruit_water_index", previewWater());
                            if (taskResponse != null && taskResponse.isShowDownloadAd()) {
                                request.putExtra("fruit_ad", taskResponse.showAdConfig);
                            }
                            request.putExtra("blink", isBlink)
                                    .putExtra("oil-paint", isOilPaint)
                                    .putExtra("is_oil_image_result", isOilImageResult)
                                    .putExtra("faceResult", isFaceResult)
                                    .putExtra("thumb", thumbUrl);
                            request.putExtra("fruit_ad", taskResponse.isShowDownloadAd() ? taskResponse.showAdConfig : null);
                            request.putExtra("fruit_big_look_task_title", bigLookTitle);
                            request.putExtra("fruit_big_look_from", bigLookLive)
                                    .onComplete(new OnCompleteListener() {
                                        @Override
                                        public void onSuccess(@NonNull final UriRequest uriRequest) {

                                        }

                                        @Override
                                        public void onError(@NonNull final UriRequest uriRequest, final int resultCode) {

                                        }
                                    }).start();
                        }
                    });
                    binding.fruitCustomTaskDiff.setOnClickListener(null);
                } else {
                    binding.fruitCustomTaskDiff.setOnlyAfter(false);
                    binding.fruitCustomTaskDiff.setAfterOnClickListener(null);
                    binding.fruitCustomTaskDiff.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(final View v) {
                            DefaultUriRequest request = new DefaultUriRequest(getContext(), "/fruits/pre/page");
                            request.putExtra("fruit_task_all", taskResponse);
                            request.putExtra("fruit_task", taskItems.get(selectedIndex));
                            request.putExtra("fruit_index", currentPosition + 1);
                            request.putExtra("fruit_water_index", previewWater());
                            if (taskResponse != null && taskResponse.isShowDownloadAd()) {
                                request.putExtra("fruit_ad", taskResponse.showAdConfig);
                            }
                            request.putExtra("blink", isBlink)
                                    .putExtra("oil-paint", isOilPaint)
                                    .putExtra("is_oil_image_result", isOilImageResult)
                                    .putExtra("faceResult", isFaceResult)
                                    .putExtra("thumb", thumbUrl);
                            request.putExtra("fruit_big_look_task_title", bigLookTitle);
                            request.putExtra("fruit_big_look_from", bigLookLive)
                                    .onComplete(new OnCompleteListener() {
                                        @Override
                                        public void onSuccess(@NonNull final UriRequest uriRequest) {

                                        }

                                        @Override
                                        public void onError(@NonNull final UriRequest uriRequest, final int resultCode) {

                                        }
                                    }).start();
                        }
                    });
                }
            }
            // Loads the before and after URLs last, after the mode and listeners are set.
            binding.fruitCustomTaskDiff.setUrlSource(model.getInput(), model.getOutput(), scale);
        }
    }

    /**
     * Asks the server to take the watermark off after a share. Code 0 removes it locally; any
     * other code shows the server's message as a toast.
     */
    private void requestWatermarkRemoval() {
        AppNetworkManager.getInstance(getAsyncTag()).shareRemoveWatermark(new ResponseCallback() {
            @Override
            public void onSuccess(int code, String message, @NonNull Object data) {
                if (code == 0) {
                    removeWaterMark();
                } else {
                    showToast(message);
                }
            }
        });
    }

    /**
     * Lists the share channels from the switch config; picking one starts the wait for that
     * share's result, not the removal itself.
     */
    private void showShareDialog() {
        ShareChannelDialog dialog = new ShareChannelDialog(getBaseActivity(), SwitchConfigManager.getInstance().getShareInfo(), true);

        dialog.setOnClickShareItemListener(type -> {
            startShareWait(type);
        });

        dialog.show();
    }

    /**
     * Does nothing when the task has no watermark. Sharing is offered only when the watermark
     * allows it and the account still has shares left; otherwise the purchase dialog is shown.
     */
    private void onWatermarkClick() {
        if (taskResponse == null || taskResponse.waterMark == null) {
            return;
        }
        StatisticsUtils.logWatermarkClick(getTaskType());
        if (taskResponse.waterMark.canShare() && AccountManager.getInstance().getWatermarkShareCount() > 0) {
            // Each dialog is created once and reused; its listener and title are set again on
            // every click.
            if (shareDialog == null) {
                shareDialog = new WatermarkDialog(getBaseActivity());
            }
            shareDialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    shareDialog.dismiss();
                    // Any item other than share opens the subscription page.
                    if (index == WatermarkDialog.ITEM_SHARE) {
                        showShareDialog();
                    } else {
                        PurchaseSubActivity.start2(getBaseActivity());
                    }
                }
            });
            shareDialog.setAlertTitle(taskResponse.waterMark.alertTitle);
            shareDialog.show();
        } else {
            if (buyDialog == null) {
                buyDialog = new PurchaseDialog(getBaseActivity());
            }
            buyDialog.setOnDialogItemClickListener(new OnDialogItemClickListener() {
                @Override
                public void onItemClick(int index) {
                    PurchaseSubActivity.start2(getBaseActivity());
                    buyDialog.dismiss();
                }
            });
            buyDialog.setAlertTitle(taskResponse.waterMark.alertTitle);
            buyDialog.show();
        }
    }

    private void showThumbPreview(FruitShowModel model) {
        applyModel(model, false);
    }

    private void applyModel(FruitShowModel model, boolean scale) {
        currentModel = model;
        showModelPreview(currentModel, scale);
    }

    @Override
    public void onProgress(final String url, final String taskId, final int progress) {

    }

    /**
     * Output URL of the shown model, or null before any model is shown.
     */
    @Override
    public String getTotalUrl() {
        return currentModel != null ? currentModel.getOutput() : null;
    }

    public String getModelName() {
        return currentModel != null ? currentModel.getTitle() : null;
    }

    @Override
    public String getThumbUrl() {
        return currentModel != null ? currentModel.getThumb() : null;
    }

    @Override
    public boolean isShowItem() {
        return currentModel != null ? currentModel.isShowScore() : false;
    }

    public DiffLayout.AfterWater getWaterMarkInfo() {
        return waterMarkInfo;
    }

    @Override
    public boolean isFaceResult() {
        return currentModel != null ? currentModel.isFaceResult() : false;
    }

    @Override
    public boolean isBlinkResult() {
        // The type checks read taskResponse, so they rely on onCreate having run with arguments.
        if ("blink".equals(taskResponse.type)) {
            return true;
        } else
            return false;
    }

    @Override
    public boolean isOilPaintResult() {
        if ("oil-paint".equals(taskResponse.type)) {
            return true;
        } else
            return false;
    }

    public Bitmap getOutputBitmap() {
        return binding.fruitCustomTaskDiff.getOutputBitmap();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Null when selectedIndex is past the end of the list, for example index 2 of a two-item list.
     */
    public FruitTaskItem getCurrentTask() {
        if (taskItems != null && taskItems.size() > selectedIndex) {
            return taskItems.get(selectedIndex);
        }
        return null;
    }

    public String getTaskType() {
        FruitTaskItem task = getCurrentTask();
        return task != null ? task.type : null;
    }

    /**
     * True for oil-paint tasks unless the shown output is a video at position 0. An oil-paint
     * video at position 0 gives false; the same video at position 1, or an image at 0, gives true.
     */
    @Override
    public boolean isOilPaintImageResult() {
        String type = taskResponse.type;
        boolean isVideo = MediaRUtils.isVideo(getTotalUrl());
        return isOilPaintResult() && !(isVideo && currentPosition == 0);
    }

    public boolean isShareDisabled() {
        return false;
    }

    @Override
    public void setLiveTask(final boolean fromBigLook, final String bigLookTitle) {
        this.bigLookLive = fromBigLook;
        this.bigLookTitle = bigLookTitle;
    }

    @Override
    public String getSelectedInputUrl() {
        FruitTaskItem currentTask = getCurrentTask();
        return currentTask != null ? currentTask.input_url : null;
    }

    @Override
    public String getSelectedUrl() {
        FruitTaskItem currentTask = getCurrentTask();
        return currentTask != null ? currentTask.output_url : null;
    }

    @Override
    public String getCurrentID() {
        return taskId;
    }

    @Override
    public boolean onSave() {
        return false;
    }

    public boolean canRestoreScale() {
        return false;
    }

    /**
     * Returns the shown model's input URL.
     */
    public String getResultUrl() {
        return currentModel != null ? currentModel.getInput() : null;
    }

    /**
     * The watermark that the full-screen preview's save draws while it shows here, the corner mark
     * of the result page's own save; null without one.
     */
    private DiffLayout.AfterWater previewWater() {
        // Follows the badge's visibility, so the preview draws the mark exactly when this page
        // shows the badge.
        if (!needWatermark()) {
            return null;
        }
        DiffLayout.AfterWater water = new DiffLayout.AfterWater();
        water.setBottomRightWaterResId(R.drawable.water_mark_3);
        return water;
    }

    /**
     * The badge's visibility is the only record of whether the shown result is marked; every path
     * that shows or hides the badge changes this answer.
     */
    @Override
    public boolean needWatermark() {
        return binding.watermarkView.getVisibility() == View.VISIBLE;
    }
}
