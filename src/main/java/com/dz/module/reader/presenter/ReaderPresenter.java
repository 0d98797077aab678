/*
 * Runs the reader screen on behalf of its view: it opens a chapter from the launching intent,
 * moves to neighbouring chapters, and saves reading progress to the local database. When a chapter
 * is not cached, it orders the chapter over the network, writes the content to the file cache and
 * shows it. Failed orders are routed by state code to recharge, login, a web page or an exception
 * screen. It also tracks the reading mode (normal, auto or voice) and runs text-to-speech with
 * audio focus and a main-thread sleep timer. Most methods first pull the current document from the
 * view into docInfo, and chapter navigation needs book to be set by loadFromIntent.
 */
package com.dz.module.reader.presenter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.dz.module.base.utils.ActivityStack;
import com.dz.module.base.utils.ClickGuard;
import com.dz.module.base.utils.Logger;
import com.dz.module.base.utils.ScreenUtils;
import com.dz.module.base.utils.ToastUtils;
import com.dz.module.bridge.ModuleManager;
import com.dz.module.bridge.web.WebNavigator;
import com.dz.module.common.base.BaseActivity;
import com.dz.module.common.data.BaseObserver;
import com.dz.module.common.data.DataManager;
import com.dz.module.common.data.local.db.bean.Book;
import com.dz.module.common.data.local.db.bean.Catalog;
import com.dz.module.common.data.local.db.bean.Chapter;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.common.data.model.bean.ResourcePackage;
import com.dz.module.common.data.model.response.HttpResponseModel;
import com.dz.module.common.data.network.AppHttpException;
import com.dz.module.common.base.FragmentFactory;
import com.dz.module.common.listener.BookshelfManager;
import com.dz.module.common.listener.LoginListener;
import com.dz.module.common.listener.RechargeListener;
import com.dz.module.common.ui.dialog.AlertDialogFragment;
import com.dz.module.common.ui.dialog.CommonDialogFragment;
import com.dz.module.common.ui.page.WebViewActivity;
import com.dz.module.reader.ReaderResources;
import com.dz.module.reader.api.BookChapterRequest;
import com.dz.module.reader.api.OrderChapterRequest;
import com.dz.module.reader.bean.BookChapterInfo;
import com.dz.module.reader.bean.OrderChapterInfo;
import com.dz.module.reader.contract.ReadContracts;
import com.dz.module.reader.exception.LoadChapterException;
import com.dz.module.reader.loader.ChapterLoader;
import com.dz.module.reader.ui.page.ReaderActivity;
import com.dz.module.reader.ui.page.ReaderExceptionActivity;
import com.tormedex.reader.model.AkDocInfo;
import com.tormedex.reader.model.SettingManager;
import com.tormedex.reader.model.TtsSection;
import com.tormedex.reader.model.VoiceInfo;
import com.tormedex.reader.util.HwUtils;
import com.google.gson.Gson;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the audio focus listener passed to the reader view while voice reading runs, so losing
 * focus can end the session.
 */
public class ReaderPresenter extends BasePresenter<ReadContracts.ReadView> implements AudioManager.OnAudioFocusChangeListener {

    /**
     * Read by onBackPressed to decide whether the back action only closes the menu; this class
     * never assigns it.
     */
    public boolean isMenuShow;

    /**
     * Set by loadFromIntent from the database, or created there as a placeholder row. Chapter
     * navigation returns early while it is null, and onBackPressed checks its shelf state.
     */
    public Book book;

    /**
     * Cached copy of the document the view shows, overwritten by refreshDocInfo. The recharge and
     * login callbacks read its pageText to decide whether there is content worth staying on.
     */
    private AkDocInfo docInfo;

    //自动阅读
    public static final int MODE_AUTO = 1;
    //语音阅读
    public static final int MODE_VOICE = 2;
    //正常阅读
    public static final int MODE_NORMAL = 0;
    /**
     * This class assigns only MODE_VOICE (after TTS starts speaking) and MODE_NORMAL (in
     * stopTts2); onBackPressed reads all three values.
     */
    public int mode = MODE_NORMAL;

