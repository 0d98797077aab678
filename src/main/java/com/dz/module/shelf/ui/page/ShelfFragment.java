/*
 * Shows the bookshelf as a recycler list of book cells, grid or list by the stored mode, or a
 * single empty cell when there are no books. A banner cell is expected at position 1. Books arrive
 * through ShelfViewModel.shelfBooks and banners through ActiveConfigManager. updateBooks picks
 * between a full rebuild, an in-place item swap and a post-reading highlight, based on the
 * reloadOnReturn and sortPending flags set by events in onMessage. onResume and pull-to-refresh
 * start syncs. Tapping a book opens it through BookOpenAnimator, and a long press opens
 * ShelfBooksManageActivity with that book preselected.
 */
package com.dz.module.shelf.ui.page;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dz.module.base.utils.Logger;
import com.dz.module.base.utils.ToastUtils;
import com.dz.module.base.view.recycler.RecyclerViewInitializer;
import com.dz.module.base.view.recycler.SRecyclerView;
import com.dz.module.base.view.recycler.SRecyclerViewCell;
import com.dz.module.base.view.recycler.SRecyclerViewHolder;
import com.dz.module.base.event.BaseEvent;
import com.dz.module.bridge.ModuleManager;
import com.dz.module.bridge.page.PageNavigator;
import com.dz.module.bridge.preference.PreferenceStore;
import com.dz.module.common.base.BaseFragment;
import com.dz.module.common.base.TitleBarComponent;
import com.dz.module.common.data.DataManager;
import com.dz.module.common.data.local.db.bean.Book;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.data.model.bean.CommonActiveInfoBean;
import com.dz.module.common.data.model.bean.ConfigUrlsBean;
import com.dz.module.common.helper.ActivityTracker;
import com.dz.module.common.helper.Navigator;
import com.dz.module.common.helper.ThreadHelper;
import com.dz.module.common.listener.BookshelfManager;
import com.dz.module.common.manager.ActiveConfigManager;
import com.dz.module.common.ui.component.CommonErrorStatusComponent;
import com.dz.module.shelf.ShelfResources;
import com.dz.module.shelf.animation.BookOpenAnimator;
import com.dz.module.shelf.databinding.ShelfFragmentBaseBinding;
import com.dz.module.shelf.service.ShelfBookInitializer;
import com.dz.module.shelf.service.SyncShelfBooksService;
import com.dz.module.shelf.ui.menu.ShelfMenuPopup;
import com.dz.module.shelf.ui.cell.ShelfBannerCell;
import com.dz.module.shelf.ui.cell.ShelfEmptyCell;
import com.dz.module.shelf.ui.cell.ShelfGridBookCell;
import com.dz.module.shelf.ui.cell.ShelfListBookCell;
import com.dz.module.shelf.viewmodel.ShelfViewModel;
import com.jaychang.srv.SimpleCell;

import java.util.ArrayList;
import java.util.List;

public class ShelfFragment extends BaseFragment<ShelfFragmentBaseBinding> implements ShelfMenuPopup.ItemClickListener {

    private ShelfViewModel viewModel;
    private String shelfMode;
    private ArrayList<CommonActiveInfoBean> banners;
    private ShelfMenuPopup shelfMenu;
    private ArrayList<Book> books;
    /**
     * Set by event "14" and cleared 100 ms after the following book update. While it is set,
     * onResume calls loadInitialBooks instead of starting a sync, and updateBooks takes the
     * highlight path.
     */
    private boolean reloadOnReturn = false;
    private Handler handler = new Handler();
    /**
     * Set by event "16" only under name order. The next book update then swaps items in place
     * instead of rebuilding, and clears the flag.
     */
    private boolean sortPending = false;

