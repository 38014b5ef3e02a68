/*
 * Builds a video result screen from the FruitTaskResponse in the fragment arguments. onCreate
 * picks the item list, then onCreateView inflates the binding and fills the thumbnail strip and
 * then the bottom ad carousel. onResume and onStop start and stop the carousel. A thumbnail tap
 * runs selectItem, which swaps a VideoFragment child into the video container for a finished item
 * and leaves that item in selectedItem for the host to read. Progress callbacks are ignored.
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
import com.jalritra.library.BaseActivity;
import com.jalritra.library.BaseFragment;
import com.jalritra.library.ad.BottomAdBean;
import com.jalritra.library.ad.BottomAdHolder;
import com.jalritra.library.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Result page for a normal video task. It lists the task's items as thumbnails and plays the
 * output of the selected finished item. The FruitTaskListener getters answer from the current selection.
 */
public class NormalVideoEnhanceFragment extends BaseFragment implements FruitTaskListener {
    private FragmentFruitVideoTaskBinding binding;
    /**
     * Starts as an empty list so size() works before onCreate runs; onCreate replaces it with the
     * response's again list or its tab list.
     */
    private List<FruitTaskItem> taskItems = new ArrayList<>();
    private int unpaidCount;
    private int selectedIndex = 0;
    private boolean isLive = false;
    private String liveTitle;
    private String mediaTitle;
    private boolean hasAd = false;
    private List<? extends BottomAdBean> adEvents;
    /**
     * Created only when the response has events and stays null otherwise, which is why onResume
     * and onStop check it before use.
     */
    private BottomAdHolder bottomAdManager;
    private VideoFragment videoFragment;
    /**
     * Holds null or an item in phase 7, because the thumbnail scan and selectItem are its only
     * writers and both check the phase first.
     */
    private FruitTaskItem selectedItem;
    private FruitNormalVideoThumbListAdapter thumbAdapter;
    private boolean isAgain = false;
    private FruitTaskResponse response;
    private FruitsActivityListener listener;

    /**
     * The host is kept only if the activity implements FruitsActivityListener. Otherwise listener stays null
     * and thumbnail clicks skip the file-info update.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof FruitsActivityListener) {
            listener = (FruitsActivityListener) context;
        }
    }


    /**
     * This page drops progress updates, so thumbnails are not refreshed while items are still
     * running.
     */
    @Override
    public void onProgress(String process, String taskId, int i) {

    }

    /**
     * Runs from onCreateView once the binding exists. With at least one item it shows the tab
     * strip, wires clicks and picks the starting item. With an empty list nothing in the view is
     * changed and nothing is selected.
     */
    private void setupThumbList() {
        if (taskItems.size() > 0) {
            binding.videoTabs.setVisibility(View.VISIBLE);
            thumbAdapter = new FruitNormalVideoThumbListAdapter(getImageLoader(), R.layout.layout_fruit_normal_video_thumb_item, true);
            thumbAdapter.setFruitsOnClickListener(new FruitNormalVideoThumbListAdapter.FruitsVideoOnClickListener() {
                @Override
                public void onItemclick(FruitTaskItem model) {
                    // selectItem runs before the info update, and the update is sent even when
                    // selectItem rejected an unfinished item.
                    selectItem(model);
                    if (listener != null) {
                        listener.updateVideoInfo(model.fileWidthHeight, model.filesize);

                    }
                }
            });
            binding.fruitCustomTaskBottomThambList.setLayoutManager(new LinearLayoutManager(getHostActivity(), LinearLayoutManager.HORIZONTAL, false));
            binding.fruitCustomTaskBottomThambList.setAdapter(thumbAdapter);
            thumbAdapter.setList(taskItems);
            // The loop has no break, so the last item in phase 7 wins: for phases [7, 3, 7] the
            // third item is selected. If no item is finished, selectedItem stays null and
            // selectItem shows the unfinished hint.
            for (FruitTaskItem model : taskItems) {
                if (model != null && model.phase == 7) {
                    selectedItem = model;
                }
            }
            selectItem(selectedItem);
        }
    }


    /**
     * Returns early with the banner hidden when there are no items or no events. Otherwise it
     * creates the holder, shows and binds the carousel and records the events. It reads response,
     * so onCreate must already have loaded the arguments.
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
        // A fixed aspect ratio is applied to the carousel before its pages are bound.
        ViewUtils.setAspectRatio(binding.cvpBottomAd, 5.357143f);
        bottomAdManager.bindViewPager(binding.cvpBottomAd, events, (bean) -> {
            onAdClicked(events, bean);
        });
    }

    /**
     * Logs the click under the bean's id and then navigates. The routing params and alert always
     * come from the first event, whichever banner was tapped.
     */
    private void onAdClicked(List<FruitTaskEvent> events, BottomAdBean bean) {
        StatisticsUtils.clickBanner(bean.id);

        TaskJumpUtil.jumpBase(getActivity(), bean, events.get(0).webNativeRouterParams, events.get(0).alert);
    }

    /**
     * Only the response is stored, under "fruit_task". "is_again" is never put, so
     * Bundle.getBoolean in onCreate yields false and the tab list is used.
     */
    public static NormalVideoEnhanceFragment newInstance(FruitTaskResponse response) {
        NormalVideoEnhanceFragment fragment = new NormalVideoEnhanceFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("fruit_task", response);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Does nothing when the output URL is not valid, so the current player and container
     * visibility stay as they were. Otherwise it hides the comparison container, shows the video
     * container and installs a new player.
     */
    private void playOutputVideo(FruitTaskItem data) {
        if (MediaRUtils.isValidUrl(data.output_url)) {
            binding.diffContainer.setVisibility(View.GONE);
            binding.fruitCustomTaskVideoContainer.setVisibility(View.VISIBLE);
            String outputUrl = data.output_url;
            if (getActivity() != null) {
                // The proxied URL is used only while an activity is attached; the raw output URL
                // is still passed as the second argument in either case.
                outputUrl = AppApplication.getImageLoader(getActivity()).getProxyUrl(outputUrl);
            }
            videoFragment = VideoFragment.newInstanceForResize(outputUrl, data.output_url, data.id, data.type, data.syncNum, true);
            // replace removes the earlier player from this container, so picking another item
            // swaps the player instead of stacking a second one.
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
     * Leaves the choice among input, output and stored thumbnail to MediaRUtils.getThumb, and
     * returns null when nothing is selected.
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
     * Returns the same value as getTotalUrl: the selected item's output URL, or null with no
     * selection.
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
     * The type checks read the whole response, not the selection, so they do not change with the
     * chosen thumbnail. Putting the constant first makes a null type give false.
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
     * True only for an oil-paint task, and false once unpaidCount is 0 and the selected output URL
     * is valid. Example: an oil-paint task with unpaidCount 0 and a valid output gives false; the
     * same task without a valid output URL gives true.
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
     * Without arguments, response stays null and taskItems stays the empty list. setupThumbList
     * then does nothing, and setupAdBanner returns on the empty list before it touches response.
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

    /**
     * Both helpers need binding assigned first; each then fills its own part of the inflated view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentFruitVideoTaskBinding.inflate(inflater, container, false);
        setupThumbList();
        setupAdBanner();
        return binding.getRoot();
    }

    /**
     * startPlay here pairs with stopPlay in onStop, so the carousel plays only while the page is
     * in the foreground.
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
}
