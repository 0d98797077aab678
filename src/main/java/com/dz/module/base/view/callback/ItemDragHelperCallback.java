/*
 * Sets up ItemTouchHelper so that a long press starts a drag and swiping is switched off. The
 * allowed drag directions depend on the RecyclerView's layout manager. A drop onto a holder of a
 * different view type is refused. An accepted move goes to the ItemMoveListener as two adapter
 * positions, and its answer tells ItemTouchHelper whether the move happened.
 */
package com.dz.module.base.view.callback;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemDragHelperCallback extends ItemTouchHelper.Callback {
    private ItemMoveListener moveListener;

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // With a LinearLayoutManager, for example, only UP and DOWN are set, and swipe flags of 0
        // mean no swipe gesture is started.
        int dragFlags = getDragFlags(recyclerView);
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    private int getDragFlags(RecyclerView recyclerView) {
        int dragFlags;

        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // Both grid kinds let items move into neighbouring columns, so all four directions are
        // allowed; any other manager, including none, gets vertical moves only.
        if(manager instanceof GridLayoutManager || manager instanceof StaggeredGridLayoutManager) {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        } else {
            dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        }

        return dragFlags;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        if (isDifferentViewType(srcHolder, targetHolder)) { // Items only move among those of the same view type
            return false;
        }

        int sourcePosition = srcHolder.getAdapterPosition();
        int targetPosition = targetHolder.getAdapterPosition();

        // A true result tells ItemTouchHelper the data was reordered, so the drag continues from
        // the new position; false leaves the item where it was.
        return moveListener.swapItems(sourcePosition, targetPosition);
    }

    private boolean isDifferentViewType(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        return srcHolder.getItemViewType() != targetHolder.getItemViewType();
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int i) {}

    /**
     * The data owner implements this; it must reorder its items and report whether it did.
     */
    public interface ItemMoveListener {
        boolean swapItems(int sourcePosition, int targetPosition);
    }
}
