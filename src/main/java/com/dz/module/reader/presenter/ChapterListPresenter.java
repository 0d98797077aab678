/*
 * Loads a book's chapter list for the view: loadCatalog first reads a cached catalog row for
 * bookId, and either parses its stored JSON off the main thread or, when no row exists, requests
 * the chapters over the network. A successful network result is shown at once and then stored as
 * JSON in the catalog, together with the book's chapter key, so the next load takes the cached
 * path. The shared Gson instance both writes and reads that JSON.
 */
package com.dz.module.reader.presenter;

import com.dz.module.common.data.BaseObserver;
import com.dz.module.common.data.DataManager;
import com.dz.module.common.data.local.db.bean.Catalog;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.AppHttpException;
import com.dz.module.reader.api.BookChapterRequest;
import com.dz.module.reader.bean.BookChapterInfo;
import com.dz.module.reader.bean.NetSimpleChapter;
import com.dz.module.reader.contract.ChapterContracts;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 章节列表的Presenter
 */
public class ChapterListPresenter extends BasePresenter<ChapterContracts.ChapterListView> {
    public String bookId;
    public String bookName;
    private Gson gson = new Gson();

    public ChapterListPresenter(ChapterContracts.ChapterListView view, String bookId, String bookName) {
        super(view);
        this.bookId = bookId;
        this.bookName = bookName;
    }

    public void loadCatalog() {
        Catalog catalog = DataManager.getDatabase().queryCatalogById(bookId);
        // 本地没有缓存的目录时从网络获取
        if (catalog == null) {
            fetchChapters();
        } else {
            parseCatalog(catalog);
        }
    }

    private void parseCatalog(final Catalog catalog) {

        // Deserialization runs on an io thread and the list is delivered on the main thread; a
        // JSON parse error goes to onError, which does nothing, so in that case the view receives
        // no list.
        Single.create(new SingleOnSubscribe<ArrayList<NetSimpleChapter>>() {
            @Override
            public void subscribe(SingleEmitter<ArrayList<NetSimpleChapter>> emitter) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // NetSimpleChapter objects rather than plain maps.
                Type type = new TypeToken<ArrayList<NetSimpleChapter>>() {
                }.getType();
                ArrayList<NetSimpleChapter> list = gson.fromJson(catalog.json, type);
                emitter.onSuccess(list);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Object o) {
                ArrayList<NetSimpleChapter> list = (ArrayList<NetSimpleChapter>) o;
                showChapters(list);
            }

            @Override
            public void onError(Throwable e) {

            }

            public void showChapters(ArrayList<NetSimpleChapter> chapterList) {
                view.showChapterList(chapterList);
            }
        });

    }


    private void fetchChapters() {
        BaseObserver callback = new BaseObserver<HttpResponseModel<BookChapterInfo>>() {

            @Override
            public void onSuccess2(HttpResponseModel<BookChapterInfo> t) {
                BookChapterInfo info = t.getData();
                // Only a non-empty list is shown and cached; a null response body or an empty list
                // leaves both the view and the database unchanged.
                if (info != null && info.chapterList != null && info.chapterList.size() > 0) {
                    view.showChapterList(info.chapterList);
                    String json = gson.toJson(info.chapterList);
                    Catalog catalog = new Catalog(bookId, json);
                    DataManager.getDatabase().saveCatalog(catalog);
                    // The same chapterKey is written as both the chapter key and the local chapter
                    // key for this book.
                    DataManager.getDatabase().updateChapterKey(bookId, info.chapterKey);
                    DataManager.getDatabase().updateLocalChapterKey(bookId, info.chapterKey);

                }
            }

            @Override
            public void onFinish2() {

            }

            @Override
            public void onFailure(AppHttpException error) {

            }
        };
        // The request carries only the book id, and the caching work happens in the callback's
        // onSuccess2.
        BookChapterRequest.newInstance()
                .setBookId(bookId)
                .start(callback)
                .execute();
    }

}
