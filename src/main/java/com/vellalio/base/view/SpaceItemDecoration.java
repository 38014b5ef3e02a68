/*
 * getItemOffsets reserves space around each item from its column and row, and onDraw paints that
 * reserved space. The builder fixes the spaces, colour and edge flag once; the built decoration
 * never changes them.
 */
package com.vellalio.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing between the cells of a RecyclerView grid, painted in one colour. The horizontal space is
 * the height of the horizontal strips between rows, the vertical space the width of the vertical
 * strips between columns. With includeEdge the outer edges get the same strips. A layout manager
 * other than a grid counts as one column.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int horizontalSpace;
    private final int verticalSpace;
    private final boolean includeEdge;
    private final Paint paint = new Paint();

    private SpaceItemDecoration(Builder builder) {
        this.horizontalSpace = builder.horizontalSpace;
        this.verticalSpace = builder.verticalSpace;
        this.includeEdge = builder.includeEdge;
        this.paint.setColor(builder.color);
        this.paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // An item with no adapter position, such as one being removed, gets no offsets from this
        // decoration.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // These defaults apply to a non-grid manager: every item sits in column 0, and its row is
        // its position.
        int spanCount = 1;
        int column = 0;
        int row = position;
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) manager;
            spanCount = grid.getSpanCount();
            // The lookup gives the span an item starts at, so an item wider than one span is
            // placed by its first column.
            column = grid.getSpanSizeLookup().getSpanIndex(position, spanCount);
            row = grid.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
        }
        if (includeEdge) {
            // Example: 3 columns and a 30px strip give 30/10, 20/20 and 10/30 left/right.
            outRect.left = verticalSpace - column * verticalSpace / spanCount;
            // A column's right and the next column's left share the term
            // column*verticalSpace/spanCount, so integer rounding cancels and each inner strip is
            // exactly verticalSpace.
            outRect.right = (column + 1) * verticalSpace / spanCount;
            // Only the first row gets a top strip, while every row gets a bottom one, so no gap
            // between rows is doubled.
            if (row == 0) {
                outRect.top = horizontalSpace;
            }
            outRect.bottom = horizontalSpace;
        } else {
            // Example: 3 columns and a 30px strip give 0/20, 10/10 and 20/0 left/right.
            outRect.left = column * verticalSpace / spanCount;
            // The pairs cancel the same way, but the first column's left and the last column's
            // right come out 0.
            outRect.right = verticalSpace - (column + 1) * verticalSpace / spanCount;
            // No bottom strip is set on this branch, so the last row ends flush.
            if (row > 0) {
                outRect.top = horizontalSpace;
            }
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // Colour 0, the default when setColorRes is never called, skips all drawing.
        if (manager == null || paint.getColor() == 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Decorated bounds are the child's bounds plus its offsets; the bands between the two
            // are painted under the items, because onDraw runs before the children draw.
            int left = manager.getDecoratedLeft(child);
            int top = manager.getDecoratedTop(child);
            int right = manager.getDecoratedRight(child);
            int bottom = manager.getDecoratedBottom(child);
            // Top and bottom bands span the full decorated width and the side bands only the
            // child's height, so each corner is painted once.
            c.drawRect(left, top, right, child.getTop(), paint);
            c.drawRect(left, child.getBottom(), right, bottom, paint);
            c.drawRect(left, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), right, child.getBottom(), paint);
        }
    }

    /**
     * Collects the spaces (px), the colour and the edge flag; build makes the decoration.
     */
    public static class Builder {
        private final Context context;
        private int horizontalSpace;
        private int verticalSpace;
        private int color;
        private boolean includeEdge;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setHorizontalSpace(int space) {
            this.horizontalSpace = space;
            return this;
        }

        public Builder setVerticalSpace(int space) {
            this.verticalSpace = space;
            return this;
        }

        public Builder setColorRes(@ColorRes int colorRes) {
            this.color = ContextCompat.getColor(context, colorRes);
            return this;
        }

        public Builder setIncludeEdge(boolean includeEdge) {
            this.includeEdge = includeEdge;
            return this;
        }

        public SpaceItemDecoration build() {
            // The constructor copies the values, so changing the builder later leaves a built
            // decoration as it was.
            return new SpaceItemDecoration(this);
        }
    }
}
