/*
 * Loads the shelf's active books from the local database on an IO thread, sorts them on the main
 * thread by a stored sort setting, and publishes the result through shelfBooks. loadShelfBooks
 * does nothing until the stored shelf-initialised flag is true. sortBooks reads the sort type each
 * time it runs, so a changed setting takes effect on the next load.
 */
package com.dz.module.shelf.viewmodel;

import android.text.TextUtils;

import com.dz.module.common.base.viewmodel.BaseViewModel;
import com.dz.module.common.base.viewmodel.ObservableData;
import com.dz.module.common.data.DataManager;
import com.dz.module.common.data.local.db.bean.Book;
import com.dz.module.common.data.local.sp.SpData;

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

public class ShelfViewModel extends BaseViewModel {

    /**
     * Receives the sorted list on the main thread each time a load succeeds; it keeps its previous
     * value while the init flag is false.
     */
    public ObservableData<ArrayList<Book>> shelfBooks = new ObservableData<>();
    public ObservableData<Boolean> loading = new ObservableData<>();

    /**
     * 加载书架书籍, 需要判断 书架是否初始化成功
     */
    public void loadShelfBooks() {
        // Skips the whole load, leaving shelfBooks unchanged, while the stored init flag is false.
        if (!SpData.getInstance().isInitShelfBook.getValue()) {
            return;
        }
        // The query runs on the IO scheduler and the result is delivered on the Android main
        // thread, so shelfBooks.setValue is always called from the main thread.
        Single.create(new SingleOnSubscribe<ArrayList<Book>>() {
            @Override
            public void subscribe(SingleEmitter<ArrayList<Book>> emitter) {
                List<Book> temp = DataManager.getDatabase().queryActiveBooks();
                // Copies the query result into a new ArrayList because the emitter and sortBooks
                // work with ArrayList; the sort then reorders this copy in place.
                ArrayList<Book> books = new ArrayList<>();
                books.addAll(temp);
                emitter.onSuccess(books);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<ArrayList<Book>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(ArrayList<Book> books) {
                postBooks(books);
            }

            // A failed query ends here and leaves shelfBooks as it was.
            @Override
            public void onError(Throwable e) {

            }

            public void postBooks(ArrayList<Book> books) {
                shelfBooks.setValue(sortBooks(books));
            }
        });
    }

    /**
     * 排序, 时间 和 名字
     */
    private ArrayList<Book> sortBooks(ArrayList<Book> books) {
        // Type "2" selects name order; any other value, including null, selects actionTime order.
        String type = SpData.getInstance().shelfBookSortType.getValue();
        // A null list is passed straight back, so shelfBooks would be set to null.
        if (books == null) return null;
        try {
            if (TextUtils.equals("2", type)) {
                Collections.sort(books, new Comparator<Book>() {
                    @Override
                    public int compare(Book o1, Book o2) {
                        return compareByName(o1, o2);
                    }

                    // Null names are replaced by "" on the Book objects themselves, so a name sort
                    // changes the books it sorts. Collator with Locale.CHINESE orders titles by
                    // locale rules rather than by raw char codes.
                    public int compareByName(Book b1, Book b2) {
                        if (b1.bookName == null) {
                            b1.bookName = "";
                        }
                        if (b2.bookName == null) {
                            b2.bookName = "";
                        }
                        return Collator.getInstance(Locale.CHINESE).compare(b1.bookName,
                                b2.bookName);
                    }
                });
            } else {
                Collections.sort(books, new Comparator<Book>() {
                    @Override
                    public int compare(Book o1, Book o2) {
                        return compareByActionTime(o1, o2);
                    }

                    // Example: actionTime values 100, 300 and 200 come out as 300, 200, 100.
                    public int compareByActionTime(Book b1, Book b2) {
                        // Larger actionTime sorts first. Equal times return 0.
                        return b1.actionTime > b2.actionTime ? -1 : (b1.actionTime < b2.actionTime ? 1 : 0);
                    }
                });
            }
        } catch (Throwable t) {
        }
        // If a comparison throws, the catch swallows it and the list is returned in whatever order
        // Collections.sort left it.
        return books;
    }
}
