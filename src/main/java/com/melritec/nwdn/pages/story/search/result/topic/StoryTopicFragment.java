/*
 * Shows a paged list of story posts for a search key, sent as the list's tag. Pages load from a
 * shared view model on pull-to-refresh or load-more. onCreate reads the key and a from_resource
 * flag, builds the reused list parameters and the report and comment dialogs, and registers for
 * EventBus. onCreateView then sets up the refresh layout, the adapter, the first request and the
 * observer. Each list result sets the empty view, rolls the page back on failure and saves the
 * paging token. Report, delete and comment outcomes are broadcast as events that this fragment
 * applies to its adapter.
 */
package com.melritec.nwdn.pages.story.search.result.topic;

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

public class StoryTopicFragment extends BaseFragment implements OnListVideoPlayListener {

    private static final String TAG = "StoryTopicFragment";

    private String searchKey;
    /**
     * Defaults to true and stays true when the argument is missing, as with newInstance. It
     * reaches the adapter through setIsFromSearch.
     */
    private boolean fromResource = true;

    private FragmentStoryPostBinding binding;
    private StoryViewModel viewModel;
    private StoryTopicAdapter adapter;
    private StoryListParams listParams;
    private String token;

    private EditCommentReportDialog reportHelper; // 举报对话框処理类
    private EditCommentDialog commentHelper; // 留言対話框処理
    private StoryPostItem selectedItem;
    /**
     * Holds the last storyComment action already applied. It is compared by reference, so one
     * action cannot update the post or post StoryChangeEvent twice. That can happen when LiveData
     * hands its current value to the new observer after the view is recreated.
     */
    private StoryAction handledCommentAction; // last comment action already applied

    private void readArguments() {
        // Without arguments, searchKey stays null and fromResource keeps its default of true.
        if (getArguments() != null) {
            this.searchKey = getArguments().getString("search_key");
            this.fromResource = getArguments().getBoolean("from_resource", true);
        }
    }

    private void reloadFirstPage(){
        // Clears both copies of the token so page 1 is requested fresh. The response arrives later
        // as a storyList action.
        token = null;
        listParams.token = null;
        listParams.page = 1;
        this.viewModel.getStoryList(this.getAsyncTag(), this.listParams);
    }

    private void initAdapter(){

        binding.crvList.setLayoutManager(new LinearLayoutManager(this.getContext()));

        adapter = new StoryTopicAdapter(this.getHostActivity(),-1,searchKey,binding.crvList);
        binding.crvList.setAdapter(adapter);
        adapter.setIsFromSearch(this.fromResource);

        adapter.setOnClickMenuReportListener(item -> {
            onMenuReport(item);
        });

        adapter.setOnClickReplyBoxListener(item ->{
            onReplyClick(item);
        });
        // Video rows start playback through playItem.
        adapter.setOnListVideoPlayListener(this);
    }

