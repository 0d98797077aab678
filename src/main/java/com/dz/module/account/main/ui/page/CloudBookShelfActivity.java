/*
 * Displays a list of CloudBook cells under the title "阅读记录" and wires pull-to-refresh and
 * load-more to it. initData builds the first list locally. Refresh and load-more set pageIndex and
 * push the same bookList into the view model's books value. Its observer rebuilds cellList in
 * refreshCells and then reports both refresh and load-more as complete. viewModel is obtained in
 * initEventBus, and the listeners set in initData rely on it.
 */
package com.dz.module.account.main.ui.page;

import android.arch.lifecycle.Observer;
import android.view.View;

import com.dz.module.account.R;
import com.dz.module.account.bean.CloudBook;
import com.dz.module.account.cell.CloudBookShlefCell;
import com.dz.module.account.databinding.AccountRecyclerBaseBinding;
import com.dz.module.account.viewmodel.CloudBookShelfViewModel;
import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.view.recycler.SRecyclerView;
import com.dz.module.base.view.recycler.RecyclerViewConfigurer;
import com.dz.module.base.view.recycler.RecyclerViewInitializer;
import com.dz.module.common.base.BaseActivity;
import com.dz.module.common.base.TitleBarComponent;
import com.dz.module.common.helper.Navigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的云书架页面
 */

public class CloudBookShelfActivity extends BaseActivity<AccountRecyclerBaseBinding> {


    public static void start() {
        Navigator.jumpTo(CloudBookShelfActivity.class);
    }

    @Override
    protected void initContentView() {
        inflateContentLayout(R.layout.account_clould_book_shlef_activity);
    }

    @Override
    protected void initEventBus() {
        // Must be set before any refresh or load-more listener fires, since both call
        // viewModel.books.setValue.
        viewModel = getViewModel(CloudBookShelfViewModel.class);
        viewModel.books.observe(this, new Observer<List<CloudBook>>() {

            @Override
            public void onChanged(List<CloudBook> value) {
                onBooksLoaded(value);
            }

            // Runs for every value set on books. The list argument goes unused, and refreshCells
            // works from the bookList field instead.
            public void onBooksLoaded(List<CloudBook> books) {
                contentBinding.recyclerView.notifyDataChanged();
                refreshCells();
                contentBinding.recyclerView.setOnDownRefreshcompleted(1, null);
                contentBinding.recyclerView.setOnUpLoadMoreCompleted(1, null);
            }
        });
    }

    CloudBookShelfViewModel viewModel;

    @Override
    protected void initTitleBar(TitleBarComponent component) {
        component.setTitle("阅读记录");
        component.setBackBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        setting = contentBinding.recyclerView.getSetting();
        setting.setOnRefreshListener(new RecyclerViewInitializer() {
            @Override
            public void initialize(SRecyclerView recyclerView) {
                // pageIndex 1 makes refreshCells clear the cells before adding bookList again.
                pageIndex = 1;
                viewModel.books.setValue(bookList);
            }
        });
        setting.setOnLoadMoreListener(new RecyclerViewConfigurer() {
            @Override
            public void configure(SRecyclerView recyclerView) {
                // pageIndex 2 makes refreshCells append. For example, after the first load the
                // list holds 5 cells, one load-more gives 10, and a refresh brings it back to 5.
                pageIndex = 2;
                viewModel.books.setValue(bookList);
            }
        });
        contentBinding.recyclerView.b(buildMockCells());
    }


    @Override
    public void onMessage(BaseEvent message) {

    }

    @Override
    public void onClick(View v) {

    }

    SRecyclerView.Setting setting;
    List<CloudBookShlefCell> cellList;
    List<CloudBook> bookList;
    /**
     * Compared only with 1 in refreshCells; any other value means append.
     */
    int pageIndex = 1;

    /**
     * 生成本地示例书籍及对应的列表项
     */
    private List<CloudBookShlefCell> buildMockCells() {
        // cellList is created once and reused. On each call, bookList is replaced with five new
        // entries whose fields are identical fixed values, and a cell is appended for each.
        if (cellList == null) {
            cellList = new ArrayList<>();
        }
        bookList = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            CloudBook book = new CloudBook();
            book.bookType = "中轨";
            book.bookId = "1232132154";
            book.bookName = "大器";
            book.coverUrl = "http://images.example/cppartner/1x1/11x0/110x0/11000114364/11000114364.jpg";
            book.subtitle = "普通的高校学生程毅在街道上醒来后发现世界已沦陷在丧尸病毒带来的混乱之中。同样沦为丧尸的他却意外地保留着人类的意识，顺带还收了一对蠢萌的丧尸兄妹当跟班……然而一心想要变回人类的程毅却在无意间发现了关于丧尸病毒的真正实情……";
            bookList.add(book);
        }
        for (CloudBook book : bookList) {
            CloudBookShlefCell cell = new CloudBookShlefCell(book);
            cellList.add(cell);
        }
        return cellList;
    }

    /**
     * Relies on cellList and bookList having been created by buildMockCells in initData.
     */
    private void refreshCells() {
        if (pageIndex == 1) {
            cellList.clear();
        }

        for (CloudBook book : bookList) {
            CloudBookShlefCell cell = new CloudBookShlefCell(book);
            cellList.add(cell);
        }
        contentBinding.recyclerView.f();
        contentBinding.recyclerView.b(cellList);
    }
}
