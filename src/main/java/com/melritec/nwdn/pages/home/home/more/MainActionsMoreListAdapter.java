/*
 * Builds a "more actions" panel by hand into a vertical LinearLayout instead of using a
 * RecyclerView. Each setList call empties the container and walks the items in order. An item with
 * a tag colour becomes a full-width header row. Any other item becomes a cell that is packed into
 * horizontal rows of up to four. Tapping or long-pressing a cell hides its red point, records that
 * it was seen through ActionRedPointManager, and then passes the item to the registered listener.
 */
package com.melritec.nwdn.pages.home.home.more;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.widget.TextViewCompat;

import com.melritec.nwdn.R;
import com.melritec.nwdn.list.ItemActionListener;
import com.melritec.nwdn.pages.home.home.ActionRedPointManager;
import com.melritec.nwdn.pages.home.newhome.MainActionItem;
import com.melritec.nwdn.widget.indicator.ColorUtils;
import com.vellalio.base.MVVM.application.AppContext;
import com.vellalio.base.utils.ImageLoader;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalritra.library.BaseActivity;
import com.vellalio.base.utils.DensityUtils;

import java.util.List;

/**
 * 主页按钮适配器更多布局
 */
public class MainActionsMoreListAdapter {
    /**
     * This sets both the number of cells in a row and the divisor used for cell width.
     */
    private static final int MAX_SIZE_ONE_LINE = 4;
    public static final int[] TITLE_BG_COLOR = {R.color.c_FF9797, R.color.c_97A4FF, R.color.c_84E8C4};

    private BaseActivity mActivity;
    private LinearLayout llContainer;
    private List<MainActionItem> mDataList;
    private ImageLoader mImageLoader;
    /**
     * This is a fixed pixel width for every action cell. It is computed once from the screen width
     * in the constructor.
     */
    private int mActionItemWidth;
    ItemActionListener<MainActionItem> mOnClickListener;
    ItemActionListener<MainActionItem> mOnClickLongListener;
    /**
     * This counts the cells already placed in the last row. 0 means the next cell must open a new
     * row.
     */
    private int mCountOneLine = 0;


    public MainActionsMoreListAdapter(BaseActivity activity,LinearLayout linearLayout) {
        mActivity = activity;
        llContainer = linearLayout;
        mImageLoader = activity.getImageLoader();
        // Example: with a 1080 px screen and a density where 10 dp is 30 px, the width is (1080 -
        // 30) / 4 = 262 px, using integer division.
        mActionItemWidth = (DensityUtils.getScreenWidth() - DensityUtils.dp2px(10))/ MAX_SIZE_ONE_LINE;
    }

    /**
     * This rebuilds the whole panel on every call. The row counter is reset so the first cell
     * always opens a fresh row instead of joining a stale one.
     */
    public void setList(List<MainActionItem> list) {
        mDataList = list;
        llContainer.removeAllViews();
        mCountOneLine = 0;
        addItemViews();
    }


    /**
     * Null entries are skipped, and a null or empty list leaves the panel blank.
     */
    private void addItemViews() {
        if (mDataList == null || mDataList.isEmpty()) {
            return;
        }

        for (MainActionItem actionItem : mDataList) {
            if (actionItem == null) {
                continue;
            }
            addItemViewByType(actionItem);
        }
    }

    private void addItemViewByType(MainActionItem actionItem) {
        // A positive tagRes makes the item a header. The counter is reset so that the next cell
        // starts a new row below the header, and never a row above it.
        if (actionItem.tagRes > 0) {
            mCountOneLine = 0;
            addItemTitleView(actionItem);
        } else {
            addActionView(actionItem);
        }
    }

