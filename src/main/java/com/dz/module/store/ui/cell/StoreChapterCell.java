/*
 * Binds one chapter-list row: the cell holds a StoreChapterListsItemBean, supplies the store
 * chapter cell layout and, when bound, writes the item's chapter name into the title view.
 */
package com.dz.module.store.ui.cell;

import android.content.Context;

import com.dz.module.base.view.recycler.SRecyclerViewCell;
import com.dz.module.base.view.recycler.SRecyclerViewHolder;
import com.dz.module.store.StoreResource;
import com.dz.module.store.databinding.ChapterCellBinding;
import com.dz.module.store.bean.StoreChapterListsItemBean;

public class StoreChapterCell extends SRecyclerViewCell<ChapterCellBinding, StoreChapterListsItemBean> {
    public StoreChapterCell(StoreChapterListsItemBean data) {
        super(data);
    }

    @Override
    public int getLayoutRes() {
        return StoreResource.LayoutRes.store_chapter_cell;
    }

    @Override
    public void onBindViewHolder(SRecyclerViewHolder holder, ChapterCellBinding binding, int position, Context context, StoreChapterListsItemBean data) {
        // A null item returns before any view is touched, so the row keeps whatever title it last
        // showed.
        if (data == null) {
            return;
        }
        binding.titleView.setText(data.chapterName);
    }
}
