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
import com.melritec.nwdn.databinding.ActivityStoryMessageBinding;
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

    private ActivityStoryMessageBinding binding;
    private StoryMessageViewModel viewModel;
    private StoryMessageAdapter adapter;
    private int page;
    private int unreadCount;

    private boolean isFirstPage() {
        return page == 1;
    }

    private void markAllRead() {
        List<StoryMessageItem> list = adapter.O();
        for (StoryMessageItem item : list) {
            if (item != null) {
                item.isRead = true;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void updateUnreadTitle(int unReadCount) {
        if (unReadCount > 99) {
            binding.titleBar.setTitle(String.format(AppContext.getString(R.string.story_my_likes_page_title_n), "99+"));
        } else if (unReadCount > 0) {
            binding.titleBar.setTitle(String.format(AppContext.getString(R.string.story_my_likes_page_title_n), String.valueOf(unReadCount)));
        } else {
            binding.titleBar.setTitle(AppContext.getString(R.string.story_my_likes_page_title));
        }
        StateHub.getInstance().setUnreadCount(unReadCount);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityStoryMessageBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.titleBar.setOnClickBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.titleBar.setRightMenuText(R.string.story_my_message_all_read);
        binding.titleBar.setRightMenuTextColor(R.color.c_font_b);
        binding.titleBar.setTitle(AppContext.getString(R.string.story_my_likes_page_title));
        binding.titleBar.setRightMenuTextOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.readAll(getAsyncTag(), AccountManager.getInstance().getUserID());
            }
        });

        viewModel = new ViewModelProvider(this).get(StoryMessageViewModel.class);
        viewModel.getMessageListData().observe(this, new Observer<StoryMessageResponse>() {
            @Override
            public void onChanged(StoryMessageResponse response) {
                binding.refreshLayout.finishRefresh();
                binding.refreshLayout.finishLoadMore();
                if (response != null) {
                    if (response.list == null || response.list.isEmpty()) {
                        binding.refreshLayout.setEnableLoadMore(false);
                    } else {
                        if (isFirstPage()) {
                            adapter.q1(response.list);
                        } else {
                            adapter.s(response.list);
                        }
                        binding.refreshLayout.setEnableLoadMore(true);
                    }
                    unreadCount = response.total;
                    updateUnreadTitle(unreadCount);
                } else {
                    binding.refreshLayout.setEnableLoadMore(false);
                    page--;
                }
            }
        });
        viewModel.getReadMessageData().observe(this, new Observer<StoryMessageItem>() {
            @Override
            public void onChanged(StoryMessageItem response) {
                if (response != null) {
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

        viewModel.getAllReadData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean response) {
                if (response) {
                    unreadCount = 0;
                    updateUnreadTitle(unreadCount);
                    markAllRead();
                }
            }
        });

        adapter = new StoryMessageAdapter(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        adapter.setOnClickMessageListener(new StoryMessageVH.OnMessageClickListener() {
            @Override
            public void onMessageClick(StoryMessageItem item) {
                String commentId = "";
                if (item.type == 2 || item.type == 3) {
                    commentId = item.commentId;
                }
                selectedItem = item;
                viewModel.readMessage(getAsyncTag(), item.id);
                new DefaultUriRequest(getContext(), "/story/detail")
                        .putExtra("story_id", item.storyId)
                        .putExtra("comment_id", commentId)
                        .start();
            }
        });
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = 1;
                viewModel.loadMessages(getAsyncTag(), page);
            }
        });

        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                page++;
                viewModel.loadMessages(getAsyncTag(), page);
            }
        });
        binding.refreshLayout.autoRefresh();
    }

    private StoryMessageItem selectedItem;
}
