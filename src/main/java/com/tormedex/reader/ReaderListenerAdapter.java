/*
 * No-op ReaderListener so a caller overrides only the callbacks it needs: each void callback does
 * nothing, each object getter returns null and each boolean method returns false.
 */
package com.tormedex.reader;

import android.graphics.RectF;

import com.tormedex.reader.listener.ReaderListener;
import com.tormedex.reader.model.AdInfo;
import com.tormedex.reader.model.AkDocInfo;

/**
 * class:ReaderListenerAdapter .
 */
public class ReaderListenerAdapter implements ReaderListener {
    @Override
    public void onBookStart() {

    }

    @Override
    public void onBookEnd() {

    }

    @Override
    public void onTurnPrePage(int curChapterIndex, int preChapterIndex, boolean isNewChapter) {

    }

    @Override
    public void onTurnNextPage(int curChapterIndex, int nextChapterIndex, boolean isNewChapter) {

    }

    /**
     * Null means no adjacent document is offered in either direction.
     */
    @Override
    public AkDocInfo getNextDocInfo() {
        return null;
    }

    @Override
    public AkDocInfo getPreDocInfo() {
        return null;
    }

    @Override
    public void onOpenBook(int chapterIndex, int pageIndex, boolean isLastPage, int readState) {

    }

    @Override
    public void onError() {

    }

    @Override
    public void onMenuAreaClick() {

    }

    @Override
    public void onImageAreaClick(String imagePath, RectF position) {

    }

    @Override
    public boolean onPopClick(AkDocInfo akDocInfo, String title, String auth, long start, long end, int position) {
        return false;
    }

    @Override
    public boolean getShareSupport() {
        // Sharing is reported as unsupported unless a subclass overrides this.
        return false;
    }

    @Override
    public AdInfo onLayoutPage(AkDocInfo akDocInfo, RectF marginRect, int pageHeight) {
        return null;
    }

    @Override
    public void onSizeException(int width, int height) {

    }


}