    /**
     * Main-looper handler used as the voice sleep timer. startVoiceTimer posts message 1 with a
     * delay, and every stop or restart removes pending ones so an old timer cannot end a newer
     * session.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                stopTts2(3);
            }
        }
    };

    public ReaderPresenter(ReadContracts.ReadView view) {
        super(view);
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStringEvent(String eventString) {
        TextUtils.equals(eventString, "eye_mode_change");
    }

    public void onDataReset() {
    }

    /**
     * Takes the document shown in the view, marks the stored book with operate 1, and records the
     * current chapter name and id. It saves the book, then stores the character position on the
     * chapter row.
     */
    public void saveReadingProgress() {
        refreshDocInfo();
        if (docInfo != null) {
            // This local shadows the field and is a fresh database read, so the save writes the
            // stored record rather than the field instance.
            Book book = DataManager.getDatabase().queryBookById(docInfo.bookId);
            book.operate = 1;

            // If the chapter row is missing, the book keeps its previous current chapter, but the
            // position update below is still issued.
            Chapter chapter = DataManager.getDatabase().queryChapter(docInfo.bookId, docInfo.chapterId);
            if (chapter != null) {
                book.currentCName = chapter.chapterName;
                book.currentCid = chapter.chapterId;
            }

            DataManager.getDatabase().saveBook(book);
            DataManager.getDatabase().updateChapterPos(docInfo.bookId, docInfo.chapterId, docInfo.currentPos);
        }
    }

    //物理返回键
    public void onBackPressed(boolean exitByBackKey) {
        Logger.log("onBackPress");
        // In auto mode the view is told to stop auto reading. Unless the back key caused this, the
        // method returns here without leaving.
        if (mode == MODE_AUTO) {
            Logger.log("onBackPress MODE_AUTO");
            view.stopAutoRead();
            if (!exitByBackKey) {
                return;
            }
        }

        // With exitByBackKey true, the voice session is stopped and the method continues on to
        // leave the screen.
        if (mode == MODE_VOICE) {
            Logger.log("onBackPress MODE_VOICE");
            stopTts2(2);
            ToastUtils.show("您已退出语音朗读模式");
            if (!exitByBackKey) {
                return;
            }
        }

        // The page index is captured before hideMenu runs. The press goes on to leave the screen
        // only for a real back key, or when the index is 1 and the device has a navigation bar;
        // otherwise it just closes the menu.
        if (isMenuShow) {
            Logger.log("onBackPress isMenuShow");
            int pageIndex = view.getPageIndex();
            view.hideMenu(true);
            boolean hasNavigationBar = HwUtils.hasNavigationBar(view.getContext());
            if (exitByBackKey || (pageIndex == 1 && hasNavigationBar)) {
                //pass
            } else {
                return;
            }

        }

        // A null book skips the shelf prompt and finishes the activity at once.
        if (book != null && !BookshelfManager.isOnShelf(book.bookId)) {
            showAddShelfDialog();
        } else {
            Logger.log("onBackPress finish");
            ((Activity) view.getContext()).finish();
        }
    }


    /**
     * Both buttons finish the reader activity; the right one first adds the current book to the
     * shelf. The dialog is attached to the top activity from ActivityStack, which must be a
     * BaseActivity.
     */
    private void showAddShelfDialog() {
        AlertDialogFragment.OnDialogClickListener leftClickListener = new AlertDialogFragment.OnDialogClickListener() {
            @Override
            public void onClick(AlertDialogFragment dialog, View view) {
                ((Activity) ReaderPresenter.this.view.getContext()).finish();
            }
        };

        AlertDialogFragment.OnDialogClickListener rightClickListener = new AlertDialogFragment.OnDialogClickListener() {
            @Override
            public void onClick(AlertDialogFragment dialog, View view) {
                BookshelfManager.addToShelf(book);
                ((Activity) ReaderPresenter.this.view.getContext()).finish();
            }
        };

        CommonDialogFragment dialogFragment = FragmentFactory.createFragment(CommonDialogFragment.class);
        // The dialog is not cancelable, so the user must pick one of the two buttons to leave.
        dialogFragment.setTitle("加入书架")
                .setMessage("喜欢这本书就加入书架吧")
                .setLeftText("取消")
                .setLeftListener(leftClickListener)
                .setRightText("加入书架")
                .setRightListener(rightClickListener)
                .setAnimation(ReaderResources.style.ActionSheetDialogAnimation)
                .setGravity(Gravity.BOTTOM)
                .setCancelable(false);
        dialogFragment.showDialog((BaseActivity) ActivityStack.getInstance().getTopActivity());
    }

    /**
     * Most navigation and save methods call this first, so they act on what is on screen rather
     * than on the last document this presenter built.
     */
    public AkDocInfo refreshDocInfo() {
        docInfo = view.getDocInfo();
        return docInfo;
    }

