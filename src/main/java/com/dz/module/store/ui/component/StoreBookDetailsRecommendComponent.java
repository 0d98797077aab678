/*
 * Shows the related-books panel of the book details page: a list of StoreOnlyBookCell items, a
 * title and an optional refresh button. Books arrive either directly through setRecommendBooks or
 * from a BookDetailsRequest started by updateHeader or by a refresh click. A response with a
 * non-empty list replaces the books field and rebuilds the cells from it. The fields books,
 * extraBookIds, moduleId and presetBookIds are shared between these paths, so a refresh after a
 * load sends the ids currently shown.
 */
package com.dz.module.store.ui.component;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.view.recycler.SRecyclerViewCell;
import com.dz.module.base.view.recycler.SRecyclerViewHolder;
import com.dz.module.common.base.component.UiComponent;
import com.dz.module.common.data.BaseObserver;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.AppHttpException;
import com.dz.module.store.StoreResource;
import com.dz.module.store.databinding.RecommendComponentBinding;
import com.dz.module.store.bean.StoreBookDetailsBean;
import com.dz.module.store.bean.StoreBookDetailsRecommendBean;
import com.dz.module.store.data.request.BookDetailsRequest;
import com.dz.module.store.ui.cell.StoreOnlyBookCell;
import com.dz.module.store.ui.page.StoreBookDetailsActivity;
import com.jaychang.srv.SimpleCell;

import java.util.ArrayList;

/**
 * description ：书籍详情 - 相关推荐
 */
public class StoreBookDetailsRecommendComponent extends UiComponent<RecommendComponentBinding, ArrayList<StoreBookDetailsRecommendBean>> {
    /**
     * Current list behind the cells; getParamsBookIds also reads it to build the next request's
     * ids.
     */
    private ArrayList<StoreBookDetailsRecommendBean> books;
    private String extraBookIds;
    /**
     * Passed as the first argument of setSizeAndBookIds; it stays "8" until updateHeader
     * overwrites it.
     */
    private String moduleId = "8";
    /**
     * When non-empty, this string is sent unchanged and the ids derived from books and
     * extraBookIds are not used.
     */
    private String presetBookIds;

    public StoreBookDetailsRecommendComponent(Context context) {
        super(context);
    }

    public StoreBookDetailsRecommendComponent(Context context, Bundle bundle) {
        super(context, bundle);
    }

    public StoreBookDetailsRecommendComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StoreBookDetailsRecommendComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void loadView() {
        setUiContentView(StoreResource.LayoutRes.store_book_details_recommend_component);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        bodyUiBinding.recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off so the list does not scroll on its own inside a scrolling
        // parent.
        bodyUiBinding.recyclerView.setNestedScrollingEnabled(false);
        // Registering the refresh view is what routes its taps to onClick.
        registerOnClickView(bodyUiBinding.refreshView);


    }

    @Override
    protected void receiveMessage(BaseEvent event) {

    }

    @Override
    public void onClick(View v) {
        if (v == bodyUiBinding.refreshView) {
            loadRecommendBooks();
        }
    }

    /**
     * Both fields are stored before the cells are built, so a later refresh appends the same
     * extraBookIds to the ids of these books.
     */
    public void setRecommendBooks(ArrayList<StoreBookDetailsRecommendBean> books, String extraBookIds) {
        this.books = books;
        this.extraBookIds = extraBookIds;
        bodyUiBinding.recyclerView.f();
        bodyUiBinding.recyclerView.b(buildCells());
    }


    /**
     * moduleId and presetBookIds are stored before the closing loadRecommendBooks call because
     * that request reads them.
     */
    public void updateHeader(boolean showRefresh, String moduleId, String moduleName, int headRadius, String presetBookIds) {
        this.moduleId = moduleId;
        this.presetBookIds = presetBookIds;
        if (showRefresh) {
            bodyUiBinding.refreshView.setVisibility(VISIBLE);
        } else {
            bodyUiBinding.refreshView.setVisibility(GONE);
        }
        bodyUiBinding.titleView.setText(moduleName);
        bodyUiBinding.recyclerView.a(headRadius);
        loadRecommendBooks();
    }


    /**
     * Builds one StoreOnlyBookCell per book, in list order; a null list yields an empty list, so
     * the recycler is left with no cells.
     */
    private ArrayList<SimpleCell> buildCells() {
        ArrayList<SimpleCell> styleCells = new ArrayList<>();
        if (books == null) {
            return styleCells;
        }
        int count = books.size();
        for (int i = 0; i < count; i++) {
            StoreOnlyBookCell cell = new StoreOnlyBookCell(books.get(i));
            cell.setOnItemClickListener(new SRecyclerViewCell.OnCellClickListener() {
                @Override
                public void onCellClick(SRecyclerViewCell cell, SRecyclerViewHolder holder, Object item) {
                    // The item is cast to the bean type, which holds because each cell is built
                    // from a StoreOnlyBookCell bean; the click opens details for that book id.
                    StoreBookDetailsActivity.start((((StoreBookDetailsRecommendBean) item).bookId));
                }
            });
            styleCells.add(cell);
        }
        return styleCells;
    }

    private void loadRecommendBooks() {
        BaseObserver observer = new BaseObserver<HttpResponseModel<StoreBookDetailsBean>>() {
            @Override
            public void onSuccess2(HttpResponseModel<StoreBookDetailsBean> model) {
                // A missing or empty recommendation list leaves the current books and cells in
                // place, and a failed request does nothing at all.
                if (model.getData() != null && model.getData().recommendBookList != null && model.getData().recommendBookList.size() > 0) {
                    books = model.getData().recommendBookList;
                    bodyUiBinding.recyclerView.f();
                    bodyUiBinding.recyclerView.b(buildCells());
                }
            }

            @Override
            public void onFailure(AppHttpException exception) {

            }

            @Override
            public void onFinish2() {

            }
        };
        // Preset ids win; only when they are null or empty are ids assembled from the shown books
        // plus extraBookIds.
        String preseBookIds = presetBookIds;
        if (TextUtils.isEmpty(presetBookIds)) {
            preseBookIds = getParamsBookIds();
        }
        BookDetailsRequest.create().setSizeAndBookIds(moduleId, preseBookIds).start(observer).setTag(getUiTag()).execute();
    }

    /**
     * 组装bookIds：之前展示的书籍id，再拼接extraBookIds
     */
    private String getParamsBookIds() {
        StringBuffer bookIds = new StringBuffer();
        // Example: books with ids 11 and 12 and extraBookIds "30,31" give "11,12,30,31"; no books
        // and extraBookIds "30" give "30"; both empty give "".
        if (books != null && books.size() > 0) {
            for (StoreBookDetailsRecommendBean recommendBook : books) {
                // A comma is written only before the second and later ids, so the result never
                // starts with a comma.
                if (bookIds.length() > 0) {
                    bookIds.append(",");
                }
                bookIds.append(recommendBook.bookId);
            }
        }
        if (!TextUtils.isEmpty(extraBookIds)) {
            if (bookIds.length() > 0) {
                bookIds.append(",");
            }
            bookIds.append(extraBookIds);
        }
        return bookIds.toString();
    }
}
