package com.dz.module.shelf.service;

import android.text.TextUtils;

import com.dz.module.common.analytics.EventPoster;
import com.dz.module.common.data.DataManager;
import com.dz.module.common.data.local.db.bean.Book;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.helper.AssetReader;
import com.dz.module.common.helper.ThreadHelper;
import com.google.gson.e;

import io.reactivex.j;
import io.reactivex.k;
import io.reactivex.l;
import io.reactivex.m;

import java.util.ArrayList;

/**
 * Seeds the shelf from the bundled bookList.json the first time, and only once.
 */
public class ShelfBookInitializer {
    public static void loadInitialBooks() {
        j.a(new m<ArrayList<Book>>() {
            @Override
            public void a(k<ArrayList<Book>> emitter) {
                String jsonData = AssetReader.readAssetText("bookList.json");
                ArrayList<Book> books = null;
                if (!TextUtils.isEmpty(jsonData)) {
                    e gson = new e();
                    books = gson.a(jsonData, new com.google.gson.b.a<ArrayList<Book>>() {
                    }.b());
                }
                // A missing or empty asset emits null, which the save step ignores.
                emitter.onSuccess(books);
            }
        }).b(io.reactivex.d.a.a()).a(io.reactivex.a.b.a.a()).a(new l() {
            @Override
            public void onSubscribe(io.reactivex.disposables.b d) {

            }

            @Override
            public void onSuccess(Object o) {
                onBooksLoaded((ArrayList<Book>) o);
            }

            @Override
            public void onError(Throwable e) {

            }

            public void onBooksLoaded(ArrayList<Book> books) {
                saveInitialBooks(books);
            }
        });
    }

    private static void saveInitialBooks(final ArrayList<Book> books) {
        // The flag is set right after scheduling, before the IO writes finish, so a failed write
        // is never retried.
        if (books != null && books.size() > 0 && !SpData.getInstance().isInitShelfBook.getValue()) {
            ThreadHelper.runOnIoThread(new Runnable() {
                @Override
                public void run() {
                    for (Book book : books) {
                        book.localChapterKey = book.chapterKey;
                        book.isAddShelf = true;
                        // Seeded books are stored with state "1".
                        book.state = "1";
                        DataManager.getDatabase().saveBook(book);
                        // Posts the shelf-changed event once for each book saved.
                        EventPoster.post("6");
                    }
                }
            });
            SpData.getInstance().isInitShelfBook.setValue(true);
        }
    }
}
