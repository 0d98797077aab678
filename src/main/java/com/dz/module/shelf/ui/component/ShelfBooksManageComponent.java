/*
 * Runs the shelf's book-management panel, which shows books as checkable cells and lets the user
 * select all, delete the checked books after a confirmation, and switch between two sort orders.
 * Selection state lives in selectedCount and allSelected and in each Book's checked flag;
 * refreshState writes it into the select-all, count and sort labels. Switching the sort order
 * re-sorts books, resets the count and rebuilds the cells through createCells. Saving writes
 * sortType to SpData, passes books to the view model and hides the panel. Hiding clears the
 * selection and the book list and sets the shared flags mIsManageShow and loading to false;
 * showing sets them to true.
 */
package com.dz.module.shelf.ui.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.view.recycler.SRecyclerViewCell;
import com.dz.module.base.view.recycler.SRecyclerViewHolder;
import com.dz.module.common.base.component.UiComponent;
import com.dz.module.common.data.local.db.bean.Book;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.helper.DialogHelper;
import com.dz.module.common.ui.dialog.AlertDialogFragment;
import com.dz.module.shelf.ShelfResources;
import com.dz.module.shelf.databinding.BooksManageComponentBaseBinding;
import com.dz.module.shelf.ui.cell.ShelfGridBookCell;
import com.dz.module.shelf.ui.cell.ShelfListBookCell;
import com.dz.module.shelf.viewmodel.ShelfViewModel;
import com.jaychang.srv.SimpleCell;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

/**
 * 书籍管理视图
 */
public class ShelfBooksManageComponent extends UiComponent {

    /**
     * Every use is guarded by a null check.
     */
    private ShelfViewModel viewModel;
    private int selectedCount;
    private boolean allSelected;
    private ArrayList<Book> books;
    /**
     * "2" means order by name and any other value means order by action time; it changes only
     * locally until save is pressed.
     */
    private String sortType;
    /**
     * "1" builds grid cells with span 1; any other value builds list cells with span 3.
     */
    private String viewMode;

    @Override
    public void bindData(Object data) {
        // The cast is unchecked, so data must be an ArrayList of Book or a later read will fail.
        ArrayList<Book> fileInfoList = (ArrayList<Book>) data;
        setBooks(fileInfoList);
    }

    public void setBooks(ArrayList<Book> fileInfoList) {
    }

    public ShelfBooksManageComponent(Context context) {
        super(context);
    }

    public ShelfBooksManageComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShelfBooksManageComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void loadView() {
        setUiContentView(ShelfResources.LayoutIds.shelf_books_manage_component);
    }

    @Override
    protected void initData() {
        // Reads a working copy, so toggling the sort order is not persisted unless save is
        // pressed.
        sortType = SpData.getInstance().shelfBookSortType.getValue();
    }

    private void refreshState() {
        if (allSelected) {
            ((BooksManageComponentBaseBinding) bodyUiBinding).selectAllText.setText("全不选");
        } else {
            ((BooksManageComponentBaseBinding) bodyUiBinding).selectAllText.setText("全选");
        }

        ((BooksManageComponentBaseBinding) bodyUiBinding).selectSizeText.setText("已选择" + selectedCount + "本");

        // The label offers the order that is not currently active.
        if (TextUtils.equals("2", sortType)) {
            ((BooksManageComponentBaseBinding) bodyUiBinding).sortText.setText("切到最近阅读排序");
        } else {
            ((BooksManageComponentBaseBinding) bodyUiBinding).sortText.setText("切到书名排序");
        }
    }

    @Override
    protected void initView() {
        registerOnClickView(((BooksManageComponentBaseBinding) bodyUiBinding).closeText,
                ((BooksManageComponentBaseBinding) bodyUiBinding).saveText,
                ((BooksManageComponentBaseBinding) bodyUiBinding).deleteText,
                ((BooksManageComponentBaseBinding) bodyUiBinding).selectAllText,
                ((BooksManageComponentBaseBinding) bodyUiBinding).sortText);
    }

    @Override
    protected void receiveMessage(BaseEvent dataEvent) {

    }

