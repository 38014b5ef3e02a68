/*
 * Shows a paged list of users matching a search key passed in through newInstance's arguments.
 * onCreate reads the key and builds one StoryUserListParam. Its page field is shared by refresh,
 * load-more and result handling. onCreateView wires the pull-to-refresh listeners and the
 * RecyclerView, requests page 1, then observes the view model. Each user-list result goes to
 * handleResult, which stops the refresh animations, replaces or appends adapter data, toggles the
 * empty view, and steps the page counter back when a later page brings nothing.
 */
package com.melritec.nwdn.pages.story.search.result.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melritec.nwdn.databinding.FragmentStoryUserBinding;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.jalritra.library.BaseFragment;

public class StoryUserFragment extends BaseFragment {

    private static final String TAG = "StoryPostFragment";
    private StoryUserAdapter adapter;
    private StoryUserViewModel viewModel;
    private StoryUserListParam listParam;
    private FragmentStoryUserBinding binding;
    private String searchKey;

    private void observeActions() {
        viewModel.userListLive().observe(getViewLifecycleOwner(), new Observer<StoryUserViewModel.StoryCommentAction>() {
            @Override
            public void onChanged(@Nullable StoryUserViewModel.StoryCommentAction action) {
                // Only userList actions are handled; any other action type posted on the same
                // LiveData is ignored.
                if (action.type == StoryUserViewModel.StoryUserActionType.userList){
                    handleResult(action);
                }
            }
        });
    }

    private void setListeners() {
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadFirstPage();
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The counter is advanced before the request so it carries the next page;
                // handleResult steps it back if that page comes back empty or missing, e.g. an
                // empty page 3 returns the counter to 2.
                listParam.page++;
                viewModel.getUserList(getPageTag(), listParam);
            }
        });
    }

    private boolean isFirstPage(){
        return listParam.page == 1;
    }

    public static StoryUserFragment newInstance(String key) {
        StoryUserFragment fragment = new StoryUserFragment();
        Bundle args = new Bundle();
        // This key must match the one readArguments reads back in onCreate.
        args.putString("search_key", key);
        fragment.setArguments(args);
        return fragment;
    }

    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            searchKey = args.getString("search_key");
        }
    }

    private void loadFirstPage() {
        // Resetting to 1 makes isFirstPage true, so handleResult replaces the list instead of
        // appending to it.
        listParam.page = 1;
        viewModel.getUserList(getPageTag(), listParam);
    }

    private void initRecycler() {
        binding.crvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // searchKey is already set here because readArguments ran in onCreate, before the view was
        // created.
        adapter = new StoryUserAdapter(getHostActivity(), -1, searchKey);
        binding.crvList.setAdapter(adapter);
    }

    private void handleResult(StoryUserViewModel.StoryCommentAction action){
        // Both finishes are called for every result because the same handler serves
        // pull-to-refresh and load-more.
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();
        if (action.entry == null) {
            if (isFirstPage()) {
                binding.flNoData.setVisibility(View.VISIBLE);
                binding.crvList.setVisibility(View.GONE);
            }
            // A failed later page undoes the increment from onLoadMore, so the next load-more asks
            // for the same page again.
            if (listParam.page > 1) {
                listParam.page--;
            }
            return;
        }
        StoryUserResp resp = (StoryUserResp) action.entry;
        if (isFirstPage()) {
            if (resp.list != null && resp.list.size() != 0) {
                binding.flNoData.setVisibility(View.GONE);
                binding.crvList.setVisibility(View.VISIBLE);
                adapter.setList(resp.list);
            } else {
                binding.flNoData.setVisibility(View.VISIBLE);
                binding.crvList.setVisibility(View.GONE);
            }
        } else {
            if (resp != null) {
                if (resp.list != null && !resp.list.isEmpty()) {
                    adapter.addData(resp.list);
                } else {
                    listParam.page--;
                    // An empty later page tells the refresh layout there is no more data to load.
                    binding.refreshLayout.setNoMoreData(true);
                }
            } else {
                listParam.page--;
            }


        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        // The search key doubles as the nickname filter sent with every page request.
        listParam = new StoryUserListParam(searchKey, 1);
        viewModel = new ViewModelProvider(this).get(StoryUserViewModel.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentStoryUserBinding.inflate(inflater, container, false);
        setListeners();
        initRecycler();
        // The request goes out before observeActions attaches the observer, but a result posted in
        // between is still delivered, since LiveData hands its latest value to a newly attached
        // observer.
        loadFirstPage();
        observeActions();
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


}
