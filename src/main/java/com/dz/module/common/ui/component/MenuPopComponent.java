/*
 * Shows a list of menu items as cells in a recycler view and keeps one item selected, reporting
 * changes to a MenuItemSelectChangeListener. setMenuItemList stores the list and calls initView,
 * which builds one cell per item through createMenuItemCells. Each cell's click handler either
 * reports a click on the item that is already selected, or clears the previously selected cell
 * (found by getLastSelectedCell scanning the recycler's cells), marks the clicked one and reports
 * the deselection, then the selection. Selection state only changes while a listener is set.
 */
package com.dz.module.common.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.view.recycler.SRecyclerViewCell;
import com.dz.module.base.view.recycler.SRecyclerViewHolder;
import com.dz.module.common.ResourceIds;
import com.dz.module.common.binding.MenuListBindingBase;
import com.dz.module.common.data.model.bean.MenuItem;
import com.dz.module.common.ui.cell.MenuItemCell;
import com.jaychang.srv.SimpleCell;

import java.util.ArrayList;

public class MenuPopComponent extends PopwindowComponent<MenuListBindingBase> {
    private MenuItemSelectChangeListener listener;
    private ArrayList<MenuItem> menuItems;

    public MenuPopComponent(Context context) {
        super(context);
    }

    public MenuPopComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MenuPopComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadView() {
        setUiContentView(ResourceIds.LayoutResources.component_menu_pop);
    }

    @Override
    protected void initView() {
        // When initView runs before any list has been set, nothing is built; each later
        // setMenuItemList call rebuilds the cells from the new list.
        if (menuItems!=null) {
            bodyUiBinding.recyclerView.f();
            bodyUiBinding.recyclerView.b(createMenuItemCells(menuItems));
        }
    }

    @Override
    protected void receiveMessage(BaseEvent event) {

    }


    @Override
    public void onClick(View view) {

    }

    // Centers the arrow icon horizontally under the anchor view.
    private void setUpArrowLocation(View anchor) {
        // Worked example: anchor left edge at x=100 in the window, width 80, dp20 resolving to
        // 40px gives a left margin of 100 + 40 - 20 = 120.
        RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        l.setMargins(location[0] + anchor.getWidth() / 2 - getResources().getDimensionPixelSize(ResourceIds.DimenResources.dp20) / 2, 0, 0, 0);
        bodyUiBinding.iconView.setLayoutParams(l);
    }

    public void setOnMenuItemSelectChangeListener(MenuItemSelectChangeListener l) {
        this.listener = l;
    }

    public void setMenuItemList(ArrayList<MenuItem> menuItems) {
        this.menuItems = menuItems;
        initView();
    }

    /**
     * Cells keep the order of menuItems, one per item; an empty list gives an empty cell list.
     */
    public ArrayList<MenuItemCell> createMenuItemCells(ArrayList<MenuItem> menuItems) {
        ArrayList<MenuItemCell> cells = new ArrayList<>();
        for (MenuItem i : menuItems) {
            MenuItemCell cell = new MenuItemCell(i);
            cell.setOnItemClickListener(new SRecyclerViewCell.OnCellClickListener<MenuItem>() {
                @Override
                public void onCellClick(SRecyclerViewCell cell, SRecyclerViewHolder holder, MenuItem item) {
                    // With no listener set, a click neither changes any item's isSelected flag nor
                    // updates any cell.
                    if (listener != null) {
                        // Clicking the item that is already selected leaves all flags as they are
                        // and only notifies.
                        if (item.isSelected) {
                            listener.onSelectedItemClicked(item, cell.getCellPosition());
                        } else {
                            // The old selection is cleared and reported before the new one is set,
                            // so the listener always sees onItemDeselected before onItemSelected
                            // and at most one item stays selected.
                            MenuItemCell selectedCell = getLastSelectedCell();
                            if (selectedCell != null) {
                                selectedCell.getItem().isSelected = false;
                                selectedCell.update();
                                listener.onItemDeselected(selectedCell.getItem(), selectedCell.getCellPosition());
                            }
                            item.isSelected = true;
                            cell.update();
                            listener.onItemSelected(item, cell.getCellPosition());
                        }
                    }
                }
            });
            cells.add(cell);
        }
        return cells;
    }

    /**
     * Returns the first cell in recycler order whose item is selected, or null when none is. Every
     * cell is cast to MenuItemCell, so any other cell type in this recycler would throw
     * ClassCastException.
     */
    private MenuItemCell getLastSelectedCell() {
        MenuItemCell selectedCell;
        for (SimpleCell cell : bodyUiBinding.recyclerView.getAllCells()) {
            selectedCell = (MenuItemCell) cell;
            if (selectedCell.getItem().isSelected) {
                return selectedCell;
            }
        }
        return null;
    }

    public interface MenuItemSelectChangeListener {
        void onItemSelected(MenuItem menuItem, int position);

        void onItemDeselected(MenuItem menuItem, int position);

        void onSelectedItemClicked(MenuItem menuItem, int position);
    }
}
