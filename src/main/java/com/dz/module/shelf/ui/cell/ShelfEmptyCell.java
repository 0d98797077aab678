/*
 * Shelf cell with a single behavior: tapping its go-to text looks up the NoticeNavigator service
 * through ModuleManager and asks it to show a notice count of 1. Binding does nothing else, so the
 * rest of what the cell shows comes from the shelf_empty_cell layout.
 */
package com.dz.module.shelf.ui.cell;

import android.content.Context;
import android.view.View;

import com.dz.module.base.view.recycler.SRecyclerViewCell;
import com.dz.module.base.view.recycler.SRecyclerViewHolder;
import com.dz.module.bridge.ModuleManager;
import com.dz.module.bridge.notice.NoticeNavigator;
import com.dz.module.shelf.ShelfResources;
import com.dz.module.shelf.databinding.EmptyCellBaseBinding;

public class ShelfEmptyCell extends SRecyclerViewCell<EmptyCellBaseBinding, String> {

    public ShelfEmptyCell(String data) {
        super(data);
    }

    @Override public void onBindViewHolder(SRecyclerViewHolder cellHolder, EmptyCellBaseBinding viewBinding,
                                           int cellPosition, Context context, String data) {
        // A fresh listener is set on every bind, replacing any earlier listener on a reused view.
        viewBinding.goToText.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                ModuleManager.getService(NoticeNavigator.class).showNoticeCount(1);
            }
        });

    }

    @Override public int getLayoutRes() {
        return ShelfResources.LayoutIds.shelf_empty_cell;
    }
}
