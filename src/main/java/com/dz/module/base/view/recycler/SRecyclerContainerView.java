/*
 * Frame layout that wraps an SRecyclerView as its first child and overlays a pinned header showing
 * the nearest sticky cell at or above the first visible row. Setup runs once, on the first layout
 * pass. It takes the list from child 0, adds a white, full-width overlay on top of it, and
 * installs a scroll listener. On each later scroll the listener finds the sticky cells before and
 * after the first visible position. It rebinds the overlay when the earlier one changes, and
 * slides the overlay up as the next sticky row reaches it. Non-zero pull-to-refresh states hide
 * the overlay.
 */
package com.dz.module.base.view.recycler;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jaychang.srv.SimpleCell;

import java.util.List;

public class SRecyclerContainerView extends FrameLayout {

    /**
     * Null until the first layout pass assigns child 0 here.
     */
    public SRecyclerView recyclerView;

    private StickyHeader stickyHeader;
    private SRecyclerViewAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Makes setup one-shot, so repeated layout passes add no second overlay or scroll listener.
     */
    private boolean initialized = false;

    public SRecyclerContainerView(Context context) {
        super(context);
    }

    public SRecyclerContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SRecyclerContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setupStickyHeader() {

        if (initialized) return;
        initialized = true;

        stickyHeader = new StickyHeader();

        // Child 0 must be the list; any other first child throws before the overlay is added.
        View child = getChildAt(0);
        if (child instanceof RecyclerView) {
            recyclerView = (SRecyclerView) child;
        } else {
            throw new RuntimeException("RecyclerView should be the first child view.");
        }

        stickyHeader.container = new FrameLayout(getContext());
        stickyHeader.container.setBackgroundColor(Color.WHITE);
        // Wrap-content height lets getStickyHeight follow whatever header view is bound.
        stickyHeader.container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Added after the list, so FrameLayout draws the overlay above it.
        addView(stickyHeader.container);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The adapter and layout manager are captured lazily on the first scroll rather
                // than in setup. That first event only hides the overlay and returns, so
                // positioning starts with the next scroll.
                if (adapter == null || layoutManager == null) {
                    RecyclerView.Adapter adapter = SRecyclerContainerView.this.recyclerView.getAdapter();
                    if (adapter instanceof SRecyclerViewAdapter) {
                        SRecyclerContainerView.this.adapter = (SRecyclerViewAdapter) adapter;
                        // The cast requires a LinearLayoutManager; any other manager throws
                        // ClassCastException here.
                        layoutManager = (LinearLayoutManager) SRecyclerContainerView.this.recyclerView.getLayoutManager();
                        stickyHeader.container.setVisibility(GONE);
                    } else {
                        throw new RuntimeException("Your RecyclerView.Adapter should be the type of SRecyclerViewAdapter.");
                    }
                    return;
                }
                if (adapter == null || layoutManager == null) return;

                List<SimpleCell> cells = adapter.b();
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                // A position outside the cell list, such as -1 when nothing is visible, skips the
                // whole update.
                if (firstPosition < 0 || firstPosition > cells.size() - 1) return;
                // Both searches include firstPosition itself. If row 5 is sticky and first
                // visible, previous and next are both 5.
                int previousStickyPosition = findPreviousStickyPosition(cells, firstPosition);
                int nextStickyPosition = findNextStickyPosition(cells, firstPosition);

                if (SRecyclerContainerView.this.recyclerView.getSetting().downRefreshEnabled) {
                    int state = SRecyclerContainerView.this.recyclerView.getSetting().refreshHeader.getState();
                    // With pull-down refresh on, the overlay is hidden while row 1 is first
                    // visible and the refresh header state is not 0.
                    if (firstPosition == 1 && state != 0) {
                        stickyHeader.container.setVisibility(GONE);
                        return;
                    }
                }

                // With no sticky cell at or above the first visible row, there is nothing to pin.
                if (previousStickyPosition == -1) {
                    stickyHeader.container.setVisibility(View.GONE);
                    return;
                } else {
                    stickyHeader.container.setVisibility(View.VISIBLE);
                }

                SRecyclerViewCell previousStickyCell = (SRecyclerViewCell) cells.get(previousStickyPosition);
                // The first bind returns early, so offsetting waits for the next scroll event.
                if (stickyHeader.currentCell == null) {
                    stickyHeader.bindCell(previousStickyPosition);
                    return;
                } else if (!stickyHeader.currentCell.equals(previousStickyCell)) {
                    stickyHeader.bindCell(previousStickyPosition);
                }

                View nextStickyView = layoutManager.findViewByPosition(nextStickyPosition);
                // If no laid-out view exists for the next sticky position, nothing can push the
                // overlay, so it stays at the top.
                if (nextStickyView == null) {
                    stickyHeader.container.setY(0);
                    return;
                } else {
                    stickyHeader.height = nextStickyView.getHeight();
                }

                int nextViewTop = nextStickyView.getTop();
                // When the next sticky row has already scrolled above the list top and the row
                // after it is also sticky, that row's top is used instead. This lets back-to-back
                // sticky rows push the overlay in turn.
                if (nextViewTop < 0) {
                    int nextCellPosition = nextStickyPosition + 1;
                    if (nextCellPosition <= cells.size() - 1) {
                        SRecyclerViewCell cell = (SRecyclerViewCell) cells.get(nextCellPosition);
                        if (cell.shouldSticky()) {
                            View nextCellView = layoutManager.findViewByPosition(nextCellPosition);
                            nextViewTop = nextCellView.getTop();
                        }
                    }
                }

                // This is the push-up step. With an overlay 100 high and the next sticky top at
                // 40, Y becomes -60, so the overlay's bottom meets that row's top. A top at or
                // below 0, or above the overlay height, resets Y to 0.
                if (nextViewTop > 0 && nextViewTop <= stickyHeader.getStickyHeight()) {
                    stickyHeader.container.setY(-(stickyHeader.getStickyHeight() - nextViewTop));
                } else if (nextViewTop <= 0 || nextViewTop > stickyHeader.getStickyHeight()) {
                    stickyHeader.container.setY(0);
                }
            }

        });

        // The listener is registered only when refresh is enabled and a header exists. Any
        // non-zero down state hides the overlay, independently of scrolling.
        if (recyclerView.getSetting().downRefreshEnabled && recyclerView.getSetting().refreshHeader != null) {
            recyclerView.getSetting().refreshHeader.setOnDownStateChangedListener(new ArrowRefreshHeader.DownStateChangedListener() {
                @Override
                public void onDownStateChanged(ArrowRefreshHeader view, int state) {
                    if (state != 0) {
                        stickyHeader.container.setVisibility(GONE);
                    }
                }
            });
        }

    }

    /**
     * Walks backward from position, inclusive, and returns -1 if no cell is sticky. Every cell
     * visited is cast to SRecyclerViewCell.
     */
    private int findPreviousStickyPosition(List<SimpleCell> cells, int position) {
        for (int i = position; i >= 0; i--) {
            SRecyclerViewCell cell = (SRecyclerViewCell) cells.get(i);
            if (cell.shouldSticky()) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Walks forward from position, inclusive, to the list end, and returns -1 if none is sticky.
     */
    private int findNextStickyPosition(List<SimpleCell> cells, int position) {
        for (int i = position; i < cells.size(); i++) {
            SRecyclerViewCell cell = (SRecyclerViewCell) cells.get(i);
            if (cell.shouldSticky()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Runs before super.onLayout, so the overlay added on the first pass is laid out in that
        // same pass.
        setupStickyHeader();
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Holds the overlay state: the container, the bound cell and its position, and inflated
     * holders reused across rebinds.
     */
    class StickyHeader {
        public FrameLayout container;
        public SRecyclerViewCell currentCell;
        public int height = -1;
        public int position = -1;
        /**
         * Keyed by layout resource, so sticky cells sharing a layout reuse one inflated view and
         * binding.
         */
        public SparseArray<RecyclerView.ViewHolder> holderCache = new SparseArray<>();

        public int getStickyHeight() {
            // Returns 0 before the overlay is measured; the push-up branch in onScrolled then
            // never applies.
            return container.getHeight();
        }

        public void bindCell(int cellPosition) {
            position = cellPosition;
            container.setVisibility(VISIBLE);

            // Clearing happens before the sticky check, so binding a non-sticky cell leaves the
            // overlay empty but visible.
            clearContainer();

            SRecyclerViewCell cell = (SRecyclerViewCell) adapter.b().get(cellPosition);
            currentCell = cell;

            if (!cell.shouldSticky()) {
                return;
            }

            int layoutRes = cell.getLayoutRes();
            RecyclerView.ViewHolder vh = holderCache.get(layoutRes);
            ViewDataBinding binding;
            if (vh == null) {
                // Inflated with attachToRoot false, because addView below attaches the root
                // itself.
                binding = DataBindingUtil.inflate(LayoutInflater.from(container.getContext()), cell.getLayoutRes(), container, false);
                vh = new SRecyclerViewHolder(binding.getRoot());
                ((SRecyclerViewHolder)vh).setLayoutRes(cell.getLayoutRes());
                ((SRecyclerViewHolder)vh).setParent(container);
                ((SRecyclerViewHolder)vh).setBinding(binding);
                holderCache.put(layoutRes, vh);
            } else {
                binding = ((SRecyclerViewHolder)vh).getBinding();
            }

            // The tag records which cached holder's view is currently shown in the container.
            if (container.getChildCount() == 0) {
                container.addView(vh.itemView);
                container.setTag(vh);
            } else if (!vh.equals(container.getTag())) {
                clearContainer();
                container.addView(vh.itemView);
                container.setTag(vh);
            }

            // Binds through the cell's own typed bind, using the adapter position, the container's
            // context and the cell's current item.
            cell.onBindViewHolder((SRecyclerViewHolder)vh, binding, cellPosition, container.getContext(),  cell.getItem());
        }

        private void clearContainer() {
            container.removeAllViews();
        }

    }

}
