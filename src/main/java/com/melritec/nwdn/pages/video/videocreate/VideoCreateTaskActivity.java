/*
 * Screen that uploads a chosen photo and video, then creates the task and reports the outcome.
 * onCreate reads the intent extras, sets up an optional ad, attaches the view model observers and
 * starts the upload at once. VideoCreateViewModel reports upload progress, upload success or
 * failure, the created task and task errors through LiveData. A successful upload triggers
 * createVideoTask, and errors become dialogs or a toast. While the user waits, tvContent cycles
 * stored tips every five seconds. Once the task exists, those tips stop and tips from the reply
 * replace them, and the bottom button's current label decides whether a click cancels or retries.
 */
package com.melritec.nwdn.pages.video.videocreate;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.ads.AdsUtil;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.databinding.ActivityVideoCreateBinding;
import com.melritec.nwdn.dialog.CommonDialog2;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.purchase.PurchaseProActivity;
import com.melritec.nwdn.pages.purchase.PurchaseSubActivity;
import com.melritec.nwdn.pages.task.TaskCreatedRsp;
import com.melritec.nwdn.pages.video.data.VideoDataHolder;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vellalio.base.utils.DensityUtils;
import com.vellalio.base.utils.LogUtils;
import com.vellalio.pangolinad.callback.AdLoadCallback;
import com.vellalio.pangolinad.express.ExpressAdLoader;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.util.List;

/**
 * Registered with the router under /video/create, so it can be opened by that path.
 */
@RouterUri(path = "/video/create")
public class VideoCreateTaskActivity extends AppBaseActivity {

	private static final String TAG = "VideoCreateActivity";
	private ActivityVideoCreateBinding binding;
	private MainActionItem taskItem;
	/**
	 * Read from task_video_pro_count, defaulting to 0, and passed unchanged to startTask.
	 */
	private int videoProCount;
	private MediaData photoData;
	private MediaData videoData;
	private VideoCreateViewModel viewModel;
	private CommonDialog2 cancelDialog;
	private CommonDialog2 sureDialog;
	private CommonDialog2 failDialog;
	private CommonDialog2 proDialog;
	private CommonDialog2 subDialog;
	private List<String> tips;
	private List<VideoCreatedResp.TipText> responseTips;

	private ExpressAdLoader adHelper;
	private float adWidth;
	private float adHeight;
	/**
	 * Width over height: on a 1080 px wide screen the ad slot is 1080 / 1.25 = 864 px tall.
	 */
	private float adAspectRatio = 5 / 4.0f;

	/**
	 * Set whenever an error dialog opens and never cleared, so later errors with unlisted codes no
	 * longer toast and close the screen while a dialog is in charge.
	 */
	private Boolean dialogShown= Boolean.FALSE;

	private static final int TEXT_SWITCH_INTERVAL_MS = 5000; // 文案切换间隔5秒
	private int tipIndex = 0; // 当前显示的文案索引
	private boolean tipsStopped = false;
	/**
	 * Shows the next tip and re-posts itself, so it repeats every five seconds until stopTips
	 * removes it and nulls the field.
	 */
	private Runnable tipsRunnable = new Runnable() {	// 循环文案runnable
		@Override
		public void run() {
			showTip();
			postToMainDelayed(tipsRunnable, TEXT_SWITCH_INTERVAL_MS);
		}
	};

	/**
	 * Server tips keep their own index and stop flag, so their cycle starts at the first entry
	 * whatever the local tips had reached.
	 */
	private int responseTipIndex = 0;
	private boolean responseTipsStopped = false;
	private Runnable responseTipsRunnable = new Runnable() {	// 循环文案runnable
		@Override
		public void run() {
			showResponseTip();
			postToMainDelayed(responseTipsRunnable, TEXT_SWITCH_INTERVAL_MS);
		}
	};

	protected boolean isFullScreen() {
		return true;
	}