    @Override
    public void onClick(View v) {
        // 关闭
        if (v == ((BooksManageComponentBaseBinding) bodyUiBinding).closeText) {
            // Closing does not write sortType; onVisibilityChanged then clears the selection.
            setVisibility(View.GONE);
        }else if(v == ((BooksManageComponentBaseBinding) bodyUiBinding).saveText) {
            // 完成
            SpData.getInstance().shelfBookSortType.setValue(sortType);
            if (viewModel != null) {
                viewModel.shelfBooks.setValue(books);
            }
            setVisibility(View.GONE);
        }else if(v == ((BooksManageComponentBaseBinding) bodyUiBinding).deleteText) {
            // 删除
            if (selectedCount > 0) {
                showDeleteConfirm();
            }
        }else if(v == ((BooksManageComponentBaseBinding) bodyUiBinding).selectAllText) {
            // 全选
            allSelected = !allSelected;
            toggleSelectAll();
        }else if(v == ((BooksManageComponentBaseBinding) bodyUiBinding).sortText) {
            // 排序切换
            if (TextUtils.equals("2", sortType)) {
                sortType = "1";
            } else {
                sortType = "2";
            }
            getSortBookInfos();
            // The count is reset before createCells, which adds checked books onto its current
            // value.
            selectedCount = 0;
            ((BooksManageComponentBaseBinding) bodyUiBinding).recyclerView.f();
            ((BooksManageComponentBaseBinding) bodyUiBinding).recyclerView.b(createCells());
            refreshState();
        }
    }

