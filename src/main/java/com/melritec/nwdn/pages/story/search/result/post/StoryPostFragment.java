/*
 * Shows a paged list of story posts that match a search key. The list is loaded through a shared
 * view model, and new pages come from pull-to-refresh or load-more. onCreate builds the reused
 * list parameters and the two dialogs, then registers for EventBus. onCreateView then sets up the
 * refresh layout, the adapter, the first request and the observer, in that order. Each list result
 * updates the empty view, the page counter and the paging token. A report, delete or comment on
 * the chosen post is broadcast as an event, and every subscriber, this fragment included, applies
 * it to its adapter.
 */
package com.melritec.nwdn.pages.story.search.result.post;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melritec.nwdn.databinding.FragmentStoryPostBinding;
import com.melritec.nwdn.pages.story.common.data.StoryAction;
import com.melritec.nwdn.pages.story.common.data.StoryPostItem;
import com.melritec.nwdn.pages.story.StoryViewModel;
import com.melritec.nwdn.pages.story.detail.EditCommentDialog;
import com.melritec.nwdn.pages.story.detail.EditCommentReportDialog;
import com.melritec.nwdn.pages.story.ui.StoryChangeEvent;
import com.melritec.nwdn.pages.story.ui.StoryRemoveEvent;
import com.melritec.nwdn.pages.story.ui.StoryListParams;
import com.melritec.nwdn.pages.story.ui.StoryListResponse;
import com.vellalio.videos.OnListVideoPlayListener;
import com.vellalio.videos.VideoPlayerManager;
import com.kk.taurus.playerbase.entity.DataSource;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.jalritra.library.BaseFragment;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoryPostFragment extends BaseFragment implements OnListVideoPlayListener {

    private static final String TAG = "StoryPostFragment";

    /**
     * Read from the "search_key" argument and sent as the list's content filter. It stays null
     * when the fragment has no arguments.
     */
    private String searchKey;
    private FragmentStoryPostBinding binding;//布局文件管理类
    private StoryViewModel viewModel;
    private StoryPostAdapter adapter;//定义一个适配器，用于对页面的内容进行一些操作
    private StoryListParams listParams;//故事列表参数
    /**
     * Paging token from the latest list response. It is copied into listParams only on load-more,
     * and reloadFirstPage clears it so a refresh starts without one.
     */
    private String token;

    private EditCommentReportDialog reportHelper; // 举报对话框処理类
    private EditCommentDialog commentHelper; // 留言対話框処理
    /**
     * The post whose report menu or reply box was last opened. Report, delete and comment results
     * are all applied to this item, so it must be set before those requests return.
     */
    private StoryPostItem selectedItem;

    /**
     * Resets paging to page 1 with no token and sends the request. The answer comes back later as
     * a storyList action on storyLive.
     */
    private void reloadFirstPage() { // 第一页列表数据
        token = null;//标识符
        listParams.token = null;//标识符
        listParams.page = 1;// 加载到第一页
        this.viewModel.getStoryList(this.getAsyncTag(), this.listParams);
    }

    private void initAdapter() {//填充页面
        binding.crvList.setLayoutManager(new LinearLayoutManager(this.getContext()));

        this.adapter = new StoryPostAdapter(this.getHostActivity(),-1, this.searchKey, this.binding.crvList);
        binding.crvList.setAdapter(adapter);

        adapter.setOnClickMenuReportListener(item -> {
            onMenuReport(item);
        });

        adapter.setOnClickReplyBoxListener(item ->{
            onReplyClick(item);
        });

        // Video rows call back into playItem through this listener.
        adapter.setOnListVideoPlayListener(this);
    }

    private void showReportDialog(StoryPostItem storyItem) {//举报对话
        // A null item opens no dialog. Otherwise the chosen reason is sent with the item's id, and
        // the answer returns as a storyReport action.
        if (storyItem == null) {
            return;
        }

        reportHelper.show(storyItem, new EditCommentReportDialog.OnReportListener<StoryPostItem>() {
            @Override
            public void onReport(StoryPostItem data, String reason) {
                viewModel.storyReport(getAsyncTag(), data.id, reason);
            }
        });
    }


    private void handleListResult(StoryAction action) {
        // Stops the shimmer and both refresh animations first, so no spinner keeps running
        // whatever the result.
        this.binding.flShimmer.setVisibility(View.GONE);
        this.binding.refreshLayout.finishRefresh();
        this.binding.refreshLayout.finishLoadMore();

        // A null entry means the request failed. On page 1 the empty view is shown. On later pages
        // the counter steps back: if page 3 fails, page returns to 2, and the next load-more asks
        // for 3 again.
        if (action.entry == null) {
            if (isFirstPage()) {
                this.binding.flNoData.setVisibility(View.VISIBLE);
                this.binding.crvList.setVisibility(View.GONE);
            }

            if (listParams.page > 1) {
                listParams.page--;
            }

            return;
        }

        StoryListResponse storyListRsp = ((StoryListResponse) action.entry);
        if (isFirstPage()) {
            // On page 1, a missing or empty list shows the empty view. Otherwise the adapter's
            // data is replaced.
            if (storyListRsp.list == null || storyListRsp.list.size() == 0) {
                this.binding.flNoData.setVisibility(View.VISIBLE);
                this.binding.crvList.setVisibility(View.GONE);

            } else {
                binding.flNoData.setVisibility(View.GONE);
                binding.crvList.setVisibility(View.VISIBLE);

                adapter.setNewData(((StoryListResponse) action.entry).list);
            }
        } else {
            if (storyListRsp != null) {
                if (storyListRsp.list != null && !storyListRsp.list.isEmpty()) {
                    adapter.addData(((StoryListResponse) action.entry).list);
                } else {
                    // An empty later page undoes the load-more increment and sets the refresh
                    // layout's no-more-data state.
                    listParams.page--;
                    binding.refreshLayout.setNoMoreData(true);
                }
            } else {
                listParams.page--;
            }
        }
        // Kept for the next load-more. It is taken from every non-null response, page 1 included.
        token = storyListRsp.token;
    }

    private void observeViewModel() {
        // Bound to the view's lifecycle, so the observer is removed when the view is destroyed and
        // added again in the next onCreateView.
        this.viewModel.storyLive().observe(this.getViewLifecycleOwner(), new Observer<StoryAction>() {
            @Override
            public void onChanged(@Nullable StoryAction action) {
                switch (action.type) {
                    case storyList:
                        handleListResult(action);
                        break;
                    // Report and delete successes both post a StoryRemoveEvent for selectedItem.
                    // This fragment receives its own event in onStoryDelOrReport.
                    case storyReport:
                        if (action.entry != null) {
                            EventBus.getDefault().post(new StoryRemoveEvent(selectedItem));
                        }
                        break;
                    case storyDelete:
                        if (action.entry != null) {
                            EventBus.getDefault().post(new StoryRemoveEvent(selectedItem));
                        }
                        break;
                    case storyComment:
                        // A successful reply updates selectedItem through
                        // updateCommentStatusAndNum(true), then broadcasts it so onStoryChange
                        // redraws the row.
                        if(action.entry != null){
                            selectedItem.updateCommentStatusAndNum(true);
                            EventBus.getDefault().post(new StoryChangeEvent(selectedItem));
                        }
                    default:
                        break;
                }
            }
        });
    }

    private void setupRefreshLayout() {//设置刷新布局
        // The shimmer stays visible until the first result arrives. Load-more advances the page
        // before requesting it, which is why handleListResult rolls the page back when that page
        // fails or is empty.
        this.binding.flShimmer.setVisibility(View.VISIBLE);//可见
        this.binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The adapter is reset before page 1 is requested again.
                adapter.reset();
                reloadFirstPage();//加载第一页数据
            }
        });//下拉刷新

        this.binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                listParams.page++;
                listParams.token = token;
                viewModel.getStoryList(getAsyncTag(), listParams);
            }
        });//上拉加载
    }

    /**
     * page never drops below 1. reloadFirstPage sets it to 1, and handleListResult rolls it back
     * only from later pages.
     */
    private boolean isFirstPage() { // 判断是不是第一页
        return this.listParams.page == 1;
    }

    private void onMenuReport(StoryPostItem item){
        selectedItem = item;
        showReportDialog(item);//举报
    }

    private void onReplyClick(StoryPostItem data){//回复留言
        // Stored before the dialog opens, because onSend reads selectedItem to pick the story the
        // comment belongs to.
        this.selectedItem = data;
        this.commentHelper.show();
    }

    public static StoryPostFragment newInstance(String searchKey) {// 创建一个新的实例
        StoryPostFragment frag = new StoryPostFragment();
        Bundle args = new Bundle();
        // Stored in the arguments bundle so readArguments can read it back in onCreate, including
        // after the fragment is recreated.
        args.putString("search_key", searchKey);
        frag.setArguments(args);
        return frag;
    }

    private void readArguments() {
        if (getArguments() != null) {
            searchKey = getArguments().getString("search_key");
        }
    }

    @Override
    public void playItem(ViewGroup parent, String data) {
        VideoPlayerManager.getInstance().initPlayer(this.getActivity() , 2);
        VideoPlayerManager.getInstance().attachContainer(parent);
        VideoPlayerManager.getInstance().play(new DataSource(data));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1000 is passed on to the comment dialog.
        if(resultCode == 1000){
            commentHelper.onActivityResult(requestCode, resultCode, data);//发表留言活动结束结果
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.readArguments();

        // Created once per instance and reused for every request, so page and token are changed in
        // place.
        this.listParams = new StoryListParams( 5);
        this.listParams.content = searchKey;//内容
        this.listParams.page = 1;// 返回第一页

        this.viewModel = new ViewModelProvider(this).get(StoryViewModel.class);

        // Stays registered for the fragment's whole life, until onDestroy.
        EventBus.getDefault().register(this);

        reportHelper = new EditCommentReportDialog(this.getActivity());

        commentHelper=new EditCommentDialog(this);
        commentHelper.setOnSendCommentListener(new EditCommentDialog.CommentSendListener() {
            @Override
            public void onSend(String forUserId, String content, List<String> tags) {//发表留言监听
                // Nothing is sent until a post has been chosen through onReplyClick. The dialog's
                // target user and tags are passed along unchanged.
                if(selectedItem != null){
                    viewModel.storyComment(getAsyncTag(), selectedItem.id, content, forUserId, tags);
                }
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.binding = FragmentStoryPostBinding.inflate(inflater, container, false);
        // The refresh layout and adapter are set up before the first request and the observer,
        // since handleListResult uses both.
        this.setupRefreshLayout();//设置下拉上拉资料的读取
        this.initAdapter();//初始化内容填充页面
        this.reloadFirstPage();//重新加载首页
        this.observeViewModel();//网络请求成功后，使用网络返回的数据，并修改数据
        return this.binding.getRoot();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        // adapter is null if no view was ever created. Otherwise its ads are released along with
        // the fragment.
        if(adapter != null){
            adapter.destroyAllAd();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoryChange(StoryChangeEvent event) {//留言
        if(event != null && event.changeItem != null){
            // The adapter finds and updates the matching row itself.
            adapter.updateStatus(event.changeItem);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoryDelOrReport(StoryRemoveEvent event) {//举报删除
        if(event != null && event.changeItem != null){
            // Removal is by story id, so the event's item does not have to be the same object as
            // this list's row.
            adapter.removeItem(event.changeItem.id);
        }
    }
}
