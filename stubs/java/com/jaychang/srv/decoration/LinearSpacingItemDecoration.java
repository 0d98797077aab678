// Stand-in for com.jaychang.srv.decoration.LinearSpacingItemDecoration (SimpleRecyclerView fork; not served by any registry).
package com.jaychang.srv.decoration;

import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps between the items of a linear list; with includeEdge also before the first item, after the
 * last and on both sides.
 */
public class LinearSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int orientation;
    private final boolean includeEdge;

    private LinearSpacingItemDecoration(Builder builder) {
        this.spacing = builder.spacing;
        this.orientation = builder.orientation;
        this.includeEdge = builder.includeEdge;
    }

    /** A new builder. */
    public static Builder a() {
        return new Builder();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        boolean first = position == 0;
        boolean last = position == state.getItemCount() - 1;
        int before = first ? (includeEdge ? spacing : 0) : 0;
        int after = last ? (includeEdge ? spacing : 0) : spacing;
        int side = includeEdge ? spacing : 0;
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(side, before, side, after);
        } else {
            outRect.set(before, side, after, side);
        }
    }

    public static class Builder {
        private int spacing;
        private int orientation = LinearLayoutManager.VERTICAL;
        private boolean includeEdge;

        /** Gap in px. */
        public Builder a(int spacing) {
            this.spacing = spacing;
            return this;
        }

        /** LinearLayoutManager orientation. */
        public Builder b(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /** Whether the outer edges get gaps too. */
        public Builder a(boolean includeEdge) {
            this.includeEdge = includeEdge;
            return this;
        }

        /** Builds the decoration. */
        public LinearSpacingItemDecoration a() {
            return new LinearSpacingItemDecoration(this);
        }
    }
}