    /**
     * 删除对话框弹窗
     */
    private void showDeleteConfirm() {
        DialogHelper.showCommonDialog(
                null,
                "是否删除所选" + selectedCount + "本书籍？",
                "取消",
                new AlertDialogFragment.OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment alertDialogFragment, View view) {
                        alertDialogFragment.dismiss();
                    }
                },
                "删除",
                new AlertDialogFragment.OnDialogClickListener() {
                    @Override
                    public void onClick(AlertDialogFragment alertDialogFragment, View view) {
                        deleteSelected();
                        alertDialogFragment.dismiss();
                    }
                });
    }

    private void deleteSelected() {
        try {
            // Cells and books are paired by index, so deletion stops at once if the two lists
            // differ in length.
            ArrayList<SimpleCell> cells = (ArrayList<SimpleCell>) ((BooksManageComponentBaseBinding) bodyUiBinding).recyclerView.getAllCells();
            ArrayList<SimpleCell> deleteCells = new ArrayList<>();
            ArrayList<Book> deleteFileInfos = new ArrayList<>();

            if (books.size() != cells.size()) return;

            SimpleCell cell;
            Book bookInfo;
            int cellSize = cells.size();
            for (int i = 0; i < cellSize; i++) {
                cell = cells.get(i);
                // The checked flag is read separately from each cell's item and from the book
                // list, and each list gathers its own matches.
                if (((Book) cell.getItem()).getIsChecked()) {
                    deleteCells.add(cell);
                }

                bookInfo = books.get(i);
                if (bookInfo.getIsChecked()) {
                    deleteFileInfos.add(bookInfo);
                }
            }
            ((BooksManageComponentBaseBinding) bodyUiBinding).recyclerView.c(deleteCells);
            // removeAll matches entries by Book.equals.
            books.removeAll(deleteFileInfos);
            selectedCount = 0;
            refreshState();
        } catch (Throwable e) {
        }
    }

    /**
     * 排序方法
     */
    private void getSortBookInfos() {
        try {


            // With no book list, both the order and the display stay as they are.
            if (books == null) return;

            // 排序
            if (TextUtils.equals("2", sortType)) {
                // 按书名排序
                Collections.sort(books, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        Book fileInfo = (Book) o1;
                        Book fileInfo2 = (Book) o2;
                        // A null name is replaced by "" on the Book itself, so such books sort
                        // first and keep the empty name afterwards.
                        if (fileInfo.bookName == null) fileInfo.bookName = "";
                        if (fileInfo2.bookName == null) fileInfo2.bookName = "";
                        // The Chinese collator orders names by locale rules rather than by raw
                        // character codes.
                        return Collator.getInstance(Locale.CHINESE).compare(
                                fileInfo.bookName, fileInfo2.bookName);
                    }
                });
            } else {
                // 按时间排序
                Collections.sort(books, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        Book fileInfo = (Book) o1;
                        Book fileInfo2 = (Book) o2;
                        // The times are compared as text in ascending order, e.g. "1700" comes
                        // before "1800".
                        return (fileInfo.actionTime + "").compareTo(fileInfo2.actionTime + "");
                    }
                });
            }
        } catch (Throwable e) {
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Hiding unchecks every cell through toggleSelectAll, with allSelected already false, so
        // the next time the panel opens nothing is checked.
        if (visibility == View.GONE) {
            selectedCount = 0;
            allSelected = false;
            books = null;
            toggleSelectAll();

            // The shared flags are updated only when a view model is present.
            if (viewModel != null) {
                SpData.getInstance().mIsManageShow.setValue(false);
                viewModel.loading.setValue(false);
            }
        } else {
            if (viewModel != null) {
                SpData.getInstance().mIsManageShow.setValue(true);
                viewModel.loading.setValue(true);
            }
        }
    }

    /**
     * 统计已选数量并刷新UI
     */
    private void updateSelectedCount() {
        // The count is rebuilt from every cell after each tap rather than adjusted by one.
        ArrayList<SimpleCell> cells = (ArrayList<SimpleCell>) ((BooksManageComponentBaseBinding) bodyUiBinding).recyclerView.getAllCells();
        selectedCount = 0;

        for (SimpleCell cell : cells) {
            if (((Book) cell.getItem()).getIsChecked()) {
                selectedCount++;
            }
        }

        // With zero cells, 0 == 0 makes allSelected true and the label reads "全不选".
        allSelected = (selectedCount == cells.size());
        refreshState();
    }

    private void toggleSelectAll() {
        ArrayList<SimpleCell> allCells = (ArrayList<SimpleCell>) ((BooksManageComponentBaseBinding) bodyUiBinding).recyclerView.getAllCells();
        Book book;
        int index;
        for (SimpleCell cell : allCells) {
            // Each cell is handed back at its own index after its book's checked flag changes.
            index = ((BooksManageComponentBaseBinding) bodyUiBinding).recyclerView.indexOfCell(cell);
            book = (Book) cell.getItem();
            book.setIsChecked(allSelected);
            ((BooksManageComponentBaseBinding) bodyUiBinding).recyclerView.a(index, (Object) cell);
        }
        // With no cells, selecting all still gives a count of 0.
        selectedCount = allSelected ? allCells.size() : 0;
        refreshState();
    }

    // ------------------cell----------------------
    private ArrayList<SimpleCell> createCells() {
        ArrayList<SimpleCell> cells = new ArrayList<>();
        // An empty or missing list returns no cells and leaves selectedCount as it is.
        if (books == null || books.size() == 0){
            return cells;
        }
        int size = books.size();
        Book fileInfo;
        SRecyclerViewCell bookCell;
        for (int i = 0; i < size; i++) {
            fileInfo = books.get(i);
            // The count is added onto its current value, so callers must reset it first.
            if (fileInfo.getIsChecked()) {
                selectedCount++;
            }

            if (TextUtils.equals("1", viewMode)) {
                bookCell = new ShelfGridBookCell(true, fileInfo);
                bookCell.setSpanSize(1);
            } else {
                bookCell = new ShelfListBookCell(true, fileInfo);
                bookCell.setSpanSize(3);
            }

            bookCell.setOnItemClickListener(new SRecyclerViewCell.OnCellClickListener() {
                @Override
                public void onCellClick(SRecyclerViewCell cell, SRecyclerViewHolder holder, Object item) {
                    int index = ((BooksManageComponentBaseBinding) bodyUiBinding).recyclerView.indexOfCell(cell);
                    Book fileInfo = (Book) item;
                    // A tap flips only this book's flag, then updateSelectedCount recounts all
                    // cells and refreshes the labels.
                    fileInfo.setIsChecked(!fileInfo.getIsChecked());
                    ((BooksManageComponentBaseBinding) bodyUiBinding).recyclerView.a(index, (Object) cell);
                    updateSelectedCount();
                }
            });

            cells.add(bookCell);
        }
        ((BooksManageComponentBaseBinding) bodyUiBinding).selectSizeText.setText("已选择" + selectedCount + "本");
        return cells;
    }
}
