/*
 * Binds a strip of selectable tiles and tracks which tile is current, which have been saved and
 * where uploads went. convert picks each tile's picture and title by item type and shows a saved
 * mark when mSaveMap holds a non-empty value for that tile's position. It also wires a tap that
 * calls setSelected. setSelected stores the index, rebinds every tile so the highlight border
 * moves, and passes the tile's stored save id and uri to the WaterOnClickListener, using
 * onVideoSelected for VideoItem tiles. setmImageLoader must be called before binding, because
 * convert uses the loader without a null check.
 */
package com.melritec.nwdn.pages.fruit.water;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melritec.nwdn.R;
import com.melritec.nwdn.config.TaskSaveWaterImageFlag;
import com.melritec.nwdn.pages.fruit.video.VideoItem;
import com.melritec.nwdn.widget.round.RoundImageView;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vellalio.base.utils.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An item is a String (the "save all" tile), a VideoItem (a short film of the result) or a List
 * of WaterItem. Any other type fails the cast in convert.
 */
public class WaterItemAdapter extends BaseQuickAdapter<Object, WaterItemAdapter.WaterThambViewHolder> {
    /**
     * Prefix for save keys, with the tile position appended; position 2 gives saved_key_output2.
     */
    public static final String SAVED_KEY_OUTPUT = "saved_key_output";
    //输出图宽高
    private int mOutputWidth;
    private int mOutputHeight;
    private ImageLoader mImageLoader;
    /**
     * Save id and saved uri are stored under the same key by saved, and a tap reads both back to
     * pass to setSelected.
     */
    private Map<String, String> mSaveMap = new HashMap<>();
    private Map<String, String> mSaveUriMap = new HashMap<>();
    private Map<String, String> mUploadMap = new HashMap<>();
    /**
     * Index of the highlighted tile, starting at the first tile; tapping the tile that is already
     * current does nothing.
     */
    private int currentIndex = 0;
    /**
     * When false, tile taps are ignored; set through setEnabled.
     */
    private boolean mEnable = true;
    //宽高较小值超过此像素时使用3x图
    private static final int X3_LIMIT = 1000;

    public WaterItemAdapter(int layoutResId, List<Object> data) {
        super(layoutResId, data);
    }

    /**
     * Records a saved result and rebinds all tiles so the saved mark appears. convert only looks
     * up keys of the form SAVED_KEY_OUTPUT plus position.
     */
    public void saved(String key, String fid, String url) {
        mSaveMap.put(key, fid);
        mSaveUriMap.put(key, url);
        notifyDataSetChanged();
    }

    /**
     * getAppropriateUrl compares the smaller side of this size with X3_LIMIT, so the size must be
     * set before tiles bind.
     */
    public void setOutputWandH(int width, int height) {
        mOutputWidth = width;
        mOutputHeight = height;
    }

    /**
     * Unlike the tap handler, this does not check mEnable or whether index is already current.
     * output and uri are null for a tile that was never saved.
     */
    public void setSelected(int index, String output, String uri) {
        currentIndex = index;
        notifyDataSetChanged();
        if (mWaterOnClickListener != null) {
            if (getItem(index) instanceof VideoItem) {
                mWaterOnClickListener.onVideoSelected(index, output, uri);
            } else {
                mWaterOnClickListener.onSetSelected(index, output, uri);
            }
        }
    }

    /** Keeps the address a tile's share or story upload went to, under key. */
    public void setUploadUrl(String key, String url) {
        mUploadMap.put(key, url);
    }

    public void setmImageLoader(ImageLoader mImageLoader) {
        this.mImageLoader = mImageLoader;
    }

    public interface WaterOnClickListener {
        void onSetSelected(int index, String output, String uri);

        /** A film tile was picked. */
        default void onVideoSelected(int index, String output, String uri) {
        }
    }

    private WaterOnClickListener mWaterOnClickListener;

    public void setmWaterOnClickListener(WaterOnClickListener mWaterOnClickListener) {
        this.mWaterOnClickListener = mWaterOnClickListener;
    }

    public void setEnabled(boolean b) {
        mEnable = b;
    }

