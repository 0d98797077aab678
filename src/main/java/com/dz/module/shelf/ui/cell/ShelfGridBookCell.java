/*
 * Renders one shelfed book as a grid tile with its name, a cover loaded through ImageLoader, and
 * an optional status badge picked from the book's state string. The isManage flag is fixed at
 * construction, so switching manage mode means building new cells. getBookCover maps this cell
 * back to its on-screen view to hand out the cover image, and returns null when that view is not
 * laid out.
 */
package com.dz.module.shelf.ui.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dz.module.base.utils.ImageLoader;
import com.dz.module.base.view.recycler.SRecyclerView;
import com.dz.module.base.view.recycler.SRecyclerViewCell;
import com.dz.module.base.view.recycler.SRecyclerViewHolder;
import com.dz.module.common.data.local.db.bean.Book;
import com.dz.module.shelf.ShelfResources;
import com.dz.module.shelf.databinding.GridBookCellBaseBinding;

public class ShelfGridBookCell extends SRecyclerViewCell<GridBookCellBaseBinding, Book> {
    /**
     * Chooses whether the tile shows its checkbox, so the book can be selected in manage mode, or
     * its status area; read only while binding.
     */
    private boolean isManage;

    public ShelfGridBookCell(boolean isManage, Book data) {
        super(data);
        this.isManage = isManage;
    }


    @Override public int getLayoutRes() {
        return ShelfResources.LayoutIds.shelf_grid_book_cell;
    }

    @Override
    public void onBindViewHolder(SRecyclerViewHolder cellHolder,
                                 GridBookCellBaseBinding viewBinding,
                                 int cellPosition, Context context, Book data) {
        // A null book leaves the reused view exactly as its previous bind left it.
        if (data == null) return;
        if (this.isManage) {
            viewBinding.statusView.setVisibility(View.GONE);
            viewBinding.checkBox.setVisibility(View.VISIBLE);
        } else {
            viewBinding.statusView.setVisibility(View.VISIBLE);
            viewBinding.checkBox.setVisibility(View.GONE);
        }
        // The checkbox's selected state mirrors the book's checked flag in both modes, even while
        // the checkbox is hidden.
        viewBinding.checkBox.setSelected(data.getIsChecked());
        viewBinding.nameText.setText(data.bookName);
        ImageLoader.load(context,  data.cover, viewBinding.bookImage, ShelfResources.DrawableIds.shape_shelf_book_bk);
        // The badge starts hidden here, and only the state checks below turn it on, so a state
        // outside "2", "3" and "10" ends with no badge.
        viewBinding.statusView.setVisibility(View.GONE);
        if (TextUtils.equals("2", data.getState())) {//免费
            viewBinding.statusView.setVisibility(View.VISIBLE);
            viewBinding.statusView.setBackgroundResource(ShelfResources.DrawableIds.book_tag_free);
        } else if (TextUtils.equals("3", data.getState())) {//更新
            // TextUtils.equals counts two nulls as equal, so a book with neither id set shows no
            // update badge; with currentCid "a" and chapterKey "b" the badge shows.
            if (TextUtils.equals( data.currentCid,  data.chapterKey)) {
                viewBinding.statusView.setVisibility(View.GONE);
            } else {
                viewBinding.statusView.setVisibility(View.VISIBLE);
            }
            viewBinding.statusView.setBackgroundResource(ShelfResources.DrawableIds.book_update);
        } else if (TextUtils.equals("10", data.getState())) {
            viewBinding.statusView.setVisibility(View.VISIBLE);
            viewBinding.statusView.setBackgroundResource(ShelfResources.DrawableIds.book_off_the_shelves);
        }
    }

    /**
     * The cell finds its own index in the recycler view and asks the layout manager for the view
     * at that index, then looks up img_book inside it.
     */
    public ImageView getBookCover() {
        SRecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            int i = recyclerView.indexOfCell(this);
            View itemView = recyclerView.getLayoutManager().findViewByPosition(i);
            // findViewByPosition gives null for an index that is not laid out, for example a tile
            // scrolled off screen, and the method then returns null.
            if (itemView != null) {
                return itemView.findViewById(ShelfResources.ViewIds.img_book);
            }
        }
        return null;
    }
}
