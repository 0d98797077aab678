// Stand-in for com.jaychang.srv.decoration.DividerItemDecoration (SimpleRecyclerView fork; not served by any registry).
package com.jaychang.srv.decoration;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jaychang.srv.SimpleCell;
import com.jaychang.srv.SimpleRecyclerView;

/**
 * Draws the drawable after each item: below it for VERTICAL (1), to its right for HORIZONTAL (0).
 * The last item gets one only when asked; cell types the recycler lists as "no divider" get none.
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int orientation;
    private Drawable divider;
    private boolean showLastDivider;

    public DividerItemDecoration(Context context, int orientation) {
        this.orientation = orientation;
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
        divider = a.getDrawable(0);
        a.recycle();
    }

    /** Sets the divider drawable. */
    public void a(Drawable drawable) {
        this.divider = drawable;
    }

    /** Whether the last item also gets a divider. */
    public void a(boolean show) {
        this.showLastDivider = show;
    }

    private boolean hasDivider(View child, RecyclerView parent) {
        if (divider == null) {
            return false;
        }
        int position = parent.getChildAdapterPosition(child);
        if (position == RecyclerView.NO_POSITION) {
            return false;
        }
        if (!showLastDivider && position == parent.getAdapter().getItemCount() - 1) {
            return false;
        }
        if (parent instanceof SimpleRecyclerView) {
            SimpleRecyclerView recyclerView = (SimpleRecyclerView) parent;
            SimpleCell cell = recyclerView.b(position);
            if (cell != null && recyclerView.getNoDividerCellTypes().contains(cell.getClass().getName())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (!hasDivider(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (!hasDivider(child, parent)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
                divider.setBounds(child.getLeft(), top, child.getRight(), top + divider.getIntrinsicHeight());
            } else {
                int left = child.getRight() + params.rightMargin + Math.round(child.getTranslationX());
                divider.setBounds(left, child.getTop(), left + divider.getIntrinsicWidth(), child.getBottom());
            }
            divider.draw(c);
        }
    }
}
