/*
 * A preview page, reached by its router path, that shows one media file for a chosen task. It
 * takes the media and task item from the intent and picks an AbstractMultimedia presenter that
 * drives display, sharing, committing and crop updates. A one-shot share result receiver, together
 * with the chosen share channel and time, decides whether the presenter is marked as shared. UCrop
 * results feed the cropped file's details back into the presenter. A OneDayPurchaseEvent on the
 * EventBus makes the presenter continue its commit.
 */
package com.melritec.nwdn.pages.preview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.config.SwitchConfigManager;
import com.melritec.nwdn.databinding.ActivityMultimediaPreviewBinding;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.pages.fruit.shares.ShareResultReceiver;
import com.melritec.nwdn.pages.fruit.shares.dialog.ShareChannelDialog;
import com.melritec.nwdn.pages.fruit.shares.dialog.ShareDialogHelper;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.purchase.oneday.OneDayPurchaseEvent;
import com.melritec.nwdn.util.MediaRUtils;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RouterUri(path = "/multimedia/preview/page")
public class MultimediaPreviewActivity extends AppBaseActivity {
	private static final String TAG = "MultimediaPreviewActivity";
	private ActivityMultimediaPreviewBinding binding;

	private ShareResultReceiver shareReceiver;
	private MediaData mediaData;
	private MainActionItem actionItem;
	private AbstractMultimedia presenter;

	/**
	 * Becomes true after a successful crop, so a later cancelled crop no longer closes the page.
	 */
	private boolean cropped = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, which keeps the subscription tied to the
		// activity's lifetime.
		EventBus.getDefault().register(this);
		binding = ActivityMultimediaPreviewBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		// Must run before setupViews, which uses the presenter. If initPresenter finishes the
		// page, the fields stay null and setupViews returns early.
		initPresenter();
		setupViews();
		registerShareReceiver();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// May already be null, because each share callback unregisters and clears the receiver.
		if (shareReceiver != null) {
			ShareDialogHelper.unregisterShareReceiver(this, shareReceiver);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The presenter is null when the page was finished for missing extras.
		if (presenter != null) {
			presenter.onResume();
		}
	}

	/**
	 * Needs the "task_file" and "task_item" extras, and the page closes if either is missing.
	 * Video tasks get VideoMultimedia(false). Media where needsPlainPreview is true get
	 * VideoMultimedia(true). Everything else is a PictureMultimedia with the task's pay type; the
	 * source defaults to "from_homefunction".
	 */
	private void initPresenter() {
		mediaData = getIntent().getParcelableExtra("task_file");
		actionItem = (MainActionItem) getIntent().getSerializableExtra("task_item");
		String fromResource = getIntent().getStringExtra("from_resource");
		if (mediaData == null || actionItem == null) {
			finish();
			return;
		}
		if ("video".equals(actionItem.taskType)) {
			presenter = new VideoMultimedia(false);
		} else if (MediaRUtils.needsPlainPreview(mediaData.path)) {
			presenter = new VideoMultimedia(true);
		} else {
			if (StringUtils.isEmpty(fromResource)) {
				fromResource = "from_homefunction";
			}
			presenter = new PictureMultimedia(actionItem.payType);
		}
		presenter.init(binding, this, mediaData, actionItem);
	}

	/**
	 * A success reported for channel 2 or 3 within 3000 ms of picking the channel is treated as a
	 * failed share. shareType is -100 until a channel is picked, and shareTime holds the moment it
	 * was picked.
	 */
	private static final int SHARE_WINDOW_MS = 3000;
	private int shareType = -100;
	private long shareTime;

