/*
 * Shows a paged, refreshable list of story posts and passes the user's actions on them to
 * StoryViewModel. The factory methods choose the list through arguments that onCreate reads: a
 * section tag and type with optional preloaded first-tab data, a user id, or a liked-only mode.
 * onCreateView wires the refresh layout, the adapter and its click listener, then observes the
 * ViewModel. List results update page and token, which loadStories sends back on the next request.
 * Comment and report results are broadcast on EventBus and handled in onStoryChange and
 * onStoryDelOrReport by every registered instance. selectedPost is shared state: each click sets
 * it, and the comment and report results act on whatever it holds when they arrive.
 */
package com.melritec.nwdn.pages.story.ui;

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

import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.databinding.FragmentStoryBinding;
import com.melritec.nwdn.pages.story.StoryViewModel;
import com.melritec.nwdn.pages.story.common.data.StoryAction;
import com.melritec.nwdn.pages.story.common.data.StoryPostItem;
import com.melritec.nwdn.pages.story.detail.EditCommentDialog;
import com.melritec.nwdn.pages.story.detail.EditCommentReportDialog;
import com.melritec.nwdn.pages.story.tags.StoryPostTagListActivity;
import com.vellalio.base.utils.LogUtils;
import com.vellalio.videos.OnListVideoPlayListener;
import com.vellalio.videos.VideoPlayerManager;
import com.kk.taurus.playerbase.entity.DataSource;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.jalritra.library.BaseFragment;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.sankuai.waimai.router.core.OnCompleteListener;
import com.sankuai.waimai.router.core.UriRequest;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoryFragment extends BaseFragment implements OnListVideoPlayListener {

    private static final String TAG = "StoryFragment";
    private static final String KEY_SECTION_TYPE = "section_type";
    private static final String KEY_SECTION_TAG = "section_tag";
    private static final String KEY_SECTION_USER_ID = "section_userid";
    private static final String KEY_FIRST_TAB_DATA = "section_first_tab_date";
    private static final String KEY_STORY_USER_LIKE = "story_user_like";

    private FragmentStoryBinding binding;
    private StoryViewModel viewModel;
    private StoryListAdapter adapter;
    private int type;
    private String tag;
    private String userId;
    private boolean showOnlyLiked;
    private EditCommentReportDialog reportHelper;
    private EditCommentDialog commentHelper;
    /**
     * Holds the post the last click acted on. The comment dialog and the comment and report
     * results all read it, so it must be set before those dialogs open.
     */
    private StoryPostItem selectedPost;
    /**
     * The 1-based page of the last request. A refresh resets it to 1, and a failed or empty
     * load-more steps it back.
     */
    private int page = 1;
    /**
     * The paging token from the last list response or from the preloaded data, sent with each
     * load-more. A refresh clears it.
     */
    private String token;
    private StoryHomeResponse homeResponse;
    private LikeModeListener likeModeListener;

    /**
     * Builds a liked-only fragment; tag and user id stay null and type stays 0.
     */
    public static StoryFragment newLikedInstance() {
        StoryFragment fragment = new StoryFragment();
        Bundle args = new Bundle();
        args.putBoolean(KEY_STORY_USER_LIKE, true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Sets no arguments, so onCreate leaves tag and userId null, type 0 and liked-only off.
     */
    public static StoryFragment newInstance() {
        return new StoryFragment();
    }

    public static StoryFragment newSectionInstance(String tag, int type, StoryHomeResponse responseData) {
        StoryFragment fragment = new StoryFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_SECTION_TYPE, type);
        args.putString(KEY_SECTION_TAG, tag);
        args.putString(KEY_SECTION_USER_ID, null);
        args.putSerializable(KEY_FIRST_TAB_DATA, responseData);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Lists one user's posts; type stays 0 and tag stays null.
     */
    public static StoryFragment newUserInstance(String userId) {
        StoryFragment fragment = new StoryFragment();
        Bundle args = new Bundle();
        args.putString(KEY_SECTION_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A refresh restarts at page 1 with no token. A load-more pre-increments page and sends the
     * stored token, so after page 1 the next call asks for page 2. The storyList result later
     * keeps or rolls back that page.
     */
    private void loadStories(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            token = null;
            viewModel.getStoryList(getAsyncTag(), page, tag, type, userId, token);
        } else {
            viewModel.getStoryList(getAsyncTag(), ++page, tag, type, userId, token);
        }
        LogUtils.d(TAG, "当前page：" + page + "\n当前token：" + token);
    }

    /**
     * A null post is ignored. Each call installs a new submit listener bound to this post, and the
     * dialog closes before the report request goes out.
     */
    private void showReportDialog(StoryPostItem storyItem) {
        if (storyItem == null) {
            return;
        }
        reportHelper.setClickListener(new EditCommentReportDialog.OnClickItemListener() {
            @Override
            public void onClickSubmit(String reason) {
                reportHelper.dismiss();
                viewModel.storyReport(getAsyncTag(), storyItem.id, reason);
            }
        });
        reportHelper.show();
    }

    /**
     * The comment goes to selectedPost, which onComment sets before the dialog opens, with the
     * post owner's id. A "#" typed in the comment opens the tag list, whose pick comes back
     * through onActivityResult.
     */
    private void initCommentHelper() {
        commentHelper = new EditCommentDialog(getActivity());
        commentHelper.setClickListener(new EditCommentDialog.OnClickItemListener() {
            @Override
            public void onTagSelect() {
                // onActivityResult does not check request code 1000; it hands every result to the
                // comment dialog.
                startActivityForResult(new Intent(getActivity(), StoryPostTagListActivity.class), 1000);
            }

            @Override
            public void onClickSubmit(String content, List<String> materials) {
                // The content, materials and owner id go to the ViewModel, and the outcome arrives
                // as a storyComment action.
                viewModel.storyComment(getAsyncTag(), selectedPost.id, content, selectedPost.userId, materials);
            }

            @Override
            public void onOutTouch(String content) {
            }
        });
    }

    private void initReportHelper() {
        reportHelper = new EditCommentReportDialog(getActivity());
    }

    /**
     * A value of -1 means no position is kept. Any other value is scrolled to once onCreateView
     * builds the list.
     */
    private int scrollPosition = -1;

    public void setLikeModeListener(LikeModeListener likeModeListener) {
        this.likeModeListener = likeModeListener;
    }

    /**
     * The adapter calls this for a video row: it prepares the shared player, attaches it to that
     * row's container and plays the URL.
     */
    @Override
    public void playItem(ViewGroup container, String videoUrl) {
        VideoPlayerManager.getInstance().initPlayer(getActivity(), 2);
        VideoPlayerManager.getInstance().attachContainer(container);
        VideoPlayerManager.getInstance().play(new DataSource(videoUrl));
    }

    /**
     * onCreateView runs before this, so once the flag is set the adapter exists and
     * setUserVisibleHint can safely stop it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        commentHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the factory arguments first. Then it registers for EventBus events until onDestroy and
     * creates a fragment-scoped StoryViewModel, telling it whether to list only liked posts.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tag = getArguments().getString(KEY_SECTION_TAG);
            type = getArguments().getInt(KEY_SECTION_TYPE);
            userId = getArguments().getString(KEY_SECTION_USER_ID);
            showOnlyLiked = getArguments().getBoolean(KEY_STORY_USER_LIKE);
            homeResponse = (StoryHomeResponse) getArguments().getSerializable(KEY_FIRST_TAB_DATA);
        }
        EventBus.getDefault().register(this);
        viewModel = new ViewModelProvider(this).get(StoryViewModel.class);
        viewModel.setLikeMode(showOnlyLiked);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentStoryBinding.inflate(inflater, container, false);
        // Both dialogs are rebuilt with each new view and must exist before the adapter's click
        // listener uses them.
        initReportHelper();
        initCommentHelper();
        binding.refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Stops any playing video before the list is replaced.
                adapter.stopPlay();
                loadStories(true);
            }
        });
        binding.refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadStories(false);
            }
        });

        binding.homeStoryList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new StoryListAdapter(-1, getActivity(), binding.homeStoryList);
        binding.homeStoryList.setAdapter(adapter);
        // Preloaded data skips the first request, and its token is kept so the first load-more
        // asks for page 2 with it. Without that data, the shimmer shows until the first storyList
        // result.
        if (null != homeResponse && null != homeResponse.storyTabFirstList && !homeResponse.storyTabFirstList.isEmpty()) {
            adapter.setList(homeResponse.storyTabFirstList);
            binding.flShimmer.setVisibility(View.GONE);
            token = homeResponse.token;
        } else {
            binding.flShimmer.setVisibility(View.VISIBLE);
            loadStories(true);
        }
        if (scrollPosition != -1) {
            binding.homeStoryList.scrollToPosition(scrollPosition);
        }
        if (showOnlyLiked) {
            binding.emptyTip.setText(R.string.my_story_comment_empty_tip);
        }

        // Each callback records its post in selectedPost before acting, so later results know
        // which post they concern.
        adapter.setOnStoryClickListener(new OnStoryClickListener() {
            @Override
            public void onDelete(StoryPostItem item) {
                selectedPost = item;
                viewModel.storyDelete(getAsyncTag(), item.id, item.userId);
            }

            @Override
            public void onLike(StoryPostItem item, boolean like) {
                selectedPost = item;
                viewModel.storyLike(getAsyncTag(), item.id, like, item.userId);
            }

            @Override
            public void onComment(StoryPostItem item) {
                selectedPost = item;
                commentHelper.show();
            }

            @Override
            public void onLookDetailPre(StoryPostItem item, boolean isMy) {
                // Opens the detail page through the router, passing both the whole item and its
                // id.
                new DefaultUriRequest(StoryFragment.this.getContext(), "/story/detail")
                        .putExtra("story_item", item)
                        .putExtra("story_id", item.id)
                        .start();
                selectedPost = item;
            }

            @Override
            public void onReport(StoryPostItem item) {
                selectedPost = item;
                showReportDialog(item);
            }

            @Override
            public void onLookPoster(StoryPostItem item, boolean isMyPost) {
                // For your own posts, the user list opens with the signed-in account's id and a
                // mine flag. For other posts, it gets the poster's id, avatar and nickname, and
                // the completion callbacks are empty.
                if (isMyPost) {
                    new DefaultUriRequest(StoryFragment.this.getActivity(), "/story/user/list")
                            .putExtra("story_user_id", AccountManager.getInstance().getUserID())
                            .putExtra("story_user_mine", true)
                            .start();
                } else {
                    new DefaultUriRequest(StoryFragment.this.getContext(), "/story/user/list")
                            .putExtra("story_user_id", item.userId)
                            .putExtra("story_user_head", item.getHead())
                            .putExtra("story_user_name", item.nickName)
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
        }, type, userId);
        adapter.setOnListVideoPlayListener(this);

        viewModel.loadingLive().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    showLoading("");
                } else {
                    hideLoading();
                }
            }
        });
        viewModel.storyLive().observe(getViewLifecycleOwner(), new Observer<StoryAction>() {
            @Override
            public void onChanged(@Nullable StoryAction storyAction) {
                // Each action type carries its result in entry; a null entry leaves the list
                // unchanged.
                switch (storyAction.type) {
                    case storyComment:
                        if (null != storyAction.entry) {
                            // Marks selectedPost as commented, bumps its count and broadcasts it,
                            // and onStoryChange then refreshes that row in every registered
                            // instance.
                            selectedPost.updateCommentStatusAndNum(true);
                            EventBus.getDefault().post(new StoryChangeEvent(selectedPost));
                        }
                        break;
                    case storyReport:
                        if (null != storyAction.entry) {
                            // Broadcasts the reported post so onStoryDelOrReport removes it by id
                            // from every registered list.
                            EventBus.getDefault().post(new StoryRemoveEvent(selectedPost));
                        }
                        break;
                    case storyList:
                        binding.flShimmer.setVisibility(View.GONE);
                        if (null == storyAction.entry) {
                            // This check runs before the rollback below. So a failed page 2 steps
                            // back to 1 without showing the no-data view, while a failed first
                            // page does show it.
                            if (page == 1) {
                                binding.flNoData.setVisibility(View.VISIBLE);
                                binding.homeStoryList.setVisibility(View.GONE);
                            }
                            // Rolling back makes the next load-more retry the same page. For
                            // example, a failed page 3 leaves page at 2, and the retry asks for
                            // page 3.
                            if (page > 1) {
                                page--;
                            }
                            binding.refreshLayout.finishRefresh(false);
                            binding.refreshLayout.finishLoadMore(false);
                        } else {
                            StoryListResponse response = (StoryListResponse) storyAction.entry;

                            List<StoryPostItem> list = response.list;
                            boolean noMoreData = false;
                            // Page 1 replaces the adapter list and shows the no-data view only
                            // when the list is null or empty.
                            if (page == 1) {
                                LogUtils.d(TAG, type + "刷新成功");
                                if (null != list && list.size() != 0) {
                                    binding.flNoData.setVisibility(View.GONE);
                                    binding.homeStoryList.setVisibility(View.VISIBLE);
                                } else {
                                    binding.flNoData.setVisibility(View.VISIBLE);
                                    binding.homeStoryList.setVisibility(View.GONE);
                                }

                                adapter.setList(list);
                            } else {
                                LogUtils.d(TAG, type + "加载成功：" + page);

                                // An empty later page marks the end of the data. page steps back
                                // to the last page that held posts, and load-more is switched off.
                                if (null == list || list.isEmpty()) {
                                    page--;
                                    noMoreData = true;
                                    binding.refreshLayout.setNoMoreData(true);
                                } else {
                                    adapter.addData(list);
                                }
                            }
                            // A has_no_more value of 1 also ends paging, even when this page had
                            // posts.
                            if (!response.hasMore()) {
                                noMoreData = true;
                                binding.refreshLayout.setNoMoreData(true);
                            }
                            // Load-more is always finished so that its indicator stops. The
                            // refresh finishes with or without no-more-data.
                            if (noMoreData) {
                                binding.refreshLayout.finishRefreshWithNoMoreData();
                            } else {
                                binding.refreshLayout.finishRefresh(true);
                            }
                            binding.refreshLayout.finishLoadMore();

                            // The token is stored only on success and sent with the next
                            // load-more.
                            token = response.token;
                            if (null != response.new_like) {
                                if (null != likeModeListener) {
                                    likeModeListener.onNewLike(response.new_like);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        return binding.getRoot();
    }

    /**
     * Unregisters only if still registered, and releases the adapter's ads only if a view was ever
     * created.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (null != adapter) {
            adapter.destroyAllAd();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Runs on the main thread for any StoryChangeEvent, including ones this fragment posts, and
     * updates the matching row. Null events or items are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoryChange(StoryChangeEvent changeEvent) {
        if (null != changeEvent) {
            if (null != changeEvent.changeItem) {
                adapter.updateStatus(changeEvent.changeItem);
            }
        }
    }

    /**
     * Removes the row whose id matches the event item.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStoryDelOrReport(StoryRemoveEvent deleteEvent) {
        if (null != deleteEvent) {
            if (null != deleteEvent.changeItem) {
                adapter.removeItem(deleteEvent.changeItem.id);
            }
        }
    }

    private boolean activityCreated;

    /**
     * Only stops playback when a created fragment is hidden; becoming visible does nothing here.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (activityCreated && !getUserVisibleHint()) {
            adapter.stopPlay();
        }
    }

    // 滚动到顶部并刷新
    public void scrollToTopAndRefresh() {
        // Does nothing before the view exists. autoRefresh fires the refresh listener, so video
        // stops and page 1 reloads without a token.
        if (null != binding && null != binding.refreshLayout) {
            binding.homeStoryList.scrollToPosition(0);
            binding.refreshLayout.autoRefresh();
        }
    }

    public interface LikeModeListener {
        void onNewLike(StoryLikeMeData likeData);
    }
}
