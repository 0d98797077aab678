// Stand-in for com.jaychang.srv.decoration.GridSpacingItemDecoration (SimpleRecyclerView fork; not served by any registry).
package com.jaychang.srv.decoration;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Even gaps between the cells of a GridLayoutManager; with includeEdge the outer edges get them
 * too.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final boolean includeEdge;

    private GridSpacingItemDecoration(Builder builder) {
        this.horizontalSpacing = builder.horizontalSpacing;
        this.verticalSpacing = builder.verticalSpacing;
        this.includeEdge = builder.includeEdge;
    }

    /** A new builder. */
    public static Builder a() {
        return new Builder();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = layoutManager.getSpanSizeLookup();
        int spanCount = layoutManager.getSpanCount();
        int column = lookup.getSpanIndex(position, spanCount);
        int spanSize = lookup.getSpanSize(position);
        int row = lookup.getSpanGroupIndex(position, spanCount);

        if (includeEdge) {
            outRect.left = horizontalSpacing - column * horizontalSpacing / spanCount;
            outRect.right = (column + spanSize) * horizontalSpacing / spanCount;
            outRect.top = row == 0 ? verticalSpacing : 0;
            outRect.bottom = verticalSpacing;
        } else {
            outRect.left = column * horizontalSpacing / spanCount;
            outRect.right = horizontalSpacing - (column + spanSize) * horizontalSpacing / spanCount;
            outRect.top = row > 0 ? verticalSpacing : 0;
            outRect.bottom = 0;
        }
    }

    public static class Builder {
        private int horizontalSpacing;
        private int verticalSpacing;
        private boolean includeEdge;

        /** Horizontal gap in px. */
        public Builder a(int spacing) {
            this.horizontalSpacing = spacing;
            return this;
        }

        /** Vertical gap in px. */
        public Builder b(int spacing) {
            this.verticalSpacing = spacing;
            return this;
        }

        /** Whether the outer edges get gaps too. */
        public Builder a(boolean includeEdge) {
            this.includeEdge = includeEdge;
            return this;
        }

        /** Builds the decoration. */
        public GridSpacingItemDecoration a() {
            return new GridSpacingItemDecoration(this);
        }
    }
}