    /**
     * Syncs when the shelf has been initialized and the user is not returning; otherwise it loads
     * the initial books. The error view appears only when the network is down and the shelf has
     * never been initialized; tapping it starts a refresh and hides the view.
     */
    @Override
    public void onResume() {
        Logger.debug("onResume");
        super.onResume();
        if (SpData.getInstance().isInitShelfBook.getValue() && !reloadOnReturn) {
            SyncShelfBooksService.startSync(true);
        } else {
            ShelfBookInitializer.loadInitialBooks();
        }
        if (!ActivityTracker.getInstance().isNetworkConnected() && !SpData.getInstance().isInitShelfBook.getValue()) {
            showErrorView("3", new CommonErrorStatusComponent.OnStatusClickListener() {
                @Override
                public void onStatusClick(CommonErrorStatusComponent statusComponent, View view) {
                    contentBinding.recyclerView.startRefresh();
                    hideErrorView();
                }
            });

        } else {
            hideErrorView();
        }
    }

    @Override
    protected void initBinding() {
        inflateLayout(ShelfResources.LayoutIds.shelf_fragment);
    }

    @Override
    protected void initView() {
        BookOpenAnimator.getInstance().init(getContext());
        banners = ActiveConfigManager.getInstance().bookShelfActive.getValue();
        shelfMode = SpData.getInstance().bookShelfMode.getValue();
        viewModel = getViewModel(ShelfViewModel.class);
        viewModel.shelfBooks.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                updateBooks((ArrayList<Book>) o);
            }

