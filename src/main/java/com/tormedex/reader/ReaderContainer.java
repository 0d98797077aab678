/*
 * Page container that PageAnim subclasses drive: they prepare the neighbouring page, announce
 * animation start and end, then commit a turn with showNextPage or keep the page with
 * showCurrentPage.
 */
package com.tormedex.reader;

import android.os.Handler;
import android.view.View;

import com.tormedex.reader.page.ChapterDocument;
import com.tormedex.reader.page.TextPage;

/**
 * interface:ReaderContainer .
 */
public interface ReaderContainer {

    void resetPageInfo(ChapterDocument chapterDocument, TextPage textPage);

    void onPageAnimStart();

    void onPageAnimEnd();

    boolean containsVisibleChildView();

    boolean showNextPage(boolean backward);

    boolean showCurrentPage(boolean notifyOpen);

    boolean preparePageForAnim(boolean prev);

    Handler getMainHandler();

    View getPageView();

}
