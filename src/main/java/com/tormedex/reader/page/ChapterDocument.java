package com.tormedex.reader.page;

import android.text.TextUtils;

import com.tormedex.reader.model.AkDocInfo;
import com.tormedex.reader.model.DzChar;
import com.tormedex.reader.model.DzSelection;
import com.tormedex.reader.widget.DzReader;

import java.util.ArrayList;

public class ChapterDocument {

    private PageRenderer renderer;

    private AkDocInfo docInfo;

    /**
     * Offset compared with page start and end positions while pageIndex is -1; layoutPages and
     * seekTo keep it in step with the reader's place.
     */
    private long position;

    /**
     * Renderer key taken at the last layoutPages; matchesInfo treats a different current key as a
     * sign that the pages are stale.
     */
    private String cacheKey;

    public DocContent layout;

    /**
     * -1 means not yet resolved; getCurrentPage fills it in from position.
     */
    private int pageIndex = -1;

    public ArrayList<TextPage> pages;

    public ArrayList<DzSelection> selections = new ArrayList<DzSelection>();

    /**
     * Copies the saved highlights into a list of its own, though the DzSelection objects
     * themselves are shared with info.
     */
    public ChapterDocument(PageRenderer renderer, AkDocInfo info) {
        this.renderer = renderer;
        this.docInfo = info.getBaseDoc();
        if (info.lineList != null && info.lineList.size() > 0) {
            this.selections.addAll(info.lineList);
        }
        this.position = info.currentPos;
        pages = new ArrayList<>();
    }

    /**
     * With a current page it records that page's start, text and percent of layout.length;
     * otherwise it records the stored position, empty text and 0 percent.
     */
    public AkDocInfo toDocInfo() {
        AkDocInfo info = new AkDocInfo(docInfo);
        TextPage page = getCurrentPage();
        if (page == null || layout == null) {
            info.currentPos = position;
            info.pageText = "";
            info.percent = 0;
        } else {
            info.currentPos = page.getStartPosition();
            info.pageText = page.getText();
            // Example: a start of 50,000 in a 200,000-long chapter gives 25; a start of 100 gives
            // 0.05, which the next check rounds down to 0.
            float percent = page.getStartPosition() * 100f / layout.length;
            if (percent < 0.1f) {
                percent = 0;
            }
            info.percent = percent;
        }
        if (selections != null && selections.size() > 0) {
            info.lineList.addAll(selections);
        }
        info.charSize = getCharCount();
        return info;
    }

    public AkDocInfo getBaseDocInfo() {
        return docInfo;
    }


    public String getBookName() {
        if (TextUtils.isEmpty(docInfo.bookName)) {
            return "";
        } else {
            return docInfo.bookName;
        }
    }

    public String getChapterName() {
        if (TextUtils.isEmpty(docInfo.chapterName)) {
            return "";
        } else {
            return docInfo.chapterName;
        }
    }

    public long getChapterStart() {
        return docInfo.chapterStartPos;
    }

    public String getBookId() {
        return docInfo.bookId;
    }

    public String getChapterId() {
        return docInfo.chapterId;
    }

    public boolean loadContent() {
        return loadRange(docInfo.chapterStartPos, docInfo.chapterEndPos);
    }

    /**
     * Replaces layout with the renderer's read of that file range; success needs both a result and
     * its text.
     */
    public boolean loadRange(long startPos, long endPos) {
        layout = renderer.loadDocContent(docInfo.path, startPos, endPos);
        return layout != null && layout.text != null;
    }

    private void setCacheKey(String key) {
        this.cacheKey = key;
    }

    /**
     * Keeps the reader's place across re-pagination: the shown page's start becomes position and
     * pageIndex is cleared, so the next getCurrentPage finds the page that holds that offset.
     * Returns false, with pages untouched, if no text is loaded.
     */
    public boolean layoutPages(DzReader reader) {
        if (layout == null || layout.text == null) {
            return false;
        }
        TextPage current = getPage(pageIndex);
        if (current != null) {
            position = current.getStartPosition();
        }
        pageIndex = -1;
        pages.clear();
        ArrayList<TextPage> newPages = renderer.paginate(this, layout, reader);
        if (newPages.size() > 0) {
            pages.addAll(newPages);
        }
        setCacheKey(renderer.getCacheKey());
        return true;
    }

    public TextPage getPage(int index) {
        if (pages == null || index < 0 || index >= pages.size()) {
            return null;
        }
        return pages.get(index);
    }

    /**
     * Takes the first page that is not ad-only and ends after position, or the last page if none
     * does, which is how seekTo(Long.MAX_VALUE) reaches the end. Example: pages ending at 800,
     * 1600 and 2400 with position 1000 give index 1. Once resolved, the stored index is reused.
     */
    public TextPage getCurrentPage() {
        if (layout == null || pages.size() == 0) {
            return null;
        }
        int count = pages.size();
        if (pageIndex == -1) {
            if (position >= layout.length) {
                pageIndex = count - 1;
            }
            for (int i = 0; i < count; i++) {
                pageIndex = i;
                TextPage page = pages.get(pageIndex);
                if (!page.isAdOnly() && position < page.getEndPosition()) {
                    break;
                }
            }
        }
        return getPage(pageIndex);
    }

