/*
 * Prefetches the chapters that follow a given one. Each load call builds a fresh loader that walks
 * the local database along nextChapter links and asks the server for the first chapter that is
 * missing or not downloaded. A static set of "bookId/chapterId" keys stops the same chapter from
 * being requested twice until removeChapter clears it. A successful order is written to the file
 * cache and database on an io thread, and then, on the main thread, the walk goes on from the
 * saved chapter's next link.
 */
package com.dz.module.reader.loader;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dz.module.common.data.BaseObserver;
import com.dz.module.common.data.DataManager;
import com.dz.module.common.data.local.db.bean.Book;
import com.dz.module.common.data.local.db.bean.Chapter;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.AppHttpException;
import com.dz.module.common.listener.BookshelfManager;
import com.dz.module.reader.api.OrderChapterRequest;
import com.dz.module.reader.bean.OrderChapterInfo;
import com.dz.module.reader.exception.LoadChapterException;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * describe:后续章节获取
 */
public class ChapterLoader {
	/**
	 * Cap on steps per walk; it is shared by all loaders but never changed here.
	 */
	private static int maxRetries = 3;
	/**
	 * Per-instance step count, raised by both local hits and saved chapters, so one walk takes at
	 * most two further steps.
	 */
	private int retryCount = 0;
	/** Chapters ("bookId/chapterId") already requested by a loader; removeChapter lets one be fetched again. */
	private static final Set<String> requested = Collections.synchronizedSet(new HashSet<String>());

	private ChapterLoader() {
	}

	/**
	 * @param chapterId 最后一章章节id
	 */
	public static void load(final String bookId, final String chapterId) {
		new ChapterLoader().loadChapter(bookId, chapterId);
	}

	public static void removeChapter(String bookId, String chapterId) {
		requested.remove(bookId + "/" + chapterId);
	}

	/**
	 * Either requests this chapter or, when it is already stored with content, moves on to its
	 * next link.
	 */
	public void loadChapter(final String bookId, final String chapterId) {
		Chapter bean = DataManager.getDatabase().queryChapter(bookId, chapterId);
		if (bean == null || !bean.isAvailable()) {
			//当前章节不存在或者内容未下载
			requestChapter(bookId, chapterId, "2", false);
		} else {
			// Example: A, B and C are all stored. The count goes 1 and loads B, then 2 and loads
			// C, then 3 and the walk stops, so three chapters are checked.
			retryCount++;
			if (retryCount < maxRetries) {
				//尝试加载下一章
				loadChapter(bookId, bean.nextChapter);
			}
		}
	}

	private void requestChapter(String bookId, String chapterId, String reqType, final boolean forceOrder) {
		// add returns false when the key is already present, so repeat calls do nothing. The key
		// stays in the set even if the request fails, and only removeChapter frees it.
		if (!requested.add(bookId + "/" + chapterId)) {
			return;
		}
		BaseObserver orderChapterObserver = new BaseObserver<HttpResponseModel<OrderChapterInfo>>() {
			@SuppressLint("CheckResult")
			@Override
			public void onSuccess2(HttpResponseModel<OrderChapterInfo> response) {
				OrderChapterInfo data = response.getData();
				// Only successful orders that come with a chapter body go on to be saved; failures
				// are dropped silently.
				if (data != null && data.isOrderSuccess() && data.chapter != null) {
					saveChapterContent(response.getData(), bookId, reqType, forceOrder);
				}
			}

			@Override
			public void onFailure(AppHttpException e) {
			}

			@Override
			public void onFinish2() {

			}
		};
		OrderChapterRequest
				.newInstance()
				.setParams(bookId, chapterId, reqType)
				.useDefaultTag()
				.start(orderChapterObserver)
				.execute();
	}

	/**
	 * Wraps the order in a Single so the file and database work runs on the io scheduler and the
	 * follow-up runs on the main thread.
	 */
	private void saveChapterContent(final OrderChapterInfo orderChapterInfo, final String bookId, final String reqType, final boolean forceOrder) {
		Single.create(new SingleOnSubscribe<OrderChapterInfo>(){
			@Override
			public void subscribe(SingleEmitter<OrderChapterInfo> e) {
				e.onSuccess(orderChapterInfo);
			}
		})
		.subscribeOn(Schedulers.io())
		.observeOn(Schedulers.io())
		.map(new Function<OrderChapterInfo, Chapter>() {
			@Override
			public Chapter apply(OrderChapterInfo orderChapterInfo) {
				// Repeats the caller's checks. A thrown exception reaches onError, which ignores
				// it.
				if (!orderChapterInfo.isOrderSuccess()) {
					throw new LoadChapterException(orderChapterInfo.state, orderChapterInfo.url);
				}
				if (orderChapterInfo.chapter == null) {
					return null;
				}
				Chapter chapter = orderChapterInfo.chapter.convert();
				// Without content, the converted chapter is returned unsaved, and the walk still
				// continues from it.
				if (orderChapterInfo.hasContent()) {
					File file = DataManager.getFileCache().saveFile(orderChapterInfo.getBookId(), orderChapterInfo.getChapterId(), orderChapterInfo.getContent());
					// When the file cannot be written, nothing is recorded and the walk stops.
					if (file == null || !file.exists()) {
						return null;
					}
					chapter.path = file.getAbsolutePath();
					// Points the previous chapter's next link at this chapter before saving, so a
					// later walk from that chapter reaches it.
					DataManager.getDatabase().updateNextChapter(bookId, chapter.preChapter, chapter.chapterId);
					DataManager.getDatabase().saveChapter(chapter);
					// When the chapter's state equals "3", a book that is not yet on the shelf is
					// added from its database record.
					if (TextUtils.equals("3",orderChapterInfo.chapter.state) && !BookshelfManager.isOnShelf(bookId)) {
						Book bean = DataManager.getDatabase().queryBookById(bookId);
						if (bean != null) {
							BookshelfManager.addToShelf(bean);
						}
					}
				}
				return chapter;
			}
		})
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new SingleObserver() {

			@Override
			public void onSubscribe(Disposable d) {

			}

			@Override
			public void onSuccess(Object obj) {
				Chapter chapter = (Chapter) obj;
				handleChapter(chapter);
			}

			@Override
			public void onError(Throwable e) {

			}

			// Takes one more step only for a non-null chapter, sharing the count with loadChapter.
			public void handleChapter(Chapter chapter) {
				if (chapter != null) {
					retryCount++;
					if (retryCount < maxRetries) {
						//尝试加载下一章的信息
						loadChapter(bookId, chapter.nextChapter);
					}
				}
			}
		});
	}
}
