/*
 * Drives chapter-by-chapter reading with three ChapterDocument slots: the current chapter plus a
 * prepared neighbour on each side. Chapters are loaded and paginated on the RxJava io scheduler
 * and handed back on the Android main thread, where the slots are written. disposableCache keeps
 * at most one pending job per key, so a newer load cancels an older one. Page turns move inside
 * currentDoc and, at its edge, rotate a neighbour into the current slot, then prefetch neighbours
 * near either end. Nothing loads until setViewSize has recorded a non-zero size and docInfo is
 * set. Selection, hit-test and speech queries work on the render manager's current page and on
 * currentDoc.
 */
package com.tormedex.reader.page;

import android.content.Context;
import android.util.Log;

import com.tormedex.reader.model.AkDocInfo;
import com.tormedex.reader.model.ColorStyle;
import com.tormedex.reader.model.DzChar;
import com.tormedex.reader.model.DzSelection;
import com.tormedex.reader.model.LayoutStyle;
import com.tormedex.reader.model.SettingManager;
import com.tormedex.reader.model.TtsSection;
import com.tormedex.reader.util.ReLog;
import com.tormedex.reader.widget.DzReader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.disposables.Disposable;

public class DocNavigator {

    private Context context;

    private DzReader reader;

    /**
     * Filled from getPreDocInfo and entered when paging backward past the first page of
     * currentDoc.
     */
    private ChapterDocument nextDoc;

    private ChapterDocument currentDoc;

    /**
     * Filled from getNextDocInfo and entered when paging forward past the last page.
     */
    private ChapterDocument prevDoc;

    private AkDocInfo docInfo;

    /**
     * Set once a size is known; loadCurrentDoc does nothing while it is false.
     */
    private boolean needsRelayout;

    private int viewWidth;

    private int viewHeight;

    /**
     * Direction of the last movePage call; showCurrentPage reuses it.
     */
    private boolean backward;

    private DisposableCache disposableCache = new DisposableCache();

    public DocNavigator(Context context, DzReader reader) {
        this.context = context;
        this.reader = reader;
    }

    public PageRenderer getRenderer() {
        return reader.getRenderManager().getPageStyler();
    }

    private void clearDocs() {
        nextDoc = null;
        currentDoc = null;
        prevDoc = null;
    }

    /**
     * Zero sizes are ignored; a real change resizes the render manager and reloads the chapter,
     * since pagination depends on the view size.
     */
    public void setViewSize(int width, int height) {
        if (width == 0 || height == 0) {
            return;
        }
        if (viewWidth != width || viewHeight != height) {
            viewWidth = width;
            viewHeight = height;
            reader.getRenderManager().onSizeChanged(width, height);
            needsRelayout = true;
            loadCurrentDoc();
        }
    }

    public void reloadCurrent() {
        loadDocAsync(getDocInfo(), false);
    }

    public void setDocInfo(AkDocInfo docInfo) {
        if (docInfo == null) {
            return;
        }
        this.docInfo = docInfo;
        loadCurrentDoc();
    }

    /**
     * Refreshes docInfo from currentDoc first, so the returned info carries the current page
     * offset and selections.
     */
    public AkDocInfo getDocInfo() {
        if (currentDoc != null) {
            docInfo = currentDoc.toDocInfo();
        }
        return docInfo;
    }

    private synchronized void loadCurrentDoc() {
        if (!needsRelayout || docInfo == null) {
            return;
        }
        reader.getReaderAnim().initAnim();
        loadDocAsync(docInfo, true);
    }

