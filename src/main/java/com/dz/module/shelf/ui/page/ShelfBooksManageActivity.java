/*
 * Shows the shelf books as checkable cells so the user can select, delete and re-sort them, with
 * changes committed only on save. initEventBus loads the active books and the launch extras, and
 * initData sorts them and builds one cell per book. Tapping a cell flips its Book's checked flag
 * and recounts through updateSelectState. Confirmed deletions remove the checked cells and move
 * their books into deletedBooks, but the database is changed only when save passes that list to
 * deleteBooks on a background thread. The sort type is likewise written back only on save, and
 * close clears every check mark before finishing.
 */
package com.dz.module.shelf.ui.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.view.recycler.SRecyclerViewCell;
import com.dz.module.base.view.recycler.SRecyclerViewHolder;
import com.dz.module.common.analytics.EventPoster;
import com.dz.module.common.base.BaseActivity;
import com.dz.module.common.base.TitleBarComponent;
import com.dz.module.common.data.DataManager;
import com.dz.module.common.data.local.db.bean.Book;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.helper.Navigator;
import com.dz.module.common.listener.BookshelfManager;
import com.dz.module.common.ui.dialog.AlertDialogFragment;
import com.dz.module.common.ui.dialog.CommonDialogFragment;
import com.dz.module.shelf.ShelfResources;
import com.dz.module.shelf.databinding.BooksManageActivityBaseBinding;
import com.dz.module.shelf.ui.cell.ShelfGridBookCell;
import com.dz.module.shelf.ui.cell.ShelfListBookCell;
import com.jaychang.srv.SimpleCell;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class ShelfBooksManageActivity extends BaseActivity<BooksManageActivityBaseBinding> {

    /**
     * "2" sorts by book name through a Collator; any other value sorts newest actionTime first. It
     * starts from the stored preference and is persisted only when save is pressed.
     */
    private String sortType;
    /**
     * Kept in the same order as the cells: deleteSelected pairs index i of this list with cell i.
     */
    private ArrayList<Book> books;
    /**
     * Collects books across several delete confirmations until save. If it is still empty, save
     * just finishes without touching the database.
     */
    private ArrayList<Book> deletedBooks = new ArrayList<>();
    private static String shelfModeKey = "shelfMode";
    private static String selectBookIdKey = "selectBookId";
    /**
     * "1" builds grid cells with span 1; any other value builds list cells with span 3.
     */
    private String shelfMode;
    private boolean allSelected;
    private int selectedCount;
    /**
     * Book to pre-check when the screen opens. buildCells resets it to "" after its first run, so
     * a rebuild after a sort change does not check it again.
     */
    private String selectBookId;

    public static void launch(String shelfMode, String selectBookId) {
        Bundle bundle = new Bundle();
        bundle.putString(shelfModeKey, shelfMode);
        bundle.putString(selectBookIdKey, selectBookId);
        Navigator.jumpTo(ShelfBooksManageActivity.class, bundle);

    }

    @Override
    protected void initContentView() {
        inflateContentLayout(ShelfResources.LayoutIds.shelf_books_manage_activity);
    }

    @Override
    protected void initEventBus() {
        // A null result from the query leaves books as an empty list rather than null.
        sortType = SpData.getInstance().shelfBookSortType.getValue();
        books = new ArrayList<>();
        List<Book> list = DataManager.getDatabase().queryActiveBooks();
        if (list != null)
            books.addAll(list);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            shelfMode = bundle.getString(shelfModeKey);
            selectBookId = bundle.getString(selectBookIdKey);
        }
    }

    @Override
    protected void initTitleBar(TitleBarComponent titleBar) {
        titleBar.hideTitleBar();
    }

    @Override
    protected void initData() {
        setClickListeners(contentBinding.closeText, contentBinding.saveText, contentBinding.deleteText, contentBinding.selectAllText, contentBinding.sortText);
        // Sorting happens before the cells are built so that cell order matches the order of
        // books.
        sortBooks();
        contentBinding.recyclerView.f();
        contentBinding.recyclerView.b(buildCells());
        refreshActionTexts();
    }


    private void refreshActionTexts() {
        if (allSelected)
            contentBinding.selectAllText.setText("全不选");
        else
            contentBinding.selectAllText.setText("全选");
        // selectedCount is shown as-is, so every path that changes selection must update it before
        // calling this.
        contentBinding.selectSizeText.setText("已选择" + selectedCount + "本");

        // The button offers the order that is not active: under "2" (name order) it offers recent
        // reading, and otherwise name order.
        if (TextUtils.equals(sortType, "2"))
            contentBinding.sortText.setText("切到最近阅读排序");
        else
            contentBinding.sortText.setText("切到书名排序");

    }

    @Override
    public void onMessage(BaseEvent action) {

    }

    @Override
    public void onClick(View v) {
        if (v == contentBinding.closeText) {
            finish();
        } else if (v == contentBinding.saveText) {
            // Saves the sort choice first. deleteBooks then either finishes at once when nothing
            // was deleted, or finishes after the background deletion succeeds.
            SpData.getInstance().shelfBookSortType.setValue(sortType);
            deleteBooks(deletedBooks);
        } else if (v == contentBinding.deleteText) {
            // Pressing delete with nothing selected does nothing.
            if (selectedCount > 0) {
                showDeleteConfirm();
            }
        } else if (v == contentBinding.selectAllText) {
            allSelected = !allSelected;
            applySelectAll();
        } else if (v == contentBinding.sortText) {
            if (TextUtils.equals(sortType, "2"))
                sortType = "1";
            else
                sortType = "2";
            sortBooks();
            // buildCells adds to selectedCount for every checked book, so it must start at zero
            // here. Otherwise two checked books would be counted 2 + 2 = 4.
            selectedCount = 0;
            contentBinding.recyclerView.f();
            contentBinding.recyclerView.b(buildCells());
            refreshActionTexts();
        }
    }

    @Override
    public void finish() {
        // Every exit, including the one after a successful save, unchecks the Book of every
        // remaining cell so no check marks are left on them.
        allSelected = false;
        applySelectAll();
        super.finish();
    }

    private void showDeleteConfirm() {
        CommonDialogFragment.newInstance()
                .setGravity(Gravity.BOTTOM)
                .setTitle((String) null)
                .setMessage("是否删除所选" + selectedCount + "本书籍？")
                .setLeftText("取消")
                .setLeftListener(new AlertDialogFragment.OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View view) {
                        dialog.dismiss();
                    }
                })
                .setRightListener(new AlertDialogFragment.OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment dialog, View view) {
                        // The confirm button removes the checked cells before the dialog closes.
                        // The Cancel button only closes it.
                        deleteSelected();
                        dialog.dismiss();
                    }
                })
                .showDialog(this);
    }

    /**
     * Walks the cells and books side by side, so both lists must hold the same books in the same
     * order. A size mismatch, or any exception, leaves the selection unchanged.
     */
    private void deleteSelected() {
        try {
            ArrayList<SimpleCell> deleteCells = new ArrayList<>();
            List<SimpleCell> cells = contentBinding.recyclerView.getAllCells();
            ArrayList<SimpleCell> cellList = (ArrayList<SimpleCell>) cells;
            if (books.size() != cellList.size())
                return;
            int size = cellList.size();
            for (int i = 0; i < size; i++) {
                SimpleCell aCell = cellList.get(i);
                Book aItem = (Book) aCell.getItem();
                // The cell's item decides which cell goes, while the book at the same index
                // decides what joins deletedBooks. These agree only because of the shared order.
                if (aItem.getIsChecked())
                    deleteCells.add(aCell);
                Book book = books.get(i);
                if (book.getIsChecked())
                    deletedBooks.add(book);
            }
            contentBinding.recyclerView.c(deleteCells);
            // Afterwards books again matches the remaining cells, which keeps the pairing valid
            // for the next deletion.
            books.removeAll(deletedBooks);
            // Every checked book was just removed, so the count returns to zero.
            selectedCount = 0;
            refreshActionTexts();
        } catch (Throwable e) {
        }
    }

    /**
     * Sorts books in place. A null list or a comparator exception leaves the order as it was.
     */
    private void sortBooks() {
        try {
            if (books == null)
                return;
            if (TextUtils.equals("2", sortType))
                Collections.sort(books, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compare((Book) o1, (Book) o2);
                    }

                    public int compare(Book book, Book book2) {
                        // A null name is replaced by "" on the Book itself, so the change outlasts
                        // the sort.
                        if (book.bookName == null)
                            book.bookName = "";
                        if (book2.bookName == null)
                            book2.bookName = "";
                        // Uses Chinese-locale collation, so names order by the Collator's rules
                        // rather than by raw character codes.
                        return Collator.getInstance(Locale.CHINESE).compare(book.bookName, book2.bookName);
                    }
                });
            else
                Collections.sort(books, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return compare((Book) o1, (Book) o2);
                    }

                    public int compare(Book book, Book book2) {
                        // Puts the newest actionTime first. Equal times return 0, so the order
                        // stays consistent. For example, 5 vs 3 gives -1, 3 vs 5 gives 1 and
                        // 4 vs 4 gives 0.
                        return book.actionTime > book2.actionTime ? -1 : (book.actionTime < book2.actionTime ? 1 : 0);
                    }
                });
        } catch (Throwable e) {
        }
    }

    /**
     * Counts the checked items over all cells. allSelected is true only when every cell is
     * checked: 3 of 5 gives a count of 3 and false, and 5 of 5 gives true. With no cells, 0 == 0
     * also gives true.
     */
    private void updateSelectState() {
        List<SimpleCell> cells = contentBinding.recyclerView.getAllCells();
        ArrayList<SimpleCell> cellList = (ArrayList<SimpleCell>) cells;
        int selectedIds = 0;
        for (SimpleCell aCell : cellList) {
            Book aItem = (Book) aCell.getItem();
            if (aItem.getIsChecked())
                selectedIds++;
        }
        allSelected = selectedIds == cellList.size();
        selectedCount = selectedIds;
        refreshActionTexts();
    }

    /**
     * Sets every cell's Book to the current allSelected value and hands the cell back to the view
     * at its own index. The count then becomes either the cell count or zero.
     */
    private void applySelectAll() {
        List<SimpleCell> cells = contentBinding.recyclerView.getAllCells();
        ArrayList<SimpleCell> cellList = (ArrayList<SimpleCell>) cells;
        for (SimpleCell aCell : cellList) {
            int index = contentBinding.recyclerView.indexOfCell(aCell);
            Book aItem = (Book) aCell.getItem();
            aItem.setIsChecked(allSelected);
            contentBinding.recyclerView.a(index, (Object) aCell);
        }
        selectedCount = allSelected ? cellList.size() : 0;
        refreshActionTexts();
    }

    /**
     * Besides building cells, this adds each checked book to selectedCount without resetting it,
     * so callers must zero the count first when rebuilding.
     */
    private ArrayList<SimpleCell> buildCells() {
        ArrayList<SimpleCell> cells = new ArrayList<>();
        if (books != null && books.size() > 0) {
            int size = books.size();
            for (int i = 0; i < size; i++) {
                Book book = books.get(i);
                if (TextUtils.equals(selectBookId, book.getBookId()))
                    book.setIsChecked(true);
                if (book.getIsChecked())
                    selectedCount++;
                SRecyclerViewCell cell;
                if (TextUtils.equals("1", shelfMode)) {
                    cell = new ShelfGridBookCell(true, book);
                    cell.setSpanSize(1);
                } else {
                    cell = new ShelfListBookCell(true, book);
                    cell.setSpanSize(3);
                }
                // A tap toggles only the tapped book, then recounts all cells, which also updates
                // the select-all label.
                cell.setOnItemClickListener(new SRecyclerViewCell.OnCellClickListener() {
                    @Override
                    public void onCellClick(SRecyclerViewCell cell, SRecyclerViewHolder holder, Object item) {
                        int index = contentBinding.recyclerView.indexOfCell(cell);

                        Book thisBook = (Book) item;
                        thisBook.setIsChecked(!thisBook.getIsChecked());
                        contentBinding.recyclerView.a(index, (Object) cell);
                        updateSelectState();
                    }
                });
                cells.add(cell);
            }
            selectBookId = "";
            // Only updated when there are books. An empty shelf leaves the label to
            // refreshActionTexts.
            contentBinding.selectSizeText.setText("已选择" + selectedCount + "本");
        }
        return cells;
    }




    /**
     * An empty or null list finishes straight away. Otherwise a loading dialog is shown while each
     * book is cleared on an io thread: its file cache directory, its shelf or book record, then
     * its chapters and catalog. The result is handled on the main thread. On error the screen
     * stays open with deletedBooks intact, so save can be pressed again.
     */
    public void deleteBooks(ArrayList<Book> books) {
        if (books == null || books.size() == 0) {
            finish();
            return;
        }
        showLoadingDialog("");
        Single.create(new SingleOnSubscribe<Object>() {
            @Override
            public void subscribe(SingleEmitter<Object> emitter) {

                for (Book book : books) {
                    DataManager.getFileCache().clearDir(book.bookId);
                    // Logged-in users go through removeBookFromShelf with the whole Book;
                    // otherwise the book is deleted by id.
                    if (BookshelfManager.isLoggedIn())
                        DataManager.getDatabase().removeBookFromShelf(book);
                    else
                        DataManager.getDatabase().deleteBook(book.bookId);
                    DataManager.getDatabase().deleteChapters(book.bookId);
                    DataManager.getDatabase().deleteCatalog(book.bookId);
                }
                emitter.onSuccess("");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Object>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Object object) {
                hideLoading();
                // ShelfFragment handles event "6" by reloading its books and hiding its error
                // view.
                EventPoster.post("6");
                finish();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                hideLoading();
            }
        });

    }
}
