/*
 * Binds one comment row: avatar, name, date, an overflow menu and a rich-text body. bind() fills
 * every part for an item, and bindContent() rebuilds the body, adding a reply prefix when the
 * comment answers someone. Decorators are then applied in a fixed order (whole-body click, bold
 * reply name, URLs, tags), and each one reassigns content. Tag ranges are stored so later
 * highlight calls can skip them. Menu actions must pass a welcome check and an account-binding
 * check before they reach the menu listener, and other clicks go to listeners set through the
 * setters.
 */
package com.melritec.nwdn.pages.story.common.ui;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melritec.nwdn.R;
import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.dialog.CommonDialog;
import com.melritec.nwdn.dialog.DialogBuilder;
import com.melritec.nwdn.pages.story.common.data.StoryCommentItem;
import com.melritec.nwdn.pages.story.common.data.StoryPostUrlItem;
import com.melritec.nwdn.pages.story.common.decorator.AbstractContentDecorator;
import com.melritec.nwdn.pages.story.common.decorator.ColorValue;
import com.melritec.nwdn.pages.story.common.decorator.DecoratorTextInfo;
import com.melritec.nwdn.pages.story.common.decorator.OnClickSpanListener;
import com.melritec.nwdn.pages.story.common.decorator.TagContentDecorator;
import com.melritec.nwdn.pages.story.common.decorator.TextContentDecorator;
import com.melritec.nwdn.pages.story.common.decorator.URLContentDecorator;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.melritec.nwdn.popwindow.PopBuilder;
import com.melritec.nwdn.cache.SPUtils;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.StringUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sankuai.waimai.router.Router;
import com.sankuai.waimai.router.common.DefaultUriRequest;

import java.util.ArrayList;
import java.util.List;

public class StoryCommentItemVH extends BaseViewHolder {

    /**
     * True when the bound comment belongs to the signed-in account; it picks delete or report in
     * the menu and is passed to the header listener.
     */
    private boolean isSelf;
    /**
     * Ranges of tag occurrences in the current body; cleared by bindContent(), filled by
     * decorateTags() and handed to highlight decorators as their skip list.
     */
    private ArrayList<DecoratorTextInfo> highlights = new ArrayList<>();
    private ImageView avatarView;
    private TextView userNameView;
    private ImageView menuView;
    private TextView dateTimeView;
    private TextView contentView;
    private ImageLoader imageLoader;
    /**
     * Current decorated body; null until a comment with non-empty text is bound, which makes the
     * highlight methods do nothing.
     */
    private SpannableStringBuilder content;
    private Activity activity;
    private StoryActionBus.OnHeaderClickListener headerClickListener;
    private MenuItemClickListener menuClickListener;
    private StoryActionBus.OnTagClickListener tagClickListener;
    /**
     * Created on first need and reused for the life of this holder.
     */
    private CommonDialog bindDialog;
    private CommentItemClickListener itemClickListener;

    public StoryCommentItemVH(@NonNull View view, Activity activity, ImageLoader imageLoader) {
        super(view);
        this.activity = activity;
        this.imageLoader = imageLoader;
        avatarView = findView(R.id.ivHeader);
        userNameView = findView(R.id.tvUserName);
        menuView = findView(R.id.ivMenu);
        dateTimeView = findView(R.id.tvDateTime);
        contentView = findView(R.id.tvContent);
    }

    /**
     * Builds the non-cancelable bind prompt once; confirm opens the binding page and cancel only
     * dismisses it.
     */
    private void showBindDialog() {
        if (bindDialog == null) {
            bindDialog = new DialogBuilder()
                    .setTitle(AppContext.getString(R.string.bind_tip_pop_title))
                    .setContent(AppContext.getString(R.string.bind_tip_pop_des))
                    .setCancelable(false)
                    .setButton1(AppContext.getString(R.string.bind_tip_pop_action), this::onBindConfirm)
                    .setButton2(AppContext.getString(R.string.bind_tip_pop_cancel), this::onBindCancel)
                    .create(activity, 4);
        }
        bindDialog.show();
    }

