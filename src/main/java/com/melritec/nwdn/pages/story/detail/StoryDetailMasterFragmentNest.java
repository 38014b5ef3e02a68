/*
 * Shows one story post with its comment list in a single screen and keeps both in step with the
 * server and with other screens. A pull-to-refresh reloads the post and the first comment page
 * through the detail view model; load-more asks the comment view model for the next page, using
 * the page number and token kept from the previous response. Observers on the view-model live data
 * redraw the post header and the comment adapter, then resize the list to fit its items. Comment
 * and post changes go out as event-bus events, and matching events coming back refresh the header
 * or close the screen.
 */
package com.melritec.nwdn.pages.story.detail;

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
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.databinding.FragmentStoryDetailMasterNestBinding;
import com.melritec.nwdn.databinding.LayoutNoCommentBinding;
import com.melritec.nwdn.dialog.CommonDialog;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.pages.story.StoryViewModel;
import com.melritec.nwdn.pages.story.common.data.Comment;
import com.melritec.nwdn.pages.story.common.data.StoryAction;
import com.melritec.nwdn.pages.story.common.data.StoryCommentItem;
import com.melritec.nwdn.pages.story.common.data.StoryPostItem;
import com.melritec.nwdn.pages.story.common.ui.StoryActionBus;
import com.melritec.nwdn.pages.story.common.ui.StoryCommentItemVH;
import com.melritec.nwdn.pages.story.common.ui.StoryPostItemVH;
import com.melritec.nwdn.pages.story.detail.model.StoryCommentDeleteResponse;
import com.melritec.nwdn.pages.story.detail.model.StoryCommentListParam;
import com.melritec.nwdn.pages.story.detail.model.StoryCommentViewModel;
import com.melritec.nwdn.pages.story.detail.model.StoryDetailItem;
import com.melritec.nwdn.pages.story.detail.model.StoryDetailViewModel;
import com.melritec.nwdn.pages.story.tags.StoryPostTagListActivity;
import com.melritec.nwdn.pages.story.ui.StoryChangeEvent;
import com.melritec.nwdn.pages.story.ui.StoryRemoveEvent;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.StringUtils;
import com.vellalio.videos.OnListVideoPlayListener;
import com.vellalio.videos.VideoPlayerManager;
import com.kk.taurus.playerbase.entity.DataSource;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.jalritra.library.BaseFragment;
import com.vellalio.base.utils.DensityUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment that hosts the post header and comment list; it must be created through newInstance so
 * that onCreate finds the story and comment ids in its arguments.
 */
public class StoryDetailMasterFragmentNest extends BaseFragment {
    private FragmentStoryDetailMasterNestBinding binding;
    private StoryPostItemVH postItemVH;
    private StoryDetailViewModel detailViewModel;
    private StoryCommentViewModel commentViewModel;
    private StoryDetailCommentAdapter commentAdapter;
    private EditCommentDialog commentInputHelper;
    private StoryViewModel storyViewModel;
    /**
     * Comment page size; any response with fewer than twice this number (20) of comments is
     * treated as the last page.
     */
    private static final int pageSize = 10;
    /**
     * Mirrors the refresh layout's no-more-data flag; it is set true on the last page and false
     * again on refresh.
     */
    private boolean noMoreData;
    /**
     * Page number of the most recent comment page shown; load-more asks for this plus one.
     */
    private int commentPage;
    /**
     * Request parameters reused for every load-more; the story id is set once, while page and
     * token are rewritten after each response.
     */
    private StoryCommentListParam commentListParam;

    private String storyId;
    private String commentId;

    private StoryDetailItem storyDetail;
    private CommonDialog deleteDialog;
    private StoryCommentItem selectedComment;
    private LayoutNoCommentBinding emptyBinding;

    private EditCommentReportDialog commentReporter;
    private EditCommentReportDialog postReporter;

    /**
     * Starts the tag list screen with request code 1000.
     */
    private void openTagList() {
        Intent intent = new Intent(getBaseActivity(), StoryPostTagListActivity.class);
        startActivityForResult(intent, 1000);
    }

