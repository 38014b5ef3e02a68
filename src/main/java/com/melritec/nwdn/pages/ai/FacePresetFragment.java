/*
 * Shows a four-column grid of face templates from an activity-scoped FacePresetViewModel and
 * forwards taps to the parent fragment when it implements ViewpagerFaceChangeListener. onCreate
 * reads the source type and gets the shared view model. onCreateView builds the adapter and grid,
 * observes the template LiveData and only then asks the view model to load. Source type 0 shows
 * the user face list, and any other value shows the grouped templates, each group led by a header
 * item. A long press opens an image preview popup next to the pressed cell.
 */
package com.melritec.nwdn.pages.ai;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.databinding.FragmentFacePresetBinding;
import com.melritec.nwdn.pages.ai.model.FaceTemplateResponse;
import com.melritec.nwdn.pages.ai.model.FacePresetViewModel;
import com.melritec.nwdn.popwindow.CustomImagePop;
import com.jalritra.library.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FacePresetFragment extends BaseFragment {
    private FacePresetItemAdapter adapter;
    private FacePresetViewModel viewModel;
    private FragmentFacePresetBinding binding;
    /**
     * Comes from the "fruit_from" argument in onCreate; 0 selects the user face list, any other
     * value the grouped templates.
     */
    private int sourceType;
    /**
     * Created lazily on the first long press and reused afterwards; hidePopWindow dismisses it
     * only if it exists.
     */
    private CustomImagePop popWindow;

    public static FacePresetFragment newInstance(int type) {
        FacePresetFragment fragment = new FacePresetFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("fruit_from" , type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The preview is placed above the anchor when canShowUp allows it, and below it otherwise. The
     * upward y offset is -(content height + anchor height), so a 300 px popup over a 120 px cell
     * gives -420.
     */
    private void showPopWindow(FaceTemplateResponse.FaceItem data, View anchorView){
        if(popWindow == null) {
            popWindow = new CustomImagePop(getHostActivity());
        }
        popWindow.setUrl(getImageLoader(),data.url);

        if ( popWindow.canShowUp(anchorView) ) {
            popWindow.showAbove( anchorView, 0, -(popWindow.getContentHeight() + anchorView.getHeight()) );
        } else {
            popWindow.showBelow( anchorView, 0, 0 );
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            sourceType = getArguments().getInt("fruit_from", 0);
        }
        // Scoped to the host activity, so every fragment of this class in the activity shares one
        // view model and one template LiveData.
        viewModel = new ViewModelProvider(requireActivity()).get(FacePresetViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentFacePresetBinding.inflate(inflater, container, false);
        adapter = new FacePresetItemAdapter(getHostActivity());
        if (getParentFragment() instanceof ViewpagerFaceChangeListener) {
           adapter.setFaceChangeListener( (ViewpagerFaceChangeListener) getParentFragment());
        }
        adapter.setOnClickListener(new FacePresetItemAdapter.OnClickListener() {
            @Override
            public void onClick(FaceTemplateResponse.FaceItem data) {
                // TYPE_PRESET tells the parent the face came from this tab, so it refreshes the
                // other list.
                if (getParentFragment() instanceof ViewpagerFaceChangeListener) {
                    ((ViewpagerFaceChangeListener) getParentFragment()).onFaceSelected(data, TabFaceChangeFragment.TYPE_PRESET);
                }
            }

            @Override
            public void hidePopWindow() {
                if (popWindow != null) {
                    popWindow.dismiss();
                }
            }

            @Override
            public void onLongClick(FaceTemplateResponse.FaceItem data, View anchorView) {
                showPopWindow(data, anchorView);
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 4,
                RecyclerView.VERTICAL, false);

        // view type 1 is a group header and takes the whole row
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With 4 spans, a header cell fills the row and each face cell takes one quarter
                // of it.
                int viewType = binding.rvHistory.getAdapter().getItemViewType(position);
                return (1 == viewType)?4:1;
            }
        });
        binding.rvHistory.setLayoutManager(gridLayoutManager);
        binding.rvHistory.setAdapter(adapter);
        viewModel.getFaceTemplateLive().observe(getViewLifecycleOwner(), faceTemplateResponse -> {
            if (faceTemplateResponse != null) {
                 // the data comes again when another tab asks for it: the list is replaced, not added to
                 adapter.clearData();
                 if (sourceType == 0) {
                    adapter.setData(faceTemplateResponse.userFaceList);
                } else {
                    List<FaceTemplateResponse.FaceItem> faceItemList = new ArrayList<>();
                     // For each group, a bare FaceItem holding only group_name is handed to the
                     // adapter before that group's faces, so the items run header, faces, header,
                     // faces in group order.
                     for (FaceTemplateResponse.GroupItem faceResponse : faceTemplateResponse.groupList) {
                         FaceTemplateResponse.FaceItem item = new FaceTemplateResponse.FaceItem();
                         item.group_name = faceResponse.name;
                         adapter.setData(item);

                         adapter.setData(faceResponse.faceItemList);
                     }
                }
                // One full refresh after all items are set, since the contents may have changed
                // completely.
                adapter.notifyDataSetChanged();
            }
        });
        viewModel.getTemplateFace(getAsyncTag());

        return binding.getRoot();
    }

    /**
     * The parent calls this when a face is picked in the other tab, so bound cells redraw their
     * selection. It does nothing before onCreateView has built the adapter.
     */
    public void refreshList(){

        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }
}
