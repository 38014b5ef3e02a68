/*
 * Shows a task's enhanced-video result, with one tab per FruitTaskItem and a grid of diff
 * thumbnails under the preview. The task list comes from the FruitVideoTaskResponse passed through
 * newInstance. onCreateView builds both adapters and then calls setSelect for the current tab,
 * which reloads the thumbnail grid and shows the chosen thumbnail. Tab and thumbnail clicks come
 * back through FruitsOnClickListener callbacks and are also reported to the hosting activity when
 * it implements FruitVideoSelectedListener. A video output plays in a child VideoFragment; any
 * other output goes to the before/after diff view over a blurred copy of the input.
 */
package com.melritec.nwdn.pages.fruit;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melritec.nwdn.AppApplication;
import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.FragmentFruitCustomTaskBinding;
import com.melritec.nwdn.img.BlurTransformation;
import com.melritec.nwdn.list.CustomGridLayoutManager;
import com.melritec.nwdn.list.GridItemDecoration;
import com.melritec.nwdn.util.MediaRUtils;
import com.vellalio.videos.VideoFragment;
import com.jalritra.library.BaseFragment;
import com.vellalio.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class FruitCustomVideoTaskFragment extends BaseFragment {

    private FragmentFruitCustomTaskBinding binding;

    private List<FruitTaskItem> tabItems = new ArrayList<>();
    /**
     * Index into tabItems of the shown task; it survives view recreation, while mSelectThumb is
     * reset to 0 in onCreateView.
     */
    private int currentTab = 0;
    private FruitShowModel currentShowModel;
    private FruitBottomThumbListAdapter thambAdapter;
    private FruitVideoSelectedListener activityListener;
    /**
     * Index of the chosen thumbnail, kept when the tab changes so the new tab opens on the same
     * position.
     */
    private int mSelectThumb;

    public static FruitCustomVideoTaskFragment newInstance(FruitVideoTaskResponse response) {
        FruitCustomVideoTaskFragment fragment = new FruitCustomVideoTaskFragment();
        Bundle args = new Bundle();
        // The key must match the one read back in onCreate.
        args.putSerializable("fruit_task", response);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            FruitVideoTaskResponse response = (FruitVideoTaskResponse) getArguments().getSerializable("fruit_task");
            if(response != null){
                tabItems = response.getTabList();
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentFruitCustomTaskBinding.inflate(inflater, container, false);
        // init must run before setSelect, which uses the thumbnail adapter that init creates.
        init();
        mSelectThumb = 0;
        setSelect(currentTab);
        return binding.getRoot();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The activity is used as a listener only when it implements FruitVideoSelectedListener;
        // onAttach runs before onCreateView, so init can already report the first title.
        if (context instanceof FruitVideoSelectedListener) {
            activityListener = (FruitVideoSelectedListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activityListener = null;
    }

    private void init() {
        // The tab strip is filled and shown only for two or more tasks; with one task the
        // container is left as the layout sets it.
        if(tabItems.size() > 1){
            binding.tabContainer.setVisibility(View.VISIBLE);
            List<String> tabs = new ArrayList<>();
            for (FruitTaskItem item : tabItems) {
                tabs.add(item.title);
            }
            // Five tabs share the screen width less 32dp, using integer division: on a 1080px
            // screen where 32dp is 96px, each tab is 984 / 5 = 196px.
            int itemWidth = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(32)) / 5;
            FruitBottomTabListAdapter tabListAdapter = new FruitBottomTabListAdapter(R.layout.layout_fruit_bottom_tab_item, itemWidth);
            tabListAdapter.setFruitsOnClickListener(new FruitsOnClickListener() {
                @Override
                public void onSetSelected(int currentIndex) {
                    // Reloads the grid for the new tab before naming that tab to the activity.
                    setSelect(currentIndex);
                    if(activityListener != null){
                        activityListener.onSelectedTitleChange(tabs.get(currentIndex));
                    }
                }

                @Override
                public void onItemclick(FruitShowModel model) {

                }
            });
            tabListAdapter.setList(tabs);
            binding.fruitCustomTaskBottomTab.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            binding.fruitCustomTaskBottomTab.setAdapter(tabListAdapter);
            if(activityListener != null){
                activityListener.onSelectedTitleChange(tabs.get(currentTab));
            }
        }


        thambAdapter = new FruitBottomThumbListAdapter(getImageLoader(), R.layout.layout_fruit_bottom_thamb_item, false);
        thambAdapter.setFruitsOnClickListener(new FruitsOnClickListener() {
            @Override
            public void onSetSelected(int currentIndex) {
                mSelectThumb = currentIndex;
                if(activityListener != null){
                    // The part label is one-based over a fixed total of four: index 2 gives
                    // "(3/4)".
                    activityListener.onSelectedPartChange("("+ (currentIndex + 1) +"/4)");
                }

            }

            @Override
            public void onItemclick(FruitShowModel model) {
                thumbSelect(model);
            }
        });
        binding.fruitCustomTaskBottomThambList.setLayoutManager(new CustomGridLayoutManager(getContext(), 5, DensityUtils.dp2px(144)));
        GridItemDecoration itemDecoration = new GridItemDecoration.Builder(getContext())
                .setVerticalSpan(R.dimen.dp_13)
                .setHorizontalSpan(R.dimen.dp_13)
                .setColorResource(R.color.c_white)
                .setShowLastLine(false).build();
        binding.fruitCustomTaskBottomThambList.addItemDecoration(itemDecoration);
        binding.fruitCustomTaskBottomThambList.setAdapter(thambAdapter);

    }

    private void thumbSelect(FruitShowModel model){
        currentShowModel = model;
        setTabContentShow(model);
    }

    /**
     * Replaces the grid's items with the tab's diffs, highlights mSelectThumb, and shows the model
     * at that index in the preview.
     */
    private void setSelect(int currentIndex) {
        currentTab = currentIndex;
        if(tabItems != null && tabItems.size() != 0){
            FruitTaskItem task = tabItems.get(currentTab);
            currentShowModel = thambAdapter.setEnhanceVideoDataSource(task, mSelectThumb);
            thambAdapter.setSelected(mSelectThumb);
            thumbSelect(currentShowModel);
        }
    }

    public FruitTaskItem getSelectItem(){
        return tabItems.get(currentTab);
    }

    private void setTabContentShow(FruitShowModel showModel){
        if(MediaRUtils.isVideo(showModel.getOutput())){
            binding.fruitCustomTaskDiff.setVisibility(View.GONE);
            binding.fruitCustomTaskVideoContainer.setVisibility(View.VISIBLE);
            String output = showModel.getOutput();
            if (getActivity() != null) {
                // The URL is rewritten through the image loader's proxy only while an activity is
                // attached.
                output = AppApplication.getImageLoader(getActivity()).getProxyUrl(output);
            }
            VideoFragment fragment = VideoFragment.newInstance(output, null);
            // Each video selection replaces the container's child fragment instead of adding
            // another one.
            getChildFragmentManager().beginTransaction()
                    .replace(
                            R.id.fruit_custom_task_video_container,
                            fragment
                    ).commit();
        } else {
            binding.fruitCustomTaskDiff.setVisibility(View.VISIBLE);
            binding.fruitCustomTaskVideoContainer.setVisibility(View.GONE);
            binding.fruitCustomTaskDiff.setUrlSource(showModel.getInput(), showModel.getOutput());
            getImageLoader().getManager().load(showModel.getInput())
                    .transform(new BlurTransformation(25, 10))
                    .into(binding.customBlur);
            // GIF outputs show only the after side of the diff view.
            if(MediaRUtils.isGifUri(showModel.getOutput())){
                binding.fruitCustomTaskDiff.setOnlyAfter(true);
            } else {
                binding.fruitCustomTaskDiff.setOnlyAfter(false);
            }
        }
    }
}
