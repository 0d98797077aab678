/*
 * Shown when a chapter cannot be opened; the status extra chooses its behaviour. For "2" the
 * book's catalog is loaded and a retry jumps to a chapter chosen by type. For "3" a retry reopens
 * the reader at the same chapter, and any other status shows only an error message. The catalog is
 * read from the local database when cached; otherwise it is requested from the network, and a
 * non-empty result is cached. locateChapters finds the current chapter and its neighbours, titles
 * the screen, and finishes a retry that was clicked while loading, using retryPending and
 * catalogLoaded to coordinate the click with the asynchronous load.
 */
package com.dz.module.reader.ui.page;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.utils.ClickGuard;
import com.dz.module.base.utils.ToastUtils;
import com.dz.module.common.base.BaseActivity;
import com.dz.module.common.base.ClickListenerBinder;
import com.dz.module.common.base.TitleBarComponent;
import com.dz.module.common.data.BaseObserver;
import com.dz.module.common.data.DataManager;
import com.dz.module.common.data.local.db.bean.Catalog;
import com.dz.module.common.data.local.db.bean.Chapter;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.AppHttpException;
import com.dz.module.common.helper.ClassGroupHelper;
import com.dz.module.common.helper.Navigator;
import com.dz.module.common.ui.component.CommonErrorStatusComponent;
import com.dz.module.reader.api.BookChapterRequest;
import com.dz.module.reader.bean.BookChapterInfo;
import com.dz.module.reader.bean.NetSimpleChapter;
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

public class ReaderExceptionActivity extends BaseActivity {
    private String status;//状态码
    private String bookId;//书籍ID
    private String chapterId;//章节ID
    private String type;
    /**
     * Set by the retry click, so a retry made before the catalog arrives is carried out by
     * locateChapters.
     */
    private boolean retryPending = false;
    /**
     * Set once locateChapters runs, even for an empty list; a failed or empty network load leaves
     * it false.
     */
    private boolean catalogLoaded = false;

    /**
     * Each of these stays null when the catalog has no such chapter.
     */
    private NetSimpleChapter currentChapter;
    private NetSimpleChapter nextChapter;
    private NetSimpleChapter prevChapter;
    private NetSimpleChapter afterNextChapter;


    public static void start(String status, String bookId, String chapterId, String type) {
        Bundle bundle = new Bundle();
        bundle.putString("status", status);
        bundle.putString("bookId", bookId);
        bundle.putString("chapterId", chapterId);
        bundle.putString("type", type);
        Navigator.jumpTo(ReaderExceptionActivity.class, bundle);
    }

    @Override
    protected void initContentView() {

    }

    @Override
    protected void initEventBus() {
        // The extras are read here and initData branches on status, so this method has to run
        // before initData.
        if (getIntent() != null) {
            status = getIntent().getStringExtra("status");
            bookId = getIntent().getStringExtra("bookId");
            chapterId = getIntent().getStringExtra("chapterId");
            type = getIntent().getStringExtra("type");
        }
        if ("2".equals(status)) {
            // For status "2", catalog loading starts straight away, before any retry click.
            onPermissionDenied();
        }
    }