    private void showReportDialog(StoryPostItem storyItem) {//举报对话
        // A null item opens no dialog. A submitted reason is reported with the item's id and comes
        // back as a storyReport action.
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


    private void handleListResult(StoryAction action){
        // Stops the shimmer and both refresh animations first, whatever the outcome.
        binding.flShimmer.setVisibility(View.GONE);
        binding.refreshLayout.finishRefresh();
        binding.refreshLayout.finishLoadMore();

        // A null entry is a failed request. Page 1 shows the empty view, while a later page steps
        // back: page 4 fails, page becomes 3, and the next load-more requests 4 again.
        if(action.entry == null){
            if(isFirstPage()){
                binding.flNoData.setVisibility(View.VISIBLE);
                binding.crvList.setVisibility(View.GONE);
            }

            if(listParams.page > 1) {
                listParams.page--;
            }

            return;
        }

        StoryListResponse storyListRsp = (StoryListResponse) action.entry;
        if (isFirstPage()) {
            // A missing or empty first page shows the empty view instead of the list.
            if (storyListRsp.list == null || storyListRsp.list.size() == 0) {// 寻找为空
                this.binding.flNoData.setVisibility(View.VISIBLE);
                this.binding.crvList.setVisibility(View.GONE);

            } else {
                binding.flNoData.setVisibility(View.GONE);
                binding.crvList.setVisibility(View.VISIBLE);

                adapter.setNewData(storyListRsp.list);
            }
        } else {
            if (storyListRsp != null) {
                if (storyListRsp.list != null && !storyListRsp.list.isEmpty()) {
                    adapter.addData(storyListRsp.list);
                } else {
                    // An empty later page undoes the load-more increment and sets the no-more-data
                    // state on the refresh layout.
                    listParams.page--;
                    binding.refreshLayout.setNoMoreData(true);
                }
            } else {
                listParams.page--;
            }
        }
        // Saved from every non-null response and sent only by the next load-more.
        token = storyListRsp.token;
    }

    private void observeViewModel(){
        // Tied to the view lifecycle, so the observer is removed with the view and added again in
        // onCreateView.
        viewModel.storyLive().observe(getViewLifecycleOwner(), new Observer<StoryAction>() {
            @Override
            public void onChanged(@Nullable StoryAction action) {
                switch (action.type){
                    case storyList:
                        handleListResult(action);
                        break;
                    // Report and delete successes post a StoryRemoveEvent for selectedItem, which
                    // onStoryDelOrReport removes from the adapter.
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
                        // The action must carry an entry and must not be the one handled last. A
                        // successful reply then updates selectedItem's comment status and number
                        // and broadcasts it, so onStoryChange redraws the row.
                        if(action.entry != null && action != handledCommentAction){
                            handledCommentAction = action;
                            selectedItem.updateCommentStatusAndNum(true);
                            EventBus.getDefault().post(new StoryChangeEvent(selectedItem));
                        }
                    default:break;
            }
            }
        });
    }

    private void setupRefreshLayout(){
        // The shimmer shows until the first result. Load-more advances the page before requesting
        // it, and handleListResult undoes that on failure or an empty page.
        binding.flShimmer.setVisibility(View.VISIBLE);
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The adapter is reset before page 1 is requested again.
                adapter.reset();
                reloadFirstPage();
            }
        });

        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                listParams.page++;
                listParams.token = token;
                viewModel.getStoryList(getAsyncTag(), listParams);
            }
        });
    }


    private boolean isFirstPage(){
        // page stays at least 1. reloadFirstPage sets it to 1, and the rollbacks happen only on
        // later pages.
        return listParams.page == 1;
    }

    private void onMenuReport(StoryPostItem item){ // 举报菜单选项举报
        // Stored first so the storyReport and storyRemove handling apply to this post.
        selectedItem = item;
        showReportDialog(item);
    }

    private void onReplyClick(StoryPostItem data){
        // Stored before the dialog opens, because onSend reads selectedItem to choose the story
        // being replied to.
        this.selectedItem = data;
        commentHelper.show();
    }

    public static StoryTopicFragment newInstance(String searchKey) {
        StoryTopicFragment frag = new StoryTopicFragment();
        Bundle args = new Bundle();
        // from_resource is left out, so readArguments falls back to true.
        args.putString("search_key", searchKey);
        frag.setArguments(args);
        return frag;
    }

    // Resource Result
    public static StoryTopicFragment newInstanceWithResource(String searchKey, boolean hasFrom) {
        StoryTopicFragment frag = new StoryTopicFragment();
        Bundle args = new Bundle();
        args.putString("search_key", searchKey);
        // hasFrom reaches the adapter through fromResource and setIsFromSearch.
        args.putBoolean("from_resource", hasFrom);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public void playItem(ViewGroup parent, String data) {
        // Sets up the shared player with this activity, attaches it to the row's container, and
        // plays the given string as its source.
        VideoPlayerManager.getInstance().initPlayer(this.getActivity() , 2);
        VideoPlayerManager.getInstance().attachContainer(parent);
        VideoPlayerManager.getInstance().play(new DataSource(data));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1000 reaches the comment dialog.
        if(resultCode == 1000){
            commentHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.readArguments();

        // Created once and changed in place for every request. The key is sent as the tag field,
        // not as content.
        listParams = new StoryListParams( 4);
        listParams.tag = searchKey;
        listParams.page = 1;

        viewModel = new ViewModelProvider(this).get(StoryViewModel.class);

        // Stays registered until onDestroy, across view recreation.
        EventBus.getDefault().register(this);

        reportHelper = new EditCommentReportDialog(this.getActivity());

        commentHelper=new EditCommentDialog(this);

        commentHelper.setOnSendCommentListener(new EditCommentDialog.CommentSendListener() {//评论发送
            @Override
            public void onSend(String forUserId, String content, List<String> tags) {//发表留言监听
                // Nothing is sent until a post was chosen through onReplyClick. The target user
                // and tags pass through unchanged.
                if(selectedItem != null){
                    viewModel.storyComment(getAsyncTag(), selectedItem.id, content, forUserId, tags);
                }
            }
        });
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentStoryPostBinding.inflate(inflater, container, false);
        // The refresh layout and adapter must exist before the first request and the observer,
        // since handleListResult uses both.
        setupRefreshLayout();//设置下拉刷新事件，列表刷新
        initAdapter();
        reloadFirstPage();
        observeViewModel();
        return binding.getRoot();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        // adapter stays null if no view was ever created. Otherwise its ads are released with the
        // fragment.
        if(adapter != null){
            adapter.destroyAllAd();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoryChange(StoryChangeEvent event) {
        if(event != null && event.changeItem != null){
            // Null events or items are ignored. The adapter finds and updates the matching row.
            adapter.updateStatus(event.changeItem);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoryDelOrReport(StoryRemoveEvent event) {
        if(event != null && event.changeItem != null){
            // Matches rows by story id, so the event's item need not be the same object as the
            // row.
            adapter.removeItem(event.changeItem.id);
        }
    }
}
