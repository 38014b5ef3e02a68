/*
 * Shows a multi-item video result built from the FruitTaskResponse in the fragment arguments.
 * onCreate chooses the item list, then onCreateView fills the thumbnail strip and then the bottom
 * ad carousel, and onResume and onStop drive the carousel. The strip exists only for two or more
 * items. A tap goes through selectItem, which plays a finished item's output in a child
 * VideoFragment and makes that item the selection the FruitTaskListener getters report. onProgress
 * writes per-item progress into the thumbnail adapter on the main thread.
 */
package com.melritec.nwdn.pages.fruit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melritec.nwdn.AppApplication;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.FragmentFruitVideoTaskBinding;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.pages.fruit.video.VideoFragment;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.melritec.nwdn.util.MediaRUtils;
import com.vellalio.base.utils.StringUtils;
import com.jalritra.library.BaseActivity;
import com.jalritra.library.BaseFragment;
import com.jalritra.library.ad.BottomAdBean;
import com.jalritra.library.ad.BottomAdHolder;
import com.jalritra.library.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Every selection-based getter answers from selectedItem, which holds only null or an item in
 * phase 7.
 */
public class ProVideoEnhanceFragment extends BaseFragment implements FruitTaskListener {
    private FragmentFruitVideoTaskBinding binding;
    private List<FruitTaskItem> taskItems = new ArrayList<>();
    private int unpaidCount;
    private int selectedIndex = 0;
    private boolean isLive = false;
    private String liveTitle;
    private String mediaTitle;
    private boolean hasAd = false;
    private List<? extends BottomAdBean> adEvents;
    private BottomAdHolder bottomAdManager;
    private VideoFragment videoFragment;
    private FruitTaskItem selectedItem;
    /**
     * Stays null unless setupThumbList saw more than one item; onProgress applies the same size
     * check before it calls this adapter.
     */
    private FruitVideoThumbListAdapter thumbAdapter;
    private boolean isAgain = false;
    private FruitTaskResponse response;
    private FruitsActivityListener listener;

    /**
     * The host is kept only if the activity implements FruitsActivityListener. Otherwise listener stays null
     * and clicks skip the file-info update.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof FruitsActivityListener) {
            listener = (FruitsActivityListener) context;
        }
    }

    private void setupThumbList() {
        // A single item gets no strip and no automatic selection. selectedItem then stays null,
        // and the selection getters return null or false.
        if (taskItems.size() > 1) {
            binding.videoTabs.setVisibility(View.VISIBLE);
            thumbAdapter = new FruitVideoThumbListAdapter(getImageLoader(), R.layout.layout_fruit_video_thumb_item, true);
            thumbAdapter.setFruitsOnClickListener(new FruitVideoThumbListAdapter.FruitsVideoOnClickListener() {
                @Override
                public void onItemclick(FruitTaskItem model) {
                    // The info update is sent even when selectItem refused an unfinished item.
                    selectItem(model);
                    if (listener != null) {
                        listener.updateVideoInfo(model.fileWidthHeight, model.filesize);

                    }
                }
            });
            binding.fruitCustomTaskBottomThambList.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
            binding.fruitCustomTaskBottomThambList.setAdapter(thumbAdapter);
            // For a re-run task the comparison labels become the enhanced string followed by "1"
            // and by "2".
            if (isAgain) {
                binding.fruitCustomTaskDiff.setDiffText(getString(R.string.pic_fruit_page_enhanced) + "1", getString(R.string.pic_fruit_page_enhanced) + "2");
            }
            thumbAdapter.setList(taskItems);
            // Stops at the first item in phase 7: for phases [3, 7, 7] the second item is chosen.
            // If none is finished, selectItem(null) shows the unfinished hint.
            for (FruitTaskItem model : taskItems) {
                if (model != null && model.phase == 7) {
                    selectedItem = model;
                    break;
                }
            }
            selectItem(selectedItem);
        }
    }


    /**
     * Returns early with the banner hidden when there are no items or no events. Otherwise it
     * creates the holder, shows and binds the carousel and records the events. response must
     * already be set by onCreate.
     */
    private void setupAdBanner() {
        if (taskItems == null || taskItems.isEmpty()) {
            binding.cvpBottomAd.setVisibility(View.GONE);
            return;
        }
        List<FruitTaskEvent> events = response.events;
        if (events == null || events.isEmpty()) {
            binding.cvpBottomAd.setVisibility(View.GONE);
            return;
        }
        hasAd = true;
        bottomAdManager = new BottomAdHolder((BaseActivity) getActivity());
        binding.cvpBottomAd.setVisibility(View.VISIBLE);
        adEvents = events;
        ViewUtils.setAspectRatio(binding.cvpBottomAd, 5.357143f);
        bottomAdManager.bindViewPager(binding.cvpBottomAd, events, (bean) -> {
            onAdClicked(events,bean);
        });
    }

    /**
     * The click is logged by the bean's id. Routing params and alert come from the first event
     * whichever banner was tapped.
     */
    private void onAdClicked(List<FruitTaskEvent> events,BottomAdBean bean) {
        StatisticsUtils.clickBanner(bean.id);

        TaskJumpUtil.jumpBase(getActivity(), bean, events.get(0).webNativeRouterParams,events.get(0).alert);
    }

