/*
 * Shows a paged, pull-to-refresh list of comments in one of three modes chosen by its arguments:
 * filtered by content for a search, by tag, or by the current user's id for "my comments". Refresh
 * resets the page to 1 and load-more increments it. Both send the same mutable
 * `StoryCommentListParam` through `StoryCommentViewModel`. Results and action outcomes come back
 * as typed actions on one LiveData, whose observer replaces or appends list data, toggles the
 * empty view and turns load-more off after a short page. Deleting or reporting a comment triggers
 * a full refresh. Reply, delete, avatar and item taps open a dialog or go to other routes.
 */
package com.melritec.nwdn.pages.story.search.result.comment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.databinding.FragmentSearchCommentBinding;
import com.melritec.nwdn.pages.story.common.data.Comment;
import com.melritec.nwdn.pages.story.common.data.StoryCommentItem;
import com.melritec.nwdn.pages.story.common.ui.StoryActionBus;
import com.melritec.nwdn.pages.story.common.ui.StoryCommentItemVH;
import com.melritec.nwdn.pages.story.detail.EditCommentDialog;
import com.melritec.nwdn.pages.story.detail.StoryDetailCommentAdapter;
import com.melritec.nwdn.pages.story.detail.model.StoryCommentListParam;
import com.melritec.nwdn.pages.story.detail.model.StoryCommentViewModel;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.UriRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.jalritra.library.BaseFragment;

import java.util.List;

public class StoryCommentFragment extends BaseFragment{

    private FragmentSearchCommentBinding binding;
    private StoryCommentViewModel viewModel;
    private StoryDetailCommentAdapter commentAdapter;
    private String searchKey;
    /**
     * Defaults to true here and in `readArguments`, so `newInstance`, which never sets the flag,
     * runs in search mode.
     */
    private boolean fromSearch = true;
    /**
     * Overrides both other modes when true; see `setupList`.
     */
    private boolean isMyComment;

    private EditCommentDialog inputDialog;  //回复评论的弹窗

    /**
     * One instance is reused for every request; only its page and token change after setup.
     */
    private StoryCommentListParam param;

    /**
     * 1-based. The observer uses `page == 1` to choose between replacing and appending, and to
     * decide whether to show the empty view.
     */
    private int page;

