/*
 * Keeps the local shelf in step with the server from a background IntentService. startSync starts
 * the service, and onHandleIntent syncs when forced or when more than three minutes have passed
 * since the last successful sync. The local books are turned into JSON on an IO thread and sent
 * through ShelfApi from the main thread. On success, a logged-in user keeps the server list and
 * anyone else keeps the local list with server details, and the merged list replaces the active
 * and inactive rows before a "6" event is posted.
 */
package com.dz.module.shelf.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dz.module.base.app.BaseApp;
import com.dz.module.base.utils.Logger;
import com.dz.module.common.analytics.EventPoster;
import com.dz.module.common.data.BaseObserver;
import com.dz.module.common.data.DataManager;
import com.dz.module.common.data.local.db.bean.Book;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.AppHttpException;
import com.dz.module.common.listener.BookshelfManager;
import com.dz.module.shelf.bean.ShelfBean;
import com.dz.module.shelf.bean.ShelfSyncBookBean;
import com.dz.module.shelf.network.ShelfApi;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SyncShelfBooksService extends IntentService {

    public static void startSync(boolean forceSync) {
        Context context = BaseApp.getInstance();
        // Without an application instance there is no context to start the service, so the request
        // is dropped.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, SyncShelfBooksService.class);
        intent.putExtra("forceSync", forceSync);
        context.startService(intent);
    }

    public SyncShelfBooksService() {
        super("SyncShelfBooksService");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        boolean forceSync = intent.getBooleanExtra("forceSync", false);
        long lastSyncTime = SpData.getInstance().syncShelfTime.getValue();
        long currentTime = System.currentTimeMillis();
        // 1000 * 60 * 3 is 180000 ms: a last sync 200000 ms ago triggers a request, while one
        // 100000 ms ago does not unless forceSync is set.
        if (forceSync || (currentTime - lastSyncTime > 1000 * 60 * 3)) {
            syncFromServer();
        }
    }

    private void syncFromServer() {
        BaseObserver<HttpResponseModel<ShelfBean>> observer = new BaseObserver<HttpResponseModel<ShelfBean>>() {
            @Override
            public void onSuccess2(HttpResponseModel<ShelfBean> bean) {
                // The time is stored on any successful reply, even one with a null book list, so
                // the three-minute window restarts then.
                SpData.getInstance().syncShelfTime.setValue(System.currentTimeMillis());
                ArrayList<Book> booksFromServer = bean.getData().getBookList();
                if (booksFromServer == null) {
                    return;
                }
                List<Book> booksFromLocal = DataManager.getDatabase().queryActiveBooks();
                ArrayList<Book> mergedBooks = mergeBooks(booksFromServer, booksFromLocal);
                // Inactive and active rows are both deleted before the merged list is saved, so a
                // book in either list that is missing from the merged list is not written back.
                List<Book> addToShelfBooks = DataManager.getDatabase().queryInactiveBooks();
                if (addToShelfBooks != null) {
                    for (Book book : addToShelfBooks) {
                        DataManager.getDatabase().deleteBook(book.bookId);
                    }
                }
                for (Book book : booksFromLocal) {
                    DataManager.getDatabase().deleteBook(book.bookId);
                }
                for (Book book : mergedBooks) {
                    book.isAddShelf = true;
                    // A book without a local chapter key takes the server's chapter key.
                    if (TextUtils.isEmpty(book.localChapterKey)) {
                        book.localChapterKey = book.chapterKey;
                    }
                    DataManager.getDatabase().saveBook(book);
                }
                reportSync();
            }

            @Override
            public void onFailure(AppHttpException httpException) {

            }

            @Override
            public void onFinish2() {

            }
        };
        // The payload is built on an IO thread because it reads every book from the database, and
        // the request is started from the main thread.
        Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) {
                emitter.onSuccess(buildSyncPayload());
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Object o) {
                requestSync((String) o);
            }

            @Override
            public void onError(Throwable e) {

            }

            public void requestSync(String param) {
                ShelfApi.create().setPayload(param).start(observer).useDefaultTag().execute();
            }
        });
    }

    private String buildSyncPayload() {
        ArrayList<ShelfSyncBookBean> bookBeans = new ArrayList<>();
        Gson gson = new Gson();
        // Only books on the shelf or with operate 2 are sent, and none gives "[]". An empty
        // currentCid is set to "0" on the Book itself before it is copied.
        List<Book> newUpdateBooks = DataManager.getDatabase().queryAllBooks();
        if (newUpdateBooks != null && newUpdateBooks.size() > 0) {
            for (Book book : newUpdateBooks) {
                Logger.debug("bookId:" + book.bookId + " actionTime:" + book.actionTime + " currentCid:" + book.currentCid);
                if (book.isAddShelf || book.operate == 2) {
                    if (TextUtils.isEmpty(book.currentCid)) {
                        book.currentCid = "0";
                    }
                    bookBeans.add(new ShelfSyncBookBean(book));
                }
            }
        }
        String jsonParams = gson.toJson(bookBeans);
        Logger.debug("更新书架书籍参数：");
        Logger.logDetail(jsonParams);
        return jsonParams;
    }

    private void reportSync() {
        EventPoster.post("6");
    }


    private ArrayList<Book> mergeBooks(ArrayList<Book> serverBooks, List<Book> localBooks) {
        ArrayList<Book> mergedBooks = new ArrayList<>();
        // When logged in, the server list wins and local values only fill its gaps. Otherwise the
        // local list wins, and the server's state, chapter key, author, name and cover are copied
        // onto matching books.
        if (BookshelfManager.isLoggedIn()) {
            for (Book book : serverBooks) {
                String bookId = book.bookId;
                // The server sends seconds, as ShelfSyncBookBean does, so 1600 becomes 1600000 ms;
                // a 0 stays 0 and is then replaced by the local time below.
                book.actionTime = book.actionTime * 1000;
                Book localSameBook = DataManager.getDatabase().queryBookById(bookId);
                if (localSameBook != null) {
                    // A server cid that is empty or "0" is replaced by the local one, and the
                    // local chapter key always replaces the server's.
                    if (TextUtils.isEmpty(book.currentCid) || TextUtils.equals(book.currentCid, "0")) {
                        book.currentCid = localSameBook.currentCid;
                    }
                    if (book.actionTime <= 0) {
                        book.actionTime = localSameBook.actionTime;
                    }
                    book.localChapterKey = localSameBook.localChapterKey;
                }
            }
            mergedBooks.addAll(serverBooks);
        } else {
            if (localBooks != null && localBooks.size() > 0) {
                for (Book localBook : localBooks) {
                    Book serverBook = findBookById(localBook.bookId, serverBooks);
                    if (serverBook != null) {
                        localBook.state = serverBook.state;
                        localBook.chapterKey = serverBook.chapterKey;
                        localBook.author = serverBook.author;
                        localBook.bookName = serverBook.bookName;
                        localBook.cover = serverBook.cover;
                    }
                }
            }
            mergedBooks.addAll(localBooks);
        }
        return mergedBooks;
    }

    /**
     * Linear search that returns the first non-null book whose bookId equals the given id, or null
     * for a null or empty list or no match; TextUtils.equals counts two null ids as equal.
     */
    public Book findBookById(String bookId, ArrayList<Book> data) {
        if (data != null && data.size() > 0) {
            for (Book book : data) {
                if (book != null && TextUtils.equals(bookId, book.bookId)) {
                    return book;
                }
            }
        }
        return null;
    }
}