    /**
     * Tells the view 0 for landscape and 1 for portrait. It then sets window brightness to -1 when
     * system brightness is selected, otherwise to the stored percent.
     */
    public void applyScreenSettings() {
        SettingManager settings = SettingManager.getInstance(view.getContext());

        boolean isLandscape = settings.isReaderLandscape();
        if (isLandscape) {
            view.isPageLoaded(0);
        } else {
            view.isPageLoaded(1);
        }

        boolean brightnessIsSystem = settings.getBrightnessSystem();
        int brightness = settings.getBrightnessPercent();

        if (brightnessIsSystem) {
            ScreenUtils.setWindowBrightness((Activity) view.getContext(), -1);
        } else {
            ScreenUtils.setWindowBrightnessPercent((Activity) view.getContext(), brightness);
        }
    }

    /**
     * Takes one of two intent forms: a ready-made docInfo parcel, or a bookId with an optional
     * chapterId. A missing intent, or an empty bookId in the second form, does nothing.
     */
    public void loadFromIntent(Intent intent) {
        if (intent == null) {
            return;
        }

        // Used only in the bookId form: true starts the chapter at its start position instead of
        // the saved one.
        boolean fromStart = intent.getBooleanExtra("resetPos", false);

        // 有可能是拼装好docInfo过来的
        AkDocInfo docInfo = intent.getParcelableExtra("docInfo");
        // The ready-made document is shown as is. The docInfo field is not updated and the catalog
        // is not loaded in this branch.
        if (docInfo != null) {
            book = DataManager.getDatabase().queryBookById(docInfo.bookId);
            view.showDocInfo(docInfo);
        } else {
            String bookId = intent.getStringExtra("bookId");
            String chapterId = intent.getStringExtra("chapterId");
            if (TextUtils.isEmpty(bookId)) {
                return;
            }

            // An unknown book id gets a placeholder row that is not on the shelf, stamped with the
            // current time, plus the requested chapter as its current chapter when one was given.
            book = DataManager.getDatabase().queryBookById(bookId);
            if (book == null) {
                book = new Book();
                book.bookId = bookId;
                book.isAddShelf = false;
                book.actionTime = System.currentTimeMillis();
                if (!TextUtils.isEmpty(chapterId)) {
                    book.currentCid = chapterId;
                }
                DataManager.getDatabase().saveBook(book);

                // Asks BookshelfManager to notify about the book id when any of name, author or
                // cover is empty on the saved row.
                if (TextUtils.isEmpty(book.bookName)
                        || TextUtils.isEmpty(book.author)
                        || TextUtils.isEmpty(book.cover)) {
                    BookshelfManager.notifyMessage(book.bookId);
                }
            }

            Chapter chapter = null;
            if (!TextUtils.isEmpty(chapterId)) {
                chapter = DataManager.getDatabase().queryChapter(bookId, chapterId);
            }

            // A missing or unavailable chapter is ordered from the network with direction "0" and
            // isFromInput true, so loading is shown and failures are routed to the user.
            if (chapter == null || !chapter.isAvailable()) {

                // 若缓存中存在docInfo，则显示缓存内容
                if (this.docInfo == null || TextUtils.isEmpty(this.docInfo.pageText)) {
                    view.getReaderView().getMainView().setVisibility(View.GONE);
                }
                orderChapter(bookId, chapterId, "0", true);
            } else {
                // Assigns the local from the intent, so the docInfo field keeps its old value
                // until the next refreshDocInfo.
                docInfo = buildDocInfo(book, chapter, fromStart);
                view.showDocInfo(docInfo);
            }
            // Runs in the bookId form whether the chapter came from the database or from an order.
            loadCatalog();
        }
    }

    /**
     * Follows the current chapter row's nextChapter link. If the next row is missing or
     * unavailable, it orders with direction "2", passing the current chapter id rather than the
     * next one. A cached next chapter opens at its start.
     */
    public void loadNextChapter(boolean jumpFromMenu) {
        refreshDocInfo();

        if (book == null || docInfo == null) {
            return;
        }

        Chapter chapter = DataManager.getDatabase().queryChapter(docInfo.bookId, docInfo.chapterId);
        if (chapter == null) {
            return;
        }

        Chapter nextChapter = null;
        if (!TextUtils.isEmpty(chapter.nextChapter)) {
            nextChapter = DataManager.getDatabase().queryChapter(docInfo.bookId, chapter.nextChapter);
        }

        if (nextChapter == null || !nextChapter.isAvailable()) {
            orderChapter(docInfo.bookId, docInfo.chapterId, "2", true);
        } else {
            AkDocInfo nextDocInfo = buildDocInfo(book, nextChapter, true);
            view.showDocInfo(nextDocInfo);
        }
    }

