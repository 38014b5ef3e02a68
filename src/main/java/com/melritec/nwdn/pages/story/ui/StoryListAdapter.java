/*
 * Shows a feed of posts mixed with ad rows and coordinates inline video playback for it. Rows with
 * uiType 4 get an ad holder that loads and reports its ad. Every other row gets a post holder
 * wired to the OnStoryClickListener and to video play requests. RecyclerVideoPlayHelper keeps the
 * position that is currently playing, and that position decides each row's play icon. reset clears
 * the position, stopPlay also stops the shared VideoPlayerManager, and rendered ads collect in two
 * lists until destroyAllAd releases them.
 */
package com.melritec.nwdn.pages.story.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.pages.story.common.data.StoryPostItem;
import com.melritec.nwdn.pages.story.common.ui.StoryActionBus;
import com.melritec.nwdn.pages.story.common.ui.StoryAdVH;
import com.melritec.nwdn.pages.story.common.ui.StoryPostItemVH;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vellalio.base.utils.StringUtils;
import com.vellalio.videos.OnListVideoPlayListener;
import com.vellalio.videos.RecyclerVideoPlayHelper;
import com.vellalio.videos.VideoPlayerManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.jalritra.library.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class StoryListAdapter extends BaseQuickAdapter<StoryPostItem, BaseViewHolder> {
    private OnStoryClickListener onClickListener;
    private int mStoryType;
    private String userId;
    private List<TTNativeExpressAd> mAds = new ArrayList<>();
    private List<NativeExpressADView> mYlAds = new ArrayList<>();
    private RecyclerVideoPlayHelper mRecyclerVideoPlayHelper;
    private OnListVideoPlayListener mOnListVideoPlayListener;

    public StoryListAdapter(int layoutResId, Activity activity, RecyclerView recyclerView) {
        super(layoutResId);
        // The helper tracks which adapter position is playing video in this RecyclerView; -1 means
        // none.
        mRecyclerVideoPlayHelper = new RecyclerVideoPlayHelper(recyclerView, this);
    }

    /**
     * The listener must be set before post rows are clicked, since their callbacks invoke it
     * directly.
     */
    public void setOnStoryClickListener(OnStoryClickListener onStoryClickListener, int storyType, String userId) {
        onClickListener = onStoryClickListener;
        mStoryType = storyType;
        this.userId = userId;
    }

    public void setOnListVideoPlayListener(OnListVideoPlayListener onListVideoPlayListener) {
        mOnListVideoPlayListener = onListVideoPlayListener;
    }

    // 列表项的视图类型
    private static final int ITEM_LIST = 0; // 默认item:StoryPostItemVH
    private static final int ITEM_AD = 1; // 广告item

    /**
     * The type is chosen from the row's uiType: 4 maps to ITEM_AD, and any other value maps to
     * ITEM_LIST.
     */
    @Override
    public int getItemViewType(int position) {
        StoryPostItem item = getData().get(position);
        if (item.uiType == 4) {
            return ITEM_AD;
        }
        return ITEM_LIST;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Both holders cast the parent's context to BaseActivity, so the list must be hosted in
        // one.
        if (viewType == ITEM_AD) {//广告
            return new StoryAdVH((BaseActivity) parent.getContext(), parent);
        } else {//默认 普通主页
            return new StoryPostItemVH((BaseActivity) parent.getContext(), parent);
        }
    }

    /**
     * Copies like and comment state onto the row with the same id, then redraws the whole list. A
     * null item, an empty id or an unknown id changes nothing.
     */
    public void updateStatus(StoryPostItem item) {
        if (item == null || StringUtils.isEmpty(item.id)){
            return;
        }
        StoryPostItem dest = getItem(item.id);
        if (dest == null) {
            return;
        }
        dest.isLike = item.isLike;
        dest.likeNum = item.likeNum;
        dest.isComment = item.isComment;
        dest.commentNum = item.commentNum;
        notifyDataSetChanged();
    }

    public void removeItem(String id) {
        if (StringUtils.isEmpty(id)) {
            return;
        }
        if (getData().isEmpty()) {
            return;
        }
        // Only the first row with the id is removed; leaving the loop right after the removal
        // avoids iterating a list that has just been modified, which would typically throw
        // ConcurrentModificationException.
        for (StoryPostItem item : getData()) {
            if (item != null && id.equals(item.id)) {
                getData().remove(item);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Linear search for the first non-null row whose id equals the given one; returns null for an
     * empty id, empty data or no match.
     */
    private StoryPostItem getItem(String id) {
        if (StringUtils.isEmpty(id)) {
            return null;
        }
        if (getData().isEmpty()) {
            return null;
        }
        for (StoryPostItem item : getData()) {
            if (item != null && id.equals(item.id)) {
                return item;
            }
        }
        return null;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoryPostItem item) {
        if (helper instanceof StoryPostItemVH) {
            StoryPostItemVH vh = ((StoryPostItemVH) helper);
            vh.updateData(item);
            // Only the row at the playing position hides its play icon and every other row shows
            // it, which is why reset and playItem redraw rows.
            if (getItemPosition(item) == mRecyclerVideoPlayHelper.getPlayPosition()) {
                vh.setPlayIconVisible(false);
            } else {
                vh.setPlayIconVisible(true);
            }
            vh.setOnClickMenuReportListener(target -> {
                onClickListener.onReport(target);
            });
            vh.setOnClickReplyBoxListener(target -> {
                onClickListener.onComment(target);
            });
            // The header callback ignores its id, type and postId arguments and reports the row's
            // own bound item.
            vh.setOnClickHeaderListener(new StoryActionBus.OnHeaderClickListener() {
                @Override
                public void onHeaderClick(boolean isFromComment, String id, String type, String postId) {
                    onClickListener.onLookPoster(item, isFromComment);
                }
            });
            vh.setOnClickStoryItemListener(new StoryActionBus.OnStoryItemClickListener() {
                @Override
                public void onStoryItemClick(StoryPostItem target, boolean isFromComment) {
                    // A running playback of the clicked row is stopped before the detail opens;
                    // in state 6 (playback completed) there is nothing to stop.
                    if (getItemPosition(target) == mRecyclerVideoPlayHelper.getPlayPosition()) {
                        if (VideoPlayerManager.getInstance().getState() != 6
                                && VideoPlayerManager.getInstance().isInPlaybackState()) {
                            VideoPlayerManager.getInstance().stop();
                        }
                    }
                    // Clearing the play position before the detail opens redraws the list, so no
                    // row keeps its play icon hidden.
                    StoryListAdapter.this.reset();
                    onClickListener.onLookDetailPre(target, isFromComment);
                }
            });
            vh.setOnListVideoPlayListener(new OnListVideoPlayListener() {
                @Override
                public void playItem(ViewGroup layout, String path) {
                    if (mOnListVideoPlayListener != null) {
                        // The previously playing row is redrawn first so its play icon comes back.
                        // Playback then starts in this row's layout, and this row's position
                        // becomes the playing one. Without an outer listener the request does
                        // nothing.
                        if (mRecyclerVideoPlayHelper.getPlayPosition() >= 0) {
                            StoryListAdapter.this.notifyItemChanged(mRecyclerVideoPlayHelper.getPlayPosition());
                        }
                        mOnListVideoPlayListener.playItem(layout, path);
                        mRecyclerVideoPlayHelper.setPlayPosition(getItemPosition(item));
                    }
                }
            });
        } else if (helper instanceof StoryAdVH) {
            StoryAdVH vh = (StoryAdVH) helper;
            vh.updateData(item);
            vh.loadAd();
            vh.setAdItemOperationListener(new StoryAdVH.AdOperationListener() {
                @Override
                public void onAdDisliked(StoryPostItem t) {
                    // A disliked ad removes its row from the data, and the whole list is redrawn.
                    remove(t);
                    StoryListAdapter.this.notifyDataSetChanged();
                }

                @Override
                public void onAdRendered(TTNativeExpressAd ad) {
                    if (ad != null) {
                        mAds.add(ad);
                    }
                }

                // Rendered ads of the second kind go into mYlAds, to be released by destroyAllAd.
                public void onAddItem(NativeExpressADView ad) {
                    if (ad != null) {
                        mYlAds.add(ad);
                    }
                }
            });
        }
    }

    /**
     * Stops the video of the playing row, if one plays, and resets the rows.
     */
    public void stopPlay() {
        if (mRecyclerVideoPlayHelper.getPlayPosition() >= 0) {
            VideoPlayerManager.getInstance().stop();
        }
        reset();
    }

    /**
     * Setting the position to -1 marks no row as playing, and the full redraw shows every row's
     * play icon again. Unlike stopPlay, this does not stop the player.
     */
    public void reset() {
        mRecyclerVideoPlayHelper.setPlayPosition(-1);
        notifyDataSetChanged();
    }

    /**
     * Destroys every tracked ad of both kinds and empties both lists, so a second call does
     * nothing; ads on rows bound later are tracked afresh.
     */
    public void destroyAllAd() {
        if (mAds != null) {
            for (TTNativeExpressAd ad : mAds) {
                if (ad != null) {
                    ad.destroy();
                }
            }
            mAds.clear();
        }
        if (mYlAds != null) {
            for (NativeExpressADView ad : mYlAds) {
                if (ad != null) {
                    ad.destroy();
                }
            }
            mYlAds.clear();
        }
    }
}