	private void registerShareReceiver() {
		if (shareReceiver == null) {
			// The receiver is one-shot: both callbacks unregister it and null the field, and
			// onShareItemClick registers a new one.
			shareReceiver = ShareDialogHelper.registerShareReceiver(this, new ShareResultReceiver.ShareResultListener() {
				@Override
				public void onSuccess() {
					ShareDialogHelper.unregisterShareReceiver(MultimediaPreviewActivity.this, shareReceiver);
					shareReceiver = null;
					// A success that arrives before any channel was picked is ignored.
					if (shareType < 0) return;
					// Example: channel 2 picked at t with success at t+1200 shows the toast and is
					// not counted. Success at t+4000 sets shared. Other channels are counted
					// whatever the timing.
					if (System.currentTimeMillis() - shareTime < SHARE_WINDOW_MS) {
						if (shareType == 2 || shareType == 3) {
							showToast(getString(R.string.share_faild_tip));
							return;
						}
					}
					presenter.setShared(true);
				}

				@Override
				public void onError(int msg) {
					ShareDialogHelper.unregisterShareReceiver(MultimediaPreviewActivity.this, shareReceiver);
					shareReceiver = null;
				}
			});
		}
	}

	private void setupViews() {
		if (mediaData == null || actionItem == null) {
			return;
		}
		// With an empty path the header, the presenter views and the share listener are never set
		// up.
		if (StringUtils.isEmpty(mediaData.path)) {
			return;
		}
		binding.header.setTitle(actionItem.name);
		binding.header.setRightMenuTextVisible(true);
		binding.header.setOnClickBackListener(this::onBackClick);

		// These presenter calls go in this order: set up the views, load the media, then show it.
		presenter.initView();
		presenter.installMultimedia();
		presenter.multimediaShow();
		presenter.setOnShareClickListener(new AbstractMultimedia.OnShareClickListener() {
			@Override
			public void onShareClick() {
				StatisticsUtils.logShareClick(actionItem.taskType);
				showShareDialog();
			}
		});
	}

	private void onBackClick(View v) {
		finish();
	}

	private void onShareItemClick(int channel) {
		// Records the channel and the time for the success check, and re-registers the receiver if
		// the last one was used up.
		shareType = channel;
		shareTime = System.currentTimeMillis();
		registerShareReceiver();
	}

	private void showShareDialog() {
		ShareChannelDialog shareChannelDialog = new ShareChannelDialog(this, SwitchConfigManager.getInstance().getShareInfo(), true);
		shareChannelDialog.setOnClickShareItemListener(this::onShareItemClick);
		shareChannelDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The share helper sees every result before the crop handling below.
		ShareDialogHelper.handleActivityResult(this, requestCode, resultCode, data);
		if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
			cropped = true;
			final Uri resultUri = UCrop.getOutput(data);
			// The cropped file's path and name are built as "Crop_" plus the original name in the
			// external cache dir. updateMultimedia runs last, after every field has been updated.
			File resultFile = new File(this.getExternalCacheDir(), "Crop_" + mediaData.name);
			final String croppedPath = resultFile.getPath();
			String croppedName = "Crop_" + mediaData.name;
			presenter.updateUri(resultUri);
			presenter.updateHeight(UCrop.getOutputImageHeight(data));
			presenter.updateWidth(UCrop.getOutputImageWidth(data));
			presenter.updateAspectRatio(UCrop.getOutputCropAspectRatio(data));
			presenter.updateName(croppedName);
			presenter.updateSize(resultFile.length());
			presenter.updatePath(croppedPath);
			presenter.updateMultimedia(resultUri);
		} else if (resultCode == UCrop.RESULT_ERROR) {
			final Throwable cropError = UCrop.getError(data);
			cropError.printStackTrace();
		} else if (resultCode == RESULT_CANCELED && requestCode == UCrop.REQUEST_CROP) {
			// A cancelled crop closes the page only for oil paint, paste-to-paint and aidraw
			// tasks, and only if no crop has succeeded yet.
			if (!cropped && actionItem != null) {
				if (actionItem.isOilPaint() || actionItem.isPasteImg2Paint() || actionItem.isAidraw()) {
					finish();
				}
			}
		}
	}

	/**
	 * Delivered on the main thread. Any non-null purchase event makes the presenter continue its
	 * commit.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void continueTask(OneDayPurchaseEvent oneDayPurchaseEvent) {
		if (oneDayPurchaseEvent != null) {
			presenter.preCommit();
		}
	}

}