    @Override
    protected void convert(WaterThambViewHolder helper, Object item) {
        if (item instanceof String) {
            // The String item itself is handed to the loader as the picture source.
            mImageLoader.loadImage(item, 0, helper.img);
            helper.title.setText(AppContext.getString(R.string.save_action_title_all));
        } else if (item instanceof VideoItem) {
            mImageLoader.loadImage(((VideoItem) item).coverResId, 0, helper.img);
            helper.title.setText(((VideoItem) item).name);
        } else {
            List<TaskSaveWaterImageFlag.WaterItem> waterItemList = (List<TaskSaveWaterImageFlag.WaterItem>) item;
            // Only the first WaterItem in the list supplies the tile's picture and title.
            if (waterItemList != null && waterItemList.size() > 0) {
                // Concatenating with an empty string turns a null url into the text "null" instead
                // of passing null to the loader.
                mImageLoader.loadImage("" + getAppropriateUrl(mOutputWidth, mOutputHeight, waterItemList.get(0)), 0, helper.img);
                String itemTitle = "" + waterItemList.get(0).title;

                helper.title.setText(itemTitle);
            } else {
                mImageLoader.loadImage("", 0, helper.img);
                helper.title.setText("");
            }
        }

        // The tap handler below captures this position, so the tap uses the tile's place in the
        // list as of this bind.
        int position = getItemPosition(item);
        if (TextUtils.isEmpty(mSaveMap.get(SAVED_KEY_OUTPUT + position))) {
            helper.savedFlag.setVisibility(View.GONE);
        } else {
            helper.savedFlag.setVisibility(View.VISIBLE);
        }

        helper.img.setOnClickListener(v -> {
            if (!mEnable) {
                return;
            }
            // Re-tapping the current tile neither reselects it nor notifies the listener.
            if (position == currentIndex) {
                return;
            }
            setSelected(position, mSaveMap.get(SAVED_KEY_OUTPUT + position), mSaveUriMap.get(SAVED_KEY_OUTPUT + position));

        });

        //间距
        if (helper.itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
            // The first tile gets no left margin and every other tile gets 6dp, so gaps appear
            // only between tiles.
            if (position == 0) {
                layoutParams.leftMargin = 0;
            } else {
                layoutParams.leftMargin = DensityUtils.dp2px(6.0f);
            }
        }

        //选择效果
        if (currentIndex == position) {
            // The current tile gets a c_main_pink_n border 5dp wide, and other tiles get c_D8D8D8
            // at 2dp. The saved mark's selected state follows, so its look can differ on the
            // current tile.
            helper.img.setBorderColor(ContextCompat.getColor(getContext(), R.color.c_main_pink_n));
            helper.img.setBordWidth(AppContext.getDimenPx(R.dimen.dp_5));
            helper.savedFlag.setSelected(true);
        } else {
            helper.img.setBorderColor(ContextCompat.getColor(getContext(), R.color.c_D8D8D8));
            helper.img.setBordWidth(AppContext.getDimenPx(R.dimen.dp_2));
            helper.savedFlag.setSelected(false);
        }
    }

    public String getAppropriateUrl(int width, int height, TaskSaveWaterImageFlag.WaterItem item) {
        // For example, a 1200x900 output has a smaller side of 900, which is not above 1000, so
        // url_2x is used, while 1200x1100 gives url_3x. An unset size of 0 picks url_2x.
        if (Math.min(width, height) > X3_LIMIT) {
            return item.url_3x;
        } else {
            return item.url_2x;
        }

    }

    /**
     * Finds the picture, title and saved mark once per row. The rvItemImage view must be a
     * RoundImageView for the assignment to succeed.
     */
    static class WaterThambViewHolder extends BaseViewHolder {
        private RoundImageView img;
        private TextView title;
        private TextView savedFlag;

        public WaterThambViewHolder(View view) {
            super(view);
            img = findView(R.id.rvItemImage);
            title = findView(R.id.tvItemTitle);
            savedFlag = findView(R.id.tvItemSavedFlag);
        }
    }
}