    /**
     * Only "fruit_task" is stored, so onCreate reads "is_again" as false and uses the tab list.
     */
    public static ProVideoEnhanceFragment newInstance(FruitTaskResponse response) {
        ProVideoEnhanceFragment fragment = new ProVideoEnhanceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("fruit_task", response);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * An invalid output URL leaves the current player and containers untouched. A valid one hides
     * the comparison container, shows the video container and installs a new player.
     */
    private void playOutputVideo(FruitTaskItem data) {
        if (MediaRUtils.isValidUrl(data.output_url)) {
            binding.diffContainer.setVisibility(View.GONE);
            binding.fruitCustomTaskVideoContainer.setVisibility(View.VISIBLE);
            String outputUrl = data.output_url;
            if (getActivity() != null) {
                // The proxied URL is used only with an attached activity; the raw URL is passed as
                // the second argument either way.
                outputUrl = AppApplication.getImageLoader(getActivity()).getProxyUrl(outputUrl);
            }
            videoFragment = VideoFragment.newInstanceForResize(outputUrl, data.output_url, data.id, data.type, data.syncNum, true);
            // replace removes the previous player from this container, so each selection leaves
            // exactly one player there.
            getChildFragmentManager().beginTransaction().replace(R.id.fruit_custom_task_video_container, videoFragment).commit();
        }
    }

    // Only items in phase 7 (finished) can be played
    private void selectItem(FruitTaskItem model) {
        if (model == null || model.phase != 7) {
            showToast(getString(R.string.pro_video_unfinish_hint));
            return;
        }
        selectedItem = model;
        playOutputVideo(model);
    }

    /**
     * Leaves the choice among input, output and stored thumbnail to MediaRUtils.getThumb; returns
     * null with no selection.
     */
    @Override
    public String getThumbUrl() {
        if (selectedItem != null) {
            return MediaRUtils.getThumb(selectedItem.input_url, selectedItem.output_url, selectedItem.thumb);
        }
        return null;
    }

    @Override
    public boolean isFaceResult() {
        return false;
    }

    @Override
    public boolean isAIChangeResult() {
        return false;
    }

    @Override
    public boolean onSave() {
        return false;
    }

    @Override
    public boolean needWatermark() {
        return false;
    }

    @Override
    public boolean isShowItem() {
        if (selectedItem != null) {
            return selectedItem.showScore;
        }
        return false;
    }

    /**
     * Returns the same value as getTotalUrl: the selected output URL, or null.
     */
    @Override
    public String getSelectedUrl() {
        if (selectedItem != null) {
            return selectedItem.output_url;
        }
        return null;
    }

    public String getSubtitle() {
        return null;
    }

    /**
     * Reads the response type, not the selection, so the answer is the same for every thumbnail; a
     * null type gives false.
     */
    @Override
    public boolean isOilPaintResult() {
        return "oil-paint".equals(response.type);
    }

    @Override
    public boolean isBlinkResult() {
        return "blink".equals(response.type);
    }

    @Override
    public String getCurrentID() {
        if (selectedItem != null) {
            return selectedItem.id;
        }
        return null;
    }

    public String getTaskType() {
        if (selectedItem != null) {
            return selectedItem.type;
        }
        return null;
    }

    /**
     * False once unpaidCount is 0 and the selected output is valid. Example: an oil-paint task
     * with unpaidCount 0 and a valid output gives false; with no valid output it gives true.
     */
    @Override
    public boolean isOilPaintImageResult() {
        String type = response.type;
        boolean hasOutput = MediaRUtils.isValidUrl(getSelectedUrl());
        return isOilPaintResult() && !(unpaidCount == 0 && hasOutput);
    }

    @Override
    public String getTotalUrl() {
        if (selectedItem != null) {
            return selectedItem.output_url;
        }
        return null;
    }

    @Override
    public void setLiveTask(boolean isLive, String title) {
        this.isLive = isLive;
        this.liveTitle = title;
    }

    public String getCaption() {
        return null;
    }

    @Override
    public String getSelectedInputUrl() {
        if (selectedItem != null) {
            return selectedItem.input_url;
        }
        return null;
    }

    /**
     * Without arguments, response stays null and taskItems stays empty. The strip is skipped and
     * setupAdBanner returns before it reads response.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            response = (FruitTaskResponse) getArguments().getSerializable("fruit_task");
            isAgain = getArguments().getBoolean("is_again");
            if (isAgain) {
                taskItems = response.againList;
            } else {
                taskItems = response.getTabList();
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // binding must be assigned before either helper runs, since both write into it.
        binding = FragmentFruitVideoTaskBinding.inflate(inflater, container, false);
        setupThumbList();
        setupAdBanner();
        return binding.getRoot();
    }

    /**
     * Paired with stopPlay in onStop, so the carousel plays only while the page is resumed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (bottomAdManager != null) {
            bottomAdManager.startPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (bottomAdManager != null) {
            bottomAdManager.stopPlay();
        }
    }

    /**
     * Acts only when the strip exists, which needs more than one item. It finds the first non-null
     * item whose id equals taskId, and a null or empty taskId matches nothing. The write and the
     * adapter refresh are posted to the main thread. The method returns after the first match, so
     * with a duplicate id only the first item is updated.
     */
    @Override
    public void onProgress(String process, String taskId, int progress) {
        if (taskItems.size() > 1) {
            for (FruitTaskItem item : taskItems) {
                if(item == null){
                    continue;
                }
                if (!StringUtils.isEmpty(taskId) && taskId.equals(item.id)) {
                    postToMain(new Runnable() {
                        @Override
                        public void run() {
                            item.progress = progress;
                            thumbAdapter.notifyDataSetChanged();
                        }
                    });
                    return;
                }
            }
        }
    }
}
