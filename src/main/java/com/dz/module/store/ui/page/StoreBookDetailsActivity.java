/*
 * Shows a book's details page: it reads the book id from the launch intent, requests the details
 * from the network and fills the info and recommendation components. The loaded info is kept in
 * bookInfo so it can later be turned into a Book for the shelf. The shelf button's state comes
 * from BookshelfManager on each resume and changes after a successful add. The read button stores
 * the book's current chapter id in PreferenceStore under the book id.
 */
package com.dz.module.store.ui.page;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.utils.ToastUtils;
import com.dz.module.common.base.BaseActivity;
import com.dz.module.common.base.TitleBarComponent;
import com.dz.module.common.data.DataManager;
import com.dz.module.common.data.BaseObserver;
import com.dz.module.common.data.local.db.bean.Book;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.AppHttpException;
import com.dz.module.common.helper.Navigator;
import com.dz.module.common.listener.BookshelfManager;
import com.dz.module.bridge.ModuleManager;
import com.dz.module.bridge.preference.PreferenceStore;
import com.dz.module.store.StoreResource;
import com.dz.module.store.databinding.BookDetailsActivityBinding;
import com.dz.module.store.bean.StoreBookDetailsBean;
import com.dz.module.store.bean.StoreBookDetailsBookInfoBean;
import com.dz.module.store.data.request.BookInfoRequest;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

public class StoreBookDetailsActivity extends BaseActivity<BookDetailsActivityBinding> {
    /**
     * Extras key that start writes and onPermissionDenied reads.
     */
    public static String bookIdKey = "bookId";
    private String bookId;
    /**
     * Null until the details request succeeds. While it is null, buildBook returns null.
     */
    private StoreBookDetailsBookInfoBean bookInfo;

    public static void start(String bookId) {
        Bundle bundle = new Bundle();
        bundle.putString(bookIdKey, bookId);
        Navigator.jumpTo(StoreBookDetailsActivity.class, bundle);
    }

    @Override
    protected void initContentView() {
        inflateContentLayout(StoreResource.LayoutRes.store_book_details_activity);
    }


    @Override
    protected void initEventBus() {
        // The id must be read before the request is built, because loadBookDetails sends bookId.
        onPermissionDenied();

        loadBookDetails();
    }


    private void onPermissionDenied() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // bookId stays null when the intent or its extras are missing.
                bookId = bundle.getString(bookIdKey);
            }
        }
    }


    @Override
    protected void initTitleBar(TitleBarComponent titleBar) {
        titleBar.setTitle("书籍详情");
    }

    @Override
    protected void initData() {
        setClickListeners(contentBinding.addShelfButton, contentBinding.readBookButton);
    }

    @Override
    public void onResume() {
        //是否在书架
        final boolean isOnShelf = BookshelfManager.isOnShelf(bookId);
        // The button is enabled only when the book is not yet on the shelf. Because this runs on
        // every resume, the button matches the shelf each time the page returns to the front.
        updateBookshelfButton(!isOnShelf);
        super.onResume();
    }

    @Override
    public void onMessage(BaseEvent event) {
    }

    @Override
    public int getMaxStackSize() {
        return 3;
    }

    @Override
    public void onClick(View view) {
        if (view == contentBinding.addShelfButton) {
            // Adds the current book to the shelf; see initBinding.
            initBinding();
        } else if (view == contentBinding.readBookButton) {
            final Book book = DataManager.getDatabase().queryBookById(bookId);
            // When the book is not in the local database, an empty chapter id is stored for this
            // book id.
            String chapterId = book != null ? book.currentCid : "";
            ModuleManager.getService(PreferenceStore.class).putString(bookId, chapterId);
        }
    }


    private void initBinding() {
        // Only a non-null Book in onSuccess shows the toast and disables the button. Errors are
        // ignored and leave the button as it was.
        BookshelfManager.addToShelf(buildBook(), new SingleObserver<Book>() {
            @Override
            public void onSuccess(Book book) {
                addBookToShelf(book);
            }

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
            }

            public void addBookToShelf(Book book) {
                if (null != book) {
                    ToastUtils.show("加入书架成功");
                    updateBookshelfButton(false);
                }
            }
        });
    }


    /**
     * true enables the button at full opacity with the add label. false disables it, dims it to
     * 0.3 and switches to the already-on-shelf label.
     */
    private void updateBookshelfButton(boolean b) {
        contentBinding.addShelfButton.setEnabled(b);
        contentBinding.addShelfButton.setClickable(b);
        if (b) {
            contentBinding.addShelfButton.setAlpha(1.0f);
            contentBinding.addShelfButton.setText("加入书架");
        } else {
            contentBinding.addShelfButton.setAlpha(0.3f);
            contentBinding.addShelfButton.setText("已在书架");
        }
    }


    /**
     * 构建 Book
     */
    private Book buildBook() {
        // Fields the details response does not provide are filled with empty strings, zeros and
        // true at fixed positions of the Book constructor.
        if (bookInfo == null) {
            return null;
        }
        return new Book(bookInfo.bookId, bookInfo.bookName, bookInfo.author, bookInfo.cover
                , "", bookInfo.state, bookInfo.chapterKey,
                true, 0, bookInfo.currentCid, "", bookInfo.actionTime, 0, "");
    }


    private void loadBookDetails() {
        // The loading view is hidden both on success and in onFinish2. Success also hides any
        // earlier error view.
        showLoadingView();
        BaseObserver<HttpResponseModel<StoreBookDetailsBean>> observer = new BaseObserver<HttpResponseModel<StoreBookDetailsBean>>() {
            @Override
            public void onSuccess2(HttpResponseModel<StoreBookDetailsBean> storeBookDetailsBean) {
                hideLoadingView();
                hideErrorView();
                if (storeBookDetailsBean.getData() != null) {
                    bookInfo = storeBookDetailsBean.getData().bookInfo;
                    contentBinding.bookInfoComponent.setBookInfo(storeBookDetailsBean.getData().bookInfo);
                    // Recommendations show only when book info exists and the list is non-empty;
                    // otherwise the component is hidden. The component also receives the current
                    // book id.
                    if (bookInfo != null && storeBookDetailsBean.getData().recommendBookList != null && storeBookDetailsBean.getData().recommendBookList.size() > 0) {
                        contentBinding.recommendComponent.setVisibility(View.VISIBLE);
                        contentBinding.recommendComponent.setRecommendBooks(storeBookDetailsBean.getData().recommendBookList, bookInfo.bookId);
                    } else {
                        contentBinding.recommendComponent.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(AppHttpException e) {
                // Failures are passed on to the activity's onError2.
                StoreBookDetailsActivity.this.onError2(e);
            }

            @Override
            public void onFinish2() {
                hideLoadingView();
            }
        };
        BookInfoRequest.create()
                .setBookId(bookId)
                .start(observer)
                .setTag(getPageId())
                .execute();
    }
}
