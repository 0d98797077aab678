/*
 * Base cell pairing a model item with a data-binding view holder. Each instance takes a fresh id
 * from ItemIdGenerator and reports it as its item id. The framework's bind call may swap in a
 * payload item, then calls the subclass's typed bind with the holder's binding. It then attaches
 * click handlers that forward to listeners set through the typed setters here. A sticky flag marks
 * cells that SRecyclerContainerView pins as its overlay header.
 */
package com.dz.module.base.view.recycler;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.view.ViewGroup;

import com.jaychang.srv.SimpleCell;

public abstract class SRecyclerViewCell<B, M> extends SimpleCell<M, SRecyclerViewHolder> {

    /**
     * Distinct for each instance created while the process runs; it stays 0 only until the
     * constructor assigns it.
     */
    private long itemId = 0;
    /**
     * Read by the container view's sticky searches; false by default.
     */
    private boolean isShouldSticky = false;

    public SRecyclerViewCell(M item) {
        super(item);
        itemId = ItemIdGenerator.nextId();
    }

    @Override
    public long getItemId() {
        return itemId;
    }

    /**
     * Cells are added only through SRecyclerView, which sets itself here.
     */
    @Override
    public SRecyclerView getRecyclerView() {
        return (SRecyclerView) super.getRecyclerView();
    }

    @Override
    public SRecyclerViewHolder onCreateViewHolder(ViewGroup parent, View cellView, ViewDataBinding binding) {
        SRecyclerViewHolder vh = new SRecyclerViewHolder(cellView);

        // Records the layout, parent and binding so the typed bind can read the binding back from
        // the holder.
        vh.setLayoutRes(getLayoutRes());
        vh.setParent(parent);
        vh.setBinding(binding);

        return  vh;
    }

    @Override
    public void onBindViewHolder(SRecyclerViewHolder holder, int position, Context context, Object payload) {

        // A payload whose class name matches the current item's replaces the item before binding.
        // A null payload, or one of any other class, leaves the item unchanged.
        if (payload != null && payload.getClass().getName().equals(getItem().getClass().getName())) {
            setItem((M)payload);
        }

        // The casts to B and M are unchecked, so a mismatched binding type fails inside the
        // subclass.
        onBindViewHolder(holder, (B)holder.getBinding(), position, context, getItem());

        // Handlers are reattached on every bind. The listener and item are read at click time, so
        // later changes take effect without rebinding.
        if (getOnCellClickListener() != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getOnCellClickListener().a(SRecyclerViewCell.this, holder, getItem());
                }
            });
        }
        if (getOnCellLongClickListener() != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    getOnCellLongClickListener().a(SRecyclerViewCell.this, holder, getItem());
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }

    }

    public boolean shouldSticky() {
        return isShouldSticky;
    }

    public void setIsShouldSticky(boolean isShouldSticky) {
        this.isShouldSticky = isShouldSticky;
    }

    public abstract void onBindViewHolder(SRecyclerViewHolder holder, B binding, int position, Context context, M item);

    public int getPosition() {
        int position = -1;
        if (getRecyclerView() != null) {
            // Returns -1 when the cell has no recycler view; otherwise it returns what c(this)
            // returns.
            position = getRecyclerView().c(this);
        }
        return position;
    }

    public void setOnItemClickListener(final OnCellClickListener<M> listener) {
        // Wraps the typed listener in the untyped callback, casting cell, holder and item back on
        // each call.
        setOnCellClickListener(new SimpleCell.a() {

            @Override
            public void a(Object cell, Object holder, Object item) {
                listener.onCellClick((SRecyclerViewCell)cell, (SRecyclerViewHolder) holder, (M)item);
            }

        });
    }

    public void setOnItemLongClickListener(final OnCellLongClickListener<M> listener) {
        setOnCellLongClickListener(new SimpleCell.b() {

            @Override
            public void a(Object cell, Object holder, Object item) {
                listener.onCellLongClick((SRecyclerViewCell)cell, (SRecyclerViewHolder) holder, (M)item);
            }

        });
    }

    public void setOnGroupItemClickListener(final OnGroupCellClickListener<M> listener) {
        // Built on setOnItemClickListener, so it replaces any click listener already set. The cell
        // is cast to GroupCell, so this suits GroupCell instances only.
        setOnItemClickListener(new OnCellClickListener<M>() {

            @Override
            public void onCellClick(SRecyclerViewCell cell, SRecyclerViewHolder holder, M m) {
                listener.onGroupCellClick((GroupCell)cell, (SRecyclerViewHolder) holder, m);
            }

        });
    }

    /**
     * Passes the given payload for this cell's position; nothing happens when the cell is
     * unattached.
     */
    public void update(Object payload) {
        if (getRecyclerView() != null) {
            getRecyclerView().a(getCellPosition(), payload);
        }
    }

    /**
     * Passes the current item as payload; onBindViewHolder accepts it because its class matches
     * the item's.
     */
    public void update() {
        if (getRecyclerView() != null) {
            getRecyclerView().a(getCellPosition(), getItem());
        }
    }

    public interface OnCellClickListener<M> {
        void onCellClick(SRecyclerViewCell cell, SRecyclerViewHolder holder, M m);
    }

    public interface OnGroupCellClickListener<M> {
        void onGroupCellClick(GroupCell cell, SRecyclerViewHolder holder, M m);
    }

    public interface OnCellLongClickListener<M> {
        void onCellLongClick(SRecyclerViewCell cell, SRecyclerViewHolder holder, M m);
    }

}
