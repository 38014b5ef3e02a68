/*
 * Shows face templates in a RecyclerView as two kinds of rows. Items with an empty id become
 * group-name headers, and all others become square image tiles arranged in four columns. Which
 * tile has the pink ring is decided by comparing each item's id with the item returned by the
 * shared ViewpagerFaceChangeListener, not by the tapped position. Taps, long presses and finger
 * releases on a tile are passed to the OnClickListener. Items are appended through setData and
 * removed through clearData. Neither notifies the adapter, so the caller must do that after
 * changing the data.
 */
package com.melritec.nwdn.pages.ai;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.ai.model.FaceTemplateResponse;
import com.melritec.nwdn.widget.round.DrawableCreator;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.StringUtils;
import com.vellalio.base.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class FacePresetItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<FaceTemplateResponse.FaceItem> mData;
    /**
     * -1 means no tile has been tapped yet, so the first tap at any position passes the position
     * check.
     */
    private int selectedPosition = -1;
    /**
     * The corner radius is half the tile size, so the stroke forms a circle around the square
     * container.
     */
    public Drawable selectedDrawable;
    private ImageLoader mImageLoader;

    public static final int VIEW_TYPE_TAG = 1;
    /**
     * Tile side in pixels, shared by every image holder and by the ring drawable.
     */
    private int mImageSize;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private OnClickListener onClickListener;
    private ViewpagerFaceChangeListener mFaceChangeListener;

    @Override
    public int getItemViewType(int position) {
        FaceTemplateResponse.FaceItem item = mData.get(position);
        int type = 0;
        // An empty id is what marks a row as a header, so a template that really has no id would
        // show as a group title.
        if (StringUtils.isEmpty(item.id)) {
            type = VIEW_TYPE_TAG;
        }
        return type;
    }

    public FacePresetItemAdapter(Activity activity) {
        mData = new ArrayList<>();
        // The screen width minus the left-hand dimension is split into four columns, for example
        // (1080 - 120) / 4 = 240 px per tile.
        mImageSize = (DensityUtils.getScreenWidth() - AppContext.getDimenPx(R.dimen.face_preset_left_width)) / 4;
        mImageLoader = new ImageLoader(activity);
        selectedDrawable = new DrawableCreator.Builder()
                .setRadius(mImageSize/2)
                .setStrokeWidth(activity.getResources().getDimensionPixelSize(R.dimen.dp_2))
                .setStrokeColor(activity.getResources().getColor(R.color.c_main_pink_n))
                .createDrawable();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == VIEW_TYPE_TAG) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.face_change_preset_item_tag, null);
            return new HistoryTagHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.face_change_preset_item_image, parent, false);
            return new HistoryImageHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final FaceTemplateResponse.FaceItem data = mData.get(position);
        // A null entry binds nothing, so a recycled view keeps whatever it showed before.
        if (data == null) {
            return;
        }
        if (holder instanceof HistoryTagHolder) {
            ((HistoryTagHolder) holder).tvTip.setText(data.group_name);
        } else if (holder instanceof HistoryImageHolder) {
            // The album placeholder shows until the template image arrives or if it fails.
            mImageLoader.loadImage(data.url, R.drawable.pic_moren_album, ((HistoryImageHolder) holder).ivPic);
            ((HistoryImageHolder) holder).title.setText(data.title);
            // The background is set in both branches so that a recycled holder does not keep the
            // ring from its previous item.
            if (mFaceChangeListener != null && mFaceChangeListener.getSelectedItem() != null && mFaceChangeListener.getSelectedItem().id != null
                    && mFaceChangeListener.getSelectedItem().id.equals(data.id)) {
                ((HistoryImageHolder) holder).container.setBackground(selectedDrawable);
            } else {
                ((HistoryImageHolder) holder).container.setBackground(null);
            }
            ((HistoryImageHolder) holder).cvAction.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the already-clicked position does nothing while it is still the
                    // selected face. All rows are rebound before the callback runs.
                    if (onClickListener != null && (selectedPosition != position || (mFaceChangeListener != null
                            && (mFaceChangeListener.getSelectedItem() == null
                            || !data.id.equals(mFaceChangeListener.getSelectedItem().id))))) {
                        // This index only blocks repeat taps; the ring still follows the
                        // listener's selected item once the rows are rebound.
                        selectedPosition = position;
                        notifyDataSetChanged();
                        onClickListener.onClick(data);
                    }
                }
            });
            ((HistoryImageHolder) holder).cvAction.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Long presses are passed on even for the tile that is already selected.
                    if (onClickListener != null) {
                        onClickListener.onLongClick(data, v);
                    }
                    // Returning true consumes the long press, so no click is delivered after it.
                    return true;
                }
            });
            ((HistoryImageHolder) holder).cvAction.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    final int action = motionEvent.getAction();
                    // hidePopWindow is called on every release or cancel, whether or not a long
                    // press happened.
                    if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        if (onClickListener != null)
                            onClickListener.hidePopWindow();
                    }
                    // Returning false lets the view go on to detect clicks and long presses from
                    // the same events.
                    return false;
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void clearData() {
        // The adapter is not notified, so call notifyDataSetChanged before the list is laid out
        // again.
        mData.clear();
    }

    public void setData(FaceTemplateResponse.FaceItem item) {
        // Appends one item to the end; nothing is replaced.
        mData.add(item);
    }

    public void setData(List<FaceTemplateResponse.FaceItem> giftTypeList) {
        // Appends the whole list after the existing items, so call clearData first to replace
        // them.
        mData.addAll(giftTypeList);
    }



    class HistoryTagHolder extends RecyclerView.ViewHolder {
        public TextView tvTip;

        public HistoryTagHolder(@NonNull View itemView) {
            super(itemView);
            tvTip = itemView.findViewById(R.id.tvTip);
        }
    }

    class HistoryImageHolder extends RecyclerView.ViewHolder {
        public CardView cvAction;
        public View container;
        public ImageView ivPic;
        public TextView title;

        public HistoryImageHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.container);
            cvAction = itemView.findViewById(R.id.cvAction);
            ivPic = itemView.findViewById(R.id.ivPic);
            title = itemView.findViewById(R.id.title);

            // The existing layout params are changed in place, so the container becomes a square
            // mImageSize on each side when it is attached.
            ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
            layoutParams.width = mImageSize;
            layoutParams.height = mImageSize;

            // The corner radius is half the inner size, which keeps the card round. For example,
            // (240 - 8) / 2 = 116 if 4dp is 8 px.
            cvAction.setRadius((mImageSize - DensityUtils.dp2px(4)) / 2);
        }
    }

    /**
     * Tile events: a tap on a new face, a long press with its view, and any finger release or
     * cancel.
     */
    interface OnClickListener {
        void onClick(FaceTemplateResponse.FaceItem item);

        void hidePopWindow();

        void onLongClick(FaceTemplateResponse.FaceItem item, View v);
    }

    /**
     * Without a listener no tile is highlighted, and taps are filtered only by position.
     */
    public void setFaceChangeListener(ViewpagerFaceChangeListener listener) {
        mFaceChangeListener = listener;
    }
}
