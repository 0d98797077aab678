/*
 * Connects pages to one host-supplied BookshelfListener and to the local shelf database. The login
 * and recharge flows put one listener in the static current slot, register it with the page, then
 * ask the host to show login or recharge; the listener fires later on the matching event. Each
 * notify method does nothing until setListener is called. addToShelf writes the book on the io
 * scheduler and reports the result on the main thread.
 */
package com.dz.module.common.listener;

import android.text.TextUtils;

import com.dz.module.base.utils.ToastUtils;
import com.dz.module.common.analytics.EventPoster;
import com.dz.module.common.base.UiPage;
import com.dz.module.common.data.DataManager;
import com.dz.module.common.data.local.db.bean.Book;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.data.model.bean.UserInfo;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class BookshelfManager {
    /**
     * There is one slot: setListener replaces any earlier listener, and passing null turns all
     * forwarding off.
     */
    private static BookshelfListener listener;

    public static void setListener(BookshelfListener l) {
        listener = l;
    }

    public static boolean isLoggedIn() {
        UserInfo user = SpData.getInstance().userInfo.getValue();
        // The user counts as logged in only when a stored user has a non-empty token.
        return user != null && !TextUtils.isEmpty(user.token);
    }

    public static void requireLogin(UiPage page, LoginListener listener) {
        if (isLoggedIn()) {
            // If the user is already logged in, the listener runs at once on the caller's thread
            // and is never registered.
            listener.onLoginSuccess();
        } else {
            // Any earlier pending login listener is dropped first, so only the latest request
            // receives the login result.
            if (LoginListener.current != null) {
                LoginListener.current.unregister();
            }

            // The page id is stored so that unregister can find this page later and detach the
            // listener.
            listener.setPageId(page.getPageId());
            LoginListener.current = listener;

            page.registerEvent(listener);
            showLoginPage();
            return;
        }
    }

    public static void startRecharge(UiPage page, String arg1, String arg2, String arg3, String arg4, String arg5, RechargeListener listener) {
        // Unlike login, recharge always goes ahead: the previous listener is dropped and the
        // host's onRecharge receives the five arguments as given.
        if (RechargeListener.current != null) {
            RechargeListener.current.unregister();
        }

        listener.setPageId(page.getPageId());
        RechargeListener.current = listener;
        page.registerEvent(listener);
        if (BookshelfManager.listener != null) {
            BookshelfManager.listener.onRecharge(arg1, arg2, arg3, arg4, arg5);
        }
    }

    public static void showLoginPage() {
        if (listener != null) {
            listener.onLogin();
        }
    }

    public static void notifyPurchase(String arg1, String arg2, String arg3, String arg4, String arg5, String arg6) {
        if (listener != null) {
            listener.onPurchase(arg1, arg2, arg3, arg4, arg5, arg6);
        }
    }

    public static void notifyClose() {
        if (listener != null) {
            listener.onClose();
        }
    }

    public static void notifyRefresh() {
        if (listener != null) {
            listener.onReset();
        }
    }

    public static void notifyEvent(String arg1, String arg2) {
        if (listener != null) {
            listener.onEvent(arg1, arg2);
        }
    }

    public static boolean isOnShelf(String bookId) {
        Book book = DataManager.getDatabase().queryBookById(bookId);

        if (book != null) {
            // A book counts as on the shelf only when isAddShelf is set and operate is not 2; a
            // missing record returns false.
            return book.isAddShelf && book.operate != 2;
        } else {
            return false;
        }
    }

    public static void addToShelf(Book book) {
        addToShelf(book, null);
    }

    public static void addToShelf(Book origin, SingleObserver<Book> observer) {
        if (observer == null) {
            // The default observer only shows the "added" toast on success and ignores errors.
            observer = new SingleObserver<Book>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onSuccess(Book book) {
                    showAddedToast(book);
                }

                public void showAddedToast(Book book) {
                    if (book != null) {
                        ToastUtils.show("本书已加入书架");
                    }
                }

                @Override
                public void onError(Throwable e) {
                }
            };
        }

        Single.create(new SingleOnSubscribe<Book>() {
            @Override
            public void subscribe(SingleEmitter<Book> emitter) {
                // An existing record takes priority over origin, and only a non-empty currentCid
                // is copied from origin. With no record, origin itself is saved and is therefore
                // changed in place.
                Book book = DataManager.getDatabase().queryBookById(origin.bookId);
                if (book == null) {
                    book = origin;
                } else {
                    if (!TextUtils.isEmpty(origin.currentCid)) {
                        book.currentCid = origin.currentCid;
                    }
                }

                // The chosen book is marked as added, with operate 1 and isAddShelf true, and is
                // stamped with the current time.
                book.operate = 1;
                book.isAddShelf = true;
                book.actionTime = System.currentTimeMillis();

                DataManager.getDatabase().saveBook(book);
                EventPoster.post("6");
                // These calls run on the io thread, so the host's onFlag and onMessage are called
                // off the main thread.
                BookshelfManager.notifyFlag(true);
                // 书籍信息不全时请求补全
                if (TextUtils.isEmpty(book.bookName) || TextUtils.isEmpty(book.author) || TextUtils.isEmpty(book.cover)) {
                    BookshelfManager.notifyMessage(origin.bookId);
                }
                // observeOn moves only the delivery of the result to the main thread.
                emitter.onSuccess(book);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    public static boolean isAvailable() {
        if (listener != null) {
            return listener.isAvailable();
        }
        return false;
    }

    public static void notifyStatus(boolean b) {
        if (listener != null) {
            listener.onStatus(b);
        }
    }

    public static void notifyFlag(boolean b) {
        if (listener != null) {
            listener.onFlag(b);
        }
    }

    public static void notifyUpdate() {
        if (listener != null) {
            listener.onRefresh();
        }
    }

    public static void notifyMessage(String arg1) {
        if (listener != null) {
            listener.onMessage(arg1);
        }
    }
}