    private void initViews() {
        // Built here rather than in onCreate because it needs storyId, which onCreate has already
        // read from the arguments.
        commentListParam = new StoryCommentListParam();
        commentListParam.storyId = storyId;

        binding.header.setOnClickBackListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                getBaseActivity().finish();
            }
        });
        binding.header.setTitle(R.string.story_detail_title);

        binding.storyDetailRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                // Reloads the post together with its first comment page, passing commentId so the
                // server can return that comment; the result arrives through storyDetailLive,
                // which ends the refresh.
                detailViewModel.getStoryDetail(getAsyncTag(), storyId, commentId);
                // A refresh starts paging over, so the last-page state from earlier loads is
                // cleared on both the flag and the layout.
                noMoreData = false;
                binding.storyDetailRefresh.setEnableLoadMore(true);
                binding.storyDetailRefresh.resetNoMoreData();
            }
        });
        binding.storyDetailRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@androidx.annotation.NonNull RefreshLayout refreshLayout) {
                // Example: after a first page reported as page 1, commentPage is 1, so this asks
                // for page 2; the comment token was stored earlier by renderComments or by the
                // previous load-more.
                commentListParam.page = commentPage + 1;
                commentViewModel.getCommentList(getAsyncTag(), commentListParam);
            }
        });
        binding.rvComment.setLayoutManager(new LinearLayoutManager(getContext()));
        commentAdapter = new StoryDetailCommentAdapter(1, getBaseActivity(), getImageLoader());
        commentAdapter.setOnClickHeaderListener(new StoryActionBus.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(boolean isMe, String userId, String userName, String avatar) {
                // For the current user, the route gets the account's own id and the "mine" flag
                // instead of the clicked user's id, name and avatar.
                if (isMe) {
                    new DefaultUriRequest(getActivity(), "/story/user/list")
                            .putExtra("story_user_id", AccountManager.getInstance().getUserID())
                            .putExtra("story_user_mine", true)
                            .start();
                } else {
                    new DefaultUriRequest(getContext(), "/story/user/list")
                            .putExtra("story_user_id", userId)
                            .putExtra("story_user_head", avatar)
                            .putExtra("story_user_name", userName)
                            .onComplete(new OnCompleteListener() {
                                @Override
                                public void onSuccess(@NonNull UriRequest request) {

                                }

                                @Override
                                public void onError(@NonNull UriRequest request, int resultCode) {

                                }
                            })
                            .start();
                }
            }
        });
        commentAdapter.setOnClickMenuItemListener(new StoryCommentItemVH.MenuItemClickListener() {
            @Override
            public void onMenuItemClick(StoryCommentItem data, int menuItem) {
                // Stored because the delete and report responses carry no item; their handlers
                // remove whichever comment is held here.
                selectedComment = data;
                // Menu index 1 deletes the comment and index 0 reports it; any other index is
                // ignored.
                if (menuItem == 1) {
                    showDeleteCommentDialog(data);
                } else if (menuItem == 0) {
                    reportComment(data);
                }
            }
        });
        commentAdapter.setOnCommentItemClickListener(new StoryCommentItemVH.CommentItemClickListener() {
            @Override
            public void onCommentItemClick(StoryCommentItem data) {
                // Tapping a comment opens the input dialog in reply mode, addressed to that
                // comment's author.
                commentInputHelper.showReplyTo(data.userId, data.nickName);
            }
        });
        binding.rvComment.setAdapter(commentAdapter);
        // Although named footer, this 8dp view in the background colour is added as a header, so
        // it sits above the first comment and counts in getHeaderLayoutCount.
        View footer = new View(getBaseActivity());
        footer.setLayoutParams(
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(8.0F)));
        footer.setBackgroundResource(R.color.c_bg_c);
        commentAdapter.addHeaderView(footer);

        postItemVH = new StoryPostItemVH(getBaseActivity(), binding.rvComment);
        postItemVH.setOnClickStoryItemListener(new StoryActionBus.OnStoryItemClickListener() {
            @Override
            public void onStoryItemClick(StoryPostItem item, boolean playVideo) {
                // Only items whose uiType is 1 open the preview route, and the route receives the
                // loaded story info rather than the clicked item.
                if (item.uiType == 1) {
                    new DefaultUriRequest(getContext(), "/story/detail/pre").putExtra(
                                    "story_item", storyDetail.info)
                            .start();
                }
            }
        });
        postItemVH.setOnClickMenuReportListener(item -> onPostMenuReport(item));
        postItemVH.setOnListVideoPlayListener(new OnListVideoPlayListener() {
            @Override
            public void playItem(ViewGroup container, String url) {
                // The shared player is set up again for each play request, attached to the tapped
                // item's container, and then given the url as its data source.
                VideoPlayerManager.getInstance()
                        .initPlayer(StoryDetailMasterFragmentNest.this.getActivity(), 3);
                VideoPlayerManager.getInstance().attachContainer(container);
                VideoPlayerManager.getInstance().play(new DataSource(url));
            }
        });
        emptyBinding = LayoutNoCommentBinding.inflate(getLayoutInflater());
        VideoPlayerManager.getInstance().setConfig("controller_top_enable", Boolean.FALSE);
        postItemVH.setReplyBoxVisible(false);
        postItemVH.setBottomLineVisible(false);
        // The post view holder is not an adapter row; its view lives in a separate header
        // container above the comment list.
        binding.headerContainer.addView(postItemVH.itemView);

        // Starts the first load by triggering the refresh listener above, so no separate initial
        // request is made.
        binding.storyDetailRefresh.autoRefresh();

        binding.btnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The comment box opens only when checkWelcome passes and checkBound does not.
                if (!postItemVH.checkWelcome()) return;
                if (postItemVH.checkBound()) return;
                commentInputHelper.show();
            }
        });

        // Posted so that it runs after layout, when the scroll view has a real height; 53dp is
        // subtracted from it, the same margin updateFooterState uses.
        binding.scrollView.post(new Runnable() {
            @Override
            public void run() {
                setListHeight(binding.scrollView.getHeight() - DensityUtils.dp2px(53.0F));
            }
        });

        LinearLayoutManager lm = (LinearLayoutManager) binding.rvComment.getLayoutManager();

    }

    // Measures the given number of items at screen width to find the list's content height.
    private int measureItemsHeight(int count) {
        int parentSpecWidth = DensityUtils.getScreenWidth();
        int parentWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(parentSpecWidth,
                View.MeasureSpec.AT_MOST);
        int totalHeight = 0;
        for (int i = 0; i < count; i++) {
            int viewType = commentAdapter.getItemViewType(i);
            // Each position gets a new view holder of its view type; the holder is measured at
            // most screen width with an unspecified height, and the measured heights are summed.
            RecyclerView.ViewHolder vh = commentAdapter.onCreateViewHolder(binding.rvComment, viewType);
            if (vh != null && vh.itemView != null) {
                vh.itemView.measure(parentWidthMeasureSpec, 0);
                totalHeight += vh.itemView.getMeasuredHeight();
            }
        }
        return totalHeight;
    }


    private void renderComments() {
        // The token is copied even when the list is missing, so a later load-more still sends the
        // newest token.
        if (storyDetail != null && storyDetail.comment != null) {
            commentListParam.token = storyDetail.comment.token;
        }
        // With no comment list the adapter is emptied and paging stops; updateFooterState then
        // shows the empty-comment view.
        if (storyDetail == null || storyDetail.comment == null || storyDetail.comment.list == null) {
            commentPage = 0;
            commentAdapter.setList(null);
            noMoreData = true;
            binding.storyDetailRefresh.setNoMoreData(true);
        } else {
            // Highlighting applies only when the requested commentId matches the first comment
            // returned; a match at any other position is not marked.
            if (!StringUtils.isEmpty(commentId) && storyDetail.comment.list.size() > 0
                    && storyDetail.comment.list.get(0) != null && commentId.equals(
                    storyDetail.comment.list.get(0).id)) {
                storyDetail.comment.list.get(0).isHighLight = true;
            }
            commentAdapter.setList(storyDetail.comment.list);
            // A page value of zero or less becomes 1, so the next load-more asks for page 2
            // instead of 1 again.
            commentPage = Math.max(1, storyDetail.comment.page);
            // Example: 15 comments is below 20, so load-more is switched off at once; with exactly
            // 20 it stays on until a shorter page arrives.
            if (storyDetail.comment.list.size() < pageSize * 2) {
                noMoreData = true;
                binding.storyDetailRefresh.setNoMoreData(true);
            }

        }
        // Runs after setList so that the item count it checks includes the new comments.
        updateFooterState();
    }


    private void renderPost() {
        if (storyDetail != null && storyDetail.info != null) {
            postItemVH.updateData(storyDetail.info);
        }
    }

    /**
     * Sets a fixed height on the comment list; updateFooterState and the posted runnable are the
     * callers.
     */
    private void setListHeight(int height) {
        ViewGroup.LayoutParams lp = binding.rvComment.getLayoutParams();
        lp.height = height;
        binding.rvComment.setLayoutParams(lp);
    }

    private void observeViewModels() {
        // Observers are bound to the view lifecycle, so they stop delivering when the view is
        // destroyed and the binding is no longer current.
        detailViewModel.storyDetailLive()
                .observe(getViewLifecycleOwner(), new Observer<StoryDetailItem>() {
                    @Override
                    public void onChanged(@Nullable StoryDetailItem data) {
                        if (data != null) {
                            binding.flNoData.setVisibility(View.GONE);
                            binding.scrollView.setVisibility(View.VISIBLE);
                            storyDetail = data;
                            renderPost();
                            renderComments();
                        } else {
                            // A null detail swaps the content for the no-data panel, whose text
                            // storyErrorMessage may set, and stops paging.
                            binding.flNoData.setVisibility(View.VISIBLE);
                            binding.scrollView.setVisibility(View.GONE);
                            noMoreData = true;
                            binding.storyDetailRefresh.setNoMoreData(true);
                        }
                        // Ends the refresh animation, marking it failed when no detail came back.
                        binding.storyDetailRefresh.finishRefresh(data != null);
                    }
                });
        detailViewModel.storyErrorMessage().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                binding.emptyText.setText(msg);
            }
        });
        detailViewModel.storyCommentLive().observe(getViewLifecycleOwner(), new Observer<StoryCommentItem>() {
            @Override
            public void onChanged(@Nullable StoryCommentItem data) {
                if (data != null) {
                    // A newly sent comment updates the post's comment state and count, and then
                    // the change is broadcast; onStoryChange in this same fragment receives it and
                    // redraws the header.
                    storyDetail.info.updateCommentStatusAndNum(true);
                    EventBus.getDefault().post(new StoryChangeEvent(storyDetail.info));
                    // New comments go in at data index 0, so they show first, below the spacer
                    // header.
                    commentAdapter.addData(0, data);
                    updateFooterState();
                }
            }
        });
        commentViewModel.storyCommentLive()
                .observe(getViewLifecycleOwner(), new Observer<StoryCommentViewModel.StoryCommentAction>() {
                    @Override
                    public void onChanged(StoryCommentViewModel.StoryCommentAction storyCommentAction) {
                        switch (storyCommentAction.type) {
                            case commentDelete:
                                // Deleting lowers the post's comment count by one; when the
                                // response is a delete response, its iComment value replaces the
                                // post's isComment flag.
                                storyDetail.info.commentNum--;
                                if (storyCommentAction.entry
                                        instanceof StoryCommentDeleteResponse) {
                                    StoryCommentDeleteResponse delResponse = (StoryCommentDeleteResponse) storyCommentAction.entry;
                                    storyDetail.info.isComment = delResponse.iComment;
                                }
                                EventBus.getDefault()
                                        .post(new StoryChangeEvent(storyDetail.info));
                                commentAdapter.remove(selectedComment);
                                commentAdapter.notifyDataSetChanged();
                                updateFooterState();
                                break;
                            case commentList:
                                // Load-more is ended before the entry is checked, so the spinner
                                // stops even when the page is empty.
                                binding.storyDetailRefresh.finishLoadMore();
                                Comment comment = (Comment) storyCommentAction.entry;
                                if (comment != null && comment.list != null ) {
                                    if (comment.list.size() < pageSize * 2) {
                                        noMoreData = true;
                                        binding.storyDetailRefresh.setNoMoreData(true);
                                    }
                                    // Page and token come from this response, so the next
                                    // load-more continues from it.
                                    commentPage = comment.page;
                                    commentListParam.token = comment.token;
                                    commentAdapter.addData(comment.list);
                                } else {
                                    noMoreData = true;
                                    binding.storyDetailRefresh.setNoMoreData(true);
                                }
                                break;
                            case commentReport:
                                // A reported comment is handled like a deletion: the count drops
                                // by one, the change is broadcast and the stored comment leaves
                                // the list.
                                storyDetail.info.commentNum--;
                                EventBus.getDefault()
                                        .post(new StoryChangeEvent(storyDetail.info));
                                commentAdapter.remove(selectedComment);
                                commentAdapter.notifyDataSetChanged();
                                updateFooterState();
                                break;
                        }
                    }
                });
        storyViewModel.storyLive().observe(getViewLifecycleOwner(), new Observer<StoryAction>() {
            @Override
            public void onChanged(@Nullable StoryAction storyAction) {
                // Story actions are ignored until a detail has loaded, because the report path
                // needs storyDetail.info.
                if (storyDetail == null) {
                    return;
                }
                switch (storyAction.type) {
                    case storyReport:
                        // After the post itself is reported, a remove event lets other screens
                        // drop the post, and this screen closes.
                        EventBus.getDefault().post(new StoryRemoveEvent(storyDetail.info));
                        getBaseActivity().finish();
                        break;
                }
            }
        });
    }

    private void onPostMenuReport(StoryPostItem item) {
        reportPost(item);
    }

    private void confirmDeleteComment(StoryCommentItem item, View view) {
        // The dialog is closed before the request; the list changes only when commentDelete
        // arrives on storyCommentLive.
        deleteDialog.dismiss();
        // The delete call receives the comment's story id, its own id, its author, the story owner
        // and the replied-to user.
        commentViewModel.storyCommentDelete(getAsyncTag(), item.storyId, item.id, item.userId, item.storyUserId,
                item.forUserId);
    }

    private void dismissDeleteDialog(View view) {
        deleteDialog.dismiss();
    }

    public static StoryDetailMasterFragmentNest newInstance(String storyId, String commentId) {
        StoryDetailMasterFragmentNest fragment = new StoryDetailMasterFragmentNest();
        Bundle bundle = new Bundle();
        // These keys must match the ones onCreate reads.
        bundle.putString("story_id", storyId);
        bundle.putString("comment_id", commentId);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void reportComment(StoryCommentItem item) {
        if (item == null) return;
        commentReporter.show(item, new EditCommentReportDialog.OnReportListener<StoryCommentItem>() {
            @Override
            public void onReport(StoryCommentItem reportItem, String content) {
                // The report is sent with the current account's user id and the text typed in the
                // report dialog; the removal happens later in the commentReport case.
                commentViewModel.storyCommentReport(getAsyncTag(), reportItem.storyId, reportItem.id,
                        AccountManager.getInstance().getUserID(), content);
            }
        });
    }


    private void showDeleteCommentDialog(StoryCommentItem comment) {
        // A new dialog is built on each request and kept in the field so that the button handlers
        // can dismiss it.
        deleteDialog =
                new DialogBuilder().setHeaderDrawableRes(R.drawable.pic_delete_pop)
                        .setTitle(AppContext.getString(R.string.story_delete_comment_tip_title))
                        .setButton1(
                                AppContext.getString(R.string.story_dele_action), view -> {
                                    confirmDeleteComment(comment, view);
                                })
                        .setButton2(AppContext.getString(R.string.story_dele_cancel),
                                view -> {
                                    dismissDeleteDialog(view);
                                })
                        .create(getBaseActivity(), 3);
        deleteDialog.show();
    }

    private void reportPost(StoryPostItem item) {
        if (item == null) return;
        postReporter.show(item, new EditCommentReportDialog.OnReportListener<StoryPostItem>() {
            @Override
            public void onReport(StoryPostItem reportItem, String content) {
                // The outcome returns through storyLive as a storyReport action, which closes this
                // screen.
                storyViewModel.storyReport(getAsyncTag(), reportItem.id, content);
            }
        });
    }

    private void updateFooterState() {
        // Real comments are the adapter count minus headers and footers; the 8dp spacer is always
        // one header.
        if (commentAdapter.getItemCount() - commentAdapter.getHeaderLayoutCount()
                - commentAdapter.getFooterLayoutCount() > 0) {
            // remove footer
            commentAdapter.removeFooterView(emptyBinding.getRoot());
            binding.storyDetailRefresh.setEnableLoadMore(true);
            // Example: if the items measure 1200px, the scroll view is 1800px and 53dp is 159px,
            // the free height is 1641px, so the list is 1200px tall; items of 2000px would be
            // capped at 1641px.
            int itemsHeight = measureItemsHeight(commentAdapter.getItemCount());
            int freeHeight = (binding.scrollView.getHeight() - DensityUtils.dp2px(53.0F));
            if (itemsHeight > freeHeight) {
                setListHeight(freeHeight);
            } else {
                setListHeight(itemsHeight);
            }
        } else {
            // add footer
            if (commentAdapter.getFooterLayoutCount() <= 0) {
                commentAdapter.addFooterView(emptyBinding.getRoot());
            }
            binding.storyDetailRefresh.setEnableLoadMore(false);
            // With no comments the list is fixed at 200dp to show the empty view, and load-more is
            // disabled.
            setListHeight(DensityUtils.dp2px(200.0F));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1000 is forwarded to the comment dialog; the request code is passed
        // through unchecked.
        if (resultCode == 1000) {
            commentInputHelper.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            storyId = getArguments().getString("story_id");
            commentId = getArguments().getString("comment_id");
        }
        // All three view models are scoped to this fragment, so they keep their live data across
        // view re-creation while the fragment lives.
        detailViewModel = new ViewModelProvider(this).get(StoryDetailViewModel.class);
        commentViewModel = new ViewModelProvider(this).get(StoryCommentViewModel.class);
        storyViewModel = new ViewModelProvider(this).get(StoryViewModel.class);
        // Created here, before any view exists, so that reply and send callbacks are ready when
        // initViews wires up the list.
        commentInputHelper = new EditCommentDialog(this);
        commentInputHelper.setOnSendCommentListener(new EditCommentDialog.CommentSendListener() {
            @Override
            public void onSend(String replyUserId, String content, List<String> imgs) {
                // Sending needs storyDetail.info, so it relies on the detail having loaded; the
                // new comment comes back through storyCommentLive.
                detailViewModel.comment(getAsyncTag(), storyDetail.info.id, content,
                        AccountManager.getInstance().getUserID(), replyUserId, storyDetail.info.userId,
                        imgs);
            }
        });
        postReporter = new EditCommentReportDialog(getActivity());
        commentReporter = new EditCommentReportDialog(getActivity());
        // Registered for the whole fragment lifetime and released in onDestroy, so events also
        // arrive while the view is gone.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // The binding must exist before initViews and observeViewModels, since both use it at
        // once.
        binding = FragmentStoryDetailMasterNestBinding.inflate(inflater, container, false);
        initViews();
        observeViewModels();
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The registration check avoids unregistering a subscriber that is not registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoryChange(StoryChangeEvent event) {
        // Only events for this same story id redraw the header, and this fragment's own
        // StoryChangeEvent posts end up here too.
        if (event != null && event.changeItem != null && storyDetail != null && storyDetail.info != null
                && !StringUtils.isEmpty(storyDetail.info.id) && storyDetail.info.id.equals(event.changeItem.id)) {
            postItemVH.updateData(event.changeItem);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoryDelOrReport(StoryRemoveEvent event) {
        // A remove event for this story closes the screen; events for other stories, or any event
        // before the detail loads, are ignored.
        if (event != null && event.changeItem != null && storyDetail != null && storyDetail.info != null) {
            if (!StringUtils.isEmpty(storyDetail.info.id) && storyDetail.info.id.equals(
                    event.changeItem.id)) {
                getBaseActivity().finish();
            }
        }
    }
}