	/**
	 * Retry calls createVideoTask again without re-uploading; the close button ends the screen.
	 */
	private void showLoadFailDialog() {
		failDialog = new DialogBuilder()
				.setContentRes(R.string.video_task_create_fail_dialog_content)
				.setButton1(getResources().getString(R.string.video_task_create_fail_dialog_btn1), this::onRetryClick)
				.setButton2(getResources().getString(R.string.video_task_create_fail_dialog_btn2), this::onFailCloseClick)
				.createTipDialog(this);
		failDialog.show();
	}

	private void showSureDialog(String message) {
		sureDialog = new DialogBuilder().setContent(message)
				.setButton1(getResources().getString(R.string.dialog_sure_button_text), this::onSureClick)
				.createConfirmDialog(this);
		sureDialog.show();
	}

	private void showProDialog(String message) {
		proDialog = new DialogBuilder().setHeaderDrawableRes(R.drawable.pic_nopro_pop)
				.setContent(message)
				.setButton1(getResources().getString(R.string.task_buy_pro_tip_action), this::onProClick)
				.setRightCloseListener(this::onProCancelClick)
				.createConfirmDialog(this);
		proDialog.show();
	}

	/**
	 * sub only chooses which statistics source onSubClick records; the second button dismisses and
	 * finishes the screen.
	 */
	private void showSubDialog(String message, boolean sub) {
		subDialog = new DialogBuilder().setHeaderDrawableRes(R.drawable.pic_subbalance_pop)
				.setContent(message)
				.setButton1(getResources().getString(R.string.pro_sub_page_action), (v) -> onSubClick(sub, v))
				.setButton2(getResources().getString(R.string.no_times_cancel_tip), this::onSubCancelClick)
				.createConfirmDialog(this);
		subDialog.show();
	}

	private void onCancelContinueClick(View view) {
		cancelDialog.dismiss();
	}

	/**
	 * Tells the view model to cancel before the screen closes.
	 */
	private void onCancelConfirmClick(View view) {
		cancelDialog.dismiss();
		viewModel.cancelTask();
		finish();
	}

	private void onRetryClick(View view) {
		viewModel.createVideoTask();
		failDialog.dismiss();
	}

	private void onFailCloseClick(View view) {
		failDialog.dismiss();
		finish();
	}

	private void onSureClick(View view) {
		sureDialog.dismiss();
		finish();
	}

	/**
	 * Opens the purchase screen but leaves this activity running, unlike the cancel button, which
	 * finishes it.
	 */
	private void onProClick(View view) {
		StatisticsUtils.proCard01("from_videoenhance");
		proDialog.dismiss();
		PurchaseProActivity.start(this);
	}

	private void onProCancelClick(View view) {
		proDialog.dismiss();
		finish();
	}

	private void onSubClick(boolean subClose, View view) {
		subDialog.dismiss();
		PurchaseSubActivity.start2(this);
		if (subClose) {
			StatisticsUtils.subscription01("from_closeAd");
		}else {
			StatisticsUtils.subscription01("from_tasklimit");
		}
	}

	private void onSubCancelClick(View view) {
		subDialog.dismiss();
		finish();
	}

	/**
	 * The photo and video come as Parcelable extras and the action item as a Serializable one. A
	 * missing photo or video leaves the field null, and startUpload then closes the screen.
	 */
	private void readIntent(Intent intent) {
		if (intent != null) {
			photoData = getIntent().getParcelableExtra("task_photo");
			videoData = getIntent().getParcelableExtra("task_video");
			taskItem = (MainActionItem) getIntent().getSerializableExtra("task_item");
			videoProCount = getIntent().getIntExtra("task_video_pro_count", 0);
		}
	}

	private void init() {
		loadTaskTips();
		observeViewModel();
		// Loaded with memory and disk caching off, so a file replaced at the same path is read
		// fresh.
		if (photoData != null) {
			getImageLoader().getManager().load(photoData.path).skipMemoryCache(true)
					.diskCacheStrategy(DiskCacheStrategy.NONE).into(binding.ivFace);
		}
		setupTitleBar();
	}

