// Stand-in for com.jaychang.srv.SimpleAdapter (SimpleRecyclerView fork; not served by any registry).
package com.jaychang.srv;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Adapter over a list of cells. A cell's layout is its view type; b keeps one cell per layout to
 * create holders for that type. Ids are the cells' own, and stable.
 */
public class SimpleAdapter extends RecyclerView.Adapter<SimpleViewHolder> {

    /** Drag handle: the id of the view that starts a drag, and the call that starts it. */
    public interface DragHandle {
        int a();

        void a(SimpleViewHolder holder);
    }

    protected List<SimpleCell> a = new ArrayList<>();
    protected SparseArray<SimpleCell> b = new SparseArray<>();
    protected DragHandle c;

    public SimpleAdapter() {
        setHasStableIds(true);
    }

    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return a(parent, viewType);
    }

    /** Inflates the layout of the view type through data binding and lets its cell make the holder. */
    public SimpleViewHolder a(ViewGroup parent, int viewType) {
        SimpleCell cell = b.get(viewType);
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
        return cell.onCreateViewHolder(parent, binding.getRoot(), binding);
    }

    @Override
    public void onBindViewHolder(SimpleViewHolder holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<Object>());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(SimpleViewHolder holder, int position, List<Object> payloads) {
        // The latest payload wins when several updates are merged into one bind.
        Object payload = payloads.isEmpty() ? null : payloads.get(payloads.size() - 1);
        a.get(position).onBindViewHolder(holder, position, holder.itemView.getContext(), payload);
    }

    @Override
    public int getItemCount() {
        return a.size();
    }

    @Override
    public int getItemViewType(int position) {
        return a.get(position).getLayoutRes();
    }

    @Override
    public long getItemId(int position) {
        return a.get(position).getItemId();
    }

    private void addCellType(SimpleCell cell) {
        b.put(cell.getLayoutRes(), cell);
    }

    /** Drops the cell as holder maker of its type, handing the type to another listed cell of that layout. */
    public void a(SimpleCell cell) {
        int type = cell.getLayoutRes();
        if (b.get(type) != cell) {
            return;
        }
        b.remove(type);
        for (SimpleCell other : a) {
            if (other != cell && other.getLayoutRes() == type) {
                b.put(type, other);
                return;
            }
        }
    }

    public void a(List<SimpleCell> cells) {
        for (SimpleCell cell : cells) {
            removeCell(cell);
        }
    }

    public void addCell(SimpleCell cell) {
        addCell(a.size(), cell);
    }

    public void addCell(int atPosition, SimpleCell cell) {
        addCellType(cell);
        a.add(atPosition, cell);
        notifyItemInserted(atPosition);
    }

    public void addCells(List<? extends SimpleCell> cells) {
        addCells(a.size(), cells);
    }

    public void addCells(SimpleCell... cells) {
        addCells(Arrays.asList(cells));
    }

    public void addCells(int fromPosition, List<? extends SimpleCell> cells) {
        if (cells.isEmpty()) {
            return;
        }
        for (SimpleCell cell : cells) {
            addCellType(cell);
        }
        a.addAll(fromPosition, cells);
        notifyItemRangeInserted(fromPosition, cells.size());
    }

    public void removeCell(SimpleCell cell) {
        int position = a.indexOf(cell);
        if (position < 0) {
            return;
        }
        a(cell);
        a.remove(position);
        notifyItemRemoved(position);
    }

    /** Removes the cells from fromPosition to toPosition, both included. */
    public void removeCells(int fromPosition, int toPosition) {
        List<SimpleCell> range = a.subList(fromPosition, toPosition + 1);
        for (SimpleCell cell : new ArrayList<>(range)) {
            a(cell);
        }
        int count = range.size();
        range.clear();
        notifyItemRangeRemoved(fromPosition, count);
    }

    public void removeAllCells() {
        a.clear();
        b.clear();
        notifyDataSetChanged();
    }

    /** Rebinds the cell at position; the payload reaches the cell's onBindViewHolder. */
    public void updateCell(int position, Object payload) {
        notifyItemChanged(position, payload);
    }

    /** The cell at position, or null outside the list. */
    public SimpleCell getCell(int position) {
        return position < 0 || position >= a.size() ? null : a.get(position);
    }

    public List<SimpleCell> getAllCells() {
        return a;
    }

    public List<SimpleCell> b() {
        return a;
    }
}