    /**
     * Shows a first-chapter toast when the current chapter has index 1 or no preChapter link; the
     * message differs for menu jumps. Otherwise it opens the cached previous chapter, or orders
     * with direction "1" and the current chapter id.
     */
    public void loadPreChapter(boolean jumpFromMenu) {
        refreshDocInfo();

        if (book == null || docInfo == null) {
            return;
        }
        Chapter chapter = DataManager.getDatabase().queryChapter(docInfo.bookId, docInfo.chapterId);
        if (chapter == null) {
            return;
        }

        if (chapter.chapterIndex == 1 || TextUtils.isEmpty(chapter.preChapter)) {
            view.showToast(jumpFromMenu ? ReaderResources.string.reader_str_first_page : ReaderResources.string.reader_str_first_chapter);
            return;
        }

        Chapter preChapter = DataManager.getDatabase().queryChapter(docInfo.bookId, chapter.preChapter);
        if (preChapter == null || !preChapter.isAvailable()) {
            orderChapter(docInfo.bookId, docInfo.chapterId, "1", true);
        } else {
            AkDocInfo preDocInfo = buildDocInfo(book, preChapter, true);

            if (jumpFromMenu) {
                // A menu jump sets the position to Long.MAX_VALUE, while a page turn (false) opens
                // the previous chapter at its start. toPreviousChapter always takes the menu path.
                preDocInfo.currentPos = Long.MAX_VALUE;
            }
            view.showDocInfo(preDocInfo);
        }
    }

    /**
     * Menu entry point; it always passes true.
     */
    public void toPreviousChapter() {
        loadPreChapter(true);
    }

    /**
     * Menu entry point; it always passes true, which loadNextChapter does not read.
     */
    public void toNextChapter() {
        loadNextChapter(true);
    }

    /**
     * Uses the database's next-chapter query instead of the row's nextChapter link. It returns
     * null instead of ordering when that chapter is not locally available, so the caller gets a
     * document only without network work.
     */
    public AkDocInfo prepareNextDoc() {
        refreshDocInfo();

        if (book == null || docInfo == null) {
            return null;
        }

        Chapter chapter = DataManager.getDatabase().queryNextChapter(docInfo.bookId, docInfo.chapterId);
        if (chapter == null || !chapter.isAvailable()) {
            return null;
        }

        return buildDocInfo(book, chapter, true);
    }

    /**
     * Mirror of prepareNextDoc for the previous chapter. The result is positioned at
     * Long.MAX_VALUE, the same value used for backward loads elsewhere in this class.
     */
    public AkDocInfo preparePreviousDoc() {
        refreshDocInfo();

        if (book == null || docInfo == null) {
            return null;
        }

        Chapter chapter = DataManager.getDatabase().queryPreviousChapter(docInfo.bookId, docInfo.chapterId);
        if (chapter == null || !chapter.isAvailable()) {
            return null;
        }

        // This local shadows the field; the cached docInfo is not changed here.
        AkDocInfo docInfo = buildDocInfo(book, chapter, true);
        docInfo.currentPos = Long.MAX_VALUE;
        return docInfo;
    }


    /**
     * Stores the chapter on screen as the book's current chapter and removes it from ChapterLoader
     * on the io scheduler.
     */
    public void markChapterRead() {
        refreshDocInfo();

        if (docInfo == null || book == null) {
            return;
        }

        // The runnable reads the docInfo field when it runs, not when it is scheduled, so a later
        // refreshDocInfo before that point changes which chapter is recorded.
        Schedulers.io().scheduleDirect(new Runnable() {
            @Override
            public void run() {
                DataManager.getDatabase().updateCurrentCid(docInfo.bookId, docInfo.chapterId);
                ChapterLoader.removeChapter(docInfo.bookId, docInfo.chapterId);
            }
        });
    }

    public boolean checkDocChanged(AkDocInfo docInfo, String bookId, String chapterId, long endPos, long currentPos, int pageIndex) {
        return false;
    }


    public boolean isVoiceAvailable() {
        return false;
    }