            public void updateBooks(ArrayList<Book> books) {
                // A first load or a change in book count always rebuilds the whole list. The finer
                // paths below apply only when the count is the same or when returning from a book.
                if (ShelfFragment.this.books == null || ShelfFragment.this.books.size() == 0 || (ShelfFragment.this.books.size() != books.size())) {
                    // When the count changed and the user is returning, the code falls through
                    // after this rebuild, so under order "1" the list is rebuilt a second time
                    // below.
                    ShelfFragment.this.books = books;
                    refreshList();
                    if (!reloadOnReturn) {
                        return;
                    }
                }
                ShelfFragment.this.books = books;
                if (reloadOnReturn) {
                    // Only under recent-reading order ("1") is the list rebuilt and scrolled to
                    // the top; name order keeps existing positions.
                    if (TextUtils.equals("1", SpData.getInstance().shelfBookSortType.getValue())) {
                        refreshList();
                        contentBinding.recyclerView.scrollToPosition(0);
                    }

                    // reloadOnReturn stays true for the 100 ms delay, so updates arriving in that
                    // window still take this path.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            highlightCurrentBook();
                            reloadOnReturn = false;
                        }
                    }, 100);
                } else {
                    // An in-place item swap needs the same book count, which the first check
                    // guarantees here. For example, 10 books before and 10 after under order "2"
                    // with sortPending set swap the items; anything else rebuilds.
                    if (TextUtils.equals("2", SpData.getInstance().shelfBookSortType.getValue()) && sortPending) {
                        refreshBookCells();
                        sortPending = false;
                    } else {
                        refreshList();
                    }
                }
            }

        });

        ActiveConfigManager.getInstance().bookShelfActive.observe(this, new Observer() {
            @Override
            public void onChanged(Object liveDataBean) {
                updateBanners((ArrayList<CommonActiveInfoBean>) liveDataBean);
            }

            // With no cells it does nothing. If position 1 already holds a banner, its items are
            // replaced only by a non-empty list, so an empty update keeps the old banner.
            // Otherwise a banner cell is added when banners are present.
            public void updateBanners(ArrayList<CommonActiveInfoBean> banner) {
                banners = banner;
                List<SimpleCell> simpleCells = contentBinding.recyclerView.getAllCells();
                if (simpleCells == null) {
                    return;
                }
                if (simpleCells.size() > 1) {
                    if (contentBinding.recyclerView.getAllCells().get(1) instanceof ShelfBannerCell) {
                        if (banners != null && banners.size() > 0) {
                            contentBinding.recyclerView.getAllCells().get(1).setItem(banners);
                        }
                    } else {
                        addBannerCell();
                    }
                } else {
                    addBannerCell();
                }

            }
        });
        // Starts the first load, which reaches updateBooks through the observer above.
        viewModel.loadShelfBooks();
    }

    /**
     * Does nothing without banners, so callers need not check first.
     */
    private void addBannerCell() {
        if (banners != null && banners.size() > 0) {
            contentBinding.recyclerView.a(1, createBannerCell());
        }
    }


    @Override
    protected void initTitleBar(TitleBarComponent titleBar) {
        titleBar.hideTitleBar();
    }

    @Override
    protected void initData() {
        setClickListeners(contentBinding.menuImage, contentBinding.floatButton, contentBinding.searchImage);

        // Pull-to-refresh fetches the shelf config and starts a sync. It reports completion after
        // a fixed 1000 ms, whether or not the sync has finished.
        contentBinding.recyclerView.getSetting().setOnRefreshListener(new RecyclerViewInitializer() {
            @Override
            public void initialize(SRecyclerView recyclerView) {
                //获取配置文件
                ActiveConfigManager.getInstance().fetchActiveConfig(ActiveConfigManager.BOOK_SHELF_TAG);
                SyncShelfBooksService.startSync(true);
                ThreadHelper.runOnMainThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        contentBinding.recyclerView.setOnDownRefreshcompleted(1, null);
                    }
                }, 1000);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == contentBinding.menuImage) {
            // Created on first use and reused afterwards.
            if (shelfMenu == null)
                shelfMenu = new ShelfMenuPopup(getContext(), this);
            shelfMenu.showAt(v);
        } else if (v == contentBinding.searchImage) {
            ConfigUrlsBean configUrlsBean = SpData.getInstance().configUrlsBean.getValue();
            // The search page opens only when a non-empty search URL is configured.
            if (configUrlsBean != null && !TextUtils.isEmpty(configUrlsBean.getUrlSearch())) {
                Navigator.openWebView(configUrlsBean.getUrlSearch(), "", true, false);
            }
        } else if (v == contentBinding.floatButton) {
            // The page opens only for logged-in users; others get a toast and the login page.
            if (BookshelfManager.isLoggedIn())
                ModuleManager.getService(PageNavigator.class).openPage(this);
            else {
                ToastUtils.showMessage("请先登录");
                BookshelfManager.showLoginPage();
            }

        }
    }

    @Override
    public void goBack() {
        super.goBack();
    }

    /**
     * Returns null when there are no banners. refreshList uses the result only to decide whether
     * to add one.
     */
    private ShelfBannerCell createBannerCell() {
        ShelfBannerCell bannerCell = null;
        if (banners != null && banners.size() > 0) {
            bannerCell = new ShelfBannerCell(banners);
            bannerCell.setSpanSize(3);
        }
        return bannerCell;
    }

    /**
     * Passing false here, unlike the manage screen's true, gives shelf cells. An empty or null
     * list yields one empty cell spanning 3.
     */
    private ArrayList<SimpleCell> buildCells() {
        ArrayList<SimpleCell> cells = new ArrayList<>();
        if (books != null && books.size() > 0) {
            int size = books.size();
            for (int i = 0; i < size; i++) {
                Book book = books.get(i);
                SRecyclerViewCell cell;
                if (TextUtils.equals("1", shelfMode)) {
                    cell = new ShelfGridBookCell(false, book);
                    cell.setSpanSize(1);
                } else {
                    cell = new ShelfListBookCell(false, book);
                    cell.setSpanSize(3);
                }
                cell.setOnItemClickListener(new SRecyclerViewCell.OnCellClickListener<Book>() {
                    @Override
                    public void onCellClick(SRecyclerViewCell cell, SRecyclerViewHolder holder, Book book) {
                        String thisBookId = book.bookId;
                        // 从数据库获取最新的Book对象
                        Book theBook = DataManager.getDatabase().queryBookById(thisBookId);
                        if (theBook == null) {
                            return;
                        }
                        //10: 下架
                        if (TextUtils.equals(theBook.state, "10")) {
                            ToastUtils.show("书籍已下架");
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("bookId", theBook.bookId);
                            bundle.putString("currentCid", theBook.currentCid);
                            ImageView bookCover = null;
                            if (cell instanceof ShelfGridBookCell) {
                                bookCover = ((ShelfGridBookCell) cell).getBookCover();
                            } else if (cell instanceof ShelfListBookCell) {
                                bookCover = ((ShelfListBookCell) cell).getBookCover();
                            }
                            // Clears any leftover animating flag before a new open animation
                            // starts.
                            if (BookOpenAnimator.getInstance().getAnimating().get()) {
                                BookOpenAnimator.getInstance().getAnimating().set(false);
                            }
                            boolean bool = BookOpenAnimator.getInstance().startOpenAnimation(bookCover,
                                    "13", bundle, thisBookId);
                            // When the animation is not started, the book's current chapter is
                            // stored under its id, the same write that event "13" performs.
                            if (!bool) {
                                ModuleManager.getService(PreferenceStore.class).putString(theBook.bookId, theBook.currentCid);
                            }
                        }
                    }
                });

                cell.setOnItemLongClickListener(new SRecyclerViewCell.OnCellLongClickListener<Book>() {
                    @Override
                    public void onCellLongClick(SRecyclerViewCell cell, SRecyclerViewHolder holder, Book book) {
                        // Opens the manage screen with this book pre-checked.
                        ShelfBooksManageActivity.launch(shelfMode, book.getBookId());
                    }
                });

                cells.add(cell);
            }
        } else {
            ShelfEmptyCell emptyCell = new ShelfEmptyCell("");
            emptyCell.setSpanSize(3);
            cells.add(emptyCell);
        }
        return cells;
    }

    @Override
    public void onMessage(BaseEvent action) {
        String bookShelfAction = action.type;
        // "13" stores the chapter from the event bundle. "14" marks a return and reloads. "6",
        // posted after deletions in the manage screen, reloads and hides the error view. "16"
        // syncs and, under name order, marks a pending in-place update. Other types are ignored.
        switch (bookShelfAction) {
            case "13":

                Bundle bundle = (Bundle) action.data;
                String bookId = bundle.getString("bookId");
                String currentCid = bundle.getString("currentCid");
                ModuleManager.getService(PreferenceStore.class).putString(bookId, currentCid);
                break;
            case "14":
                Logger.debug("onResume  REQUESTCODE_CLOSEDBOOK");
                reloadOnReturn = true;
                viewModel.loadShelfBooks();
                break;
            case "6":
                viewModel.loadShelfBooks();
                hideErrorView();
                break;
            case "16":
                SyncShelfBooksService.startSync(true);
                if (TextUtils.equals("2", SpData.getInstance().shelfBookSortType.getValue()))
                    sortPending = true;
                break;
        }
    }


    /**
     * 刷新书籍cell
     */
    protected void refreshBookCells() {
        // Swaps each Book cell's item for the book with the same bookId in the new list, leaving
        // cell order and count unchanged. Cells with no match keep their old item, and non-book
        // cells are skipped. The search is cells × books comparisons, and any exception skips the
        // redraw.
        try {
            if (books == null)
                return;
            int bookLen = books.size();
            ArrayList<SimpleCell> simpleCells = (ArrayList<SimpleCell>) contentBinding.recyclerView.getAllCells();
            int cellLen = simpleCells.size();
            for (int i = 0; i < cellLen; i++) {
                SimpleCell cell = simpleCells.get(i);
                if (cell.getItem() instanceof Book) {
                    Book shelfBook = (Book) cell.getItem();
                    for (int j = 0; j < bookLen; j++) {
                        Book newBook = books.get(j);
                        if (newBook != null && shelfBook != null && TextUtils.equals(shelfBook.bookId, newBook.bookId)) {
                            cell.setItem(newBook);
                            break;
                        }
                    }
                }
            }
            contentBinding.recyclerView.notifyDataChanged();
        } catch (Throwable e) {

        }
    }

    private boolean hasCurrentBook() {
        String openSource = BookOpenAnimator.getInstance().getOpenSource();
        if (TextUtils.isEmpty(openSource)) {
            // 没有当前打开的书
            return false;
        }

        return true;
    }

    /**
     * When the fragment is not visible, the close is reported finished with no animation.
     */
    private void highlightCurrentBook() {
        if (hasCurrentBook()) {
            if (isVisible()) {
                markCurrentBookCover(contentBinding.recyclerView);
            } else {
                BookOpenAnimator.getInstance().onCloseFinished("16");
            }
        }
    }

    /**
     * Under name order ("2") the close animation runs without a cover. Any value other than "1" or
     * "2" does nothing. Under "1", the first book cell whose id equals the open source supplies
     * its cover, and if none matches, the animation runs with a null cover.
     */
    public void markCurrentBookCover(SRecyclerView recyclerView) {
        String sortType = SpData.getInstance().shelfBookSortType.getValue();

        // 按书名排序，不做动画处理
        if ("2".equals(sortType)) {
            BookOpenAnimator.getInstance().startCloseAnimation(null, "16");
            return;
        }
        if (!"1".equals(sortType)) {
            return;
        }
        List<SimpleCell> simpleCells = recyclerView.getAllCells();

        ArrayList<SimpleCell> simpleCellList = (ArrayList<SimpleCell>) simpleCells;
        int len = simpleCellList.size();
        boolean scrollToed = false;
        for (int i = 0; i < len; i++) {
            SimpleCell simpleCell = simpleCellList.get(i);
            ImageView bookCover = null;
            if (simpleCell instanceof ShelfGridBookCell) {
                ShelfGridBookCell shelfGridBookCell = (ShelfGridBookCell) simpleCell;
                Book book = (Book) shelfGridBookCell.getItem();
                if (book != null && TextUtils.equals(book.bookId, BookOpenAnimator.getInstance().getOpenSource())) {
                    bookCover = shelfGridBookCell.getBookCover();
                }
            } else if (simpleCell instanceof ShelfListBookCell) {
                ShelfListBookCell shelfListBookCell = (ShelfListBookCell) simpleCell;
                Book book = (Book) shelfListBookCell.getItem();
                if (book != null && TextUtils.equals(book.bookId, BookOpenAnimator.getInstance().getOpenSource())) {
                    bookCover = shelfListBookCell.getBookCover();
                }
            }
            // The loop breaks on the first match, so at most one close animation starts from
            // inside it.
            if (bookCover != null && !scrollToed) {
                scrollToed = true;
                BookOpenAnimator.getInstance().startCloseAnimation(bookCover, "16");
                break;
            }
        }
        if (!scrollToed) {
            // 没有找到当前打开的书，不做动画处理
            BookOpenAnimator.getInstance().startCloseAnimation(null, "16");
        }
    }

    @Override
    public void onItemClick(int position, Object item) {
        // Menu position 0 opens the manage screen with nothing preselected; position 1 toggles
        // between grid and list and rebuilds. Other positions are ignored.
        if (position == 0) {
            ShelfBooksManageActivity.launch(shelfMode, "");
        } else if (1 == position) {
            if (TextUtils.equals("1", shelfMode)) {
                SpData.getInstance().bookShelfMode.setValue("2");
                shelfMode = "2";
            } else {
                SpData.getInstance().bookShelfMode.setValue("1");
                shelfMode = "1";
            }
            refreshList();
        }
    }

    /**
     * Rebuilds everything from books and shelfMode. The banner is added before the book cells, and
     * only when banners exist.
     */
    private void refreshList() {
        contentBinding.recyclerView.f();
        SRecyclerViewCell bannerCell = createBannerCell();
        if (bannerCell != null)
            addBannerCell();
        contentBinding.recyclerView.b(buildCells());
    }
}
