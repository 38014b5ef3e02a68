/*
 * Shows the user's enhanced-video tasks in a two-column grid with pull-to-refresh and load-more
 * paging. A cached first page for the current user appears at once, and autoRefresh then requests
 * page 1 from the view model. The videoEnhance LiveData carries both list results (videoPre) and
 * delete results (videoDel). Its observer adjusts currentPage, the adapter, the cache and the
 * no-data view. Long-pressing a cell puts it into delete mode in the adapter. Confirming in the
 * dialog calls taskDel, and a successful reply removes the adapter's preDelItem. A DeleteTaskEvent
 * from EventBus triggers another refresh.
 */
package com.melritec.nwdn.pages.videoenhanced.ui.enhancedvideo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.VellalioConstants;
import com.melritec.nwdn.R;
import com.melritec.nwdn.cache.CacheDataManager;
import com.melritec.nwdn.databinding.FragmentVideoEnhancedBinding;
import com.melritec.nwdn.list.GridItemDecoration;
import com.melritec.nwdn.log.StatisticsUtils;
import com.melritec.nwdn.pages.fruit.FruitTaskResponse;
import com.melritec.nwdn.pages.home.history.DeleteTaskEvent;
import com.melritec.nwdn.widget.DefaultDialog;
import com.vellalio.base.utils.LogUtils;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.jalritra.library.BaseFragment;
import com.jalritra.library.network.BaseResponse;
import com.vellalio.base.utils.DensityUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EnhancedVideoFragment extends BaseFragment implements OnEnhancedVideoClickListener {

    private static final String TAG = "VideoEnhancedFragment";

    private EnhancedVideoViewModel pageViewModel;
    private FragmentVideoEnhancedBinding binding;
    /**
     * 1-based page number of the latest list request; load-more raises it before requesting, and
     * the observer lowers it again when that page fails or comes back empty.
     */
    private int currentPage = 1;

    private EnhancedVideoListAdapter mAdapter;
    /**
     * Built on first use and reused for every later delete prompt.
     */
    private DefaultDialog delDialog;


    public static EnhancedVideoFragment newInstance() {
        return new EnhancedVideoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ViewModelProvider(this) scopes the model to the fragment, so it outlives view
        // recreation.
        pageViewModel = new ViewModelProvider(this).get(EnhancedVideoViewModel.class);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = FragmentVideoEnhancedBinding.inflate(inflater, container, false);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting to 1 makes the observer treat the reply as a replacement of the whole
                // list.
                currentPage = 1;
                pageViewModel.getTaskListForVideo(getAsyncTag(), currentPage);
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Pre-increment means a list at page 1 asks for page 2; the observer rolls the
                // counter back if that request brings nothing.
                pageViewModel.getTaskListForVideo(getAsyncTag(), ++currentPage);
            }
        });
        // Fires the refresh listener registered above, so the first page-1 request starts here.
        binding.refreshLayout.autoRefresh();
        binding.homeStoryList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mAdapter = new EnhancedVideoListAdapter(getImageLoader(), R.layout.video_enhanced_grid_item);
        mAdapter.setOnEnhancedVideoClickListener(this);
        //设置 item 之间的间隔
        GridItemDecoration gridItemDecoration = new GridItemDecoration.Builder(getContext())
                .setHorizontalSpan(R.dimen.dp_9)
                .setVerticalSpan(R.dimen.dp_9)
                .setColorResource(R.color.c_transparent)
                .setShowLastLine(false)
                .build();
        binding.homeStoryList.addItemDecoration(gridItemDecoration);
        binding.homeStoryList.setPadding(DensityUtils.dp2px(15), DensityUtils.dp2px(9), DensityUtils.dp2px(15), DensityUtils.dp2px(20));
        binding.homeStoryList.setAdapter(mAdapter);
        binding.homeStoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change leaves delete mode.
                clearDelModel();
            }
        });

        //先加载缓存
        EnhancedVideoListResponse cacheList = CacheDataManager.getInstance()
                .getCacheData(VellalioConstants.CACHE_KEY_ENHANCED_VIDEO + AccountManager.getInstance().getUserID(), EnhancedVideoListResponse.class);
        // The cache key is a constant plus the user ID, so each account sees only its own cached
        // first page until the network reply arrives.
        if (cacheList != null && cacheList.list != null) {
            mAdapter.setList(cacheList.list);
        }

        pageViewModel.videoEnhance().observe(getViewLifecycleOwner(), new Observer<EnhancedVideoViewModel.VideoEnhanceAction>() {
            @Override
            public void onChanged(@Nullable EnhancedVideoViewModel.VideoEnhanceAction action) {
                // One observer serves both refresh and load-more, so both spinners are stopped on
                // every result.
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                switch (action.type) {
                    case videoPre:
                        // A null entry means the request brought no data; rolling the counter back
                        // makes the next load-more ask for the same page again, for example 3
                        // drops to 2 and the next request is page 3.
                        if (null == action.entry) {
                            if (currentPage > 1) {
                                --currentPage;
                            }
                            if (currentPage == 1 && mAdapter.getData() != null && mAdapter.getData().isEmpty()) {
                                showNodataView();
                            }
                        } else {
                            EnhancedVideoListResponse resp = (EnhancedVideoListResponse) action.entry;
                            // An empty first page also clears the cache and the adapter, so stale
                            // cached cells do not remain on screen.
                            if (currentPage == 1 && resp.list.isEmpty()) {
                                CacheDataManager.getInstance()
                                        .clearCacheForKey(VellalioConstants.CACHE_KEY_ENHANCED_VIDEO + AccountManager.getInstance().getUserID());
                                mAdapter.getData().clear();
                                mAdapter.notifyDataSetChanged();
                                showNodataView();
                            } else {
                                binding.flNoData.setVisibility(View.GONE);
                                // Only the first page replaces the list and is written to the
                                // cache; later pages are appended and never cached.
                                if(currentPage == 1){
                                    LogUtils.d(TAG, "刷新成功");
                                    mAdapter.setList(resp.list);
                                    CacheDataManager.getInstance()
                                            .cache(VellalioConstants.CACHE_KEY_ENHANCED_VIDEO + AccountManager.getInstance().getUserID(), resp);
                                }
                                else if(resp!=null){
                                    LogUtils.d(TAG, "加载成功："+currentPage);
                                    // An empty later page means the end, for example currentPage 4
                                    // drops back to 3, and setNoMoreData stops further load-more.
                                    if(resp.list.isEmpty()){
                                        --currentPage;
                                        binding.refreshLayout.setNoMoreData(true);
                                    }else{
                                        mAdapter.addData(resp.list);
                                    }
                                }else{
                                    --currentPage;
                                }
                            }
                        }
                        break;
                    case videoDel:
                        if(null == action.entry){
                            return;
                        }
                        BaseResponse response = (BaseResponse) action.entry;
                        // Code 0 removes the adapter's preDelItem, the item whose long-press
                        // opened the delete prompt.
                        if (response.code == 0) {
                            if(mAdapter != null) {
                                mAdapter.remove(mAdapter.getPreDelItem());
                            }
                        }
                        // Logged for every delete reply that carries an entry, whether or not code
                        // was 0.
                        StatisticsUtils.pictureTaskDelete("video");
                        break;
                    default:
                        break;
                }
            }
        });
        pageViewModel.getFruitsLive().observe(getViewLifecycleOwner(), new Observer<FruitTaskResponse>() {
            @Override
            public void onChanged(FruitTaskResponse fruitTaskResponse) {
                // Phase 7, the value the list adapter requires before allowing delete mode, opens
                // the "/fruits/page" route with the task attached; any other phase shows the
                // still-processing tip.
                if (fruitTaskResponse != null && 7 == fruitTaskResponse.phase) {
                    DefaultUriRequest defaultUriRequest = new DefaultUriRequest(getContext(), "/fruits/page");
                    defaultUriRequest.putExtra("fruit_task", fruitTaskResponse).onComplete(new OnCompleteListener() {
                        @Override
                        public void onSuccess(UriRequest request) {

                        }

                        @Override
                        public void onError(UriRequest request, int resultCode) {

                        }
                    }).start();
                } else {
                    toast(getString(R.string.history_page_look_item_processing_tip));
                }
            }
        });
        pageViewModel.loadingLive().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    showLoading("");
                } else {
                    hideLoading();
                }
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart can run many times while registration lasts until onDestroy, and EventBus
        // rejects registering the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onStart, so events stop only when the fragment itself is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteTask(DeleteTaskEvent event) {
        if (binding != null && binding.refreshLayout != null) {
            // Re-runs the refresh listener, so the list reloads from page 1 after a task is
            // deleted elsewhere.
            binding.refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onItemClick(EnhancedVideoItem item) {
        // Leaves delete mode first, so a tap on any cell hides a visible delete icon.
        clearDelModel();
        pageViewModel.lookFullTask(getAsyncTag(), item.id);
    }

    @Override
    public void onDelItemClick(EnhancedVideoItem item) {
        if (item == null) {
            return;
        }
        showDelTipsDialog(item.id);
    }

    private void showNodataView() {
        binding.flNoData.setVisibility(View.VISIBLE);
    }

    private void showDelTipsDialog(String taskId) {
        if (delDialog == null) {
            delDialog = new DefaultDialog.Builder(getContext())
                    .setContent(getString(R.string.fruit_delete_tip_content_all))
                    .addButton(getString(R.string.dialog_sure_button_text))
                    .addButton(getString(R.string.about_action_cancel))
                    .build();
        }
        // The listener is replaced on each show so that its closure holds the current taskId, even
        // though the dialog itself is reused.
        delDialog.setClickListener(new DefaultDialog.OnClickItemListener() {
            @Override
            public void onClick(int index) {
                // Index 0 is the first button added, the confirm button; any other button only
                // dismisses the dialog.
                if (index == 0) {
                    pageViewModel.taskDel(getAsyncTag(), taskId);
                }
                if (delDialog != null && delDialog.isShowing()) {
                    delDialog.dismiss();
                }
            }
        });
        delDialog.show();
    }

    private void clearDelModel() {
        // Resets the flag on the item and the adapter's pointer together, then redraws so that
        // cell hides its delete icon.
        if (mAdapter != null && mAdapter.getPreDelItem() != null) {
            mAdapter.getPreDelItem().isDelModel = false;
            mAdapter.setPreDelItem(null);
            mAdapter.notifyDataSetChanged();
        }
    }
}
