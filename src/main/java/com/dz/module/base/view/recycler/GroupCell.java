/*
 * Cell that owns a list of child cells and an expanded flag. expandGroup and closeGroup set the
 * flag and ask the cell's recycler view to show or hide the children. Groups start expanded but
 * not expandable.
 */
package com.dz.module.base.view.recycler;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class GroupCell<B, M> extends SRecyclerViewCell<B, M>{
    /**
     * Null until set or first added to; addCell and addCells create it on demand, so getChildCells
     * can return null.
     */
    private List<SRecyclerViewCell> childCells;

    private boolean isExpand;

    private boolean isExpandable;

    public GroupCell(M item) {
        super(item);

        this.isExpand = true;
        this.isExpandable = false;
    }

    @Override
    public void onBindViewHolder(SRecyclerViewHolder holder, int position, Context context, Object gainedItem) {
        super.onBindViewHolder(holder, position, context, gainedItem);
    }

    public List<SRecyclerViewCell> getChildCells() {
        return childCells;
    }

    public void setChildCells(List<SRecyclerViewCell> childCells) {
        this.childCells = childCells;
    }

    public void addCell(SRecyclerViewCell cell) {
        if (null == childCells) {
            childCells = new ArrayList<>();
        }

        childCells.add(cell);
    }

    /**
     * The raw ArrayList means its elements are added unchecked.
     */
    public void addCells(ArrayList cells) {
        if (null == childCells) {
            childCells = new ArrayList<>();
        }

        childCells.addAll(cells);
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setIsExpand(boolean isExpand) {
        this.isExpand = isExpand;
    }

    public boolean isExpandable() {
        return isExpandable;
    }

    public void setExpandable(boolean expandable) {
        this.isExpandable = expandable;
    }

    public void expandGroup() {
        this.isExpand = true;

        // The flag is updated first, so the recycler view sees the new value during expandGroup;
        // closeGroup follows the same order.
        getRecyclerView().expandGroup(this);
    }

    public void closeGroup() {
        this.isExpand = false;

        getRecyclerView().collapseGroup(this);
    }
}