    private void bindContent(StoryCommentItem item) {
        // Cleared first so tag ranges from a previously bound comment never enter this comment's
        // skip list.
        highlights.clear();
        // An empty comment hides the body and returns before any decoration.
        if (TextUtils.isEmpty(item.content)) {
            contentView.setVisibility(View.GONE);
            return;
        }
        String contentStr = item.content;
        // A reply needs both the target user id and the nickname; if either is missing, the plain
        // text is shown.
        boolean hasReply = !StringUtils.isEmpty(item.forUserId) &&
                !StringUtils.isEmpty(item.replyNickname);
        if (hasReply) {
            // The body becomes the prefix formatted with the nickname followed by the original
            // text, so every later span offset refers to this combined string.
            String start = contentView.getContext().getString(R.string.story_comment_reply_nickname);
            contentStr = String.format(start, item.replyNickname);
            contentStr += item.content;
        }
        content = new SpannableStringBuilder(contentStr);
        decorateContent(item);
        if (hasReply) {
            // Colors and bolds the nickname; highlights is still empty here, so the decorator's
            // skip list holds nothing.
            highlightBoldText(item.replyNickname, new ColorValue(R.color.c_font_a), true);
        }
        if (item.contentUrls != null && item.contentUrls.size() > 0) {
            decorateUrls(item.contentUrls);
        }
        if (item.tags != null && item.tags.size() > 0) {
            decorateTags(item.tags);
        }
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(content);
        refreshContent();
    }