    /**
     * The header's title comes from tag, and its colour card takes the colour resource in tagRes.
     */
    private void addItemTitleView(MainActionItem tagItem) {
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.main_action_tag_more, llContainer, false);
        CardView cvIconBg = inflate.findViewById(R.id.cvIconBackground);
        TextView title = inflate.findViewById(R.id.tvTitle);
        title.setText(tagItem.tag);
        cvIconBg.setCardBackgroundColor(AppContext.getColor(tagItem.tagRes));
        llContainer.addView(inflate);
    }

    private void addActionView(MainActionItem tagItem) {
        View inflate = LayoutInflater.from(mActivity).inflate(R.layout.main_action_item_more_1, llContainer, false);
        convert(inflate, tagItem);
        addActionViewToLine(inflate);
    }

    /**
     * Example with five cells in a row: the first opens a row and the count becomes 1; the fourth
     * brings it to 4. The fifth finds 4, resets it to 0 and opens a second row.
     */
    private void addActionViewToLine(View child) {
        if (mCountOneLine >= MAX_SIZE_ONE_LINE) {
            mCountOneLine = 0;
        }

        LinearLayout lineLayout;
        if (mCountOneLine == 0) {
            lineLayout = new LinearLayout(mActivity);
            llContainer.addView(lineLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            // When the count is above 0, the container's last child is always the row opened for
            // this run. A header always resets the count to 0, so this cast never lands on a
            // header view.
            lineLayout = (LinearLayout) llContainer.getChildAt(llContainer.getChildCount() - 1);
        }

        lineLayout.addView(child, new LinearLayout.LayoutParams(mActionItemWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        mCountOneLine++;
    }

    /**
     * This binds one cell. The listeners are captured at this moment, so setOnClickListener and
     * setOnLongClickListener must be called before setList; cells built earlier get no handler.
     */
    private void convert(View inflate, MainActionItem actionItem) {
        final CardView iconBg = inflate.findViewById(R.id.cvIconBackground);
        ImageView icon = inflate.findViewById(R.id.ivIcon);
        TextView title = inflate.findViewById(R.id.tvTitle);
        final View redPoint = inflate.findViewById(R.id.vRedPoint);
        if (mOnClickListener != null) {
            inflate.setOnClickListener(v -> {
                clearNewPoint(redPoint, actionItem);
                mOnClickListener.onItemAction(actionItem);
            });
        }
        if (mOnClickLongListener != null) {
            inflate.setOnLongClickListener(v -> {
                clearNewPoint(redPoint, actionItem);
                mOnClickLongListener.onItemAction(actionItem);
                return true;
            });
        }

        title.setText(actionItem.name);

        TextViewCompat.setAutoSizeTextTypeWithDefaults(title, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
        // The title shrinks uniformly from 12 sp down to 5 sp, in 1 sp steps, so long names fit
        // the fixed cell width.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(title, 5, 12, 1, TypedValue.COMPLEX_UNIT_SP);

        if (!TextUtils.isEmpty(actionItem.id)) {
            mImageLoader.loadImage(actionItem.icon, R.drawable.icon_morefunction_b, icon);
        } else {
            //id为空，直接默认icon
            icon.setImageResource(R.drawable.icon_morefunction_b);
        }
        // The icon card colour is parsed from the item's own colour string, not taken from
        // TITLE_BG_COLOR.
        iconBg.setCardBackgroundColor(ColorUtils.parseColor(actionItem.leadImageBgColor));
        // The red point is shown only when ActionRedPointManager reports that this id and newPoint
        // pair has not been marked as seen.
        if (redPoint != null) {
            redPoint.setVisibility(ActionRedPointManager.getInstance().needShowRedPoint(actionItem.id, actionItem.newPoint) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * This acts only when the dot is visible, so repeated taps do not save again or post again.
     * The id is posted on getGoneRedPointLV, so observers elsewhere can hide the same item's dot.
     */
    void clearNewPoint(View redPoint, MainActionItem actionItem) {
        if (redPoint.getVisibility() == View.VISIBLE) {
            redPoint.setVisibility(View.GONE);
            ActionRedPointManager.getInstance().saveShowedRedPoint(actionItem.id, actionItem.newPoint);
            ActionRedPointManager.getInstance().getGoneRedPointLV().postValue(actionItem.id);
        }
    }

    /**
     * Returns null for a missing list or an out-of-range position instead of throwing. Positions
     * count every entry, including headers and null entries.
     */
    public MainActionItem getItem(int position) {
        if (mDataList == null || mDataList.isEmpty() || position < 0 || position >= mDataList.size()) {
            return null;
        }
        return mDataList.get(position);
    }

    public void setOnClickListener(ItemActionListener<MainActionItem> onClickListener) {
        mOnClickListener = onClickListener;
    }

    public void setOnLongClickListener(ItemActionListener<MainActionItem> onClickListener) {
        mOnClickLongListener = onClickListener;
    }

    /**
     * vRedPoint is the field that ActionClickListener and ActionLongClickListener read when they
     * clear the red point.
     */
    class MainActionsHolder extends BaseViewHolder {
        private LinearLayout llIconContainer;
        private CardView cvIconBackground;
        private ImageView ivIcon;
        private TextView tvIconRemark;
        private TextView tvTitle;
        private TextView tvSubTitle;
        View vRedPoint;


        public MainActionsHolder(View itemView) {
            super(itemView);
            llIconContainer = itemView.findViewById(R.id.llIconContainer);
            cvIconBackground = itemView.findViewById(R.id.cvHeader);
            ivIcon = itemView.findViewById(R.id.ivIcon);
            tvIconRemark = itemView.findViewById(R.id.tvContactTitle);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            tvSubTitle = itemView.findViewById(R.id.tvProcards);
            vRedPoint = itemView.findViewById(R.id.ucrop_frame);
        }
    }

    class TagActionsHolder extends BaseViewHolder {

        private ImageView icon;
        private TextView title;

        public TagActionsHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.tabLayout);
            title = itemView.findViewById(R.id.tagFlg);
        }
    }

}
