/*
 * Shows the current user's uploaded video tasks in a two-column grid with pull-to-refresh and
 * paging, backed by MyUploadViewModel. Refresh and load-more request a page by currentPage. The
 * videoEnhance observer then merges the result, rolls currentPage back when a page fails or comes
 * back empty, and caches page one under the user ID. Taps come back through
 * OnMyUploadClickListener: a delete goes through a confirmation dialog to taskDel, and opening a
 * finished task calls lookFullTask, whose result on getFruitsLive routes to the preview page.
 */
package com.melritec.nwdn.pages.videoenhanced.ui.myupload;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.melritec.nwdn.pages.videoenhanced.VideoEnhancedTabHomeActivity;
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

public class MyUploadFragment extends BaseFragment implements OnMyUploadClickListener {

    private static final String TAG = "VideoEnhancedFragment";
    private MyUploadViewModel pageViewModel;
    private FragmentVideoEnhancedBinding binding;
    private MyUploadListAdapter mAdapter;
    /**
     * Page index that starts at 1. Load-more increments it before the request, and the observer
     * takes the step back when the page fails or is empty.
     */
    private int currentPage = 1;
    /**
     * Built once on first use and reused for every delete.
     */
    private DefaultDialog delDialog;

    public static MyUploadFragment newInstance() {
        return new MyUploadFragment();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageViewModel = new ViewModelProvider(this).get(MyUploadViewModel.class);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        binding = FragmentVideoEnhancedBinding.inflate(inflater, container, false);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the observer replace the list and rewrite the cache instead
                // of appending.
                currentPage = 1;
                pageViewModel.getTaskListForVideoPre(getAsyncTag(), currentPage);
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The pre-increment sends the next page number; after page 2, for example, this
                // requests 3.
                pageViewModel.getTaskListForVideoPre(getAsyncTag(), ++currentPage);
            }
        });
        // Starts the first refresh, so the refresh listener above must already be set.
        binding.refreshLayout.autoRefresh();
        binding.homeStoryList.setLayoutManager(new GridLayoutManager(getContext(), 2));
        binding.homeStoryList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Positions 0 and 1 make up the first row of the two-column grid and get an 11dp
                // top gap; every later item gets 20dp.
                if (parent.getChildAdapterPosition(view) > 1) {
                    outRect.top = DensityUtils.dp2px(20);
                } else {
                    outRect.top = DensityUtils.dp2px(11);
                }
                outRect.bottom = 0;
            }
        });

        mAdapter = new MyUploadListAdapter(getImageLoader(), R.layout.my_upload_grid_item);
        mAdapter.setOnMyUploadClickListener(this);

        final GridItemDecoration decoration = new GridItemDecoration.Builder(getContext())
                .setVerticalSpan(R.dimen.dp_9)
                .setColorResource(R.color.c_transparent)
                .setShowLastLine(false)
                .build();
        binding.homeStoryList.addItemDecoration(decoration);//显示分割线
        binding.homeStoryList.setPadding(DensityUtils.dp2px(15), 0, DensityUtils.dp2px(15), DensityUtils.dp2px(20));
        binding.homeStoryList.setAdapter(mAdapter);

        binding.homeStoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll-state change ends delete mode for the adapter's pending delete item.
                clearDelModel();
            }
        });

        // The key includes the user ID, so each account reads its own cached list, shown before
        // the network refresh returns.
        MyUploadListResponse cacheEntry = CacheDataManager.getInstance().getCacheData(VellalioConstants.CACHE_KEY_MY_UPLOAD + AccountManager.getInstance().getUserID(), MyUploadListResponse.class);
        if (null != cacheEntry && null != cacheEntry.list) {
            mAdapter.setList(cacheEntry.list);
        }

        pageViewModel.videoEnhance().observe(getViewLifecycleOwner(), (Observer<MyUploadViewModel.VideoEnhanceAction>) videoEnhanceAction -> {
            // Both indicators are stopped on every action, whichever request produced it.
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
            switch (videoEnhanceAction.type) {
                case videoPre:
                    if (videoEnhanceAction.entry == null) {
                        // A failed page takes back the load-more increment; the guard keeps
                        // currentPage from dropping below 1.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                        return;
                    }
                    MyUploadListResponse entry = (MyUploadListResponse) videoEnhanceAction.entry;
                    // Page 1 replaces the list with an empty MyUploadItem added at index 0. The
                    // cache is written after that insert, so the cached list restored on start
                    // already holds the leading item.
                    if (currentPage == 1) {
                        //刷新
                        LogUtils.d(TAG, "刷新成功");
                        MyUploadItem item = new MyUploadItem();
                        entry.list.add(0, item);
                        mAdapter.setList(entry.list);
                        CacheDataManager.getInstance().cache(VellalioConstants.CACHE_KEY_MY_UPLOAD + AccountManager.getInstance().getUserID(), entry);
                        break;
                    }
                    if (entry != null) {
                        LogUtils.d(TAG, "加载成功：" + currentPage);
                        // An empty later page ends paging. If page 4 comes back empty, for
                        // example, currentPage returns to 3 and the layout is marked as having no
                        // more data.
                        if (entry.list.isEmpty()) {
                            currentPage--;
                            binding.refreshLayout.setNoMoreData(true);
                            break;
                        }
                        mAdapter.addData(entry.list);
                    } else {
                        currentPage--;
                    }
                    break;
                case videoDel:
                    if (videoEnhanceAction.entry == null) {
                        return;
                    } else {
                        // The row removed is the adapter's pending delete item, not one looked up
                        // by task id, so that item must still be set when the response arrives.
                        if (((BaseResponse) videoEnhanceAction.entry).code == 0) {
                            if (mAdapter != null) {
                                mAdapter.remove(mAdapter.getPreDelItem());
                            }
                        }
                    }
                    // This is logged for every non-null delete result, whether or not code was 0.
                    StatisticsUtils.pictureTaskDelete("video_pre");
                    break;
                default:
            }
        });

        pageViewModel.getFruitsLive().observe(getViewLifecycleOwner(), fruitTaskResponse -> {
            // A null value means the full task was not loaded, and the user sees the processing
            // tip instead.
            if (fruitTaskResponse == null) {
                toast(getString(R.string.history_page_look_item_processing_tip));
                return;
            }

            // Routes to the preview page with the whole task as the fruit_task extra. Both
            // completion callbacks are empty, so routing errors go unhandled.
            new DefaultUriRequest(getContext(), "/video/enhance/pre/page")
                    .putExtra("fruit_task", fruitTaskResponse)
                    .onComplete(new OnCompleteListener() {
                        @Override
                        public void onSuccess(UriRequest request) {

                        }

                        @Override
                        public void onError(UriRequest request, int resultCode) {

                        }
                    })
                    .start();
        });

        pageViewModel.loadingLive().observe(getViewLifecycleOwner(), show -> {
            if (show) {
                showLoading("");
            } else {
                hideLoading();
            }
        });
        return binding.getRoot();
    }


    @Override
    public void onAddClick() {
        // Requires the host activity to be VideoEnhancedTabHomeActivity, whose item is passed to
        // the album picker.
        TaskJumpUtil.goAlbum(getContext(), ((VideoEnhancedTabHomeActivity) getActivity()).item, false);
        clearDelModel();
    }

    @Override
    public void onDelItemClick(MyUploadItem item) {
        if (item == null) {
            return;
        }
        // Only the id goes on; the dialog listener sends it to taskDel after confirmation.
        showDelTipsDialog(item.id);
    }

    @Override
    public void onItemClick(MyUploadItem item) {
        clearDelModel();
        if (item == null) {
            return;
        }
        // phase 7: the task has finished processing
        if (7 != item.phase) {
            toast(getString(R.string.video_myupload_processing_wait_click_tip));
            return;
        }

        // An item whose good flag is red, in any case, is blanked and redrawn locally at once and
        // reported with taskRead before the full task is loaded.
        if ("red".equalsIgnoreCase(item.good)) {
            item.good = "";
            mAdapter.notifyDataSetChanged();
            pageViewModel.taskRead(getAsyncTag(), item.id);
        }

        pageViewModel.lookFullTask(getAsyncTag(), item.id);
    }

    private void clearDelModel() {
        // Does nothing when no item is pending, so it can run on every scroll-state change without
        // redrawing the list.
        if (mAdapter != null && mAdapter.getPreDelItem() != null) {
            mAdapter.getPreDelItem().isDelModel = false;
            mAdapter.setPreDelItem(null);
            mAdapter.notifyDataSetChanged();
        }
    }

    private void showDelTipsDialog(final String taskId) {
        if (delDialog == null) {
            delDialog = new DefaultDialog.Builder(getContext())
                    .setContent(getString(R.string.fruit_delete_tip_content_all))
                    .addButton(getString(R.string.dialog_sure_button_text))
                    .addButton(getString(R.string.about_action_cancel))
                    .build();
        }
        // The listener is replaced on each show, so a confirm sends this call's taskId rather than
        // the one from when the dialog was built.
        delDialog.setClickListener(new DefaultDialog.OnClickItemListener() {
            @Override
            public void onClick(int index) {
                // Index 0 is the confirm button, added first in the builder; any button press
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
}
