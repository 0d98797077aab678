/*
 * Adapter that inflates each cell's layout through data binding and hands the root and binding to
 * the cell to build its holder. When c is set and c.a() is non-zero, the view with that id inside
 * the holder gets a touch listener. Removing a list of cells calls a(cell) for each one, then
 * removes them all from a and refreshes.
 */
package com.dz.module.base.view.recycler;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.support.v4.view.MotionEventCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jaychang.srv.SimpleAdapter;
import com.jaychang.srv.SimpleCell;
import com.jaychang.srv.SimpleViewHolder;

import java.util.List;

public class SRecyclerViewAdapter extends SimpleAdapter {

    @Override
    public SimpleViewHolder a(ViewGroup parent, int viewType) {
        // viewType is used directly as the key into b.
        SimpleCell cell = b.get(viewType);
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), cell.getLayoutRes(), parent, false);
        SimpleViewHolder holder = cell.onCreateViewHolder(parent, binding.getRoot(), binding);

        if (c != null && c.a() != 0) {
            holder.itemView.findViewById(c.a()).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                        c.a(holder);
                    }
                    // Returning false leaves the touch unconsumed, so the view's normal handling
                    // still runs.
                    return false;
                }
            });
        }

        return holder;
    }

    @Override
    public void a(List<SimpleCell> cells) {
        // A null or empty list returns without notifying.
        if (cells != null && cells.size() > 0) {
            for (int i = 0; i < cells.size(); i++) {
                a(cells.get(i));
            }

            a.removeAll(cells);
            // A full refresh follows the bulk removal, rather than per-item notifications.
            notifyDataSetChanged();
        }
    }

}
