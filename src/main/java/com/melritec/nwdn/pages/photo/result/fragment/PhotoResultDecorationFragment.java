/*
 * Shows two horizontal lists: template groups on top and the templates of the selected group
 * below. Tapping a group replaces the template list with that group's templates, and tapping a
 * template forwards it to the TemplateListener set through setListener. When created with a group
 * name and a non-negative template id, it opens on that group and, if the template is found and
 * complete, selects it, scrolls to it and reports it as if it had been tapped.
 */
package com.melritec.nwdn.pages.photo.result.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.databinding.DecorationFragmentBinding;
import com.melritec.nwdn.pages.photo.model.AiPhotoTemplate;
import com.melritec.nwdn.pages.photo.result.PhotoResultViewModel;
import com.melritec.nwdn.pages.task.TaskInfoResp;
import com.jalritra.library.BaseFragment;

import java.io.Serializable;
import java.util.List;

public class PhotoResultDecorationFragment extends BaseFragment {
    private DecorationFragmentBinding binding;
    private PhotoResultViewModel viewModel;
    private List<TaskInfoResp.AiTemplateGroup> templateGroups;
    private TemplateAdapter templateAdapter;
    private int photoType;
    private String group;
    /**
     * -1 means no template to preselect; newInstance always stores a value, which replaces this
     * default once the arguments are read.
     */
    private long templateId = -1;
    private GroupAdapter groupAdapter;
    private TemplateListener listener;

    /**
     * Drops the selection silently when no listener is set, so setListener must be called before
     * the view is created to receive the preselected template.
     */
    private void onTemplateSelected(AiPhotoTemplate template) {
        if (listener != null) {
            listener.onTemplateSelected(template);
        }
    }

    /**
     * The group list must really implement Serializable for the cast to succeed. Passing a
     * templateId below zero turns off preselection.
     */
    public static PhotoResultDecorationFragment newInstance(int photoType, List<TaskInfoResp.AiTemplateGroup> lists, String group, long templateId) {

        Bundle args = new Bundle();
        args.putSerializable("data", (Serializable) lists);
        args.putInt("photo_type", photoType);
        args.putString("group", group);
        args.putLong("templateId", templateId);
        PhotoResultDecorationFragment fragment = new PhotoResultDecorationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(TemplateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(getBaseActivity()).get(PhotoResultViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DecorationFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All state comes from the arguments bundle and is read once the binding exists; without
        // arguments neither list is set up.
        if (getArguments() != null) {
            templateGroups = (List<TaskInfoResp.AiTemplateGroup>) getArguments().getSerializable("data");
            photoType = getArguments().getInt("photo_type");
            group = getArguments().getString("group");
            templateId = getArguments().getLong("templateId");
            setupTemplateGroups(templateGroups);
        }
    }

    private void setupTemplateGroups(List<TaskInfoResp.AiTemplateGroup> groups) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        binding.groupRecyclerView.setLayoutManager(layoutManager);
        groupAdapter = new GroupAdapter();
        // The click handler indexes into the groups list captured at setup, so the adapter data
        // and this list must stay the same list in the same order.
        groupAdapter.setClickListener(new GroupAdapter.GroupClickListener() {
            @Override
            public void onItemClick(View view, TaskInfoResp.AiTemplateGroup aiTemplateGroup, int position) {
                groupAdapter.setSelectedPosition(position);
                showTemplates(groups.get(position).list);
            }
        });
        groupAdapter.setData(groups);
        binding.groupRecyclerView.setAdapter(groupAdapter);
        // Defaults to the first group when no name was passed or no group matches. For example,
        // group "b" with groups [a, b, c] gives position 1. The list must not be empty, because
        // get(groupPosition) below throws IndexOutOfBoundsException at position 0.
        int groupPosition = 0;
        if (!TextUtils.isEmpty(group)) {
            for (TaskInfoResp.AiTemplateGroup templateGroup : groups) {
                if (group.equals(templateGroup.group)) {
                    // indexOf returns the first element equal to this one, which is the element
                    // just found unless an earlier group compares equal to it.
                    groupPosition = groups.indexOf(templateGroup);
                    break;
                }
            }
        }
        groupAdapter.setSelectedPosition(groupPosition);
        binding.templateRecyclerView.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.HORIZONTAL, false));

        // Template taps only forward the template to the listener; the adapter's selected position
        // is changed here only during preselection.
        templateAdapter = new TemplateAdapter(getHostActivity());
        templateAdapter.setClickListener(new TemplateAdapter.TemplateClickListener() {
            @Override
            public void onItemClick(RecyclerView.Adapter adapter, View view, AiPhotoTemplate photoTemplateInfo, int position) {
                onTemplateSelected(photoTemplateInfo);
            }
        });
        // The template list starts with the selected group's templates, so the lower list matches
        // the highlighted group even when no template is preselected.
        templateAdapter.setData(groups.get(groupPosition).list);
        binding.templateRecyclerView.setAdapter(templateAdapter);
        if (templateId >= 0) {
            showTemplates(groups.get(groupPosition).list);
            // preselect the requested template once it is complete
            for (AiPhotoTemplate item : groups.get(groupPosition).list) {
                // A template is preselected only if both its id matches and isComplated() is true.
                // For example, templateId 12 found at index 5 of a complete template selects index
                // 5, scrolls to it, then calls the listener once.
                if (templateId == item.id && item.isComplated()) {
                    int index = groups.get(groupPosition).list.indexOf(item);
                    templateAdapter.setSelectedPosition(index);
                    binding.templateRecyclerView.scrollToPosition(index);
                    onTemplateSelected(item);
                    break;
                }
            }
        }
    }

    private void showTemplates(List<AiPhotoTemplate> templates) {
        templateAdapter.setData(templates);
    }

}
