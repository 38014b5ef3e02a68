/*
 * Binds StoryLikeMeData rows to a RecyclerView through BaseQuickAdapter. Each row shows the user's
 * avatar, the user name and the item's input image, with placeholder drawables used until the
 * images load. Tapping a row wraps that row's user id, name and avatar in a new StoryItem and
 * hands it to the listener's onLookPoster, so the listener must be set before the first tap.
 */
package com.melritec.nwdn.pages.story;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.story.ui.OnStoryClickListener;
import com.melritec.nwdn.pages.story.ui.StoryItem;
import com.melritec.nwdn.pages.story.ui.StoryLikeMeData;
import com.vellalio.base.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class StoryLikesAdapter extends BaseQuickAdapter<StoryLikeMeData, StoryLikesAdapter.StoryLikesViewHolder> {
    private ImageLoader mImageLoader;

    private OnStoryClickListener onStoryClickListener;

    public void setOnStoryClickListener(OnStoryClickListener onStoryClickListener) {
        this.onStoryClickListener = onStoryClickListener;
    }

    /**
     * The layout must contain the three view ids that StoryLikesViewHolder looks up.
     */
    public StoryLikesAdapter(ImageLoader imageLoader, int layoutResId) {
        super(layoutResId);
        mImageLoader = imageLoader;
    }

    @Override
    protected void convert(StoryLikesViewHolder storyLikesViewHolder, StoryLikeMeData storyLikeMeData) {
        // Each image load supplies its own placeholder: a default avatar for the user head and a
        // default picture for the task image.
        mImageLoader.loadImage(storyLikeMeData.getHead(), R.drawable.icon_touxiang_moren, storyLikesViewHolder.userHead);
        mImageLoader.loadImage(storyLikeMeData.input_url, R.drawable.pic_moren_likes, storyLikesViewHolder.myTaskImg);
        storyLikesViewHolder.userName.setText(storyLikeMeData.user_name);

        if (storyLikesViewHolder != null) {
            storyLikesViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the user fields are filled into the StoryItem, and the uId argument is
                    // passed as null.
                    onStoryClickListener.onLookPoster(new StoryItem(storyLikeMeData.user_id, storyLikeMeData.user_name, storyLikeMeData.user_head), null);
                }
            });
        }
    }


    /**
     * Kept public and static with a View constructor, the form BaseQuickAdapter needs to create
     * holders of this generic type; the three child views are found once per holder and reused
     * when rows are rebound.
     */
    public static class StoryLikesViewHolder extends BaseViewHolder {
        private ImageView userHead;
        private TextView userName;
        private ImageView myTaskImg;

        public StoryLikesViewHolder(@NonNull View itemView) {
            super(itemView);
            userHead = findView(R.id.story_likes_item_user_head);
            userName = findView(R.id.story_likes_item_user_name);
            myTaskImg = findView(R.id.story_likes_item_my_taskimg);

        }
    }
}
