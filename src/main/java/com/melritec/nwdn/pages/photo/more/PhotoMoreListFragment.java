/*
 * Shows one vertical list of photo kinds for a single photo type. newInstance stores the type in
 * the arguments, and onViewCreated reads it back to load the list through a fragment-scoped
 * ViewModel. Each result replaces the list adapter. Taps and long presses fill the response's
 * shared index with the chosen item and open the album or the task guide, as on the photo home
 * tab.
 */
package com.melritec.nwdn.pages.photo.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.FragmentPhotoMoreListBinding;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.pages.photo.PhotoHomeAdapter;
import com.melritec.nwdn.pages.photo.model.PhotoHomeResponse;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.jalritra.library.BaseFragment;
import com.jalritra.library.widget.AppToast;

import java.util.List;

public class PhotoMoreListFragment extends BaseFragment {
    private PhotoMoreViewModel viewModel;
    private FragmentPhotoMoreListBinding binding;
    private PhotoHomeResponse response;

    /**
     * The type travels under the "photo_type" key, which onViewCreated reads back. Because it is
     * stored in the arguments, the value survives the fragment being recreated.
     */
    public static PhotoMoreListFragment newInstance(long type) {
        Bundle bundle = new Bundle();
        bundle.putLong("photo_type", type);
        PhotoMoreListFragment fragment = new PhotoMoreListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, so each instance created for a different type keeps its own
        // ViewModel and result.
        viewModel = new ViewModelProvider(this).get(PhotoMoreViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentPhotoMoreListBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without arguments, neither the load nor the observer is set up, so the list stays empty.
        if (getArguments() != null) {
            viewModel.loadList(getAsyncTag(), getArguments().getLong("photo_type"));
            viewModel.getResult().observe(getViewLifecycleOwner(), c -> handleListResult(c));
        }
    }

    /**
     * Builds a new layout manager and adapter for each result, replacing whatever the list showed
     * before.
     */
    private void showList(List<PhotoHomeResponse.PhotoHomeInfo> list) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        binding.list.setLayoutManager(linearLayoutManager);
        PhotoHomeAdapter adapter = new PhotoHomeAdapter(getHostActivity());
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (response != null) {
                    // index is one object shared by all taps; each tap overwrites its template,
                    // name and task_type before opening the album.
                    MainActionItem actionItem = response.index;
                    PhotoHomeResponse.PhotoHomeInfo item = (PhotoHomeResponse.PhotoHomeInfo) adapter.getItem(position);
                    actionItem.template = String.valueOf(item.id);
                    actionItem.name = getString(R.string.photo_camera_title, item.name);
                    actionItem.params.put("task_type", item.name);
                    TaskJumpUtil.goAlbum(getContext(), actionItem, true);
                }
            }
        });
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (response != null) {
                    MainActionItem actionItem = response.index;
                    PhotoHomeResponse.PhotoHomeInfo item = (PhotoHomeResponse.PhotoHomeInfo) adapter.getItem(position);
                    actionItem.template = String.valueOf(item.id);
                    actionItem.name = getString(R.string.photo_camera_title, item.name);
                    actionItem.params.put("task_type", item.name);
                    TaskJumpUtil.goTaskGuide(getContext(), actionItem);
                }
                // Returning true consumes the long press whether or not a response exists, so it
                // never also triggers the tap handler.
                return true;
            }
        });
        adapter.setList(list);
        binding.list.setAdapter(adapter);
    }

    private void handleListResult(PhotoMoreViewModel.Resource resource) {
        // Stored before the check, so a null result makes later taps and long presses do nothing.
        response = (PhotoHomeResponse) resource.data;
        if (response == null || response.list == null || response.list.isEmpty()) {
            // Null data, a null list or an empty list shows the resource's message and leaves any
            // previous list on screen.
            AppToast.show(resource.message);
        } else {
            showList(response.list);
        }
    }
}
