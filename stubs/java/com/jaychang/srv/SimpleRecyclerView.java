// Stand-in for com.jaychang.srv.SimpleRecyclerView (SimpleRecyclerView fork; not served by any registry).
package com.jaychang.srv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.jaychang.srv.behavior.SnapAlignment;

import java.util.List;

/**
 * The cell list API of the recycler. The project's SRecyclerView supplies the layout modes,
 * decorations, empty state and cell operations; this base keeps their names and finds a cell's
 * index.
 */
public abstract class SimpleRecyclerView extends RecyclerView {

    public SimpleRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Linear vertical mode. */
    public abstract void a();

    /** Linear horizontal mode. */
    public abstract void b();

    /** Grid mode with spanCount columns. */
    public abstract void a(int spanCount);

    /** Grid mode whose rows hold the given numbers of cells. */
    public abstract void a(List<Integer> spanSizes);

    /** Shows dividers. */
    public abstract void c();

    /** Cell types that get no divider. */
    public abstract void a(Class<?>... cellTypes);

    public abstract List<String> getNoDividerCellTypes();

    public abstract void setSpacing(int spacing);

    public abstract void setSpacing(int horizontalSpacing, int verticalSpacing);

    public abstract void setSpacingIncludeEdge(int spacing);

    public abstract void setSpacingIncludeEdge(int horizontalSpacing, int verticalSpacing);

    /** Shows the empty-state view. */
    public abstract void d();

    /** Hides the empty-state view. */
    public abstract void e();

    public abstract void setEmptyStateView(int layoutId);

    public abstract void setEmptyStateView(View view);

    /** Snaps scrolling to the given alignment. */
    public abstract void a(SnapAlignment alignment);

    public abstract <T> void setSectionHeader(com.jaychang.srv.decoration.a<T> provider);

    /** Adds a cell at the end. */
    public abstract void a(SimpleCell cell);

    /** Adds a cell at the position. */
    public abstract void a(int atPosition, SimpleCell cell);

    /** Adds cells at the end. */
    public abstract void b(List<? extends SimpleCell> cells);

    /** Adds cells at the end. */
    public abstract void a(SimpleCell... cells);

    /** Adds cells from the position on. */
    public abstract void a(int startPosition, List<? extends SimpleCell> cells);

    /** Removes a cell. */
    public abstract void b(SimpleCell cell);

    /** Removes the cells in a range. */
    public abstract void a(int startPosition, int endPosition);

    /** Removes the given cells. */
    public abstract void c(List<SimpleCell> cells);

    /** Rebinds the cell at the position with the payload. */
    public abstract void a(int position, Object payload);

    /** The cell at the position. */
    public abstract SimpleCell b(int position);

    public abstract List<SimpleCell> getAllCells();

    /** Removes all cells. */
    public abstract void f();

    /** Removes all cells; false keeps the empty-state view away for the change. */
    public abstract void a(boolean showEmptyStateView);

    public abstract int getItemCount();

    public abstract int getGridSpanCount();

    /** Index of the cell in this list, -1 if absent. */
    public int c(SimpleCell cell) {
        return getAllCells().indexOf(cell);
    }
}
