/*
 * Binds one story post to a list row: author, time or checking status, menu, decorated text that
 * folds, media, task type, likes and comments. updateData is the entry point. It stores the item
 * and the owner flag, which the click handlers read later, then runs the bind steps in order. Most
 * clicks go to listeners that the list sets through the setters. Where a listener is absent or
 * returns false, the holder navigates or sends a request itself. Like and delete requests go
 * through a fresh StoryViewModel, and the shared observer turns the result into EventBus events
 * for the post kept in requestItem.
 */
package com.melritec.nwdn.pages.story.common.ui;

import android.annotation.SuppressLint;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.melritec.nwdn.VellalioConstants;
import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.databinding.ItemStoryPostBinding;
import com.melritec.nwdn.dialog.CommonDialog;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.difflayout.DiffLayout;
import com.melritec.nwdn.pages.home.home.HomeActionBannerResponse;
import com.melritec.nwdn.pages.story.common.data.StoryAction;
import com.melritec.nwdn.pages.story.common.data.StoryPostItem;
import com.melritec.nwdn.pages.story.common.data.StoryPostUrlItem;
import com.melritec.nwdn.pages.story.common.decorator.AbstractContentDecorator;
import com.melritec.nwdn.pages.story.common.decorator.ColorValue;
import com.melritec.nwdn.pages.story.common.decorator.DecoratorTextInfo;
import com.melritec.nwdn.pages.story.common.decorator.OnClickSpanListener;
import com.melritec.nwdn.pages.story.common.decorator.TagContentDecorator;
import com.melritec.nwdn.pages.story.common.decorator.TextContentDecorator;
import com.melritec.nwdn.pages.story.common.decorator.URLContentDecorator;
import com.melritec.nwdn.pages.story.ui.StoryChangeEvent;
import com.melritec.nwdn.pages.story.StoryViewModel;
import com.melritec.nwdn.pages.story.ui.StoryRemoveEvent;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.melritec.nwdn.popwindow.PopBuilder;
import com.melritec.nwdn.cache.SPUtils;
import com.melritec.nwdn.cache.CacheDataManager;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.StringUtils;
import com.vellalio.videos.OnListVideoPlayListener;
import com.jalritra.library.BaseActivity;
import com.jalritra.library.util.ViewUtils;
import com.jalritra.library.view.love.Love;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class StoryPostItemVH extends BaseStoryItemVH<StoryPostItem> {

    /**
     * Preference key read by checkWelcome; a value decoded as false sends the user to the welcome
     * page before any like, reply or menu action.
     */
    static final String WELCOME_STORY_TAG = "story_welcome";
    private BaseActivity activity;
    private StoryViewModel viewModel;
    /**
     * Post set by the latest updateData; click handlers and the like and comment refreshes read it
     * when they run, so they act on whatever post is bound at that moment.
     */
    private StoryPostItem storyItem;
    /**
     * Post that a like or delete request was sent for; likeObserver reads it when the result
     * arrives, and after a rebind it can differ from storyItem.
     */
    private StoryPostItem requestItem;
    /**
     * True when storyItem belongs to the signed-in account; chooses delete over report in the menu
     * and is passed to the header and item listeners.
     */
    private boolean isOwner;

    private ImageView avatarView;
    private TextView nameView;
    private TextView timeView;
    private ImageView menuView;
    private FrameLayout contentContainer;
    private TextView contentView;
    private TextView foldView;
    private DiffLayout diffLayout;
    private ImageView playView;
    private LinearLayout taskTypeLayout;
    private ImageView taskTypeIcon;
    private TextView taskTypeText;
    private FrameLayout videoContainer;
    private LinearLayout likeContainer;
    private ImageView likeIcon;
    private TextView likeCountView;
    private ImageView replyIcon;
    private TextView replyCountView;
    private TextView saySomethingView;
    private View bottomLine;

    /**
     * When true, a text longer than two lines opens expanded on every bind instead of folded.
     */
    private boolean alwaysShowFullText;
    /**
     * Id of the post the user expanded in this holder; updateFoldState compares it with
     * storyItem.id to keep that post open across rebinds.
     */
    private String expandedStoryId;
    /**
     * Laid-out line count of contentView, reset to 0 for empty text; used as the max-lines value
     * when expanded.
     */
    private int lineCount;

    private Love imageContainer;
    private GestureDetector gestureDetector;

    private CommonDialog deleteDialog;
    private CommonDialog bindDialog;

    /**
     * Text being decorated; each decorator returns a builder that replaces this one, and
     * highlightKeyword keeps building on it after the bind.
     */
    private SpannableStringBuilder contentSpannable;
    /**
     * Tag decorations of the current text, rebuilt on every bind; highlightKeyword can pass them
     * so keyword coloring skips tags.
     */
    private ArrayList<DecoratorTextInfo> decorators = new ArrayList<>();

    private OnListVideoPlayListener videoPlayListener;
    private StoryActionBus.OnHeaderClickListener headerListener;
    private StoryActionBus.OnLikeClickListener likeListener;
    private StoryActionBus.OnTagClickListener tagListener;
    private StoryActionBus.OnTaskTypeClickListener taskTypeListener;
    private StoryActionBus.OnStoryItemClickListener storyItemListener;
    private StoryActionBus.OnMenuReportListener menuReportListener;
    private StoryActionBus.OnReplyBoxClickListener replyBoxListener;

    public StoryPostItemVH(BaseActivity activity, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false, so the view is not added to parent here.
        super(ItemStoryPostBinding.inflate(activity.getLayoutInflater(), parent, false).getRoot());
        this.activity = activity;

        avatarView = findView(R.id.ivHeader);
        nameView = findView(R.id.tvUserName);
        timeView = findView(R.id.tvDateTime);
        menuView = findView(R.id.ivMenu);
        contentContainer = findView(R.id.flContent);
        contentView = findView(R.id.tvContent);
        foldView = findView(R.id.tvFullRemark);
        imageContainer = findView(R.id.rlImageContainer);
        // Keeps the media area square, width to height 1.0.
        ViewUtils.setAspectRatio(imageContainer, 1.0f);
        diffLayout = findView(R.id.diffLayout);
        playView = findView(R.id.ivVideoPlay);
        taskTypeLayout = findView(R.id.llTaskType);
        taskTypeIcon = findView(R.id.ivTaskTypeIcon);
        taskTypeText = findView(R.id.tvTaskType);
        videoContainer = findView(R.id.videoContainer);
        likeContainer = findView(R.id.llLikeContainer);
        likeCountView = findView(R.id.tvLikeCount);
        likeIcon = findView(R.id.ivLike);
        replyIcon = findView(R.id.ivReply);
        replyCountView = findView(R.id.tvReply);
        saySomethingView = findView(R.id.tvSaySomething);
        bottomLine = findView(R.id.vBottomLine);
    }

    /**
     * Read by updateFoldState after the text is laid out, so set it before updateData for it to
     * apply to that bind.
     */
    public void setAlwaysShowFullText(boolean isAlwaysShowFullText) {
        this.alwaysShowFullText = isAlwaysShowFullText;
    }

    /**
     * show/hide play icon
     */
    public void setPlayIconVisible(boolean isShowPlayIcon) {
        // Before the first updateData there is no item; only video posts, uiType 3, have a play
        // icon to toggle.
        if (storyItem == null) {
            return;
        }
        if (storyItem.uiType == 3) {
            // INVISIBLE rather than GONE keeps the icon's space, so hiding it does not shift the
            // media layout.
            playView.setVisibility(isShowPlayIcon ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void setReplyBoxVisible(boolean isVisible) {
        saySomethingView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setBottomLineVisible(boolean isVisible) {
        bottomLine.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Listeners are read at click time, so one set after binding still receives the clicks.
     */
    public void setOnClickHeaderListener(StoryActionBus.OnHeaderClickListener onClickHeaderListener) {
        this.headerListener = onClickHeaderListener;
    }

    public void setOnClickLikeListener(StoryActionBus.OnLikeClickListener onClickLikeListener) {
        this.likeListener = onClickLikeListener;
    }

    public void setOnClickMenuReportListener(StoryActionBus.OnMenuReportListener onClickMenuReportListener) {
        this.menuReportListener = onClickMenuReportListener;
    }

    public void setOnClickReplyBoxListener(StoryActionBus.OnReplyBoxClickListener onClickReplyBoxListener) {
        this.replyBoxListener = onClickReplyBoxListener;
    }

    public void setOnClickStoryItemListener(StoryActionBus.OnStoryItemClickListener onClickStoryItemListener) {
        this.storyItemListener = onClickStoryItemListener;
    }

    public void setOnClickTagListener(StoryActionBus.OnTagClickListener onClickTagListener) {
        this.tagListener = onClickTagListener;
    }

    public void setOnClickTaskTypeListener(StoryActionBus.OnTaskTypeClickListener onClickTaskTypeListener) {
        this.taskTypeListener = onClickTaskTypeListener;
    }

    public void setOnListVideoPlayListener(OnListVideoPlayListener onListVideoPlayListener) {
        this.videoPlayListener = onListVideoPlayListener;
    }

    @Override
    public void updateData(StoryPostItem item) {
        // A null item leaves the previous binding on screen.
        if (item == null) {
            return;
        }
        // Stored before the bind steps, which read storyItem and isOwner.
        this.storyItem = item;
        isOwner = AccountManager.getInstance().isMineID(item.userId);

        bindItemClick();
        bindUser(item.userId, item.nickName, item.getHead());
        bindCreateTime(item.createTime);
        bindMenu(item.userId, item.id);
        bindContent(item.content, item.tags, item.contentUrls);
        // A new detector is made and the touch listener on imageContainer is replaced on each
        // bind.
        setupGesture();
        // The input media goes first and the output second; withThumbRule appends each thumbnail
        // rule to its URL, e.g. "a.jpg" with rule "_s" gives "a.jpg_s".
        bindMedia(withThumbRule(storyItem.inputUrl, storyItem.inputThumb),
                withThumbRule(storyItem.outputUrl, storyItem.outputThumb));
        showTaskType(storyItem.taskTypeTitle, storyItem.taskTypeIcon, storyItem.taskType);
        bindLikeState();
        refreshCommentState();
        bindReplyBox();
    }

    /**
     * Updates the item's comment status and number through updateCommentStatusAndNum(true), then
     * redraws the reply icon and count; a post must already be bound.
     */
    public void onCommentAdded() {
        storyItem.updateCommentStatusAndNum(true);
        refreshCommentState();
    }

    /**
     * Colors decoratedKey in the current text on top of the decorations from the last bind. With
     * isContainTag false, the tag spans collected in decorators are skipped. Does nothing when no
     * text has been bound or the key is empty.
     */
    public void highlightKeyword(String decoratedKey, ColorValue colorValue,
                                 boolean isContainTag) {
        if (contentSpannable == null || TextUtils.isEmpty(decoratedKey)) {
            return;
        }
        TextContentDecorator decorator = new TextContentDecorator(contentSpannable, decoratedKey);
        decorator.setTextColor(colorValue);
        if (!isContainTag) {
            decorator.setSkipDecoratorTextInfoList(decorators);
        }
        contentSpannable = decorator.addContentDecorator();
        applyContent();
    }

    /**
     * Returns true after showing the bind dialog when the account's bing_time is empty, and
     * callers then stop; false lets them continue.
     */
    public boolean checkBound() {
        if (StringUtils.isEmpty(AccountManager.getInstance().getUserInfo().bing_time)) {
            showBindTip();
            return true;
        }
        return false;
    }

    /**
     * Returns false, and hands "/story/welcome" to Router.startUri, until the WELCOME_STORY_TAG
     * preference is true. Callers stop on false.
     */
    public boolean checkWelcome() {
        if (!SPUtils.getInstance().decodeBoolean(WELCOME_STORY_TAG)) {
            com.sankuai.waimai.router.Router.startUri(activity, "/story/welcome");
            return false;
        }
        return true;
    }

    private void bindMenu(String userId, String storyId) {
        // The ids are captured now, but the menu click reads isOwner and storyItem when it
        // happens.
        menuView.setOnClickListener(view -> showMenu(storyId, userId, menuView));
    }

    /**
     * uiType 3 is video: both sides of diffLayout get the first argument, and a tap plays the
     * second into videoContainer. uiType 2 shows the pair with setOnlyAfter(true); any other type
     * sets it false and starts the reveal at 20 percent.
     */
    private void bindMedia(String thumbnail, String url) {
        if (storyItem.uiType == 3) {
            playView.setVisibility(View.VISIBLE);
            diffLayout.setOnlyAfter(true);
            diffLayout.setUrlSource(thumbnail, thumbnail);
            diffLayout.setVisibility(View.VISIBLE);
            videoContainer.setVisibility(View.VISIBLE);
            // Empties the container that playItem receives on a tap, so a reused row starts with
            // nothing in it.
            videoContainer.removeAllViews();
            playView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a play listener the tap does nothing and the icon stays. With one,
                    // the icon is removed and diffLayout is hidden but keeps its space.
                    if (videoPlayListener != null) {
                        videoPlayListener.playItem(videoContainer, url);
                        playView.setVisibility(View.GONE);
                        diffLayout.setVisibility(View.INVISIBLE);
                    }
                }
            });
        } else if (storyItem.uiType == 2) {
            playView.setVisibility(View.GONE);
            videoContainer.setVisibility(View.GONE);
            diffLayout.setVisibility(View.VISIBLE);
            diffLayout.setOnlyAfter(true);
            diffLayout.setUrlSource(thumbnail, url);
        } else {
            playView.setVisibility(View.GONE);
            videoContainer.setVisibility(View.GONE);
            diffLayout.setVisibility(View.VISIBLE);
            diffLayout.setOnlyAfter(false);
            diffLayout.setUrlSource(thumbnail, url);
            diffLayout.setRevealForPercentage(20);
        }
    }

    private void bindItemClick() {
        // A row tap passes the current post and owner flag to the item listener.
        itemView.setOnClickListener(view -> onItemClick(view));
    }

    private void bindReplyBox() {
        saySomethingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The welcome check runs first, then the bind check; the listener is called only
                // when both pass.
                if (!checkWelcome()) {
                    return;
                }
                if (checkBound()) {
                    return;
                }
                if (replyBoxListener != null) {
                    replyBoxListener.onReplyBoxClick(storyItem);
                }
            }
        });
    }

    /**
     * A view model of the holder's own, made again for each request, so its LiveData carries only
     * that request's result: none of another holder, none from before.
     */
    private void obtainViewModel() {
        viewModel = new StoryViewModel();
    }

    private void showMenu(String storyId, String userId, View view) {
        PopBuilder builder = new PopBuilder();
        // The popup offers a single entry: delete for the owner, report for anyone else.
        if (isOwner) {
            builder.setContentRes(R.string.story_home_delete_post);
        } else {
            builder.setContentRes(R.string.story_home_report_post);
        }
        builder.setContentClickListener(view1 -> onMenuClick(storyId, userId, view1));
        // Drops down from the menu icon, shifted 20 pixels up.
        builder.buildPopWindow(activity).showAsDropDown(view, 0, -20);
    }

    private void onMenuClick(String storyId, String userId, View view) {
        // The welcome check covers both branches; the bind check applies only to reporting.
        if (!checkWelcome()) {
            return;
        }
        if (isOwner) {
            showDeleteDialog(storyId, userId);
        } else {
            if (checkBound()) {
                return;
            }
            if (this.menuReportListener != null) {
                this.menuReportListener.onReport(storyItem);
            }
        }
    }

    private void bindContent(String text, ArrayList<String> tags, ArrayList<StoryPostUrlItem> urls) {
        // Cleared first so that the previous post's tag spans cannot reach highlightKeyword.
        decorators.clear();
        if (TextUtils.isEmpty(text)) {
            contentContainer.setVisibility(View.GONE);
            // Reset so that the previous post's line count does not carry over.
            lineCount = 0;
            return;
        }
        contentSpannable = new SpannableStringBuilder(text);
        // The base color and the open-post click go over the whole text first, then URLs, then
        // tags; each step decorates the result of the one before.
        applyHighlight();
        if (urls != null && urls.size() > 0) {
            applyUrls(urls);
        }
        if (tags != null && tags.size() > 0) {
            applyTags(tags);
        }
        contentContainer.setVisibility(View.VISIBLE);
        // applyContent sets the text again and also turns on LinkMovementMethod so the spans take
        // clicks.
        contentView.setText(contentSpannable);
        applyContent();

        // The line count is known only after layout. The listener waits for a pass that reports
        // more than zero lines, sets the fold, then removes itself; a pass that reports 0 leaves
        // it registered.
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                lineCount = contentView.getLineCount();
                if (lineCount > 0) {
                    updateFoldState();
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    private void updateFoldState() {
        // Only text longer than two lines gets a fold label. E.g. 5 lines fold to 2 with
        // full_content, unless alwaysShowFullText is set or this post is the expanded one; then
        // max lines is 5 and the label reads pack_up.
        if (lineCount > 2) {
            foldView.setVisibility(View.VISIBLE);
            if (alwaysShowFullText || (expandedStoryId != null && expandedStoryId.equals(storyItem.id))) {
                foldView.setText(AppContext.getString(R.string.pack_up));
                contentView.setMaxLines(lineCount);
            } else {
                contentView.setMaxLines(2);
                foldView.setText(AppContext.getString(R.string.full_content));
            }
            foldView.setOnClickListener(this::onFoldClick);
        } else {
            foldView.setVisibility(View.GONE);
        }
        // This runs inside a layout callback, so the new layout is requested on a posted message.
        itemView.post(this::relayout);
    }

    private void onFoldClick(View view) {
        toggleFold();
    }

    private void onItemClick(View view) {
        // Same call as a single tap on the media and a tap on the text span.
        if (storyItemListener != null) {
            storyItemListener.onStoryItemClick(storyItem, isOwner);
        }
    }

    private void showBindTip() {
        // Built once per holder and then reused; it is not cancelable, so only its two buttons
        // close it.
        if (bindDialog == null) {
            bindDialog = new DialogBuilder().setTitle(AppContext.getString(R.string.bind_tip_pop_title))
                    .setContent(AppContext.getString(R.string.bind_tip_pop_des))
                    .setCancelable(false)
                    .setButton1(
                            AppContext.getString(R.string.bind_tip_pop_action),
                            view -> onBindClick(view))
                    .setButton2(
                            AppContext.getString(R.string.bind_tip_pop_cancel),
                            view -> onBindCancel(view))
                    .create(activity, 4);

        }
        bindDialog.show();
    }

    private void onBindClick(View view) {
        // Opens the bind page through the router, then closes the tip.
        new com.sankuai.waimai.router.common.DefaultUriRequest(activity, "/profile/bind")
                .start();
        bindDialog.dismiss();
    }

    private void onBindCancel(View view) {
        bindDialog.dismiss();
    }

    private void showDeleteDialog(String storyId, String userId) {
        // built for every call so the buttons act on the story bound right now
        deleteDialog = new DialogBuilder().setHeaderDrawableRes(R.drawable.pic_delete_pop)
                .setTitle(AppContext.getString(R.string.story_dele_tip_title))
                .setButton2(AppContext.getString(R.string.story_dele_action),
                        view -> onDeleteConfirm(storyId, userId, view))
                .setButton1(AppContext.getString(R.string.story_dele_cancel),
                        view -> onDeleteCancel(view))
                .create(activity, 3);
        deleteDialog.show();
    }

    private void onDeleteConfirm(String storyId, String userId, View view) {
        // The dialog is dismissed before the request; the result arrives through likeObserver as a
        // StoryRemoveEvent for requestItem.
        deleteDialog.dismiss();
        obtainViewModel();
        requestItem = storyItem;
        // Observed with the activity as lifecycle owner, so the observer is dropped once the
        // activity is destroyed.
        viewModel.storyLive().observe(activity, likeObserver);
        viewModel.storyDelete(activity.getAsyncTag(), storyId, userId);
    }

    private void onDeleteCancel(View view) {
        deleteDialog.dismiss();
    }

    /**
     * Posted by updateFoldState after it changes max lines.
     */
    private void relayout() {
        itemView.requestLayout();
    }

    /**
     * Posted by toggleFold after it changes max lines.
     */
    private void requestRelayout() {
        itemView.requestLayout();
    }

    // colors the whole text and makes a click on it open the post
    private void applyHighlight() {
        // The key is the full text, so the decoration targets all of it; URLs and tags are
        // decorated over it afterwards.
        TextContentDecorator decorator = new TextContentDecorator(contentSpannable, contentSpannable.toString());
        decorator.setTextColor(new ColorValue(R.color.c_font_a));
        decorator.setOnClickSpanListener(new OnClickSpanListener() {
            @Override
            public void onClickSpan(String tag) {
                if (storyItemListener != null) {
                    storyItemListener.onStoryItemClick(storyItem, isOwner);
                }
            }
        });
        contentSpannable = decorator.addContentDecorator();
    }

    private void applyTags(ArrayList<String> tags) {
        for (String tag : tags) {
            // Empty tags are skipped; each remaining tag decorates the text returned for the
            // previous one.
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            AbstractContentDecorator decorator = new TagContentDecorator(contentSpannable, tag);
            decorator.setOnClickSpanListener(new OnClickSpanListener() {
                @Override
                public void onClickSpan(String text) {
                    if (tagListener != null) {
                        // A tag listener that returns true consumes the click. Otherwise a
                        // DefaultUriRequest opens "/story/topic" with the tag under "search_key".
                        if (tagListener.onTagClick(tag)) {
                            return;
                        }
                    }
                    // Falls through to here when no tag listener is set or the listener returns
                    // false.
                    new com.sankuai.waimai.router.common.DefaultUriRequest(activity, "/story/topic")
                            .putExtra("search_key", tag)
                            .start();
                }
            });
            contentSpannable = decorator.addContentDecorator();
            // Only tag decorations are collected, so URL spans are not in the list
            // highlightKeyword may skip.
            if (decorator.getDecorations() != null) {
                decorators.add(decorator.getDecorations());
            }
        }
    }

    private void applyUrls(ArrayList<StoryPostUrlItem> urls) {
        // Repeats the check bindContent makes, so a direct call with no URLs returns at once.
        if (urls == null || urls.isEmpty()) {
            return;
        }
        for (StoryPostUrlItem urlItem : urls) {
            if (urlItem == null || TextUtils.isEmpty(urlItem.url)) {
                continue;
            }

            // canRedirect goes to the decorator along with the URL.
            URLContentDecorator urlDecorator = new URLContentDecorator(contentSpannable, urlItem.url, urlItem.canRedirect);
            urlDecorator.setOnClickSpanListener(new OnClickSpanListener() {
                @Override
                public void onClickSpan(String url) {
                    // URL clicks also go to the tag listener, which can consume them by returning
                    // true; otherwise the URL opens through TaskJumpUtil.goWeb.
                    if (tagListener != null) {
                        if (tagListener.onTagClick(url)) {
                            return;
                        }
                    }
                    TaskJumpUtil.goWeb(activity, url, false);
                }
            });
            contentSpannable = urlDecorator.addContentDecorator();
        }
    }

    private void applyContent() {
        contentView.setText(contentSpannable);
        // The click spans respond to taps only with this movement method set.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void bindUser(final String userId, final String nickName, final String head) {
        activity.getImageLoader().loadImage(head, R.drawable.icon_touxiang_moren, avatarView);
        nameView.setText(nickName);
        // Header taps pass the user fields captured at bind time and isOwner as it is at tap time.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (headerListener != null) {
                    headerListener.onHeaderClick(isOwner, userId, nickName, head);
                }
            }
        });
    }

    private void bindCreateTime(String createTime) {
        // A post still being checked shows story_is_checking in its own color in place of the
        // creation time.
        if (storyItem.isChecking()) {
            timeView.setText(R.string.story_is_checking);
            timeView.setTextColor(AppContext.getColor(R.color.c_FFA431));
        } else {
            timeView.setText(createTime);
            timeView.setTextColor(AppContext.getColor(R.color.c_font_e));
        }
    }

    private void showTaskType(String taskTypeTitle, String taskTypeIconUrl, String taskType) {
        // Without a title the task row is hidden; with one, a tap shows the tip popup below the
        // row.
        if (TextUtils.isEmpty(taskTypeTitle)) {
            taskTypeLayout.setVisibility(View.GONE);
        } else {
            taskTypeLayout.setVisibility(View.VISIBLE);
            // 0 is passed as the drawable argument, so no local drawable resource is given.
            activity.getImageLoader().loadImage(taskTypeIconUrl, 0, taskTypeIcon);
            taskTypeText.setText(taskTypeTitle);
            taskTypeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTaskTypeTip(taskTypeTitle, taskType, taskTypeLayout);
                }
            });
        }
    }

    /**
     * The current state is read from the fold label. full_content means collapsed, anything else
     * means expanded, so the two strings must stay different. alwaysShowFullText is left as the
     * caller set it; an unfolding is kept with its post's id, so a rebind of that post keeps it
     * and another post starts from the caller's setting.
     */
    private void toggleFold() {
        if (AppContext.getString(R.string.full_content).equals(foldView.getText().toString())) {
            expandedStoryId = storyItem.id;
            foldView.setText(AppContext.getString(R.string.pack_up));
            contentView.setMaxLines(lineCount);
        } else {
            expandedStoryId = null;
            foldView.setText(AppContext.getString(R.string.full_content));
            contentView.setMaxLines(2);
        }
        itemView.post(this::requestRelayout);
    }

    /**
     * Joins rule to url as plain text; an empty rule returns url unchanged, e.g. "a.jpg" plus "_s"
     * gives "a.jpg_s".
     */
    public static String withThumbRule(String url, String rule) {
        if (StringUtils.isEmpty(rule)) {
            return url;
        }
        return url + rule;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupGesture() {
        // GestureDetector holds a single tap until it is sure no second tap follows, so
        // onSingleTapConfirmed fires slightly after the touch.
        gestureDetector = new GestureDetector(activity, new GestureListener());
        imageContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                // Returning true takes every touch on the media area, so its taps are handled only
                // through the detector.
                return true;
            }
        });
    }

    /**
     * Reads taps on the media area only; both callbacks return true to mark the event as handled.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // A double tap only likes: a post that is already liked stays liked, whereas the like
            // button toggles.
            if (storyItem != null && !storyItem.isLike()) {
                onLikeClick();
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            if (storyItemListener != null) {
                storyItemListener.onStoryItemClick(storyItem, isOwner);
            }

            return true;
        }
    }

    private void bindLikeState() {
        updateLikeIcon(storyItem.isLike());
        refreshLikeCount();
        // The like button's click listener is set again on every bind.
        likeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLikeClick();
            }
        });
    }

    /**
     * Shared by the like button and a double tap on the media.
     */
    private void onLikeClick() {
        if (!checkWelcome()) {
            return;
        }
        if (checkBound()) {
            return;
        }
        // The icon and count change as soon as the checks pass, before any request; a like
        // listener returning true then takes over the request.
        toggleLike();
        if (likeListener != null) {
            if (likeListener.onLikeClick(storyItem.id, storyItem.isLike(), storyItem.userId)) {
                return;
            }
        }
        // Each request gets its own view model, and the post it is for is kept, as the holder may
        // be bound to another post before the result. The observer is added per request and
        // removes itself once it sees the result.
        obtainViewModel();
        requestItem = storyItem;
        viewModel.storyLive().observe(activity, likeObserver);
        viewModel.storyLike(activity.getAsyncTag(), storyItem.id, storyItem.isLike(), storyItem.userId);
    }

    /**
     * Shared by like and delete requests; the events name the post the request was made for. Each
     * handled action unregisters the observer, so each request adds it again.
     */
    private Observer<StoryAction> likeObserver = new Observer<StoryAction>() {
        public void onChanged(@Nullable StoryAction action) {
            switch (action.type) {
                case storyLike:
                    if (action.entry != null) {
                        // A null entry posts no event, but the observer is still removed.
                        EventBus.getDefault().post(new StoryChangeEvent(requestItem));
                    }
                    viewModel.storyLive().removeObserver(this);
                    break;
                case storyDelete:
                    if (action.entry != null) {
                        EventBus.getDefault().post(new StoryRemoveEvent(requestItem));
                    }
                    viewModel.storyLive().removeObserver(this);
                    break;
            }
        }
    };

    public void toggleLike() {
        // Flips the like state through updateLikeStatusAndCount, then redraws the count and icon
        // from the item; e.g. a liked post is given IS_DISLIKE.
        boolean isLike = storyItem.isLike();
        storyItem.updateLikeStatusAndCount(isLike ? StoryPostItem.IS_DISLIKE : StoryPostItem.IS_LIKE);
        refreshLikeCount();
        updateLikeIcon(storyItem.isLike());
    }

    private void updateLikeIcon(boolean isLike) {
        if (isLike) {
            likeIcon.setBackgroundResource(R.drawable.icon_zan_black_story_s);
        } else {
            likeIcon.setBackgroundResource(R.drawable.icon_zan_black_story_n);
        }
    }

    private void refreshLikeCount() {
        likeCountView.setText(storyItem.getLikeNum());
    }

    /**
     * Runs on bind and again after onCommentAdded; the icon follows isComment and the count
     * follows getCommentNum.
     */
    private void refreshCommentState() {
        replyCountView.setText(storyItem.getCommentNum());
        if (storyItem.isComment()) {
            replyIcon.setBackgroundResource(R.drawable.icon_comments_story_s);
        } else {
            replyIcon.setBackgroundResource(R.drawable.icon_comments_story_n);
        }
    }

    private void showTaskTypeTip(String taskTypeTitle, String taskType, View anchor) {
        // The task title is inserted into the tip's format string.
        new PopBuilder().setContent(String.format(AppContext.getString(R.string.story_list_item_task_do_tip_content), taskTypeTitle))
                .setButton(AppContext.getString(R.string.story_list_item_task_do_go), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (taskTypeListener != null) {
                            // A task-type listener returning true handles the tap; otherwise the
                            // cached home banner response and the task type go to
                            // TaskJumpUtil.otherGoTask with "story".
                            if (taskTypeListener.onTaskTypeClick(taskType)) {
                                return;
                            }
                        }
                        HomeActionBannerResponse actionResponse = CacheDataManager.getInstance().getCacheData(VellalioConstants.CACHE_KEY_HOME_ACTION_BANNER, HomeActionBannerResponse.class);
                        TaskJumpUtil.otherGoTask(activity, actionResponse, taskType, "story");
                    }
                })
                .buildPopWindow(activity).showAsDropDown(anchor);
    }
}