	private void setupTitleBar() {
		binding.header.hideBackLayout();
		binding.header.setRightMenuIconVisible(false);
	}

	/**
	 * 视频等待高度
	 */
	private void scheduleLayoutAdjust() {
		// The 100 ms delay lets both containers be measured first; heights read before layout
		// would be zero.
		binding.ivFace.postDelayed(new Runnable() {
			@Override
			public void run() {
				adjustLayoutHeight();
			}
		}, 100);
	}

	/**
	 * Scales the photo to the content width and keeps it at least dp_280 tall, but never taller
	 * than the space the other content leaves. Example: available 1500, width 1000 and a 1080x1920
	 * photo give 1777, which stays 1777 against the minimum and is then capped to 1500.
	 */
	private void adjustLayoutHeight() {
		int availableHeight = binding.llContentContainer.getHeight() - binding.llContentWithoutImage.getHeight();
		int width = DensityUtils.getScreenWidth() - getResources().getDimensionPixelOffset(R.dimen.video_create_margin) * 2;
		int computedHeight = width * photoData.height / photoData.width;
		int minVideoHeight = getResources().getDimensionPixelOffset(R.dimen.dp_280);
		int targetHeight = Math.min(availableHeight, Math.max(computedHeight, minVideoHeight));
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.ivFace.getLayoutParams();
		layoutParams.height = targetHeight;
		layoutParams.weight = 0.0f;  // 设置为 0，表示不参与权重分配
		binding.ivFace.setLayoutParams(layoutParams);
	}

	/**
	 * With the ad switch on, the container spans the screen width at the 5:4 ratio, and an ad is
	 * requested only for users without ad-free status. With it off, the container is hidden and
	 * the photo height is adjusted instead.
	 */
	private void setupAd() {
		if (SwitchConfigManager.getInstance().isShowAdBeforeTask()) {
			binding.flAdContainer.setVisibility(View.VISIBLE);
			adWidth = DensityUtils.getScreenWidth();
			adHeight = adWidth / adAspectRatio;
			LogUtils.d(TAG, "ad width:" + adWidth);
			LogUtils.d(TAG, "ad height:" + adHeight);
			if (!AccountManager.getInstance().isAdFree()) {
				AdsUtil.getInstance().requestAd(new AdLoadCallback() {
					@Override
					public void onResult(boolean success) {
						if (success) {
							try {
								adHelper = new ExpressAdLoader(VideoCreateTaskActivity.this, new ExpressAdLoader.ExpressAdListener() {
									@Override
									public void onRenderSuccess(View ttExpressView, float video_width, float video_height) {
										// Replaces any earlier view so that a new render does not
										// stack ads.
										binding.flAdContainer.removeAllViews();
										binding.flAdContainer.addView(ttExpressView);
									}

									@Override
									public void onDislike(int errorType, String message, boolean isTimeOut) {
										// Hides the slot and asks the root to lay out again so the
										// freed space is reused.
										binding.flAdContainer.removeAllViews();
										binding.flAdContainer.setVisibility(View.GONE);
										binding.getRoot().requestLayout();
									}

									@Override
									public void onError(int i, String s) {

									}

									@Override
									public void onAdLoaded(TTNativeExpressAd ttNativeExpressAd) {

									}

									@Override
									public void onRenderFail(View ttExpressView, String videoUrl, int duration) {

									}
								});
								// The pixel sizes are converted to dp before the request.
								adHelper.loadAd("YOUR_BANNER_AD_SLOT_ID",
										DensityUtils.px2dp(adWidth),
										DensityUtils.px2dp(adHeight));
							} catch (Exception e) {
								; // pass
							}
						}
					}
				});
			}
		} else {
			binding.flAdContainer.setVisibility(View.GONE);
			scheduleLayoutAdjust();
		}
	}

