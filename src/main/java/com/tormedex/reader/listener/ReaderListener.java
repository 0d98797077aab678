/*
 * Callbacks from the reader to its host. They cover book opening, page layout and page turns, book
 * start and end, taps on the menu, image and popup actions, and errors. The reader also uses them
 * to fetch the neighbouring chapter documents and to ask whether sharing is supported.
 */
package com.tormedex.reader.listener;

import android.graphics.RectF;

import com.tormedex.reader.model.AdInfo;
import com.tormedex.reader.model.AkDocInfo;

public interface ReaderListener {
    public void onOpenBook(int chapterIndex, int readProgress, boolean isDZ, int chapterSize);

    public AdInfo onLayoutPage(AkDocInfo akDocInfo, RectF rectF, int mWidth);

    public void onTurnNextPage(int type, int pageIndex, boolean isAd);

    public void onTurnPrePage(int type, int pageIndex, boolean isAd);

    public boolean onPopClick(AkDocInfo curDoc, String showText, String noteText, long lineStart, long lineEnd, int clickAction);

    public AkDocInfo getPreDocInfo();

    public AkDocInfo getNextDocInfo();

    public void onBookStart();

    public void onBookEnd();

    public void onMenuAreaClick();

    public void onImageAreaClick(String imagePath, RectF rectF);

    public void onError();

    public void onSizeException(int type, int code);

    public boolean getShareSupport();
}
