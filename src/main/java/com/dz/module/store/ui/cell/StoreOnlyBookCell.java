/*
 * Binds one recommended book as a grid or list item, writing its name into the name text and
 * loading its cover URL into the cover image through the shared ImageLoader.
 */
package com.dz.module.store.ui.cell;

import android.content.Context;

import com.dz.module.base.utils.ImageLoader;
import com.dz.module.base.view.recycler.SRecyclerViewCell;
import com.dz.module.base.view.recycler.SRecyclerViewHolder;
import com.dz.module.store.StoreResource;
import com.dz.module.store.databinding.BookItemBinding;
import com.dz.module.store.bean.StoreBookDetailsRecommendBean;

public class StoreOnlyBookCell extends SRecyclerViewCell<BookItemBinding, StoreBookDetailsRecommendBean> {
    public StoreOnlyBookCell(StoreBookDetailsRecommendBean data) {
        super(data);
    }

    @Override
    public int getLayoutRes() {
        return StoreResource.LayoutRes.store_only_book_cell;
    }

    @Override
    public void onBindViewHolder(SRecyclerViewHolder holder, BookItemBinding binding, int position, Context context, StoreBookDetailsRecommendBean data) {
        // A null bean returns early, so neither the name nor the cover is replaced.
        if (data == null) {
            return;
        }
        binding.nameText.setText(data.bookName);
        // The image load is started with the binding's context and target view, so the cover
        // appears only after ImageLoader finishes.
        ImageLoader.loadImage(context, data.cover, binding.coverImage);

    }
}
