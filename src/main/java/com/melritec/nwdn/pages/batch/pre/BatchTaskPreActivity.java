/*
 * Confirmation screen for a batch photo task: it shows the chosen task type, the selected images
 * and the cost, then either forwards to the batch task screen or to purchase. The task type and
 * type list come from intent extras, and the images are copied from PhotoResultHolder.
 * refreshTaskInfo recomputes the cost and rewires the commit button whenever the task type, the
 * image list or the account may have changed. Unsubscribed users also get a banner ad sized to the
 * screen width.
 */
package com.melritec.nwdn.pages.batch.pre;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.ads.AdsUtil;
import com.melritec.nwdn.databinding.ActivityBatchTaskPreBinding;
import com.melritec.nwdn.pages.batch.photo.BatchTaskItem;
import com.melritec.nwdn.pages.batch.photo.BatchTypeDialog;
import com.melritec.nwdn.pages.purchase.PurchaseProActivity;
import com.melritec.nwdn.widget.photoalbum.album.entity.MediaData;
import com.melritec.nwdn.widget.photoalbum.config.AlbumConfig;
import com.melritec.nwdn.widget.photoalbum.result.PhotoResultHolder;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.DensityUtils;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vellalio.pangolinad.callback.AdLoadCallback;
import com.vellalio.pangolinad.express.ExpressAdLoader;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.util.ArrayList;

/**
 * Opened through the router path; the commit button later forwards to "/task/pop/batch" with the
 * task_item and image_list extras.
 */
@RouterUri(path = "/task/pop/batch/pre")
public class BatchTaskPreActivity extends AppBaseActivity {

    private ActivityBatchTaskPreBinding binding;
    /**
     * Currently chosen task type; must be non-null before refreshTaskInfo runs, since that method
     * reads its name and price unguarded.
     */
    private BatchTaskItem taskItem;
    /**
     * Working copy of the selected images; deletions in the grid remove entries here only, not
     * from PhotoResultHolder.
     */
    private ArrayList<MediaData> images = new ArrayList<>();
    private ArrayList<BatchTaskItem> taskList;
    private BatchPreAdapter adapter;
    /**
     * Units needed for the current images at the current task price, recomputed by
     * refreshTaskInfo.
     */
    private int needProNum;
    /**
     * Created lazily on first open and reused afterwards.
     */
    private BatchTypeDialog typeDialog;
    private TextView proCountText;