    /**
     * Requests a chapter relative to chapterId, with direction "0" for the chapter itself, "1" for
     * previous or "2" for next, as the callers use them. The request is tagged with the page name
     * when the context is a BaseActivity, else with an empty string.
     */
    private void orderChapter(final String bookId, final String chapterId, final String direction, final boolean isFromInput) {
        BaseObserver<HttpResponseModel<OrderChapterInfo>> baseObserver = new BaseObserver<HttpResponseModel<OrderChapterInfo>>() {
            @SuppressLint("CheckResult")
            @Override
            public void onSuccess2(HttpResponseModel<OrderChapterInfo> model) {
                OrderChapterInfo orderChapterInfo = model.getData();

                // Null data does nothing. An ordered chapter with state "5" is turned into
                // exception state "7", and a failed order passes the server's own state to
                // handleLoadException.
                if (orderChapterInfo != null) {
                    if (orderChapterInfo.isOrderSuccess()) {
                        // A successful order with no chapter object shows nothing.
                        if (orderChapterInfo.chapter != null) {
                            if ("5".equals(orderChapterInfo.chapter.state)) {
                                handleLoadException(new LoadChapterException("7", orderChapterInfo.url), isFromInput, bookId, chapterId, direction, orderChapterInfo);
                            } else {
                                handleOrderedChapter(model.getData(), bookId, direction, isFromInput);
                            }
                        }
                    } else {
                        handleLoadException(new LoadChapterException(orderChapterInfo.state, orderChapterInfo.url), isFromInput, bookId, chapterId, direction, orderChapterInfo);
                    }
                }
            }

            @Override
            public void onFailure(AppHttpException exception) {
                // Loading is hidden before routing. A network error maps to "-1"; any other
                // failure maps to "0", which reaches the default branch of handleLoadException.
                view.onLoadSuccess();

                if (exception.isNetWorkError()) {
                    handleLoadException(new LoadChapterException("-1", ""), isFromInput, bookId, chapterId, direction, null);
                } else {
                    handleLoadException(new LoadChapterException("0", ""), isFromInput, bookId, chapterId, direction, null);
                }
            }

            @Override
            public void onFinish2() {
                view.onLoadSuccess();
            }
        };
        // Only user-driven loads show the loading indicator.
        if (isFromInput) {
            view.showLoading();
        }
        String pageName = "";
        Context context = view.getContext();
        if (context instanceof BaseActivity) {
            pageName = ((BaseActivity) context).getPageName();
        }
        OrderChapterRequest.newInstance().setParams(bookId, chapterId, direction).setTag(pageName).start(baseObserver).execute();
    }

