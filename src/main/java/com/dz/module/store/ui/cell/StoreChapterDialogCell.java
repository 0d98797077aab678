/*
 * Binds one entry of the chapter dialog list, showing the bean's title and colouring the text by
 * the bean's isSelect flag, so the selected entry stands out from the rest.
 */
package com.dz.module.store.ui.cell;

import android.content.Context;

import com.dz.module.base.view.recycler.SRecyclerViewCell;
import com.dz.module.base.view.recycler.SRecyclerViewHolder;
import com.dz.module.store.StoreResource;
import com.dz.module.store.databinding.ChapterDialogCellBinding;
import com.dz.module.store.bean.StoreChapterDialogBean;

public class StoreChapterDialogCell extends SRecyclerViewCell<ChapterDialogCellBinding, StoreChapterDialogBean> {

    public StoreChapterDialogCell(StoreChapterDialogBean data) {
        super(data);
    }

    @Override
    public int getLayoutRes() {
        return StoreResource.LayoutRes.store_chapter_dialog_cell;
    }

    @Override
    public void onBindViewHolder(SRecyclerViewHolder holder, ChapterDialogCellBinding binding, int position, Context context, StoreChapterDialogBean data) {
        // A null bean skips binding entirely, leaving both the text and its colour as they were.
        if (data == null) {
            return;
        }
        binding.contentView.setText(data.getTitle());
        // Both branches set a colour explicitly, so a reused view that once showed a selected
        // entry is reset when it later binds an unselected one.
        if (data.isSelect) {
            binding.contentView.setTextColor(context.getResources().getColor(StoreResource.ColorRes.color_D48741));
        } else {
            binding.contentView.setTextColor(context.getResources().getColor(StoreResource.ColorRes.color_50_000000));
        }

    }
}
