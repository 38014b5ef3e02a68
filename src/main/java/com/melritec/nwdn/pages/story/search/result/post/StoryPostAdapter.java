/*
 * Binds search-result story posts and inline ads into a RecyclerView and highlights the search key
 * in each post's text. All post rows share one RecyclerVideoPlayHelper play position. Binding
 * hides the play icon on the row at that position, starting a video rebinds the previous row and
 * records the new one, and opening a post resets the position to -1. Ad rows pass rendered ad
 * views into two lists, which destroyAllAd destroys and clears. updateStatus and removeItem look
 * posts up by id to sync like and comment counts or to drop a post.
 */
package com.melritec.nwdn.pages.story.search.result.post;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.AccountManager;
import com.melritec.nwdn.pages.story.common.data.StoryPostItem;
import com.melritec.nwdn.pages.story.common.decorator.ColorValue;
import com.melritec.nwdn.pages.story.common.ui.StoryAdVH;
import com.melritec.nwdn.pages.story.common.ui.StoryActionBus;
import com.melritec.nwdn.pages.story.common.ui.StoryPostItemVH;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.vellalio.base.utils.StringUtils;
import com.vellalio.videos.OnListVideoPlayListener;
import com.vellalio.videos.RecyclerVideoPlayHelper;
import com.vellalio.videos.VideoPlayerManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.sankuai.waimai.router.common.DefaultUriRequest;
import com.jalritra.library.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class StoryPostAdapter extends BaseQuickAdapter<StoryPostItem, BaseViewHolder> {
    /**
     * getItemViewType returns these view type codes and onCreateDefViewHolder checks them; any
     * item whose uiType is not 4 uses ITEM_LIST.
     */
    private static final int ITEM_LIST = 0;
    private static final int ITEM_AD = 1;

    private BaseActivity mActivity;
    private StoryActionBus.OnReplyBoxClickListener mOnClickReplyBoxListener;
    private StoryActionBus.OnMenuReportListener mOnClickMenuReportListener;
    private OnListVideoPlayListener mOnListVideoPlayListener;
    private RecyclerVideoPlayHelper mRecyclerVideoPlayHelper;
    /**
     * Ads are collected as they render so destroyAllAd can release them later; each ad SDK has its
     * own list.
     */
    private List<TTNativeExpressAd> mAds = new ArrayList<>();
    private List<NativeExpressADView> mYlAds = new ArrayList<>();
    private String mSearchKey;

    /**
     * The activity must be a BaseActivity, or the cast throws ClassCastException. The play helper
     * is built over the given RecyclerView and this adapter.
     */
    public StoryPostAdapter(Activity activity, int layoutResId, String key, RecyclerView recyclerView) {
        super(layoutResId);
        mSearchKey = key;
        mActivity = (BaseActivity) activity;
        mRecyclerVideoPlayHelper = new RecyclerVideoPlayHelper(recyclerView, this);
    }

    @Override
    public int getItemViewType(int position) {
        // The position must be within getData() and the item there must be non-null, because
        // uiType is read without a check.
        StoryPostItem storyPostItem = getData().get(position);
        // uiType 4 marks an ad item
        if (storyPostItem.uiType == 4) {
            return ITEM_AD;
        }
        return ITEM_LIST;
    }

    @Override
    protected BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // The holder class chosen here decides which instanceof branch convert takes.
        if (viewType == ITEM_AD) {
            return new StoryAdVH(mActivity, parent);
        }
        return new StoryPostItemVH(mActivity, parent);
    }

    @Override
    protected void convert(BaseViewHolder helper, StoryPostItem item) {
        if (helper instanceof StoryPostItemVH) {
            StoryPostItemVH storyPostItemVH = (StoryPostItemVH) helper;
            storyPostItemVH.setAlwaysShowFullText(true);
            storyPostItemVH.updateData(item);
            // Only the row whose position equals the helper's play position hides its play icon;
            // every other row shows it. For example, with play position 2, only item 2 has no
            // icon.
            if (getItemPosition(item) == mRecyclerVideoPlayHelper.getPlayPosition()) {
                storyPostItemVH.setPlayIconVisible(false);
            } else {
                storyPostItemVH.setPlayIconVisible(true);
            }
            storyPostItemVH.highlightKeyword(mSearchKey, ColorValue.COLOR_SEARCH, false);
            // Opens the story detail, stopping the video of this item if it is playing
            storyPostItemVH.setOnClickStoryItemListener((item1, isClickVideo) -> {
                if (getItemPosition(item) == mRecyclerVideoPlayHelper.getPlayPosition()) {
                    // State 6: playback completed, so there is nothing to stop
                    if (VideoPlayerManager.getInstance().getState() != 6
                            && VideoPlayerManager.getInstance().isInPlaybackState()) {
                        VideoPlayerManager.getInstance().stop();
                    }
                }
                // Clearing the play position to -1 and rebinding every row makes all play icons
                // visible again before the detail page opens.
                reset();
                new DefaultUriRequest(getContext(), "/story/detail")
                        .putExtra("story_id", item1.id)
                        .start();
            });
            // For the user's own post, the id comes from AccountManager and the mine flag is set.
            // Otherwise the lambda's second, third and fourth arguments are sent as story_user_id,
            // story_user_name and story_user_head.
            storyPostItemVH.setOnClickHeaderListener((isMine, step, postId, userId) -> {
                if (isMine) {
                    new DefaultUriRequest(getContext(), "/story/user/list")
                            .putExtra("story_user_id", AccountManager.getInstance().getUserID())
                            .putExtra("story_user_mine", true)
                            .start();
                } else {
                    new DefaultUriRequest(getContext(), "/story/user/list")
                            .putExtra("story_user_id", step)
                            .putExtra("story_user_name", postId)
                            .putExtra("story_user_head", userId)
                            .start();
                }
            });
            //举报删除
            storyPostItemVH.setOnClickMenuReportListener(mOnClickMenuReportListener);
            //发烟评论
            storyPostItemVH.setOnClickReplyBoxListener(mOnClickReplyBoxListener);
            storyPostItemVH.setOnListVideoPlayListener(new OnListVideoPlayListener() {
                @Override
                public void playItem(ViewGroup container, String playUrl) {
                    // When no outer listener is set, a play request does nothing and the play
                    // position stays unchanged.
                    if (mOnListVideoPlayListener != null) {
                        if (mRecyclerVideoPlayHelper.getPlayPosition() >= 0) {
                            // The old row is notified before the position moves, because
                            // setPlayPosition overwrites the old index. When that rebind runs,
                            // convert sees the new position and shows the old row's play icon
                            // again.
                            notifyItemChanged(mRecyclerVideoPlayHelper.getPlayPosition());
                        }
                        mOnListVideoPlayListener.playItem(container, playUrl);
                        mRecyclerVideoPlayHelper.setPlayPosition(getItemPosition(item));
                    }
                }
            });
        } else if (helper instanceof StoryAdVH) {
            StoryAdVH storyAdVH = (StoryAdVH) helper;
            storyAdVH.updateData(item);
            storyAdVH.setAdItemOperationListener(new StoryAdVH.AdOperationListener() {
                @Override
                public void onAdDisliked(StoryPostItem item) {
                    // Drops the disliked ad row and then rebinds the whole list.
                    StoryPostAdapter.this.remove(item);
                    notifyDataSetChanged();
                }

                @Override
                public void onAdRendered(TTNativeExpressAd ttNativeExpressAd) {
                    if (ttNativeExpressAd != null) {
                        // The ad is stored only so destroyAllAd can release it; null ads are
                        // skipped.
                        mAds.add(ttNativeExpressAd);
                    }
                }

                public void onAddItem(NativeExpressADView nativeExpressADView) {
                    if (nativeExpressADView != null) {
                        mYlAds.add(nativeExpressADView);
                    }
                }
            });
        }
    }

    /**
     * Copies only the like and comment fields from an item edited elsewhere onto the matching row,
     * then rebinds all rows. A null item, an empty id or an id that no row has changes nothing.
     * For example, an update with id "a1", isLike true and likeNum 5 writes those values onto the
     * first row whose id is "a1".
     */
    public void updateStatus(StoryPostItem updateStoryItem) {
        if (updateStoryItem == null || StringUtils.isEmpty(updateStoryItem.id)) return;
        StoryPostItem searchItem = getItem(updateStoryItem.id);
        if (searchItem == null) {
            return;
        }
        searchItem.isLike = updateStoryItem.isLike;
        searchItem.likeNum = updateStoryItem.likeNum;
        searchItem.isComment = updateStoryItem.isComment;
        searchItem.commentNum = updateStoryItem.commentNum;
        notifyDataSetChanged();
    }

    public void removeItem(String storyId) {
        if (StringUtils.isEmpty(storyId)) {
            return;
        }
        if (getData().isEmpty()) {
            return;
        }
        // Only the first row with the id is removed. The break right after remove ends the
        // for-each before its iterator advances over the changed list.
        for (StoryPostItem storyItem : getData()) {
            if(storyItem!=null&&storyId.equals(storyItem.id)){
                getData().remove(storyItem);
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * A linear search by id that skips null rows and returns the first match, or null if none
     * matches.
     */
    private StoryPostItem getItem(String storyId) {
        if (StringUtils.isEmpty(storyId)) {
            return null;
        }
        if (getData().isEmpty()) {
            return null;
        }
        for (StoryPostItem storyItem : getData()) {
            if(storyItem!=null&& storyId.equals(storyItem.id)){
                return storyItem;
            }
        }
        return null;
    }

    /**
     * These setters only store the listener, and rows pick it up the next time convert runs. Set
     * them before data binds, or refresh the list afterwards.
     */
    public void setOnClickReplyBoxListener(StoryActionBus.OnReplyBoxClickListener onClickReplyBoxListener) {
        this.mOnClickReplyBoxListener = onClickReplyBoxListener;
    }

    public void setOnClickMenuReportListener(StoryActionBus.OnMenuReportListener menuReportListener) {
        this.mOnClickMenuReportListener = menuReportListener;
    }

    public void setOnListVideoPlayListener(OnListVideoPlayListener onListVideoPlayListener) {
        this.mOnListVideoPlayListener = onListVideoPlayListener;
    }

    /**
     * Also runs on every story click; a play position of -1 means no row counts as playing.
     */
    public void reset() {
        mRecyclerVideoPlayHelper.setPlayPosition(-1);
        notifyDataSetChanged();
    }

    /**
     * Destroys every collected ad from both SDKs and clears both lists, so calling it again does
     * nothing until more ads render.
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
            for (NativeExpressADView ylAd : mYlAds) {
                if (ylAd != null) {
                    ylAd.destroy();
                }
            }
            mYlAds.clear();
        }
    }
}