    /**
     * Moves the ordered content onto the io scheduler: it checks the order again, writes the
     * content to the file cache, converts the chapter with that file path, and saves it. The
     * main-thread observer then shows the chapter when finalIsLoadingShow is true.
     */
    private void handleOrderedChapter(final OrderChapterInfo orderInfo, final String bookId, final String direction, final boolean finalIsLoadingShow) {
        Single.create(new SingleOnSubscribe<OrderChapterInfo>() {
            @Override
            public void subscribe(SingleEmitter<OrderChapterInfo> records) {
                records.onSuccess(orderInfo);
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).map(new Function<OrderChapterInfo, Chapter>() {
            @Override
            public Chapter apply(OrderChapterInfo orderInfo) {
                // A failed order throws LoadChapterException, which reaches onError below. No
                // content, or a cache file that was not written, yields null instead of a chapter.
                if (!orderInfo.isOrderSuccess()) {
                    throw new LoadChapterException(orderInfo.state, orderInfo.url);
                } else if (!orderInfo.hasContent()) {
                    return null;
                } else {
                    File cacheFile = DataManager.getFileCache().saveFile(orderInfo.getBookId(), orderInfo.getChapterId(), orderInfo.getContent());
                    if (cacheFile != null && cacheFile.exists()) {
                        Chapter chapter = orderInfo.chapter.convert();
                        chapter.path = cacheFile.getAbsolutePath();

                        // 更新相邻章节的前后关系
                        if (TextUtils.equals("1", direction)) {
                            // For direction "1", updatePreChapter gets the new chapter's next id
                            // and the new chapter's own id. For example, loading previous chapter
                            // A from B gives updatePreChapter(bookId, B, A). Direction "2" does
                            // the reverse with the preChapter id.
                            DataManager.getDatabase().updatePreChapter(bookId, chapter.nextChapter, chapter.chapterId);
                        } else if (TextUtils.equals("2", direction)) {
                            DataManager.getDatabase().updateNextChapter(bookId, chapter.preChapter, chapter.chapterId);
                        }

                        DataManager.getDatabase().saveChapter(chapter);
                        // Chapter state "3" also puts the book on the shelf, when a stored row
                        // exists and it is not there yet.
                        if (TextUtils.equals("3", orderInfo.chapter.state)) {
                            if (!BookshelfManager.isOnShelf(bookId)) {
                                Book book = DataManager.getDatabase().queryBookById(bookId);
                                if (book != null) {
                                    BookshelfManager.addToShelf(book);
                                }
                            }
                        }
                        return chapter;
                    } else {
                        return null;
                    }
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Chapter>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The indicator may already be on from orderChapter; this shows it again for the
                // local processing.
                if (finalIsLoadingShow) {
                    view.showLoading();
                }
            }

            @Override
            public void onSuccess(Chapter chapter) {
                onChapterReady(chapter);
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors are shown only for user-driven loads. A LoadChapterException toasts its
                // message and opens its url in the web view.
                if (finalIsLoadingShow) {
                    view.onLoadSuccess();
                    if (throwable instanceof LoadChapterException) {
                        LoadChapterException chapterException = (LoadChapterException) throwable;
                        ToastUtils.show(chapterException.getMessage());

                        WebViewActivity.openUrl(chapterException.url, "", false, false);
                    }
                }
            }

            // Uses the book field. A backward load ("1") sets the position to Long.MAX_VALUE, so
            // previous chapters reached by ordering open at the same position as cached ones.
            public void onChapterReady(Chapter chapter) {
                if (finalIsLoadingShow) {
                    view.onLoadSuccess();
                    if (chapter != null) {
                        AkDocInfo chapterDocInfo = buildDocInfo(book, chapter, true);
                        if (TextUtils.equals("1", direction)) {
                            chapterDocInfo.currentPos = Long.MAX_VALUE;
                        }
                        view.showDocInfo(chapterDocInfo);
                    }
                }
            }
        });
    }

    /**
     * Routes an order failure by state code. The ClickGuard check keyed on the ReaderActivity
     * class name drops repeat calls that come too fast, so back-to-back failures produce a single
     * reaction. Cases that call ReaderActivity methods require the view to be a ReaderActivity.
     */
    private void handleLoadException(LoadChapterException exception, boolean isFromInput, final String bookId, final String chapterId, final String direction, final OrderChapterInfo orderChapterInfo) {
        if (ClickGuard.isFastClick(ReaderActivity.class.getName())) {//通过代码获取类名
            return;
        }
        Logger.log("doLoadOneChapterException :" + !isFromInput);

        switch (exception.state) {
            case "2":
                // Recharge needs the order info for billing type and price, so network failures,
                // which pass null, never get here. Success repeats the same order; failure
                // finishes only when no page text is cached.
                if (isFromInput && orderChapterInfo != null) {
                    String billingType = orderChapterInfo.billingType;
                    String price = orderChapterInfo.price;

                    BookshelfManager.startRecharge((ReaderActivity) view, "from_reader", bookId, chapterId, billingType, price, new RechargeListener() {
                        @Override
                        public void onRechargeFail() {
                            if (docInfo == null || TextUtils.isEmpty(docInfo.pageText)) {
                                ((ReaderActivity) view).finish();
                            }
                        }

                        @Override
                        public void onRechargeSuccess() {
                            orderChapter(bookId, chapterId, direction, isFromInput);
                        }
                    });
                }
                break;

            // Only a toast; nothing is loaded and the screen stays.
            case "3":
                ToastUtils.show("去章末推荐");
                break;

            // Login success repeats the same order. onDone finishes the activity when no page text
            // is cached.
            case "4":
                if (isFromInput) {
                    ToastUtils.show("请先登录");
                    BookshelfManager.requireLogin((ReaderActivity) view, new LoginListener() {
                        @Override
                        public void onLoginSuccess() {
                            orderChapter(bookId, chapterId, direction, isFromInput);
                        }

                        @Override
                        public void onDone() {
                            if (docInfo == null || TextUtils.isEmpty(docInfo.pageText)) {
                                ((ReaderActivity) view).finish();
                            }
                        }
                    });
                }
                break;

            // "5" and "6" open the web navigator for the book, with type "2" and "1" respectively.
            case "5":
                if (isFromInput) {
                    ModuleManager.getService(WebNavigator.class).loadUrlWithTitle(bookId, "2");
                }
                break;

            case "6":
                if (isFromInput) {
                    ModuleManager.getService(WebNavigator.class).loadUrlWithTitle(bookId, "1");
                }
                break;

            // Opens the exception page with type "2" and drops the chapter from ChapterLoader, but
            // keeps the reader open, unlike "8", "-1" and the default.
            case "7":
                if (isFromInput) {
                    ReaderExceptionActivity.start("2", bookId, chapterId, direction);
                    ChapterLoader.removeChapter(bookId, chapterId);
                }
                break;

            // The activity finishes even when isFromInput is false; the exception page opens only
            // for user-driven loads.
            case "8":
                if (isFromInput) {
                    ReaderExceptionActivity.start("1", bookId, chapterId, direction);
                }
                ((Activity) view.getContext()).finish();

                break;
            //NetWork Issue
            case "-1":
                // For example, a network failure arrives as "-1" and opens the exception page with
                // type "3", while other HTTP errors arrive as "0" and take the default type "0".
                if (isFromInput) {
                    ReaderExceptionActivity.start("3", bookId, chapterId, direction);
                }
                ((Activity) view.getContext()).finish();
                break;

            default:
                if (isFromInput) {
                    ReaderExceptionActivity.start("0", bookId, chapterId, direction);
                }
                ((Activity) view.getContext()).finish();
                break;
        }
    }

    /**
     * Fetches the chapter list when no catalog is stored, the book has no chapterKey, or the book
     * state is "3". Otherwise the stored catalog is kept.
     */
    private void loadCatalog() {
        if (book == null || TextUtils.isEmpty(book.bookId)) {
            return;
        }

        Catalog catalog = DataManager.getDatabase().queryCatalogById(book.bookId);
        if (catalog == null || TextUtils.isEmpty(book.chapterKey)
                || TextUtils.equals(book.state, "3")) {

            BaseObserver<HttpResponseModel<BookChapterInfo>> baseObserver = new BaseObserver<HttpResponseModel<BookChapterInfo>>() {

                @Override
                public void onSuccess2(HttpResponseModel<BookChapterInfo> response) {
                    BookChapterInfo chapterInfo = response.getData();
                    // An empty or missing list is ignored, as is a failure. On success the list is
                    // stored as Gson JSON, and both chapter-key columns get the response's key.
                    if (chapterInfo != null && chapterInfo.chapterList != null && chapterInfo.chapterList.size() > 0) {
                        String value = new Gson().toJson(chapterInfo.chapterList);

                        Catalog catalog = new Catalog(book.bookId, value);
                        DataManager.getDatabase().saveCatalog(catalog);
                        DataManager.getDatabase().updateLocalChapterKey(book.bookId, chapterInfo.chapterKey);
                        DataManager.getDatabase().updateChapterKey(book.bookId, chapterInfo.chapterKey);
                    }
                }

                @Override
                public void onFailure(AppHttpException exception) {
                }

                @Override
                public void onFinish2() {
                }
            };

            BookChapterRequest.newInstance().setBookId(book.bookId).start(baseObserver).execute();
        }
    }

    /**
     * Takes bookId, chapter id, name, path and bounds from the chapter, and the book name and
     * origin from the book; bookFrom 0 marks a store book. For example, startPos 0 with saved
     * currentPos 1200 gives 0 when fromStart is true, and 1200 otherwise.
     */
    public static AkDocInfo buildDocInfo(Book book, Chapter chapter, boolean fromStart) {
        AkDocInfo akDocInfo = new AkDocInfo();
        akDocInfo.bookId = chapter.bookId;
        akDocInfo.bookName = book.bookName;

        akDocInfo.chapterId = chapter.chapterId;
        akDocInfo.chapterName = chapter.chapterName;
        akDocInfo.path = chapter.path;
        akDocInfo.isStoreBook = book.bookFrom == 0;

        akDocInfo.chapterStartPos = chapter.startPos;
        akDocInfo.chapterEndPos = chapter.endPos;

        if (fromStart) {
            akDocInfo.currentPos = akDocInfo.chapterStartPos;
        } else {
            akDocInfo.currentPos = chapter.currentPos;
        }

        return akDocInfo;
    }


    /**
     * With no plugin record it prompts the user about the voice plugin. When a record exists but
     * is not ready, nothing happens. The voice mode begins only after initTtsAndSpeak succeeds.
     */
    public void startTts() {
        view.hideMenu(false);
        SpData spData = SpData.getInstance();
        ResourcePackage ttsPlugin = spData.ttsPlugin.getValue();
        if (ttsPlugin == null) {
            view.showVoicePluginPrompt();
            return;
        } else if (ttsPlugin.isReady()) {//如果已经下载好
            VoiceInfo voiceInfo = new VoiceInfo(ttsPlugin.getDownloadUrl(), ttsPlugin.getMd5(), ttsPlugin.getFileSize());
            // Integer division of the stored speed by 10, so 55 becomes "5".
            String speed = String.valueOf(SettingManager.getInstance(view.getContext()).getVoiceSpeed() / 10);
            voiceInfo.voiceSpeed = speed;
            voiceInfo.voicePlusType = SettingManager.getVoicePlusValue(SettingManager.getInstance(view.getContext()).getVoicePlusIndex());

            voiceInfo.baseFilePath = ttsPlugin.getEntryPath();
            // The model file is chosen by the stored local voice index, the same lookup
            // setVoiceLocalType2 uses.
            voiceInfo.modelFilePath = ttsPlugin.getFilePath(SettingManager.getInstance(view.getContext()).getVoiceLocalIndex());
            initTtsAndSpeak(voiceInfo);
            onTtsPluginChanged(ttsPlugin);
        }
    }

    private void onTtsPluginChanged(ResourcePackage downloadInfo) {
    }


    /**
     * Passes the speed straight to the reader view; no setting is saved here.
     */
    public void setTtsSpeed2(String speed) {
        view.getReaderView().setTtsSpeed(speed);
    }

    public void setVoicePlusType2(int plusType) {
        view.getReaderView().setVoicePlusType(plusType);
    }

    /**
     * Does nothing when the plugin is absent or not ready, or when the index has no model file
     * path.
     */
    public void setVoiceLocalType2(int type) {//本地语音音色选择
        SpData spData = SpData.getInstance();
        ResourcePackage ttsPlugin = spData.ttsPlugin.getValue();
        if (ttsPlugin == null || !ttsPlugin.isReady()) {
            return;
        }
        String filePath = ttsPlugin.getFilePath(type);
        if (!TextUtils.isEmpty(filePath)) {
            view.getReaderView().setVoiceLocalType(filePath, ttsPlugin.getEntryPath());
        }
    }

    /**
     * Runs initTts off the main thread; only a return value of 3 counts as success, and any other
     * value becomes an error toast. The subscription is registered under the key "initTts" with
     * the base presenter.
     */
    private void initTtsAndSpeak(final VoiceInfo voiceInfo) {
        Single.create(new SingleOnSubscribe<Integer>() {
            @Override
            public void subscribe(SingleEmitter<Integer> emitter) {
                int ttsInit = view.getReaderView().initTts(voiceInfo);
                if (ttsInit == 3) {
                    emitter.onSuccess(ttsInit);
                } else {
                    emitter.onError(new RuntimeException());
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable("initTts", d);
                view.showLoading();
            }

            @Override
            public void onSuccess(Integer integer) {
                onTtsInitialized(integer);
            }

            @Override
            public void onError(Throwable e) {
                view.onLoadSuccess();
                view.showToast("初始化语音插件失败，请稍后重试");
            }

            // Voice mode is entered only when the view returns a section to read. It then sets
            // page index 3, takes audio focus with this presenter as listener, speaks, and starts
            // the saved sleep timer.
            public void onTtsInitialized(Integer integer) {
                view.onLoadSuccess();
                TtsSection ttsSection = view.getReaderView().getTtsSection(null, false);
                if (ttsSection != null) {
                    mode = MODE_VOICE;
                    view.setPageIndex(3);
                    view.getReaderView().requestAudioFocus(ReaderPresenter.this);
                    view.getReaderView().speak(ttsSection);
                    int timerIndex = SettingManager.getInstance(view.getContext()).getVoiceTimeIndex();
                    startVoiceTimer(timerIndex);
                    refreshDocInfo();
                } else {
                    view.showToast("获取语音数据失败，请稍后重试");
                }
            }
        });
    }


    /**
     * Always cancels any pending timer first. A value of 0 or less from the index leaves no timer
     * running. For example, 1,800,000 ms shows "30分钟后…" and posts message 1 after that delay.
     */
    public void startVoiceTimer(int timeIndex) {
        view.hideMenu(false);
        handler.removeMessages(1);
        int time = SettingManager.getVoiceTimeValue(timeIndex);
        if (time > 0) {
            view.showToast((time / 60 / 1000) + "分钟后自动关闭语音朗读");
            handler.sendEmptyMessageDelayed(1, time);
        }
    }

    /**
     * Clears the sleep timer before anything else, so a pending message cannot call this again
     * later. It then resets the mode, stops speech and releases audio focus.
     */
    public void stopTts2(int pendingStart) {
        handler.removeMessages(1);
        view.hideMenu(true);
        mode = MODE_NORMAL;
        view.getReaderView().stopTts();
        view.getReaderView().abandonAudioFocus(this);
        refreshDocInfo();
    }


    /**
     * Permanent and transient losses both end the voice session, and regaining focus does not
     * restart it. Other changes, including duck-only loss, are ignored.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                stopTts2(4);
                break;
            default:
                break;
        }
    }
}
