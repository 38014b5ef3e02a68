/*
 * A view holder that fills one row of the story message list, which shows a like, a comment or a
 * reply. updateData fills the avatar, the unread dot, the date, the story thumbnail and the
 * nickname, then picks the message text by type. For comments and replies, setContent starts a
 * SpannableStringBuilder in contentText and passes it through a chain of decorators: the whole
 * text, an optional reply prefix, the URLs, then the tags. Each decorator returns the builder that
 * replaces contentText. Tag decorations are kept in decorators, so later highlightText or
 * highlightBoldText calls leave them as they are. Taps go to messageClickListener, or to
 * clickInterceptor for tags and URLs.
 */
package com.melritec.nwdn.pages.story.common.ui;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.StoryMessageItemBinding;
import com.melritec.nwdn.pages.story.common.data.StoryPostUrlItem;
import com.melritec.nwdn.pages.story.common.decorator.AbstractContentDecorator;
import com.melritec.nwdn.pages.story.common.decorator.ColorValue;
import com.melritec.nwdn.pages.story.common.decorator.DecoratorTextInfo;
import com.melritec.nwdn.pages.story.common.decorator.OnClickSpanListener;
import com.melritec.nwdn.pages.story.common.decorator.TagContentDecorator;
import com.melritec.nwdn.pages.story.common.decorator.TextContentDecorator;
import com.melritec.nwdn.pages.story.common.decorator.URLContentDecorator;
import com.melritec.nwdn.pages.story.message.model.StoryMessageItem;
import com.melritec.nwdn.pages.task.TaskJumpUtil;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.StringUtils;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.jalritra.library.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class StoryMessageVH extends BaseStoryItemVH<StoryMessageItem> {
    /**
     * bindMessageText only compares against TYPE_COMMENT and TYPE_REPLY, so TYPE_LIKE and any
     * other value get the fixed "liked your post" text.
     */
    public static final int TYPE_LIKE = 1;
    public static final int TYPE_COMMENT = 2;
    public static final int TYPE_REPLY = 3;

    private BaseActivity activity;
    private StoryMessageItem messageItem;

    /**
     * The text being decorated. It stays null until setContent runs with non-empty content, and
     * the highlight methods do nothing while it is null.
     */
    private SpannableStringBuilder contentText;
    private OnMessageClickListener messageClickListener;
    /**
     * Holds only the tag decorations, since URL decorations are not added here. setContent clears
     * it for every new text, because the old ranges no longer match.
     */
    private ArrayList<DecoratorTextInfo> decorators = new ArrayList<>();

    /**
     * When this is non-null, a true result from intercept stops the default tag or URL navigation.
     * While it is null, taps always navigate.
     */
    private StoryActionBus.ClickInterceptor clickInterceptor;

    public ImageView headerView;
    public TextView nickNameView;
    public ImageView storyImageView;
    public ImageView redPointView;
    public TextView contentView;
    public TextView dateTimeView;

    /**
     * Only the binding's root is kept. The child views are looked up by id, so these fields are
     * valid once the constructor returns.
     */
    public StoryMessageVH(BaseActivity activity, @NonNull ViewGroup parent) {
        super(StoryMessageItemBinding.inflate(activity.getLayoutInflater(), parent, false).getRoot());
        this.activity = activity;
        headerView = (ImageView) findView(R.id.ivHeader);
        nickNameView = (TextView) findView(R.id.tvNickName);
        storyImageView = (ImageView) findView(R.id.ivLikeTask);
        redPointView = (ImageView) findView(R.id.ivRedPoint);
        contentView = (TextView) findView(R.id.tvContent);
        dateTimeView = (TextView) findView(R.id.tvDateTime);
    }

    /**
     * Decorates the entire current text, because the word passed is the full string. This makes a
     * tap on any plain part of the message report messageItem to the listener. setContent calls it
     * first, before any other span exists.
     */
    private void decorateUserName() {
        AbstractContentDecorator contentDecorator = new TextContentDecorator(contentText, contentText.toString());
        contentDecorator.setTextColor(new ColorValue(R.color.c_font_a));
        contentDecorator.setOnClickSpanListener(new OnClickSpanListener() {
            @Override
            public void onClickSpan(String data) {
                if (messageClickListener != null) {
                    messageClickListener.onItemClick(messageItem);
                }
            }
        });
        contentText = contentDecorator.addContentDecorator();
    }

    /**
     * Empty tags are skipped. A tap first asks the interceptor with the tag itself, then opens the
     * topic page with the tag as search_key.
     */
    private void decorateTags(List<String> tags) {
        for (String tag : tags) {
            if (!TextUtils.isEmpty(tag)) {
                AbstractContentDecorator tagDecorator = new TagContentDecorator(contentText, tag);
                tagDecorator.setOnClickSpanListener(new OnClickSpanListener() {
                    @Override
                    public void onClickSpan(String data) {
                        if (clickInterceptor != null){
                            if (clickInterceptor.intercept(tag)) {
                                return;
                            }
                        }
                        new DefaultUriRequest(itemView.getContext(), "/story/topic")
                                .putExtra("search_key", tag).start();
                    }
                });
                // The builder returned by the decorator replaces contentText, so the next tag is
                // applied on top of this one.
                contentText = tagDecorator.addContentDecorator();
                if (tagDecorator.getDecorations() != null) {
                    decorators.add(tagDecorator.getDecorations());
                }
            }
        }
    }


    /**
     * Null entries and entries with an empty url are skipped. canRedirect is handed to the
     * decorator unchanged.
     */
    private void decorateUrls(List<StoryPostUrlItem> urls) {
        if (urls == null || urls.isEmpty()) {
            return;
        }

        for (StoryPostUrlItem postUrlItem : urls) {
            if (postUrlItem == null || TextUtils.isEmpty(postUrlItem.url)) {
                continue;
            }
            URLContentDecorator tagDecorator = new URLContentDecorator(contentText, postUrlItem.url, postUrlItem.canRedirect);
            tagDecorator.setOnClickSpanListener(new OnClickSpanListener() {
                @Override
                public void onClickSpan(String data) {
                    // Unlike the tag handler, this one passes the interceptor the data supplied by
                    // the span, not the item's url field.
                    if (clickInterceptor != null) {
                        if (clickInterceptor.intercept(data)) {
                            return;
                        }
                    }

                    TaskJumpUtil.goWeb(itemView.getContext(), data, false);
                }
            });
            contentText = tagDecorator.addContentDecorator();
        }
    }

    /**
     * The default avatar drawable is passed along with the URL and the target view to the
     * activity's image loader.
     */
    private void loadHeader(String headerUrl) {
        activity.getImageLoader()
                .loadImage(headerUrl, R.drawable.icon_touxiang_moren, headerView);
    }

    private void setItemClickListener(StoryMessageItem item) {
        // The listener field is read when the tap happens, not when the view is bound, so a
        // listener set after binding still receives taps.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageClickListener != null) {
                    messageClickListener.onItemClick(item);
                }
            }
        });
    }

    private void loadStoryImage(String storyImgThumb) {
        activity.getImageLoader()
                .loadImage(storyImgThumb, R.drawable.pic_moren_likes, storyImageView);
    }

    private void setReadState(boolean isRead) {
        // INVISIBLE rather than GONE keeps the dot's space in the layout, so the row does not
        // shift when the message is read.
        redPointView.setVisibility(isRead ? View.INVISIBLE : View.VISIBLE);
    }

    private void applyContent() {
        // The transparent highlight colour removes the tint a TextView draws on a pressed link.
        // LinkMovementMethod is what sends taps to the clickable spans.
        contentView.setHighlightColor(AppContext.getInstance().getColor(android.R.color.transparent));
        contentView.setText(contentText);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void bindMessageText(StoryMessageItem messageItem) {
        contentView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.c_font_a));
        // An empty reply prefix means setContent shows the comment text with no highlighted
        // lead-in.
        if (messageItem.type == TYPE_COMMENT) {
            setContent(messageItem.content, messageItem.tags, messageItem.contentUrls, "", "");
        } else if (messageItem.type == TYPE_REPLY) {
            String forComment = AppContext.getString(R.string.reply_you);
            setContent(messageItem.content, messageItem.tags, messageItem.contentUrls, messageItem.forUserId, forComment);
        } else {
            // Like messages get a fixed string in the secondary colour with no spans, and
            // contentText is not rebuilt for them.
            contentView.setTextColor(ContextCompat.getColor(itemView.getContext(), R.color.c_font_b));
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(AppContext.getString(R.string.like_you_post));
        }
    }

    private void setDateTime(String createTime) {
        dateTimeView.setText(createTime);
    }

    private void setNickName(String nickName) {
        nickNameView.setText(nickName);
    }

    /**
     * Colours each match of word in contentText, except matches inside the collected tag
     * decorations. The result is pushed to the view at once.
     */
    public void highlightText(String word, ColorValue color) {
        if (contentText == null || TextUtils.isEmpty(word)) {
            return;
        }

        TextContentDecorator nameDecorator = new TextContentDecorator(contentText, word);
        nameDecorator.setTextColor(color);
        // Matches inside the tag decorations collected in the decorators list are skipped, so the
        // tags keep their own style.
        nameDecorator.setSkipDecoratorTextInfoList(decorators);
        contentText = nameDecorator.addContentDecorator();
        applyContent();
    }

    /**
     * Same as highlightText, with the bold flag passed to the decorator as well.
     */
    public void highlightBoldText(String word, ColorValue color, boolean isBold) {
        if (contentText == null || TextUtils.isEmpty(word)) {
            return;
        }

        TextContentDecorator nameDecorator = new TextContentDecorator(contentText, word);
        nameDecorator.setBold(isBold);
        nameDecorator.setTextColor(color);
        nameDecorator.setSkipDecoratorTextInfoList(decorators);
        contentText = nameDecorator.addContentDecorator();
        applyContent();
    }

    public void setContent(String content, List<String> tags, List<StoryPostUrlItem> urls, String forUserId, String replyNickname) {
        // With empty content the view is hidden and contentText and decorators are left untouched.
        if (TextUtils.isEmpty(content)) {
            contentView.setVisibility(View.GONE);
            return;
        }

        // For a reply whose prefix string is "Reply you: " and whose content is "nice",
        // contentInfo is "Reply you: nice". The prefix is later recoloured to c_font_b, and the
        // rest keeps c_font_a from decorateUserName.
        String contentInfo = StringUtils.notEmpty(replyNickname) ? replyNickname + content : content;
        contentText = new SpannableStringBuilder(contentInfo);
        decorators.clear();
        decorateUserName();
        if (StringUtils.notEmpty(replyNickname)) {
            // This runs before the tags are added, so decorators is still empty and nothing is
            // skipped. highlightText also applies the partial text to the view early.
            highlightText(replyNickname, new ColorValue(R.color.c_font_b));
        }

        // URLs are decorated before tags.
        if (urls != null && urls.size() > 0) {
            decorateUrls(urls);
        }

        if (tags != null && tags.size() > 0) {
            decorateTags(tags);
        }
        // A previous bind of this holder with empty content may have left the view GONE, so it is
        // shown again here.
        contentView.setVisibility(View.VISIBLE);
        contentView.setText(contentText);
        applyContent();
    }

    @Override
    public void updateData(StoryMessageItem item) {
        // A null item is ignored, and the views keep whatever the previous bind set.
        if (item == null) {
            return;
        }
        // Stored before bindMessageText, so the whole-text click from decorateUserName reports
        // this item.
        this.messageItem = item;
        setItemClickListener(item);
        loadHeader(item.originalUserChatHead);
        setReadState(item.isRead);
        setDateTime(item.createTime);
        loadStoryImage(item.storyImgThumb);
        setNickName(item.originalUserNickname);
        bindMessageText(item);
    }

    public void setOnClickMessageListener(OnMessageClickListener listener) {
        this.messageClickListener = listener;
    }

    /**
     * Gets the bound item when the row or the plain message text is tapped.
     */
    public interface OnMessageClickListener {
        public void onItemClick(StoryMessageItem message);
    }
}
