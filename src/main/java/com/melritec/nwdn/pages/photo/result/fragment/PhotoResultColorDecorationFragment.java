/*
 * Shows the color decorations of the first decoration group in a four-column grid and reports taps
 * to the activity-scoped PhotoResultViewModel. The factory packs the groups and photo type into
 * the arguments bundle, onCreate attaches the shared ViewModel, and onViewCreated reads the bundle
 * back and builds the grid. Nothing is shown when the arguments are missing or the group list is
 * null or empty.
 */
package com.melritec.nwdn.pages.photo.result.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ColorDecorationFragmentBinding;
import com.melritec.nwdn.pages.photo.model.PhotoDecorationResponse;
import com.melritec.nwdn.pages.photo.result.PhotoResultViewModel;
import com.vellalio.base.view.SpaceItemDecoration;
import com.jalritra.library.BaseFragment;

import java.io.Serializable;
import java.util.List;

public class PhotoResultColorDecorationFragment extends BaseFragment {
    private ColorDecorationFragmentBinding binding;
    private PhotoResultViewModel viewModel;
    private int photoType;
    private List<PhotoDecorationResponse.PhotoDecorationInfoList> decorationLists;

    /**
     * Builds the fragment with its inputs in arguments, so they are restored along with the
     * fragment. The list must really implement Serializable (for example an ArrayList), or the
     * cast below throws ClassCastException.
     */
    public static PhotoResultColorDecorationFragment newInstance(int photoType, List<PhotoDecorationResponse.PhotoDecorationInfoList> lists) {

        Bundle args = new Bundle();
        args.putSerializable("data", (Serializable) lists);
        args.putInt("photo_type", photoType);
        PhotoResultColorDecorationFragment fragment = new PhotoResultColorDecorationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping the ViewModel to the host activity makes this fragment share one instance with
        // the activity and its other fragments, so events posted here reach whoever observes that
        // instance.
        viewModel = new ViewModelProvider(getBaseActivity()).get(PhotoResultViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ColorDecorationFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments are read here rather than in onCreate because setupDecorations needs the
        // binding that onCreateView has just inflated.
        if (getArguments() != null) {
            decorationLists = (List<PhotoDecorationResponse.PhotoDecorationInfoList>) getArguments().getSerializable("data");
            photoType = getArguments().getInt("photo_type");
            setupDecorations(photoType, decorationLists);
        }
    }

    private RecyclerView.LayoutManager createLayoutManager() {
        return new GridLayoutManager(getBaseActivity(), 4);
    }

    private void setupDecorations(int photoType, List<PhotoDecorationResponse.PhotoDecorationInfoList> datas) {
        binding.recyclerView.setLayoutManager(createLayoutManager());
        // The same pixel size is used for both horizontal and vertical spacing, and
        // setIncludeEdge(false) leaves the outer border of the grid without spacing.
        int space = getResources().getDimensionPixelSize(R.dimen.dp_36);
        SpaceItemDecoration decoration = new SpaceItemDecoration.Builder(getContext())
                .setHorizontalSpace(space)
                .setVerticalSpace(space)
                .setColorRes(R.color.c_transparent)
                .setIncludeEdge(false)
                .build();
        binding.recyclerView.addItemDecoration(decoration);
        DecorationAdapter adapter = new DecorationAdapter();
        adapter.setClickListener(new DecorationAdapter.DecorationClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, PhotoDecorationResponse.PhotoDecorationInfo photoDecorationInfo, int position) {
                viewModel.actionEvents().postValue(new PhotoResultViewModel.ActionEvent(PhotoResultViewModel.ActionType.selectDecoration, photoDecorationInfo, ""));
            }
        });
        // Only the first group's decorationList is shown, and the adapter is attached only when
        // there is data, so an empty list leaves the grid without an adapter.
        if (datas != null && !datas.isEmpty()) {
            adapter.setData(datas.get(0).decorationList);
            binding.recyclerView.setAdapter(adapter);
            // Selection is set after the adapter is attached, so the first decoration starts
            // highlighted; this does not post a selectDecoration event.
            adapter.setSelectedPosition(0);
        }
    }
}