    /**
     * Builds a fresh ChapterDocument off the main thread. LoadException code 3 means no info, 1
     * means the content failed to load and 2 means pagination failed. On success it replaces
     * currentDoc and shows its current page.
     */
    private void loadDocAsync(final AkDocInfo info, final boolean notifyOpen) {
        Single.create(new SingleOnSubscribe<ChapterDocument>() {
            @Override
            public void subscribe(SingleEmitter<ChapterDocument> e) {
                if (info == null) {
                    e.onError(new LoadException(3));
                    return;
                }
                ChapterDocument doc = new ChapterDocument(getRenderer(), info);
                boolean loaded = doc.loadContent();
                if (!loaded) {
                    e.onError(new LoadException(1));
                    return;
                }
                boolean layout = doc.layoutPages(reader);
                if (!layout) {
                    e.onError(new LoadException(2));
                    return;
                }
                e.onSuccess(doc);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SingleObserver<ChapterDocument>() {

            @Override
            public void onSubscribe(Disposable d) {
                // All three slots are emptied as the load starts, so turns and peeks see no
                // chapter until onSuccess; the put disposes any earlier load still running.
                clearDocs();
                disposableCache.put("loadDoc", d);
            }

            @Override
            public void onSuccess(ChapterDocument d) {
                currentDoc = d;
                showCurrentPage(notifyOpen);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("chenyu", "loadDoc onError:" + e.toString());
                reader.getReaderListener().onError();
            }
        });
    }

    /**
     * Fills nextDoc (next true) or prevDoc (next false) from the listener's info for that side. An
     * existing slot for which matchesInfo holds is returned as is; otherwise that same object, or
     * a new one, is loaded and paginated again.
     */
    private void prepareAdjacentDoc(final boolean next) {
        // A one-element array, because the anonymous classes can only capture final locals; it
        // lets onError stay silent when there is simply no neighbouring chapter.
        final boolean[] noAdjacentInfo = {false};
        Single.create(new SingleOnSubscribe<ChapterDocument>() {
            @Override
            public void subscribe(SingleEmitter<ChapterDocument> e) {
                AkDocInfo info = getAdjacentDocInfo(next);
                if (info == null) {
                    noAdjacentInfo[0] = true;
                    e.onError(new LoadException(3));
                    return;
                }
                ChapterDocument doc = getDoc(next);
                if (doc == null) {
                    doc = new ChapterDocument(getRenderer(), info);
                } else {
                    if (doc.matchesInfo(info)) {
                        e.onSuccess(doc);
                        return;
                    }
                }
                boolean loaded = doc.loadContent();
                if (!loaded) {
                    e.onError(new LoadException(1));
                    return;
                }
                boolean layout = doc.layoutPages(reader);
                if (!layout) {
                    e.onError(new LoadException(2));
                    return;
                }
                e.onSuccess(doc);
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new SingleObserver<ChapterDocument>() {

            @Override
            public void onSubscribe(Disposable d) {
                // The key includes the direction, so both sides can prepare at once while a repeat
                // request for one side disposes the earlier one.
                disposableCache.put("prepareNextDoc:" + next, d);
            }

            @Override
            public void onSuccess(ChapterDocument d) {
                setDoc(d, next);
            }

            @Override
            public void onError(Throwable e) {
                Log.e("chenyu", "prepareNextDoc onError:" + e.toString());
                if (noAdjacentInfo[0]) {
                    return;
                }
                reader.getReaderListener().onError();
            }
        });
    }

    /**
     * Moves one page inside currentDoc. At its edge, a backward turn makes nextDoc current at its
     * last page and the old current becomes prevDoc; a forward turn makes prevDoc current at its
     * first page and the old current becomes nextDoc. Entering another chapter reports onOpenBook
     * instead of a turn callback. Returns false when no page exists in that direction.
     */
    public boolean turnPage(boolean backward) {
        if (currentDoc == null) {
            return false;
        }
        boolean opening = false;
        TextPage page = currentDoc.movePage(backward);
        if (page == null) {
            if (backward && nextDoc != null) {
                prevDoc = currentDoc;
                currentDoc = nextDoc;
                nextDoc = null;
                // Long.MAX_VALUE is past every page end, so getCurrentPage falls through to the
                // last page.
                currentDoc.seekTo(Long.MAX_VALUE);
                page = currentDoc.getCurrentPage();
                opening = true;
            } else if (!backward && prevDoc != null) {
                nextDoc = currentDoc;
                currentDoc = prevDoc;
                prevDoc = null;
                currentDoc.seekTo(0);
                page = currentDoc.getCurrentPage();
                opening = true;
            }
        }
        if (page == null) {
            return false;
        }
        reader.getRenderManager().updatePage(currentDoc, page, true, true);
        if (opening) {
            reader.getReaderListener().onOpenBook(page.pageIndex, currentDoc.getPageCount(), page.hasAd(), currentDoc.getCharCount());
        } else {
            if (backward) {
                reader.getReaderListener().onTurnPrePage(page.pageIndex, currentDoc.getPageCount(), page.hasAd());
            } else {
                reader.getReaderListener().onTurnNextPage(page.pageIndex, currentDoc.getPageCount(), page.hasAd());
            }
        }
        prefetchPages(page);
        return true;
    }

    /**
     * Draws the current page, then through flipPage hands the render manager the neighbouring page
     * in the last direction moved, and then prefetches.
     */
    public boolean showCurrentPage(boolean notifyOpen) {
        if (currentDoc == null) {
            return false;
        }
        TextPage page = currentDoc.getCurrentPage();
        if (page == null) {
            return false;
        }
        reader.getRenderManager().updatePage(currentDoc, page, true, true);
        flipPage(backward);
        reader.getReaderAnim().invalidateView();
        if (notifyOpen) {
            reader.getReaderListener().onOpenBook(page.pageIndex, currentDoc.getPageCount(), page.hasAd(), currentDoc.getCharCount());
        }
        prefetchPages(page);
        return true;
    }

    /**
     * Within three pages of the start (indices 0 to 2) it prepares nextDoc; with fewer than three
     * pages left after this one it prepares prevDoc. A one-page chapter triggers both.
     */
    private void prefetchPages(TextPage page) {
        boolean atHead = currentDoc.getPageIndex(page) < 3;
        if (atHead) {
            prepareAdjacentDoc(true);
        }
        boolean atTail = currentDoc.getPagesRemaining(page) < 3;
        if (atTail) {
            prepareAdjacentDoc(false);
        }
    }

    /**
     * Returns the page a turn would show without changing currentDoc, though taking it from a
     * neighbour re-seeks that neighbour to its last or first page.
     */
    public TextPage peekPage(boolean backward) {
        if (currentDoc == null) {
            return null;
        }
        TextPage page = currentDoc.getAdjacentPage(backward);
        if (page != null) {
            return page;
        }
        if (backward && nextDoc != null) {
            nextDoc.seekTo(Long.MAX_VALUE);
            page = nextDoc.getCurrentPage();
        } else if (!backward && prevDoc != null) {
            prevDoc.seekTo(0);
            page = prevDoc.getCurrentPage();
        }
        return page;
    }

    /**
     * Records the direction, then passes the adjacent page (possibly a neighbour chapter's last or
     * first page) to the render manager without changing any slot. With no page anywhere, it
     * clears the pending refresh and returns false.
     */
    private boolean movePage(boolean backward, boolean animated) {
        this.backward = backward;
        ChapterDocument destDoc = currentDoc;
        if (destDoc == null) {
            return false;
        }
        TextPage page = destDoc.getAdjacentPage(backward);
        if (page == null) {
            if (backward && nextDoc != null) {
                nextDoc.seekTo(Long.MAX_VALUE);
                destDoc = nextDoc;
                page = nextDoc.getCurrentPage();
            } else if (!backward && prevDoc != null) {
                prevDoc.seekTo(0);
                destDoc = prevDoc;
                page = prevDoc.getCurrentPage();
            }
        }
        if (page != null) {
            reader.getRenderManager().updatePage(destDoc, page, false, animated);
            return true;
        }
        reader.getRenderManager().clearPendingRefresh();
        return false;
    }

    public boolean flipPage(boolean backward) {
        return movePage(backward, false);
    }

    public boolean flipPageAnimated(boolean backward) {
        return movePage(backward, true);
    }

    /**
     * Colors do not affect pagination, so pages are only redrawn; the layout changes below reload
     * the chapter instead.
     */
    public void setColorStyle(int index) {
        reader.getRenderManager().recycleBitmaps();
        ColorStyle style = ColorStyle.getStyle(context, index);
        getRenderer().setColorStyle(style);
        showCurrentPage(false);
    }

    public void setLayoutStyle(int styleIndex) {
        reader.getRenderManager().recycleBitmaps();
        int baseFontIdx = SettingManager.getInstance(context).getFontSizeNew(context);
        LayoutStyle style = LayoutStyle.getStyle(context, baseFontIdx, styleIndex);
        getRenderer().setLayoutStyle(style);
        loadDocAsync(getDocInfo(), false);
    }

    public void refreshLayoutStyle() {
        reader.getRenderManager().recycleBitmaps();
        int styleIndex = SettingManager.getInstance(context).getLayoutStyleIndex();
        int baseFontIdx = SettingManager.getInstance(context).getFontSizeNew(context);
        LayoutStyle style = LayoutStyle.getStyle(context, baseFontIdx, styleIndex);
        getRenderer().setLayoutStyle(style);
        loadDocAsync(getDocInfo(), false);
    }

    public void setAnimStyle3(int styleIndex) {
        reader.getReaderAnim().setAnimStyle(styleIndex);
        showCurrentPage(false);
    }

    /**
     * Clamps percent to 0..100 and maps it onto the chapter's size from getDocLength, offset by
     * the chapter start. Example: 25 percent of 40,000 with a start of 120,000 seeks to 130,000.
     */
    public void seekToPercent(float percent) {
        if (currentDoc == null) {
            return;
        }
        if (percent <= 0) {
            percent = 0f;
        } else if (percent >= 100) {
            percent = 100f;
        }
        long len = currentDoc.getDocLength();
        long pos = (long) (percent * len / 100f);
        long docPos = currentDoc.getChapterStart() + pos;
        currentDoc.seekTo(docPos);
        showCurrentPage(false);
    }

    public ChapterDocument getCurrentDoc() {
        return currentDoc;
    }

    /**
     * Comes from the render manager, not from currentDoc; the hit-test and speech methods below
     * all use it.
     */
    public TextPage getCurrentPage() {
        return reader.getRenderManager().getCurrentPageInfo();
    }

    public void setDoc(ChapterDocument doc, boolean next) {
        if (next) {
            nextDoc = doc;
        } else {
            prevDoc = doc;
        }
    }

    public ChapterDocument getDoc(boolean next) {
        if (next) {
            return nextDoc;
        } else {
            return prevDoc;
        }
    }

    /**
     * next true asks the listener for getPreDocInfo and false asks for getNextDocInfo, matching
     * the slot roles used by turnPage.
     */
    public AkDocInfo getAdjacentDocInfo(boolean next) {
        if (next) {
            return reader.getReaderListener().getPreDocInfo();
        } else {
            return reader.getReaderListener().getNextDocInfo();
        }
    }

    public DzChar findCharAt(int x, int y) {
        TextPage page = getCurrentPage();
        if (page == null || page.chars == null) {
            return null;
        }
        for (DzChar dc : page.chars) {
            if (dc.rect.contains(x, y)) {
                return dc;
            }
        }
        return null;
    }

    /**
     * Extends a drag from current toward the touch point. When touchBefore holds, it walks back
     * collecting chars below the touch row, or on it and right of x, then reverses them into
     * reading order. Otherwise it walks forward collecting chars above the row, or on it and left
     * of x. The walk stops at the first char that fails. A null current ends in the catch and
     * returns null.
     */
    public List<DzChar> getTouchedChars(DzChar current, int x, int y) {
        TextPage page = getCurrentPage();
        if (page == null || page.chars == null) {
            return null;
        }
        ArrayList<DzChar> chars = page.chars;
        try {
            ArrayList<DzChar> result = new ArrayList<DzChar>();
            if (current.rect.contains(x, y)) {
                result.add(current);
                return result;
            }
            int index = chars.indexOf(current);
            if (current.touchBefore(x, y)) {
                for (int i = index; i >= 0; i--) {
                    DzChar dc = chars.get(i);
                    if (y < dc.rect.top) {
                        result.add(dc);
                    } else if (y <= dc.rect.bottom && x <= dc.rect.left) {
                        result.add(dc);
                    } else {
                        break;
                    }
                }
                Collections.reverse(result);
            } else {
                for (int i = index; i < chars.size(); i++) {
                    DzChar dc = chars.get(i);
                    if (y > dc.rect.bottom) {
                        result.add(dc);
                    } else if (y >= dc.rect.top && x > dc.rect.left) {
                        result.add(dc);
                    } else {
                        break;
                    }
                }
            }
            return result;
        } catch (Exception e) {
            ReLog.printStackTrace(e);
        }
        return null;
    }

    /**
     * Walks back from current to just after the previous paragraph end (or to the page start),
     * then forward up to, but not including, the next paragraph end. If current is itself a
     * paragraph end, the result is the paragraph after it.
     */
    public List<DzChar> getParagraphChars(DzChar current) {
        TextPage page = getCurrentPage();
        if (page == null || page.chars == null) {
            return null;
        }
        ArrayList<DzChar> chars = page.chars;
        try {
            ArrayList<DzChar> result = new ArrayList<DzChar>();
            int index = chars.indexOf(current);
            int start = index;
            for (int i = index; i >= 0; i--) {
                DzChar dc = chars.get(i);
                if (dc.isParagraphEnd()) {
                    start = i + 1;
                    break;
                } else if (i == 0) {
                    start = 0;
                }
            }
            for (int i = start; i < chars.size(); i++) {
                DzChar dc = chars.get(i);
                if (dc.isParagraphEnd()) {
                    break;
                }
                result.add(dc);
            }
            return result;
        } catch (Exception e) {
            ReLog.printStackTrace(e);
        }
        return null;
    }

    public DzSelection getSelection(DzChar startChar, DzChar endChar) {
        if (currentDoc == null) {
            return null;
        }
        return currentDoc.findSelection(startChar, endChar);
    }

    public DzSelection getSelectionAt(DzChar dc) {
        if (currentDoc == null) {
            return null;
        }
        return currentDoc.getSelectionAt(dc);
    }

    /**
     * Returns the first and last chars on the current page that lie inside sel; both are null when
     * none does.
     */
    public DzChar[] getCharsInSelection(DzSelection sel) {
        TextPage page = getCurrentPage();
        if (page == null || page.chars == null) {
            return null;
        }
        DzChar first = null;
        DzChar last = null;
        for (DzChar dc : page.chars) {
            if (sel.contains(dc)) {
                if (first == null) {
                    first = dc;
                }
                last = dc;
            }
        }
        return new DzChar[]{first, last};
    }

    /**
     * A null start means the page's first char, included. If currentDoc yields nothing after
     * start, it falls back to the opening chars of prevDoc, the chapter entered by paging forward.
     */
    public TtsSection getTtsSection(DzChar start, boolean startIncluded) {
        TextPage page = getCurrentPage();
        if (currentDoc == null || page == null) {
            return null;
        }
        if (start == null) {
            start = page.getFirstChar();
            startIncluded = true;
        }
        if (start == null) {
            return null;
        }
        ArrayList<DzChar> chars = currentDoc.getTtsChars(start, startIncluded);
        if (chars != null && chars.size() > 0) {
            return new TtsSection(currentDoc.getBookId(), currentDoc.getChapterId(), chars);
        }
        if (prevDoc != null) {
            DzChar firstChar = prevDoc.getFirstChar();
            if (firstChar == null) {
                return null;
            }
            chars = prevDoc.getTtsChars(firstChar, true);
            if (chars != null && chars.size() > 0) {
                return new TtsSection(prevDoc.getBookId(), prevDoc.getChapterId(), chars);
            }
        }
        return null;
    }

    /**
     * Starts at the first char whose bottom is at or below startY. If every char is above it, it
     * starts just after the last char, which moves on to later pages or the following chapter.
     */
    public TtsSection getTtsSectionAt(int startY) {
        TextPage page = getCurrentPage();
        if (page == null || page.chars == null) {
            return null;
        }
        for (DzChar start : page.chars) {
            if (start.rect.bottom >= startY) {
                return getTtsSection(start, true);
            }
        }
        DzChar start = page.getLastChar();
        if (start == null) {
            return null;
        }
        return getTtsSection(start, false);
    }

    /**
     * Redraws so the changed highlight shows at once.
     */
    public void addSelection(DzSelection sel) {
        if (currentDoc == null || currentDoc.selections == null) {
            return;
        }
        currentDoc.addSelection(sel);
        showCurrentPage(false);
    }

    public void removeSelection(DzSelection sel) {
        if (currentDoc == null || currentDoc.selections == null) {
            return;
        }
        currentDoc.removeSelection(sel);
        showCurrentPage(false);
    }

    /**
     * Clears selections in all three slots and redraws; the documents themselves stay loaded.
     */
    public void releaseDocs() {
        if (currentDoc != null) {
            currentDoc.clearSelections();
        }
        if (nextDoc != null) {
            nextDoc.clearSelections();
        }
        if (prevDoc != null) {
            prevDoc.clearSelections();
        }
        showCurrentPage(false);
    }

}