	private void observeViewModel() {
		// Scoped to this activity, so the same instance survives configuration changes.
		viewModel = new ViewModelProvider(this).get(VideoCreateViewModel.class);
		viewModel.setAsyncTag(getAsyncTag());
		viewModel.uploadProgressLive().observe(this, new Observer<Integer>() {
			@Override
			public void onChanged(Integer integer) {
				binding.pbUploading.setProgress(integer);
				// Progress arrives as a whole percentage and is shown on the bar and as text such
				// as 45%.
				binding.tvUploading.setText(integer + "%");
			}
		});
		viewModel.uploadSuccessLive().observe(this, new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean success) {
				// The cancel dialog is closed because the upload is over, and creation starts
				// under a loading indicator that the task-result observer hides.
				if (success) {
					if (cancelDialog != null) {
						if (cancelDialog.isShowing()){
							cancelDialog.dismiss();
						}
					}
					showLoading(getString(R.string.video_task_creating));
					viewModel.createVideoTask();
					binding.header.setTitle(R.string.video_create_task_title);

				} else {
					binding.header.setRightMenuIconDrawable(R.drawable.icon_close_black_nav);
					binding.header.setRightMenuIconOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
					binding.tvBtn.setText(R.string.video_again_loading);
				}
			}
		});
		viewModel.taskCreateResultLive().observe(this, new Observer<TaskCreatedRsp>() {
			@Override
			public void onChanged(TaskCreatedRsp taskCreatedRsp) {
				binding.header.setTitle(R.string.video_start_video_task_title);
				binding.llUploadSuccess.setVisibility(View.VISIBLE);
				binding.llProcessContainer.setVisibility(View.GONE);

				// Local tips stop before the server tips start, so the two runnables never take
				// turns writing tvContent.
				stopTips();

				if (taskCreatedRsp != null && taskCreatedRsp.tipTexts != null && !taskCreatedRsp.tipTexts.isEmpty()) {
					responseTips = taskCreatedRsp.tipTexts;
					showResponseTip();
					// A single tip is shown once; only two or more start the repeating cycle.
					if (responseTips.size() > 1) {
						postToMainDelayed(responseTipsRunnable, TEXT_SWITCH_INTERVAL_MS);
					}
				}

				binding.tvBtn.setVisibility(View.GONE);
				binding.tvSelectOther.setVisibility(View.VISIBLE);
				binding.header.setLeftIcon(R.drawable.icon_home_black_nav);
				// After creation the back action opens the home route with index_page 1 and then
				// closes this screen.
				binding.header.setOnClickBackListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						new DefaultUriRequest(VideoCreateTaskActivity.this, "/home/page")
								.putExtra("index_page", 1)
								.start();
						finish();
					}
				});

				hideLoading();
			}
		});

		viewModel.taskErrorLive().observe(this, event -> {
			handleEvent(event);
		});
	}

	/**
	 * The button has no separate state: its label chooses the action, and any other label does
	 * nothing.
	 */
	private void onBottomButtonClick(View view) {
		String text = binding.tvBtn.getText().toString();
		if (getString(R.string.video_cancel_loading).equals(text)) {
			showCancelDialog();
		} else if (getString(R.string.video_again_loading).equals(text)) {
			startUpload();
		}
	}

	private void showCancelDialog() {
		cancelDialog = new DialogBuilder()
				.setContentRes(R.string.video_cancel_dialog_content)
				.setButton1(getResources().getString(R.string.video_cancel_dialog_continue), this::onCancelContinueClick)
				.setButton2(getResources().getString(R.string.video_cancel_dialog_cancel), this::onCancelConfirmClick)
				.createTipDialog(this);
		cancelDialog.show();
	}

	/**
	 * Resets the UI to uploading and shows 2% before the first progress update. Without both media
	 * it closes, and an absent task item sends an empty index id.
	 */
	private void startUpload() {
		binding.header.setTitle(R.string.video_uploading_title);
		binding.tvBtn.setText(R.string.video_cancel_loading);
		binding.header.setRightMenuIconVisible(false);

		if (photoData == null || videoData == null) {
			finish();
			return;
		}
		binding.pbUploading.setProgress(2);
		binding.tvUploading.setText("2%");
		viewModel.startTask(photoData, videoData, videoProCount, taskItem == null ? "" : taskItem.indexId);
	}

	/**
	 * Returns true for every key release without calling the superclass, so the default release
	 * handling is skipped.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityVideoCreateBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		readIntent(getIntent());
		setupAd();
		init();
		bindClickListeners();
		// The upload starts last, after init has attached the observers that receive its progress
		// and result.
		startUpload();
	}

	/**
	 * Does nothing once stopped, in case a queued run still fires. One tip stays fixed; otherwise
	 * tipIndex wraps to 0 past the end, so three tips show 0, 1, 2, 0.
	 */
	private void showTip() {
		if (tipsStopped) return;
		if (tips.size() == 1) {
			binding.tvContent.setText(tips.get(0));
			return;
		}
		if (tipIndex >= tips.size()) {
			tipIndex = 0;
		}
		binding.tvContent.setText(tips.get(tipIndex));
		tipIndex++;
	}

	/**
	 * Falls back to the fixed creating text when no tips are stored, and schedules repeats only
	 * for two or more.
	 */
	private void loadTaskTips() {
		tips = VideoDataHolder.getInstance().getVideoUploadWaitScrollTexts();
		if (tips == null || tips.isEmpty()) {
			binding.tvContent.setText(R.string.task_page_tip_task_creating);
		} else {
			showTip();
			if (tips.size() > 1) {
				postToMainDelayed(tipsRunnable, TEXT_SWITCH_INTERVAL_MS);
			}
		}
	}

	/**
	 * The null check makes a second call, such as the one from onDestroy after a task result, a
	 * no-op.
	 */
	private void stopTips() {
		if (tipsRunnable != null) {
			tipsStopped = true;
			removeFromMain(tipsRunnable);
			tipsRunnable = null;
		}
	}
	/**
	 * Follows the same rules as showTip but reads title from each server tip, and returns early
	 * while no list has arrived.
	 */
	private void showResponseTip() {
		if (responseTipsStopped) return;
		if (responseTips == null || responseTips.isEmpty()) return;
		if (responseTips.size() == 1) {
			binding.tvContent.setText(responseTips.get(0).title);
			return;
		}
		if (responseTipIndex >= responseTips.size()) {
			responseTipIndex = 0;
		}
		binding.tvContent.setText(responseTips.get(responseTipIndex).title);
		responseTipIndex++;
	}
	private void stopResponseTips() {
		if (responseTipsRunnable != null) {
			responseTipsStopped = true;
			removeFromMain(responseTipsRunnable);
			responseTipsRunnable = null;
		}
	}
	/**
	 * Removes both pending runnables so they stop touching the views after destroy, and releases
	 * the ad loader if one was made.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopTips();
		stopResponseTips();
		if (adHelper != null) {
			adHelper.destroy();
		}
	}

	/**
	 * Codes -6000, -4000, 3, 5 and 4 each open their own dialog and set dialogShown. Any other
	 * code toasts its message and closes the screen, unless a dialog has already been shown.
	 */
	private void handleEvent(VideoCteateError event) {
		switch (event.code) {
			case -6000:
				showLoadFailDialog();
				dialogShown = Boolean.TRUE;
				break;
			case -4000:
				showSureDialog(event.message);
				dialogShown = Boolean.TRUE;
				break;
			case 3:
			case 5:
				showSubDialog(event.message, false);
				dialogShown = Boolean.TRUE;
				break;
			case 4:
				showProDialog(event.message);
				dialogShown = Boolean.TRUE;
				break;
			default:
				if (!dialogShown){
					showToast(event.message);
					finish();
				}
				break;
		}
	}

	private void bindClickListeners() {
		binding.tvBtn.setOnClickListener(this::onBottomButtonClick);
		binding.tvSelectOther.setOnClickListener(this::onCloseClick);
	}

	/**
	 * tvSelectOther, shown only after the task is created, closes the screen.
	 */
	private void onCloseClick(View view) {
		finish();
	}
}
