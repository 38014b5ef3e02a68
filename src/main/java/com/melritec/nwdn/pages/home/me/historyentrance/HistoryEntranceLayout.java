/*
 * Horizontal strip that previews up to ten history items and leads the user to the full history
 * page. init inflates the layout, puts a HistoryEntranceAdapter on a horizontal RecyclerView, and
 * adds click and scroll listeners that start the same "/history/page" URI. Item taps go to the
 * OnLookFullTaskListener instead. Callers push data through loadFirstPage, which switches between
 * the empty view and the list with its more button. The attached flag, kept by the window attach
 * callbacks, turns loadFirstPage into a no-op while the view is off the window.
 */
package com.melritec.nwdn.pages.home.me.historyentrance;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melritec.nwdn.R;
import com.melritec.nwdn.pages.home.history.net.HistoryDataResult;
import com.vellalio.base.utils.ImageLoader;
import com.vellalio.base.utils.LogUtils;
import com.sankuai.waimai.router.Router;

import java.util.List;

public class HistoryEntranceLayout extends FrameLayout {
    private RecyclerView mHistoryList;
    private ImageLoader mImageLoader;
    private HistoryEntranceAdapter mAdapter;
    private LinearLayout mEmpty;
    private ImageView mHistoryMore;
    private LinearLayoutManager manager;
    /**
     * Set false on detach and back to true on attach, so while detached, loadFirstPage ignores
     * all data.
     */
    private boolean attached = true;
    private OnLookFullTaskListener mOnLookFullTaskListener;
    /**
     * Set by onScrolled from the layout manager, and read when scrolling settles to decide whether
     * the end of the list was reached.
     */
    private int lastVisibleItemPosition;
    /**
     * Latest state reported by onScrollStateChanged. It starts as idle.
     */
    private int currentScrollState = RecyclerView.SCROLL_STATE_IDLE;

    public HistoryEntranceLayout(Context context) {
        this(context,null);
    }

    public HistoryEntranceLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HistoryEntranceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public HistoryEntranceLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        LogUtils.d("init", "init()");
        attached = true;
        // The cast needs the view to be inflated with an Activity context. Any other Context
        // throws ClassCastException here.
        mImageLoader = new ImageLoader((Activity) getContext());
        // Inflates into this FrameLayout itself, so the findViewById calls below search the
        // inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_history_entrance, this);
        mHistoryList = (RecyclerView) findViewById(R.id.rvHistoryList);
        manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        mHistoryList.setLayoutManager(manager);
        mAdapter = new HistoryEntranceAdapter(R.layout.item_histrory_entrance_lin);
        mHistoryList.setAdapter(mAdapter);
        mAdapter.setImageLoader(mImageLoader);
        mAdapter.setItemOnClickListener(new HistoryEntranceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(HistoryDataResult.ItemData taskId) {
                // Taps made before setOnLookFullTaskListener is called are dropped by this null
                // check.
                if (mOnLookFullTaskListener != null) {
                    mOnLookFullTaskListener.onLookFullTask(taskId);
                }
            }
        });

        mHistoryMore = findViewById(R.id.rvHistoryMore);
        mHistoryMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.startUri(getContext(), "/history/page");
            }
        });
        mHistoryList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                currentScrollState = newState;
                // Child count is the number of laid-out item views, so an empty list never
                // navigates. For example, with 10 items, stopping with lastVisibleItemPosition 9
                // meets 9 >= 9 and opens the page.
                int visibleItemCount = manager.getChildCount();
                int totalItemCount = manager.getItemCount();
                // Scrolling stopped at the last item: open the full history page
                if (visibleItemCount > 0 && currentScrollState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition >= totalItemCount - 1) {
                    Router.startUri(getContext(), "/history/page");
                }
            }


            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // findLastVisibleItemPosition gives the index of the last item at least partly on
                // screen, or -1 when none is laid out.
                lastVisibleItemPosition = manager.findLastVisibleItemPosition();


            }
        });

        mEmpty = (LinearLayout) findViewById(R.id.llHistoryEmpty);
        mEmpty.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.startUri(getContext(), "/history/page");
            }
        });
    }

    public void loadFirstPage(List<HistoryDataResult.ItemData> data) {
        // Data delivered after detach is dropped, and the previous contents stay in place.
        if (!attached) return;
        if (data != null && !data.isEmpty()) {
            mEmpty.setVisibility(GONE);
            mHistoryMore.setVisibility(VISIBLE);
            List<HistoryDataResult.ItemData> histroyFour;
            // Caps the preview at ten items. For example, 15 items keep indices 0 to 9. subList is
            // a view backed by the caller's list, not a copy.
            if (data.size() > 10) {
                histroyFour = data.subList(0, 10);
            } else {
                histroyFour = data;
            }
            mAdapter.setData(histroyFour);
        } else {
            // Null or empty data shows the empty view, hides the more button and clears the
            // adapter.
            mEmpty.setVisibility(VISIBLE);
            mHistoryMore.setVisibility(GONE);
            mAdapter.setData(null);
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        attached = false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        attached = true;
    }

    public void refresh() {
        // Rebinds the items the adapter already holds and does not replace the data.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Receives the item tapped in the strip.
     */
    public interface OnLookFullTaskListener {
        void onLookFullTask(HistoryDataResult.ItemData taskId);
    }


    public void setOnLookFullTaskListener(OnLookFullTaskListener onLookFullTaskListener) {
        mOnLookFullTaskListener = onLookFullTaskListener;
    }

}
