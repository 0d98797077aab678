/*
 * Renders one shelfed book as a list row with title, author, a last-read line, a cover and a
 * status badge. The badge rules match the grid tile: state "2" shows book_tag_free, "3" shows
 * book_update unless currentCid equals chapterKey, and "10" shows book_off_the_shelves. The
 * last-read text may need a database read, and change detection always reports new contents, so
 * every update rebinds the row. getBookCover finds the row's cover through the layout manager in
 * the same way as the grid cell.
 */
package com.dz.module.shelf.ui.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dz.module.base.utils.ImageLoader;
import com.dz.module.base.utils.Logger;
import com.dz.module.base.view.recycler.SRecyclerView;
import com.dz.module.base.view.recycler.SRecyclerViewCell;
import com.dz.module.base.view.recycler.SRecyclerViewHolder;
import com.dz.module.common.data.DataManager;
import com.dz.module.common.data.local.db.bean.Book;
import com.dz.module.common.data.local.db.bean.Chapter;
import com.dz.module.shelf.ShelfResources;
import com.dz.module.shelf.databinding.ShelfBookItemBinding;

public class ShelfListBookCell extends SRecyclerViewCell<ShelfBookItemBinding, Book> {

    /**
     * Fixed when the cell is built; it controls only whether the checkbox is visible.
     */
    private boolean isManage;

    public ShelfListBookCell(boolean isManage, Book data) {
        super(data);
        this.isManage = isManage;
    }

    @Override
    public int getLayoutRes() {
        return ShelfResources.LayoutIds.shelf_list_book_cell;
    }

    @Override
    public void onBindViewHolder(SRecyclerViewHolder cellHolder, ShelfBookItemBinding viewBinding, int cellPosition, Context context, Book data) {
        if (isManage) {
            viewBinding.imgCheckbox.setVisibility(View.VISIBLE);
        } else {
            viewBinding.imgCheckbox.setVisibility(View.GONE);
        }
        viewBinding.imgCheckbox.setSelected(data.getIsChecked());
        viewBinding.tvTitle.setText(data.bookName);
        viewBinding.tvAuthor.setText(data.author);
        // The last-read line is filled before the cover load and badge steps below.
        bindLastRead(viewBinding.tvDes, data);
        ImageLoader.load(context,  data.cover, viewBinding.imgBook, ShelfResources.DrawableIds.shape_shelf_book_bk);
        // The badge starts hidden, and only the three state branches below show it.
        viewBinding.vBookStatus.setVisibility(View.GONE);
        if (TextUtils.equals("2", data.getState())) {//免费
            viewBinding.vBookStatus.setVisibility(View.VISIBLE);
            viewBinding.vBookStatus.setBackgroundResource(ShelfResources.DrawableIds.book_tag_free);
        } else if (TextUtils.equals("3", data.getState())) {//更新
            // When both ids match, or both are null, the update badge stays hidden, though its
            // background is still set.
            if (TextUtils.equals( data.currentCid,  data.chapterKey)) {
                viewBinding.vBookStatus.setVisibility(View.GONE);
            } else {
                viewBinding.vBookStatus.setVisibility(View.VISIBLE);
            }
            viewBinding.vBookStatus.setBackgroundResource(ShelfResources.DrawableIds.book_update);
        } else if (TextUtils.equals("10", data.getState())) {
            viewBinding.vBookStatus.setVisibility(View.VISIBLE);
            viewBinding.vBookStatus.setBackgroundResource(ShelfResources.DrawableIds.book_off_the_shelves);
        }
    }

    /**
     * Returns null when the cell has no recycler view or its row is not currently laid out, for
     * example after it scrolls off screen.
     */
    public ImageView getBookCover() {
        SRecyclerView recyclerView = getRecyclerView();
        if (recyclerView != null) {
            int i = recyclerView.indexOfCell(this);
            // Logs the cell's index before the view lookup, which helps trace a lookup that comes
            // back null.
            Logger.log("shelfdebug-----getBookCover-----" + i);

            View itemView = recyclerView.getLayoutManager().findViewByPosition(i);
            if (itemView != null) {
                return itemView.findViewById(ShelfResources.ViewIds.img_book);
            }
        }
        return null;
    }

    /**
     * Picks the label in priority order: the stored currentCName, then the chapter name read from
     * the local database for bookId and currentCid, and otherwise the default text.
     */
    private void bindLastRead(TextView textView, Book newBook) {
        String name = "未读过";
        // An empty currentCid skips both lookups, so the default label is kept and no database
        // query runs.
        if (!TextUtils.isEmpty(newBook.currentCid)) {
            if (!TextUtils.isEmpty(newBook.currentCName)) {
                name = newBook.currentCName;
            } else {
                // This query runs on whatever thread calls onBindViewHolder, so each bind of a row
                // with a current chapter id but no cached name hits the database.
                Chapter chapterInfo = DataManager.getDatabase().queryChapter(newBook.bookId, newBook.currentCid);
                if (chapterInfo != null && !TextUtils.isEmpty(chapterInfo.getChapterName())) {
                    name = chapterInfo.chapterName;
                }
            }
        }
        textView.setText(name);
    }

    // Contents are never treated as unchanged, so the cell is always rebound
    @Override
    public boolean areContentsTheSame(Book newItem) {
        return false;
    }

    /**
     * No payload is offered, so each change reaches the full onBindViewHolder path rather than a
     * partial update.
     */
    @Override
    public Object getChangePayload(Book newItem) {
        return null;
    }
}
