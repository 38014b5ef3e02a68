/*
 * Feeds a RecyclerView with one flat list in which entries whose privateCusTag is "tag" render as
 * date header rows and all other entries render as square thumbnail cells. Callers fill the list
 * through clearDate and setData and must notify the RecyclerView themselves, because the adapter
 * calls no notify method. The cell side is computed once in the constructor from the screen width,
 * and each image holder applies it to its card and mask. Taps and long presses on a cell are
 * passed with that cell's entry to the registered OnClickListener.
 */
package com.melritec.nwdn.pages.home.history;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.home.history.net.HistoryDataResult;
import com.melritec.nwdn.util.MediaRUtils;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.StringUtils;
import com.jalritra.library.util.JavaTypesUtils;
import com.vellalio.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Query-string suffix asking for a 180 by 180 fill-resized image; it is passed to
     * MediaRUtils.getThumb when an entry has no thumb of its own.
     */
    public static final String ALITHUMB = "?x-oss-process=image/resize,m_fill,h_180,w_180";

    /**
     * Returned for header rows; every other row gets the base adapter's default type, which is 0.
     */
    public static final int VIEW_TYPE_TAG = 1;

    /**
     * Header and image entries are interleaved here in display order; the list is only appended to
     * or cleared.
     */
    private List<HistoryDataResult.ItemData> mData = new ArrayList<>();
    private OnClickListener mOnClickListener;
    /**
     * The adapter only stores this item and hands it back through the getter.
     */
    private HistoryDataResult.ItemData mDeleteModelItem;
    private int mImageSize;

    /**
     * When true, entries with a quality above 15 are shown masked and without the progress view.
     */
    private boolean mFromSelectStory;

    private ImageLoader mImageLoader;

    public HistoryAdapter(Activity activity, boolean fromSelectStory) {
        this.mFromSelectStory = fromSelectStory;
        // Integer division truncates: on a 1080 px wide screen at density 3, dp2px(46) is 138, so
        // the side is (1080 - 138) / 3 = 314 px.
        mImageSize = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(46.0F)) / 3;
        mImageLoader = new ImageLoader(activity);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The literal is compared first, so an entry with a null privateCusTag becomes an image
        // row instead of throwing.
        return "tag".equals(mData.get(position).privateCusTag) ? VIEW_TYPE_TAG : super.getItemViewType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == VIEW_TYPE_TAG) {
            // With a null parent the root's layout_* attributes are not resolved against the
            // RecyclerView, unlike the image inflate below, which passes the parent with
            // attachToRoot false.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_tab_item_tag, null);
            holder = new HistoryTagHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.history_tab_item_image, parent, false);
            holder = new HistoryImageHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The same entry type backs both row kinds, and the holder's class decides which fields
        // are read.
        HistoryDataResult.ItemData data = mData.get(position);
        if (holder instanceof HistoryTagHolder) {
            if (data.isToday) {
                ((HistoryTagHolder) holder).tvTag.setText(R.string.history_page_list_date_today);
            } else {
                // The month string comes first and the day follows it, so a day of 5 yields the
                // month text followed by "5日".
                String day = data.getDay() + "日";
                String str = AppContext.getString(data.getMonthRes());
                ((HistoryTagHolder) holder).tvTag.setText(str + day);
            }
            // Each optional view is set visible or gone in both branches because holders are
            // recycled, so a reused header would otherwise keep the previous row's state.
            if (data.showYear) {
                ((HistoryTagHolder) holder).tvYear.setText(String.valueOf(data.creat_year));
                ((HistoryTagHolder) holder).tvYear.setVisibility(View.VISIBLE);
            } else {
                ((HistoryTagHolder) holder).tvYear.setVisibility(View.GONE);
            }
            if (data.showTip) {
                ((HistoryTagHolder) holder).expireTip.setText(String.valueOf(data.expireTip));
                ((HistoryTagHolder) holder).expireTip.setVisibility(View.VISIBLE);
            }else {
                ((HistoryTagHolder) holder).expireTip.setVisibility(View.GONE);
            }
            // The expiry text is expire_day followed by the localized day suffix.
            if (data.showExpireDay){
                ((HistoryTagHolder) holder).tvExpire.setText(String.valueOf(data.expire_day + holder.itemView.getContext().getString(R.string.clear_history_day)));
                ((HistoryTagHolder) holder).tvExpire.setVisibility(View.VISIBLE);
            } else {
                ((HistoryTagHolder) holder).tvExpire.setVisibility(View.GONE);
            }


        } else if (holder instanceof HistoryImageHolder) {
            // The entry's own thumb parameter is used when it is non-empty; otherwise ALITHUMB is
            // used, with a default album picture shown as the placeholder.
            mImageLoader.loadImage(MediaRUtils.getThumb(data.input_url, StringUtils.isEmpty(data.thumb) ? ALITHUMB : data.thumb), R.drawable.pic_moren_album, ((HistoryImageHolder) holder).ivPic);
            mImageLoader.loadImage(data.task_type_iconB, 0, ((HistoryImageHolder) holder).ivTaskTypeIcon);
            // A non-empty video_time marks a video entry, which shows the duration panel and the
            // play icon.
            if (StringUtils.notEmpty(data.video_time)) {
                ((HistoryImageHolder) holder).llVideoInfo.setVisibility(View.VISIBLE);
                ((HistoryImageHolder) holder).ivPlay.setVisibility(View.VISIBLE);
                ((HistoryImageHolder) holder).tvVideoTimeLength.setText(data.video_time);
            } else {
                ((HistoryImageHolder) holder).llVideoInfo.setVisibility(View.GONE);
                ((HistoryImageHolder) holder).ivPlay.setVisibility(View.GONE);
            }


            // Quality is parsed with JavaTypesUtils.toInt. For example, quality "20" while
            // selecting a story gives the mask without progress, and quality "20" outside
            // selection with phase 3 gives the mask with progress.
            if (JavaTypesUtils.toInt(data.quality) > 15 && mFromSelectStory) {
                ((HistoryImageHolder) holder).maskContainer.setVisibility(View.VISIBLE);
                ((HistoryImageHolder) holder).processContainer.setVisibility(View.GONE);

            } else {
                // Phase 7 is the only phase that removes the mask; every other phase shows the
                // mask together with the progress view.
                if (data != null && 7 == data.phase) {
                    ((HistoryImageHolder) holder).maskContainer.setVisibility(View.GONE);
                } else {
                    ((HistoryImageHolder) holder).maskContainer.setVisibility(View.VISIBLE);

                    ((HistoryImageHolder) holder).processContainer.setVisibility(View.VISIBLE);
                }
            }

            ((HistoryImageHolder) holder).cvAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored while no listener is registered.
                    if (mOnClickListener != null) {
                        mOnClickListener.onClick(data);
                    }
                }
            });
            // A long press offers the task's original picture and its deletion.
            ((HistoryImageHolder) holder).cvAction.setOnLongClickListener(v -> {
                if (mOnClickListener != null) {
                    mOnClickListener.onOriginalClick(data);
                }
                // Returning true consumes the long press, so the tap listener does not also fire
                // for it.
                return true;
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Empties the list without notifying the RecyclerView.
     */
    public void clearDate() {
        this.mData.clear();
    }

    /**
     * Appends rather than replaces; call clearDate first for a fresh list.
     */
    public void setData(HistoryDataResult.ItemData data) {
        this.mData.add(data);
    }

    public void setData(List<HistoryDataResult.ItemData> datas) {
        this.mData.addAll(datas);
    }

    /**
     * The side of one grid cell in pixels.
     */
    public int getItemWidth() {
        return mImageSize;
    }

    public HistoryDataResult.ItemData getDeleteModelItem() {
        return mDeleteModelItem;
    }

    /**
     * Only stored here and read back through getDeleteModelItem.
     */
    public void setDeleteModelItem(HistoryDataResult.ItemData item) {
        mDeleteModelItem = item;
    }

    /**
     * onClick receives taps and onOriginalClick receives long presses on an image cell.
     */
    interface OnClickListener {
        void onClick(HistoryDataResult.ItemData data);

        void onOriginalClick(HistoryDataResult.ItemData data);
    }

    /**
     * Looks its four text views up once, so binding only sets their text and visibility.
     */
    class HistoryTagHolder extends RecyclerView.ViewHolder {
        public TextView expireTip;
        public TextView tvYear;
        public TextView tvTag;
        public TextView tvExpire;

        public HistoryTagHolder(View view) {
            super(view);
            expireTip = view.findViewById(R.id.tvTip);
            tvYear = view.findViewById(R.id.tvYear);
            tvTag = view.findViewById(R.id.tvTag);
            tvExpire = view.findViewById(R.id.tvExpire);
        }
    }

    /**
     * As an inner class it reads mImageSize from the adapter, which the constructor sets before
     * any holder can be created.
     */
    class HistoryImageHolder extends RecyclerView.ViewHolder {
        public CardView cvAction;
        public CardView maskContainer;
        public View processContainer;
        public ImageView ivPic;
        public ImageView ivTaskTypeIcon;
        public LinearLayout llVideoInfo;
        public TextView tvVideoTimeLength;
        public ImageView ivPlay;

        public HistoryImageHolder(View view) {
            super(view);
            cvAction = view.findViewById(R.id.cvAction);
            maskContainer = view.findViewById(R.id.maskContainer);
            processContainer = view.findViewById(R.id.process_container);
            ivPic = view.findViewById(R.id.ivPic);
            ivTaskTypeIcon = view.findViewById(R.id.ivTaskTypeIcon);
            ivPlay = view.findViewById(R.id.ivPlay);
            llVideoInfo = view.findViewById(R.id.llVideoInfo);
            tvVideoTimeLength = view.findViewById(R.id.tvVideoTimeLength);
            // The layout params are changed in place, so the card and the mask both become
            // mImageSize squares.
            ViewGroup.LayoutParams lp = cvAction.getLayoutParams();
            lp.width = mImageSize;
            lp.height = mImageSize;

            ViewGroup.LayoutParams maskContainerParams = maskContainer.getLayoutParams();
            maskContainerParams.width = mImageSize;
            maskContainerParams.height = mImageSize;
        }
    }
}