    private void bindHeader(String userId, String nickName, String headerUrl) {
        imageLoader.loadImage(headerUrl, R.drawable.icon_touxiang_moren, avatarView);
        userNameView.setText(nickName);
        // The handler captures this bind's user values and reads the listener at click time, so
        // rebinding replaces it with the new user's data.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerClickListener != null) {
                    headerClickListener.onHeaderClick(isSelf, userId, nickName, headerUrl);
                }
            }
        });
    }

    private void decorateContent(StoryCommentItem item) {
        // Using the whole text as key gives one match covering the body, e.g. "hi" yields a single
        // span over [0, 2), making all of it clickable and tinted.
        AbstractContentDecorator contentDecorator = new TextContentDecorator(content, content.toString());
        contentDecorator.setTextColor(new ColorValue(R.color.c_font_a));
        contentDecorator.setOnClickSpanListener(new OnClickSpanListener() {

            @Override
            public void onClickSpan(String key) {
                if (itemClickListener != null) {
                    itemClickListener.onCommentItemClick(item);
                }
            }
        });
        content = contentDecorator.addContentDecorator();
    }

    private void decorateTags(List<String> tags) {
        for (String tag : tags) {
            // Blank tags are skipped before a decorator is built, so they add no entry to
            // highlights.
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            AbstractContentDecorator tagDecorator = new TagContentDecorator(content, tag);
            tagDecorator.setOnClickSpanListener(new OnClickSpanListener() {
                @Override
                public void onClickSpan(String key) {
                    // A tag listener returning true consumes the click; otherwise the topic page
                    // opens with the tag as search_key.
                    if (tagClickListener != null) {
                        if (tagClickListener.onTagClick(tag)) return;
                    }
                    new DefaultUriRequest(activity, "/story/topic")
                            .putExtra("search_key", tag)
                            .start();
                }
            });
            content = tagDecorator.addContentDecorator();
            // getDecorations() is null when the decorator never ran its search, so only real
            // searches add entries.
            if (tagDecorator.getDecorations() != null) {
                highlights.add(tagDecorator.getDecorations());
            }
        }
    }

    private void decorateUrls(List<StoryPostUrlItem> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }
        for (StoryPostUrlItem item : urls) {
            if (item == null || TextUtils.isEmpty(item.url)) {
                continue;
            }
            // The URL text is the match key, and canRedirect is handed to the decorator with it.
            URLContentDecorator urlDecorator = new URLContentDecorator(content, item.url, item.canRedirect);
            urlDecorator.setOnClickSpanListener(new OnClickSpanListener() {
                @Override
                public void onClickSpan(String key) {
                    // URL clicks go to the tag listener first with the URL as key, then fall back
                    // to TaskJumpUtil.goWeb with that URL.
                    if (tagClickListener != null) {
                        if (tagClickListener.onTagClick(key)) return;
                    }
                    TaskJumpUtil.goWeb(activity, key, false);
                }
            });
            // Unlike tag ranges, URL ranges are not recorded in highlights.
            content = urlDecorator.addContentDecorator();
        }
    }

    private void showMenu(StoryCommentItem item, View anchor) {
        PopBuilder builder = new PopBuilder();
        // Own comments offer delete and others offer report; the same isSelf value later sets
        // actionType.
        if (isSelf) {
            builder.setContentRes(R.string.story_home_delete_comment);
        } else {
            builder.setContentRes(R.string.story_home_report_post);
        }
        builder.setContentClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who has not seen the welcome page is sent there and stops; an unbound
                // account gets the bind prompt and stops; only after both checks is the listener
                // called.
                if (!ensureWelcomeShown()) {
                    return;
                }
                if (ensureBound()) {
                    showBindDialog();
                    return;
                }
                if (menuClickListener != null) {
                    menuClickListener.onMenuItemClick(item, isSelf ? 1 : 0);
                }
            }
        });
        // The popup opens below the menu icon, shifted up by 20 px.
        builder.buildPopWindow(activity).showAsDropDown(anchor, 0, -20);
    }

    private void bindMenuClick(StoryCommentItem item) {
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMenu(item, menuView);
            }
        });
    }

    private boolean ensureBound() {
        // Returns true, after showing the bind prompt, when the account has no binding time; false
        // means bound and nothing is shown.
        if (StringUtils.isEmpty(AccountManager.getInstance().getUserInfo().bing_time)) {
            showBindDialog();
            return true;
        }
        return false;
    }

    private boolean ensureWelcomeShown() {
        // Returns false after routing to the welcome page when the story_welcome flag is not set.
        if (!SPUtils.getInstance().decodeBoolean("story_welcome")) {
            Router.startUri(activity, "/story/welcome");
            return false;
        }
        return true;
    }

    private void onBindConfirm(View v) {
        new DefaultUriRequest(activity, "/profile/bind").start();
        bindDialog.dismiss();
    }

    private void onBindCancel(View v) {
        bindDialog.dismiss();
    }

    private void refreshContent() {
        // A transparent highlight color hides the background tint a TextView draws on a pressed
        // clickable span.
        contentView.setHighlightColor(AppContext.getContext().getColor(android.R.color.transparent));
        contentView.setText(content);
        // LinkMovementMethod delivers taps to the ClickableSpans; without it the body, tag and URL
        // click handlers never run.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void bind(StoryCommentItem item) {
        // isSelf is recomputed on every bind because a holder is reused across comments.
        isSelf = AccountManager.getInstance().isMineID(item.userId);
        // Each branch sets a background, so a reused row never keeps the highlight color from an
        // earlier comment.
        if (item.isHighLight) {
            itemView.setBackgroundResource(R.color.c_bg_c);
        } else {
            itemView.setBackgroundResource(R.color.c_white);
        }
        if (StringUtils.isEmpty(item.createTime)) {
            dateTimeView.setVisibility(View.GONE);
        } else {
            dateTimeView.setText(item.createTime);
            dateTimeView.setVisibility(View.VISIBLE);
        }
        bindHeader(item.userId, item.nickName, item.chatHead);
        bindMenuClick(item);
        bindContent(item);
        // Both this row handler and the body's click span call onCommentItemClick with the same
        // item.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onCommentItemClick(item);
                }
            }
        });
    }

    /**
     * Recolors every occurrence of key in the current body, passing the tag ranges as the skip
     * list; the change lasts until the next bind rebuilds content.
     */
    public void highlightText(String key, ColorValue color) {
        if (content == null || TextUtils.isEmpty(key)) {
            return;
        }
        TextContentDecorator decorator = new TextContentDecorator(content, key);
        decorator.setTextColor(color);
        decorator.setSkipDecoratorTextInfoList(highlights);
        content = decorator.addContentDecorator();
        refreshContent();
    }

    /**
     * Works like highlightText() but can also apply bold; bindContent() uses it for the reply
     * nickname.
     */
    public void highlightBoldText(String key, ColorValue color, boolean bold) {
        if (content == null || TextUtils.isEmpty(key)) {
            return;
        }
        TextContentDecorator decorator = new TextContentDecorator(content, key);
        decorator.setBold(bold);
        decorator.setTextColor(color);
        decorator.setSkipDecoratorTextInfoList(highlights);
        content = decorator.addContentDecorator();
        refreshContent();
    }

    public void setOnClickHeaderListener(StoryActionBus.OnHeaderClickListener listener) {
        headerClickListener = listener;
    }

    public void setOnClickMenuItemListener(MenuItemClickListener listener) {
        menuClickListener = listener;
    }

    public void setOnClickTagListener(StoryActionBus.OnTagClickListener l) {
        tagClickListener = l;
    }

    public void setOnCommentItemClickListener(CommentItemClickListener l) {
        itemClickListener = l;
    }

    public interface MenuItemClickListener {
        // actionType is 1 for deleting one's own comment, 0 for reporting
        void onMenuItemClick(StoryCommentItem item, int actionType);
    }

    public interface CommentItemClickListener {
        void onCommentItemClick(StoryCommentItem item);
    }
}