    /**
     * Steps pageIndex by one and commits only when the target page exists, so at either end it
     * returns null and the index stays put. An unresolved index of -1 gives page 0 forward and
     * null backward.
     */
    public TextPage movePage(boolean backward) {
        int index;
        if (backward) {
            index = pageIndex - 1;
        } else {
            index = pageIndex + 1;
        }
        TextPage page = getPage(index);
        if (page != null) {
            pageIndex = index;
        }
        return page;
    }

    public int getPageCount() {
        return pages.size();
    }

    public TextPage getAdjacentPage(boolean backward) {
        int index;
        if (backward) {
            index = pageIndex - 1;
        } else {
            index = pageIndex + 1;
        }
        return getPage(index);
    }

    public boolean isLastPage(TextPage page) {
        if (page != null && pages != null && page.pageIndex < pages.size()) {
            return page.pageIndex == pages.size() - 1;
        }
        return false;
    }

    public int getPageIndex(TextPage page) {
        if (page != null && pages != null) {
            return page.pageIndex;
        }
        return 0;
    }

    /**
     * Example: 10 pages with the page at index 7 leaves 2.
     */
    public int getPagesRemaining(TextPage page) {
        if (page != null && pages != null) {
            return pages.size() - page.pageIndex - 1;
        }
        return 0;
    }


    /**
     * True only when path, chapter range and renderer key all match, so a prepared chapter can be
     * reused without reloading.
     */
    public boolean matchesInfo(AkDocInfo info) {
        if (!TextUtils.equals(docInfo.path, info.path)) {
            return false;
        }
        if (docInfo.chapterStartPos != info.chapterStartPos
                || docInfo.chapterEndPos != info.chapterEndPos) {
            return false;
        }
        return TextUtils.equals(cacheKey, renderer.getCacheKey());
    }

    /**
     * An end of 0 is first filled in from the loaded length, which writes into the shared base
     * info.
     */
    public long getDocLength() {
        if (docInfo.chapterEndPos == 0 && layout != null) {
            docInfo.chapterEndPos = layout.length;
        }
        return docInfo.getDocSize();
    }

    /**
     * Builds a probe from the two chars' endPosition values and returns the stored selection that
     * isEqual treats as the same, or null.
     */
    public DzSelection findSelection(DzChar start, DzChar end) {
        if (start == null || end == null) {
            return null;
        }
        DzSelection sel = new DzSelection(start.endPosition, end.endPosition);
        for (DzSelection ds : selections) {
            if (ds.isEqual(sel)) {
                return ds;
            }
        }
        return null;
    }

    public DzSelection getSelectionAt(DzChar dc) {
        if (dc == null) {
            return null;
        }
        for (DzSelection ds : selections) {
            if (ds.contains(dc)) {
                return ds;
            }
        }
        return null;
    }

    /**
     * Collects speech chars after start (plus start itself when startIncluded), skipping pages
     * that end before it. Before each add it stops once 101 chars are held, or once a char with
     * isTtsSectionEndChar has been added and the next char lacks isInvalidTtsSectionStartChar.
     */
    public ArrayList<DzChar> getTtsChars(DzChar start, boolean startIncluded) {
        if (start == null || pages.size() == 0) {
            return null;
        }
        boolean mfLast = false;
        ArrayList<DzChar> chars = new ArrayList<>();
        if (startIncluded) {
            chars.add(start);
            mfLast = start.isTtsSectionEndChar();
        }
        for (TextPage page : pages) {
            if (page.chars == null) {
                continue;
            }
            if (page.getEndPosition() < start.endPosition) {
                continue;
            }
            for (DzChar dc : page.chars) {
                if (dc.endPosition <= start.endPosition) {
                    continue;
                }
                if (chars.size() > 100 || (mfLast && !dc.isInvalidTtsSectionStartChar())) {
                    return chars;
                }
                chars.add(dc);
                if (dc.isTtsSectionEndChar()) {
                    mfLast = true;
                }
            }
        }
        return chars;
    }

    public DzChar getFirstChar() {
        if (pages == null || pages.size() == 0) {
            return null;
        }
        return pages.get(0).getFirstChar();
    }

    public boolean isSelected(DzChar dc) {
        if (selections == null || selections.size() == 0) {
            return false;
        }
        for (DzSelection sel : selections) {
            if (sel.contains(dc)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Acts as an upsert: an equal selection already stored takes the new noteText and showText and
     * keeps its own place in the list; otherwise sel is appended.
     */
    public void addSelection(DzSelection sel) {
        DzSelection ds = findMatchingSelection(sel);
        if (ds != null) {
            ds.noteText = sel.noteText;
            ds.showText = sel.showText;
        } else {
            selections.add(sel);
        }
    }

    public DzSelection findMatchingSelection(DzSelection sel) {
        if (selections != null) {
            for (DzSelection ds : selections) {
                if (ds.isEqual(sel)) {
                    return ds;
                }
            }
        }
        return null;
    }

    public void removeSelection(DzSelection sel) {
        if (sel == null || selections == null) {
            return;
        }
        int index = -1;
        for (int i = 0; i < selections.size(); i++) {
            DzSelection ds = selections.get(i);
            if (sel.isEqual(ds)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            selections.remove(index);
        }
    }

    public void clearSelections() {
        if (selections != null) {
            selections.clear();
        }
    }

    /**
     * Clearing pageIndex makes the next getCurrentPage pick the page for pos.
     */
    public void seekTo(long pos) {
        position = pos;
        pageIndex = -1;
    }

    public int getCharCount() {
        if (layout == null || layout.text == null) {
            return 0;
        }
        return layout.text.length();
    }

}
