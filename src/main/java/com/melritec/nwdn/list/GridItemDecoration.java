package com.melritec.nwdn.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vellalio.base.view.SpaceItemDecoration;

/**
 * Coloured spacing between the cells of a grid list, with the spans given as dimension resources.
 * Without the last line the outer edges get no space; with it they get the same strips. The
 * spacing itself is SpaceItemDecoration's.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final SpaceItemDecoration space;

    private GridItemDecoration(SpaceItemDecoration space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        space.getItemOffsets(outRect, view, parent, state);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        space.onDraw(c, parent, state);
    }

    public static class Builder {
        private final Context context;
        private final SpaceItemDecoration.Builder space;

        public Builder(Context context) {
            this.context = context;
            this.space = new SpaceItemDecoration.Builder(context);
        }

        /** Height of the strips between rows. */
        public Builder setHorizontalSpan(@DimenRes int dimen) {
            space.setHorizontalSpace(context.getResources().getDimensionPixelSize(dimen));
            return this;
        }

        /** Width of the strips between columns. */
        public Builder setVerticalSpan(@DimenRes int dimen) {
            space.setVerticalSpace(context.getResources().getDimensionPixelSize(dimen));
            return this;
        }

        public Builder setColorResource(@ColorRes int color) {
            space.setColorRes(color);
            return this;
        }

        public Builder setShowLastLine(boolean show) {
            space.setIncludeEdge(show);
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(space.build());
        }
    }
}
