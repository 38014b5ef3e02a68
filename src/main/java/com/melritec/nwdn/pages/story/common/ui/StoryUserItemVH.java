/*
 * Shows one user from a story user search result as a list row, with an avatar, a nickname and a
 * click that opens that user's story list. updateData is the entry point for each bind. It resets
 * the name content and rebinds both the click and the display. applyDecorator then recolors
 * matches of a key inside that content, and builds on earlier decorations until the next
 * updateData replaces them.
 */
package com.melritec.nwdn.pages.story.common.ui;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melritec.nwdn.R;
import com.melritec.nwdn.databinding.ItemStoryUserBinding;
import com.melritec.nwdn.pages.story.common.decorator.AbstractContentDecorator;
import com.melritec.nwdn.pages.story.common.decorator.ColorValue;
import com.melritec.nwdn.pages.story.common.decorator.TextContentDecorator;
import com.melritec.nwdn.pages.story.search.result.user.StoryUserResp;
import com.vellalio.base.MVVM.application.AppContext;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.jalritra.library.BaseActivity;

public class StoryUserItemVH extends BaseStoryItemVH<StoryUserResp.UserInfo> {
    private BaseActivity activity;
    private LinearLayout itemLayout;
    private ImageView avatarView;
    private TextView nameView;
    private SpannableStringBuilder content;
    private View bottomLine;

    public StoryUserItemVH(BaseActivity activity, @NonNull ViewGroup parent) {
        // Inflates against the parent so the row gets layout params, but without attaching it, and
        // the root becomes this holder's view.
        super(ItemStoryUserBinding.inflate(activity.getLayoutInflater(), parent, false).getRoot());
        this.activity = activity;
        itemLayout = findView(R.id.llItem);
        avatarView = findView(R.id.ivHeader);
        nameView = findView(R.id.tvUserName);
        bottomLine = findView(R.id.vBottomLine);
    }

    /**
     * Replaces any earlier listener, so a reused row always opens the user from its latest bind.
     */
    private void bindUserClick(final String userId, final String userName, final String headUrl){
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras carry the id, name and avatar URL captured when the row was bound,
                // not values read at click time.
                new DefaultUriRequest(activity,"/story/user/list")
                        .putExtra("story_user_id",userId)
                        .putExtra("story_user_name",userName)
                        .putExtra("story_user_head",headUrl)
                        .start();

            }
        });
    }

    /**
     * Does nothing until updateData has set content, or when the key is empty. Each call decorates
     * the current content, so highlights build up until the next updateData.
     */
    public void applyDecorator(String decoratedKey, ColorValue colorValue) {
        if (content != null && !TextUtils.isEmpty(decoratedKey)) {
            // The decorator works on the current content, and its result replaces it, so applying
            // a second key keeps the first key's coloring.
            AbstractContentDecorator decorator = new TextContentDecorator(content, decoratedKey);
            decorator.setTextColor(colorValue);
            content = decorator.addContentDecorator();
            refreshContent();
        }
    }

    private void refreshContent() {
        // A link movement method lets spans in the content react to touches, and the transparent
        // highlight keeps pressed text from being tinted.
        nameView.setHighlightColor(AppContext.getInstance().getColor(android.R.color.transparent));
        nameView.setText(content);
        nameView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void showUser(final String userName,final String headerUrl) {
        activity.getImageLoader().loadImage(headerUrl, R.drawable.icon_touxiang_moren, avatarView);
        // Shows the plain nickname; any coloring appears only after applyDecorator.
        nameView.setText(userName);
    }

    public void setBottomLineVisible(boolean isVisible) {
        bottomLine.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void updateData(StoryUserResp.UserInfo userInfo) {
        // A null entry leaves the previous user's name, avatar, click target and content in place.
        if(userInfo==null){
            return;
        }
        // A fresh builder drops any highlights left from a previous bind.
        content = new SpannableStringBuilder(userInfo.nickName);
        bindUserClick(userInfo.userId,userInfo.nickName,userInfo.getHead());
        showUser(userInfo.nickName,userInfo.getHead());
    }


}