    /**
     * Mode precedence is: own comments, then content search, then tag filter. For example,
     * `newMyCommentInstance` gives `isMyComment` true with no key, so only the user id is set.
     */
    private void setupList() {
        param = new StoryCommentListParam();
        if(isMyComment){
            param.userId = AccountManager.getInstance().getUserID();
            binding.tvEmptyDesc.setText(R.string.my_story_comment_empty_tip);
        }else if(fromSearch){
            param.content = searchKey;
        }else{
            param.tag = searchKey;
        }
        // Starts the first load through the refresh listener below, which sets page 1.
        binding.storyDetailRefresh.autoRefresh();
        binding.storyDetailRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                param.page = page;
                // Re-enabled because a previous short or empty page may have turned load-more off.
                binding.storyDetailRefresh.setEnableLoadMore(true);
                viewModel.getCommentList(getAsyncTag(), param);
            }
        });
        binding.storyDetailRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request, so the observer sees the page number that the
                // response belongs to.
                page++;
                param.page = page;
                viewModel.getCommentList(getAsyncTag(), param);
            }
        });
        binding.storyDetailRefresh.setEnableLoadMore(true);

        binding.rvComment.setLayoutManager(new LinearLayoutManager(getContext()));
        commentAdapter = new StoryDetailCommentAdapter(1, getBaseActivity(), getLifecycleHelper());
        commentAdapter.setIsFromSearch(fromSearch);
        commentAdapter.setSearchKey(searchKey);
        commentAdapter.setOnClickHeaderListener(new StoryActionBus.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(boolean isMyPost, String userId, String userName, String userHead) {
                // Tapping your own avatar opens your list flagged as yours; any other opens that
                // user's list with the name and avatar passed along.
                if (isMyPost) {
                    new DefaultUriRequest(getActivity(), "/story/user/list")
                            .putExtra("story_user_id", AccountManager.getInstance().getUserID())
                            .putExtra("story_user_mine", true)
                            .start();
                } else {
                    new DefaultUriRequest(getContext(), "/story/user/list")
                            .putExtra("story_user_id", userId)
                            .putExtra("story_user_head", userHead)
                            .putExtra("story_user_name", userName)
                            .onComplete(new com.sankuai.waimai.router.core.OnCompleteListener() {
                                @Override
                                public void onSuccess(@NonNull UriRequest request) {
                                }

                                @Override
                                public void onError(@NonNull UriRequest request, int resultCode) {}
                            })
                            .start();
                }
            }
        });

        // 删评论、回复
        commentAdapter.setOnClickMenuItemListener(new StoryCommentItemVH.MenuItemClickListener() {
            @Override
            public void onMenuItemClick(StoryCommentItem data, int menuItemId) {
                // Menu id 1 deletes and 0 opens the reply dialog; other ids are ignored. A delete
                // result comes back as a `commentDelete` action.
                if (menuItemId == 1) {
                    viewModel.storyCommentDelete(getAsyncTag(), data.storyId, data.id, data.userId, data.storyUserId, data.forUserId);
                } else if (menuItemId == 0) {   //回复
                    showReplyDialog(data);
                }
            }
        });

        commentAdapter.setOnCommentItemClickListener(new StoryCommentItemVH.CommentItemClickListener() {
            @Override
            public void onCommentItemClick(StoryCommentItem data) {
                // Opens the story detail screen with both the story id and the comment id.
                new DefaultUriRequest(getBaseActivity(), "/story/detail")
                        .putExtra("story_id", data.storyId)
                        .putExtra("comment_id", data.id)
                        .start();
            }
        });

        binding.rvComment.setAdapter(commentAdapter);
    }

    private void observeActions() {
        // Tied to the view's lifecycle, so each view created by `onCreateView` gets one live
        // observer.
        viewModel.storyCommentLive().observe(getViewLifecycleOwner(), new Observer<StoryCommentViewModel.StoryCommentAction>() {
            @Override
            public void onChanged(StoryCommentViewModel.StoryCommentAction action) {
                switch (action.type) {
                    // 删除成功后重新获取列表
                    case commentDelete: {
                        // A refresh reloads from page 1, so the deleted comment disappears from
                        // the list.
                        binding.storyDetailRefresh.autoRefresh();
                        break;
                    }

                    // 举报后重新获取列表
                    case commentReport: {
                        binding.storyDetailRefresh.autoRefresh();
                        break;
                    }

                    case commentList: {
                        // Both are finished because the response may answer either a refresh or a
                        // load-more.
                        binding.storyDetailRefresh.finishLoadMore();
                        binding.storyDetailRefresh.finishRefresh();
                        Comment commentData = (Comment) action.entry;
                        if(commentData!=null) {
                            // Stored in the shared param, so the next page request carries the
                            // token from this response.
                            param.token = commentData.token;
                        }
                        // A null response or list shows the empty view only on page 1; on later
                        // pages the loaded items stay. In both cases load-more is turned off.
                        if (commentData == null || commentData.list == null) {
                            if (page == 1) {
                                binding.flNoData.setVisibility(View.VISIBLE);
                                binding.rvComment.setVisibility(View.GONE);
                            }
                            binding.storyDetailRefresh.setEnableLoadMore(false);
                        } else {
                            binding.flNoData.setVisibility(View.GONE);
                            binding.rvComment.setVisibility(View.VISIBLE);
                            if (page == 1) {
                                commentAdapter.setList(commentData.list);
                            } else {
                                commentAdapter.addData(commentData.list);
                            }
                            // Fewer than 20 items is treated as the last page. For example, if
                            // page 3 returns 7 items, load-more stays off until the next refresh
                            // turns it back on.
                            if (commentData.list.size() < 20) {
                                binding.storyDetailRefresh.setEnableLoadMore(false);
                            }
                        }
                        break;
                    }
                }
            }
        });
    }

    /**
     * Only the key is stored, so the fragment falls back to search mode.
     */
    public static StoryCommentFragment newInstance(String key) {
        StoryCommentFragment fragment = new StoryCommentFragment();
        Bundle args = new Bundle();
        args.putString("search_key", key);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Passing false for `fromSearch` makes the key filter by tag instead of content.
     */
    public static StoryCommentFragment newInstanceWithSource(String key , boolean fromSearch) {
        StoryCommentFragment fragment = new StoryCommentFragment();
        Bundle args = new Bundle();
        args.putString("search_key", key);
        args.putBoolean("from_resource", fromSearch);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No key is stored; the list is filtered by the logged-in user's id.
     */
    public static StoryCommentFragment newMyCommentInstance(){
        StoryCommentFragment fragment = new StoryCommentFragment();
        Bundle args = new Bundle();
        args.putBoolean("from_resource", false);
        args.putBoolean("is_my_comment", true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Missing arguments leave the field defaults, which is search mode with a null key.
     */
    private void readArguments() {
        Bundle args = getArguments();
        if (args != null) {
            searchKey = args.getString("search_key");
            fromSearch = args.getBoolean("from_resource", true);
            isMyComment = args.getBoolean("is_my_comment", false);
        }
    }

    /**
     * 弹出回复评论的弹窗
     */
    private void showReplyDialog(StoryCommentItem item) {
        if (item == null) {
            return;
        }
        // The dialog is created once and reused across replies.
        if (inputDialog == null) {
            inputDialog = new EditCommentDialog(getBaseActivity());
        }
        // 事件回调
        inputDialog.setOnSendCommentListener(new EditCommentDialog.CommentSendListener() {
            @Override
            public void onSend(String forUserId, String input, List<String> tags) {
                // The reply is sent with the tapped comment's story id and user id, plus the
                // current user's id and the typed text.
                viewModel.sendComment(getAsyncTag(), item.storyId, item.userId, AccountManager.getInstance().getUserID(), input);
            }
        });
        inputDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readArguments();
        // Scoped to the fragment rather than its view, so it outlives view recreation.
        viewModel = new ViewModelProvider(this).get(StoryCommentViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSearchCommentBinding.inflate(inflater, container, false);
        // Builds the list and listeners before the observer is attached; both use the newly
        // inflated binding.
        setupList();
        observeActions();
        return binding.getRoot();
    }



}
