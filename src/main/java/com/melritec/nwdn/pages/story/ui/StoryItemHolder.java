/*
 * Looks up, once per row view, each child view a story list item shows and keeps it in a public
 * field. Binding code can then fill in the author, date, image area, like and view counts, rich
 * text, task entry, menu and video icon without searching the view tree again. All lookups run in
 * the constructor through the base holder's findView, so the fields are set once and stay fixed
 * for the life of the holder.
 */
package com.melritec.nwdn.pages.story.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.difflayout.DiffLayout;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import example.ricktextview.view.richtext.RichTextView;

public class StoryItemHolder extends BaseViewHolder {
    public RelativeLayout rlImageContainer;
    public ImageView userHeaderImage;
    public TextView userName;
    public TextView dateTime;

    public ImageView blurImg;
    public DiffLayout diffLayout;
    public LinearLayout llLikeContainer;
    public TextView likeCount;
    public View likeAction;
    public TextView viewCount;
    public RichTextView content;
    public LinearLayout taskEnter;
    public ImageView taskIcon;
    public TextView taskType;

    public ImageView menuIcon;

    public ImageView videoPlayIcon;

    /**
     * The view passed in must be the inflated story row layout that contains every id below,
     * because each field is found by id inside it.
     */
    public StoryItemHolder(View view) {
        super(view);

        rlImageContainer = findView(R.id.rl_image_container);
        userHeaderImage = findView(R.id.story_item_user_head_img);
        userName = findView(R.id.story_item_user_name);
        dateTime = findView(R.id.story_item_date_time);

        blurImg = findView(R.id.custom_blur);
        diffLayout = findView(R.id.story_item_diff);

        llLikeContainer = findView(R.id.ll_like_container);
        likeCount = findView(R.id.story_item_like_count);
        likeAction = findView(R.id.story_item_like_action);
        viewCount = findView(R.id.story_item_view_count);

        content = findView(R.id.story_item_content);

        taskEnter = findView(R.id.story_item_task_enter);
        taskIcon = findView(R.id.story_item_task_icon);
        taskType = findView(R.id.story_item_task_type);

        menuIcon = findView(R.id.story_item_menu);

        videoPlayIcon = findView(R.id.story_item_video_play_icon);
    }
}
