/*
 * Refreshes a locally stored book from the book info request. refreshBook sends the request, and
 * on success the returned bookInfo is copied into the database record with the same id and saved.
 * A shelf event is posted if that book is on the shelf. Failures and completion are ignored.
 */
package com.dz.module.store.helper;

import com.dz.module.common.analytics.EventPoster;
import com.dz.module.common.data.BaseObserver;
import com.dz.module.common.data.DataManager;
import com.dz.module.common.data.local.db.bean.Book;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.AppHttpException;
import com.dz.module.store.bean.StoreBookDetailsBean;
import com.dz.module.store.bean.StoreBookDetailsBookInfoBean;
import com.dz.module.store.data.request.BookInfoRequest;

/**
 * 刷新本地书籍的封面、书名、作者等信息
 */
public class BookInfoSaver {

  public static void refreshBook(String bookId) {
    requestBookDetails(bookId);
  }

  private static void requestBookDetails(final String bookId) {
    BaseObserver<HttpResponseModel<StoreBookDetailsBean>> observer = new BaseObserver<HttpResponseModel<StoreBookDetailsBean>>() {
      @Override
      public void onSuccess2(HttpResponseModel<StoreBookDetailsBean> result) {
        // Nothing is written unless the response has data, the book exists locally and bookInfo is
        // present; a book missing from the database is not created.
        if (result.getData() != null) {
          StoreBookDetailsBookInfoBean bookDetails = result.getData().bookInfo;
          Book localBook = DataManager.getDatabase().queryBookById(bookId);
          if (localBook != null && bookDetails != null) {
            // Only cover, name, chapter key, author and state are copied; other fields of the
            // record are not touched here.
            localBook.cover = bookDetails.cover;
            localBook.bookName = bookDetails.bookName;
            localBook.chapterKey = bookDetails.chapterKey;
            localBook.author = bookDetails.author;
            localBook.state = bookDetails.state;

            DataManager.getDatabase().saveBook(localBook);

            // 书已加入书架时发送事件
            if (localBook.isAddShelf) {
              EventPoster.post("6");
            }
          }
        }
      }

      @Override
      public void onFailure(AppHttpException e) {

      }

      @Override
      public void onFinish2() {

      }
    };

    BookInfoRequest.create()
        .setBookId(bookId)
        .start(observer)
        .useDefaultTag()
        .execute();
  }

}
