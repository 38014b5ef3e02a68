/*
 * Lists the user's story messages in pages with pull-to-refresh and load-more, and tracks the
 * unread count shown in the header title and shared through StateHub. StoryMessageViewModel sends
 * the list, single-read and all-read requests, and three LiveData observers apply their results to
 * the adapter and the count. Tapping a message records it in selectedItem, sends a read request
 * and opens the story detail route at once; the read observer later marks that item. The first
 * page loads through autoRefresh at the end of onCreate.
 */
package com.melritec.nwdn.pages.story.message;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melritec.nwdn.AppBaseActivity;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.databinding.ActivityStoryLikesBinding;
import com.melritec.nwdn.pages.home.StateHub;
import com.melritec.nwdn.pages.story.common.ui.StoryMessageVH;
import com.melritec.nwdn.pages.story.message.model.StoryMessageItem;
import com.melritec.nwdn.pages.story.message.model.StoryMessageResponse;
import com.melritec.nwdn.pages.story.message.model.StoryMessageViewModel;
import com.vellalio.base.MVVM.application.AppContext;
import com.sankuai.waimai.router.annotation.RouterUri;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

@RouterUri(path = "/story/user/likes")
public class StoryMessageActivity extends AppBaseActivity {

    private ActivityStoryLikesBinding binding;
    private StoryMessageViewModel viewModel;
    private StoryMessageAdapter adapter;
    /**
     * Page last requested: refresh resets it to 1, load-more increments it before the request, and
     * a failed response steps it back.
     */
    private int page;
    /**
     * Server-reported unread total, lowered locally for each unread message opened by tapping and
     * set to zero by mark-all-read.
     */
    private int unreadCount;

    private boolean isFirstPage() {
        return page == 1;
    }

    private void markAllRead() {
        List<StoryMessageItem> list = adapter.getData();
        for (StoryMessageItem item : list) {
            if (item != null) {
                item.isRead = true;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Example: 150 shows the numbered title with 99+, 5 shows it with 5, and 0 or a negative count
     * shows the plain title; the raw count goes to StateHub in every case.
     */
    private void updateUnreadTitle(int unReadCount) {
        if (unReadCount > 99) {
            binding.header.setTitle(String.format(AppContext.getString(R.string.story_my_likes_page_title_n), "99+"));
        } else if (unReadCount > 0) {
            binding.header.setTitle(String.format(AppContext.getString(R.string.story_my_likes_page_title_n), String.valueOf(unReadCount)));
        } else {
            binding.header.setTitle(AppContext.getString(R.string.story_my_likes_page_title));
        }
        StateHub.getInstance().setLikeCount(unReadCount);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityStoryLikesBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.header.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.header.setRightMenuText(R.string.story_my_message_all_read);
        binding.header.setRightMenuTextColor(R.color.c_font_b);
        binding.header.setTitle(AppContext.getString(R.string.story_my_likes_page_title));
        binding.header.setRightMenuTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.storyMessageAllRead(getAsyncTag(), AccountManager.getInstance().getUserID());
            }
        });

        viewModel = new ViewModelProvider(this).get(StoryMessageViewModel.class);
        viewModel.storyMessageLive().observe(this, new Observer<StoryMessageResponse>() {
            @Override
            public void onChanged(StoryMessageResponse response) {
                // Both indicators are finished because the same observer serves refresh and
                // load-more.
                binding.storyLikesRefresh.finishRefresh();
                binding.storyLikesRefresh.finishLoadMore();
                if (response != null) {
                    if (response.list == null || response.list.isEmpty()) {
                        // An empty first page clears the old rows, while an empty later page keeps
                        // them; either way load-more stops.
                        if (isFirstPage()) {
                            adapter.getData().clear();
                            adapter.notifyDataSetChanged();
                        }
                        binding.storyLikesRefresh.setEnableLoadMore(false);
                    } else {
                        if (isFirstPage()) {
                            adapter.setList(response.list);
                        } else {
                            adapter.addData(response.list);
                        }
                        binding.storyLikesRefresh.setEnableLoadMore(true);
                    }
                    // The response total becomes the unread count on every page and replaces any
                    // local adjustments.
                    unreadCount = response.total;
                    updateUnreadTitle(unreadCount);
                } else {
                    binding.storyLikesRefresh.setEnableLoadMore(false);
                    // Stepping back lets the next load-more request the same page again: a failed
                    // page 3 leaves page at 2, so the retry asks for 3.
                    page--;
                }
            }
        });
        viewModel.storyReadMessageLive().observe(this, new Observer<StoryMessageItem>() {
            @Override
            public void onChanged(StoryMessageItem response) {
                if (response != null) {
                    // selectedItem is the item tapped before the read request; the isRead check
                    // keeps repeated taps on one message from lowering the count twice.
                    if (selectedItem != null) {
                        if (!selectedItem.isRead) {
                            selectedItem.isRead = true;
                            adapter.notifyDataSetChanged();
                            unreadCount -= 1;
                            updateUnreadTitle(unreadCount);
                        }
                    }
                }
            }
        });

        viewModel.storyAllReadLive().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean response) {
                // Only a true result resets the count and marks every loaded row as read.
                if (response) {
                    unreadCount = 0;
                    updateUnreadTitle(unreadCount);
                    markAllRead();
                }
            }
        });

        // The observers above are registered before the adapter exists, but LiveData delivers
        // values only once the activity is started, after onCreate has created the adapter.
        adapter = new StoryMessageAdapter(this);
        binding.storyLikesList.setLayoutManager(new LinearLayoutManager(this));
        binding.storyLikesList.setAdapter(adapter);
        adapter.setOnClickMessageListener(new StoryMessageVH.OnMessageClickListener() {
            @Override
            public void onItemClick(StoryMessageItem item) {
                String commentId = "";
                // Only messages of type 2 or 3 pass their comment id to the detail page; all
                // others send an empty string.
                if (item.type == 2 || item.type == 3) {
                    commentId = item.commentId;
                }
                selectedItem = item;
                // Navigation starts right away and does not wait for the read request to finish.
                viewModel.storyMessageRead(getAsyncTag(), item.id);
                new DefaultUriRequest(StoryMessageActivity.this, "/story/detail")
                        .putExtra("story_id", item.storyId)
                        .putExtra("comment_id", commentId)
                        .start();
            }
        });
        binding.storyLikesRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                viewModel.messageList(getAsyncTag(), page);
            }
        });

        binding.storyLikesRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                viewModel.messageList(getAsyncTag(), page);
            }
        });
        // Triggers the refresh listener, which loads page 1 with the listeners and adapter already
        // in place.
        binding.storyLikesRefresh.autoRefresh();
    }

    /**
     * Last tapped message, read by the read-result observer; it is null until the first tap.
     */
    private StoryMessageItem selectedItem;
}
