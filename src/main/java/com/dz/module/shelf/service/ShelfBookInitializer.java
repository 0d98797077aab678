/*
 * Seeds the shelf once from a bundled asset. bookList.json is read and parsed with Gson on an IO
 * thread, and the list is passed to the main thread. There, if the list is non-empty and the
 * isInitShelfBook flag is still false, the flag is set and the books are written on another IO
 * thread. Because the flag is checked first, later calls do nothing once one seeding has started.
 */
package com.dz.module.shelf.service;

import android.text.TextUtils;

import com.dz.module.common.analytics.EventPoster;
import com.dz.module.common.data.DataManager;
import com.dz.module.common.data.local.db.bean.Book;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.helper.AssetReader;
import com.dz.module.common.helper.ThreadHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ShelfBookInitializer {
    public static void loadInitialBooks() {
        Single.create(new SingleOnSubscribe<ArrayList<Book>>() {
            @Override
            public void subscribe(SingleEmitter<ArrayList<Book>> emitter) {
                // Empty text leaves books null, and saveInitialBooks treats null as nothing to
                // save.
                String jsonData = AssetReader.readAssetText("bookList.json");
                ArrayList<Book> books = null;
                if (!TextUtils.isEmpty(jsonData)) {
                    Gson gson = new Gson();
                    // The TypeToken keeps the generic element type, so Gson builds Book objects
                    // rather than maps.
                    books = gson.fromJson(jsonData, new TypeToken<ArrayList<Book>>() {
                    }.getType());
                }
                emitter.onSuccess(books);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver() {
            @Override
            public void onSubscribe(Disposable d) {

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
        // The flag is set before the IO writes are scheduled, so a failed write is never retried
        // and the flag is stored before the writes' "6" events reach the shelf.
        if (books != null && books.size() > 0 && !SpData.getInstance().isInitShelfBook.getValue()) {
            SpData.getInstance().isInitShelfBook.setValue(true);
            ThreadHelper.runOnIoThread(new Runnable() {
                @Override
                public void run() {
                    for (Book book : books) {
                        // Each seeded book's local chapter key starts as the bundled chapter key,
                        // and the book is marked as on the shelf with state "1"; one "6" event is
                        // posted for each book saved.
                        book.localChapterKey = book.chapterKey;
                        book.isAddShelf = true;
                        book.state = "1";
                        DataManager.getDatabase().saveBook(book);
                        EventPoster.post("6");
                    }
                }
            });
        }
    }
}