    @Override
    protected void initTitleBar(TitleBarComponent component) {
        component.setLeftTvOneClickListener(new ClickListenerBinder.ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // If the current chapter is known but is not in the database or is not available,
        // ReaderActivity is registered with ClassGroupHelper; with no current chapter it is
        // registered unconditionally. The screen finishes either way.
        if (currentChapter != null) {
            Chapter chapter = DataManager.getDatabase().queryChapter(bookId, currentChapter.chapterId);
            if (chapter == null || !chapter.isAvailable()) {
                ClassGroupHelper.registerClasses(ReaderActivity.class);
            }
        } else {
            ClassGroupHelper.registerClasses(ReaderActivity.class);
        }
        finish();
    }

    @Override
    protected void initData() {
        if ("2".equals(status)) {
            showErrorView(status, new CommonErrorStatusComponent.OnStatusClickListener() {
                @Override
                public void onStatusClick(CommonErrorStatusComponent component, View v) {
                    // Rapid repeated clicks on this page are ignored.
                    if (ClickGuard.isFastClick(getPageName())) {
                        return;
                    }
                    // The flag is set before branching. If the catalog is still missing,
                    // onPermissionDenied starts another load, and locateChapters then opens the
                    // chapter when the load ends.
                    retryPending = true;
                    if (catalogLoaded) {
                        openNextChapter();
                    } else {
                        onPermissionDenied();
                    }
                }
            });
        } else if ("3".equals(status)) {
            showErrorView(status, new CommonErrorStatusComponent.OnStatusClickListener() {
                @Override
                public void onStatusClick(CommonErrorStatusComponent component, View v) {
                    if (ClickGuard.isFastClick(getPageName())) {
                        return;
                    }
                    // Reopens the reader at the same book and chapter, then closes this screen.
                    ReaderActivity.start(bookId, chapterId);
                    finish();
                }
            });
        } else {
            showErrorMessage(status);
        }

    }

    @Override
    public void onMessage(BaseEvent message) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 先读取本地目录，没有则从网络请求
     */
    public void onPermissionDenied() {
        // The loading dialog is hidden by either path: the parse observer or the request's
        // onFinish2.
        showLoadingDialog("");
        Catalog catalog = DataManager.getDatabase().queryCatalogById(bookId);
        if (catalog == null) {
            requestCatalog();
        } else {
            parseCatalog(catalog);
        }
    }

    private void parseCatalog(Catalog catalog) {
        // The JSON is parsed on an IO thread and delivered on the main thread. A parse error only
        // hides the loading dialog, leaving catalogLoaded false.
        Single.create(new SingleOnSubscribe<ArrayList<NetSimpleChapter>>() {
            @Override
            public void subscribe(SingleEmitter<ArrayList<NetSimpleChapter>> emitter) {
                Type type = new TypeToken<ArrayList<NetSimpleChapter>>() {
                }.getType();
                ArrayList<NetSimpleChapter> list = new Gson().fromJson(catalog.json, type);
                emitter.onSuccess(list);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<ArrayList<NetSimpleChapter>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(ArrayList<NetSimpleChapter> value) {
                locateChapters(value);
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
            }
        });
    }


    private void requestCatalog() {
        BaseObserver baseObserver = new BaseObserver<HttpResponseModel<BookChapterInfo>>() {
            @Override
            public void onSuccess2(HttpResponseModel<BookChapterInfo> bRsp) {
                BookChapterInfo info = bRsp.getData();
                // Only a non-empty list is used. Chapters are located first, then the list is
                // cached as JSON and both chapter keys are updated. An empty or failed response
                // changes nothing, so the next retry click loads again.
                if (info != null && info.chapterList != null && info.chapterList.size() > 0) {
                    locateChapters(info.chapterList);
                    String json = new Gson().toJson(info.chapterList);
                    Catalog catalog = new Catalog(bookId, json);
                    DataManager.getDatabase().saveCatalog(catalog);
                    DataManager.getDatabase().updateChapterKey(bookId, info.chapterKey);
                    DataManager.getDatabase().updateLocalChapterKey(bookId, info.chapterKey);
                }
            }

            @Override
            public void onFailure(AppHttpException e) {
            }

            @Override
            public void onFinish2() {
                // Hides the dialog whether the request succeeded or failed.
                hideLoading();
            }
        };
        BookChapterRequest.newInstance().setBookId(bookId).start(baseObserver).execute();
    }

    private void locateChapters(ArrayList<NetSimpleChapter> chapters) {
        catalogLoaded = true;
        if (chapters != null && chapters.size() > 0) {
            int count = chapters.size();
            // With no chapterId, the first chapter is current and the second, if any, is next; no
            // previous or after-next chapter is set.
            if (TextUtils.isEmpty(chapterId)) {
                currentChapter = chapters.get(0);
                if (1 < count) {
                    nextChapter = chapters.get(1);
                }
            } else {
                // Linear search by chapterId. For example, a match at index 4 of 10 gives previous
                // 3, next 5 and after-next 6, while a match at the last index 9 sets only previous
                // 8. With no match, all four stay null.
                for (int i = 0; i < count; i++) {
                    NetSimpleChapter chapter = chapters.get(i);
                    if (TextUtils.equals(chapter.chapterId, chapterId)) {
                        currentChapter = chapter;
                        if (i - 1 >= 0) {
                            prevChapter = chapters.get(i - 1);
                        }
                        if (i + 1 < count) {
                            nextChapter = chapters.get(i + 1);
                        }
                        if (i + 2 < count) {
                            afterNextChapter = chapters.get(i + 2);
                        }
                        break;
                    }
                }
            }
        }

        // type selects which located chapter's name becomes the title, and the title is left as it
        // was when the checked chapter is null.
        if ("0".equals(type)) {
            if (currentChapter != null) {
                titleBar.setTitle(currentChapter.chapterName);
            }
        } else if ("1".equals(type)) {
            if (prevChapter != null) {
                titleBar.setTitle(prevChapter.chapterName);
            }
        } else if ("2".equals(type)) {
            if (afterNextChapter != null) {
                titleBar.setTitle(nextChapter.chapterName);
            }
        }
        // Completes a retry that was clicked before the catalog had loaded.
        if (retryPending) {
            openNextChapter();
        }
    }
    /**
     * 跳转章节
     */
    private void openNextChapter() {
        // For every type, the jump happens only when a next chapter exists; otherwise a toast is
        // shown and the screen stays open. Type "0" opens the next chapter, "1" the current one
        // and "2" the one after next. If the chosen chapter is null, the screen finishes without
        // opening the reader.
        if (nextChapter != null) {
            finish();
            if ("0".equals(type)) {
                if (nextChapter != null) {
                    ReaderActivity.start(bookId, nextChapter.chapterId);
                }
            } else if ("1".equals(type)) {
                if (currentChapter != null) {
                    ReaderActivity.start(bookId, currentChapter.chapterId);
                }
            } else if ("2".equals(type)) {
                if (afterNextChapter != null) {
                    ReaderActivity.start(bookId, afterNextChapter.chapterId);
                }
            }
        } else {
            ToastUtils.show("已无后续章节");
        }
    }
}