    /**
     * Picks one of three hint texts: unsubscribed users get the unsubscribe hint, subscribed users
     * with zero chances get the no-chance hint, and everyone else sees the image count beside the
     * remaining chance count.
     */
    private SpannableStringBuilder buildProHint() {
        SpannableStringBuilder colorBuilder;
        int proNum;
        proNum = AccountManager.getInstance().getChanceCount();
        String content = getString(R.string.batch_pre_pro_hint, String.valueOf(images.size()), String.valueOf(proNum));
        if (!AccountManager.getInstance().isSubscribed()) {
            content = getString(R.string.batch_pre_pro_unsubscribe_hint, String.valueOf(images.size()));
        } else if (proNum == 0) {
            content = getString(R.string.batch_pre_pro_no_chance_hint, String.valueOf(images.size()));
        }
        colorBuilder = new SpannableStringBuilder(content);
        UnderlineSpan purchaseClick = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(AppContext.getContext().getColor(R.color.c_main_pink_n));
                ds.setUnderlineText(false);

            }
        };
        UnderlineSpan recoveryClick = new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(AppContext.getContext().getColor(R.color.c_main_pink_n));
                ds.setUnderlineText(false);

            }
        };
        String PurchaseStr = String.valueOf(proNum);
        int indexPurchaseStr = content.lastIndexOf(PurchaseStr);
        return colorBuilder;
    }

    private ExpressAdLoader bannerAd;

    private void loadBannerAd() {
        binding.adContainer.setVisibility(View.VISIBLE);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) binding.adContainer.getLayoutParams();
        // banner spans the screen width with a 6.4:1 aspect ratio
        int w = DensityUtils.getScreenWidth();
        // For example, a 1080px wide screen gives 1080 / 6.4 = 168.75, truncated to a 168px tall
        // container.
        int h = (int)(w * 1.0f / 6.4f);
        params.width = w;
        params.height = h;
        binding.adContainer.setLayoutParams(params);
        bannerAd = new ExpressAdLoader(this, new ExpressAdLoader.ExpressAdListener() {
            @Override
            public void onError(int code, String msg) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Clearing first keeps a re-rendered ad from stacking on top of an earlier one.
                binding.adContainer.removeAllViews();
                binding.adContainer.addView(view);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onAdClick() {

            }

            @Override
            public void onAdLoaded(TTNativeExpressAd ad) {
            }

            @Override
            public void onShow() {

            }

            @Override
            public void onClose() {
                // When the user closes the ad, its space is collapsed entirely.
                binding.adContainer.removeAllViews();
                binding.adContainer.setVisibility(View.GONE);
            }
        });
        // The ad request is sized in dp rather than pixels, with the same 6.4:1 ratio as the
        // container.
        int viewWidth = DensityUtils.px2dp(DensityUtils.getScreenWidth());
        int viewHeight = (int) (viewWidth * 1.0f / 6.4f);
        AdsUtil.getInstance().requestAd(new AdLoadCallback() {
            @Override
            public void onResult(boolean isInit) {
                // The load is attempted only once the ad SDK reports it is initialized, and any
                // exception from it is swallowed so the screen keeps working without a banner.
                if (isInit) {
                    try {
                        bannerAd.loadAd("YOUR_BANNER_AD_SLOT_ID", viewWidth, viewHeight);
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityBatchTaskPreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // init ends with a refreshTaskInfo call, so the screen is populated before the ad is
        // requested.
        init();
        if (!AccountManager.getInstance().isSubscribed()) {
            loadBannerAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here picks up balance or subscription changes made on the purchase screen
        // when the user comes back.
        refreshTaskInfo();
        if (AccountManager.getInstance().isSubscribed()) {
            //hide banner ad
            binding.adContainer.setVisibility(View.GONE);
        }
    }

    private void emptyHook() {

    }

    private void onBackClick(View v) {
        finish();
    }


    private void refreshTaskInfo() {
        binding.tvTaskName.setText(taskItem.name);
        // The price string takes the raw unit and image counts of the task type.
        binding.tvTaskPrice.setText(getString(R.string.batch_select_price, taskItem.proNum, taskItem.taskNum));
        // cost is the number of images one unit covers. For example, proNum 2 and taskNum 10 give
        // 5 images per unit, so 23 images need ceil(23 / 5) = 5 units. A proNum of 0 makes cost
        // infinite and needProNum 0.
        float cost = taskItem.taskNum * 1.0f / taskItem.proNum * 1.0f;
        needProNum = (int) Math.ceil(images.size() / cost);
        binding.tvProHint.setText(buildProHint());
        int vipNum = AccountManager.getInstance().getBalance();
        int proNum = AccountManager.getInstance().getChanceCount();
        // The title-bar counter shows the paid balance, not the chance count.
        proCountText.setText(getString(R.string.batch_pre_pro_num, vipNum));
        // Default action: with at least one image, hand the task and image list to the batch
        // screen and close this one. The second branch below replaces this listener.
        binding.tvCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (images == null || images.size() == 0) {
                    showToast(AppContext.getString(R.string.batch_select_size_warning));
                } else {
                    new DefaultUriRequest(getBaseActivity(), "/task/pop/batch")
                            .putExtra("task_item", taskItem)
                            .putExtra("image_list", images)
                            .start();
                    finish();
                }

            }
        });
        binding.tvCommit.setTextColor(AppContext.getColor(R.color.c_white));
        // Subscribers whose free chances cover every image commit with chances. Otherwise, a
        // balance below needProNum turns the button into a purchase link. In the remaining case
        // the balance is spent. Because the listener is set again on every refresh, a later
        // refresh with enough balance restores the commit action.
        if (AccountManager.getInstance().isSubscribed() && proNum >= images.size()) {
            binding.tvCommit.setBackgroundResource(R.drawable.common_bg_btn_selector);
            binding.tvCommit.setText(R.string.batch_pre_use_chance_commit);
        } else if (vipNum < needProNum) {
            binding.tvCommit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PurchaseProActivity.startWithGoMain(getBaseActivity(), false);
                }
            });
            binding.tvCommit.setBackgroundResource(R.drawable.video_pro_bg_btn_selector);
            binding.tvCommit.setTextColor(AppContext.getColor(R.color.c_font_a));
            binding.tvCommit.setText(getString(R.string.batch_select_no_pro_btn_hint, String.valueOf(needProNum)));
        } else {
            binding.tvCommit.setBackgroundResource(R.drawable.common_bg_btn_selector);
            binding.tvCommit.setText(getString(R.string.batch_select_btn_hint, String.valueOf(needProNum)));
        }
    }


    private void showTaskTypeDialog() {
        // Built once and then reused, but the click listener is replaced on each open.
        if (typeDialog == null) {
            typeDialog = new BatchTypeDialog(getBaseActivity());
        }
        typeDialog.setClickListener(new BatchTypeDialog.OnItemClickListener() {
            @Override
            public void onItemClick(BatchTaskItem item) {
                // Switching the task type changes the price, so the cost and button state are
                // recomputed before the dialog closes.
                taskItem = item;
                refreshTaskInfo();
                typeDialog.setSelected(item);
                typeDialog.dismiss();
            }
        });
        // The dialog only opens when the intent supplied a non-empty type list. Data and selection
        // are applied after show.
        if (taskList != null && taskList.size() > 0) {
            typeDialog.show();
            typeDialog.setData(taskList);
            typeDialog.setSelected(taskItem);
        }
    }


    private void init() {
        // Both the task type and the type list are read from intent extras under "task_item" and
        // "data".
        taskItem = (BatchTaskItem) getIntent().getSerializableExtra("task_item");
        images.addAll(PhotoResultHolder.results);
        taskList = (ArrayList<BatchTaskItem>) getIntent().getSerializableExtra("data");
        binding.titleBar.setTitle(R.string.photo_batch_title);
        binding.titleBar.setOnClickBackListener(this::onBackClick);

        // The initial count comes from PhotoResultHolder, while later updates use the local images
        // list after deletions.
        binding.tvSelectedCount.setText(getString(R.string.photo_batch_muilt_selected_done,
                AlbumConfig.maxCount,
                PhotoResultHolder.getCount()));
        View view = binding.titleBar.addCustomerRight(R.layout.customer_right_pre_batch);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PurchaseProActivity.startWithGoMain(getBaseActivity(), false);
            }
        });
        // This must be looked up before the final refreshTaskInfo call, which writes the balance
        // into it.
        proCountText = (TextView) view.findViewById(R.id.tvProCount);
        adapter = new BatchPreAdapter(getBaseActivity(), new BatchPreAdapter.OnItemDeleteListener() {
            @Override
            public void onItemDelete(int position, MediaData content) {
                // The item's selected flag is cleared as well, so the shared media object no
                // longer counts as picked.
                images.remove(content);
                content.selected = false;
                // Removing the last image leaves nothing to process, so the screen closes with a
                // warning.
                if (images == null || images.size() == 0) {
                    showToast(AppContext.getString(R.string.batch_select_size_warning));
                    finish();
                } else {
                    binding.tvSelectedCount.setText(getString(R.string.photo_batch_muilt_selected_done,
                            AlbumConfig.maxCount,
                            images.size()));
                    // Fewer images can lower needProNum and change which commit branch applies.
                    refreshTaskInfo();
                }

            }
        });
        ((SimpleItemAnimator) binding.rvImages.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.rvImages.setLayoutManager(new GridLayoutManager(this, 4));
        binding.rvImages.setAdapter(adapter);
        if (images != null) {
            adapter.setData(images);
        }
        binding.ivTaskType.setSelected(true);
        binding.llTaskType.setSelected(true);
        binding.llTaskType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTaskTypeDialog();
            }
        });
        // Runs after the adapter, title bar and proCountText are ready, because refreshTaskInfo
        // touches all the views it updates.
        refreshTaskInfo();
    }
}
