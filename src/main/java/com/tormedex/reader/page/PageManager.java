/*
 * Holds two off-screen page slots and a shared PageRenderer styled from saved settings, and keeps
 * both sized to the reader view. updatePage loads a chapter page into slot 0 or 1. When asked to,
 * it also resets the container and posts a task that draws the container's page view into that
 * slot's bitmap on the main handler. onSizeChanged must run before updatePage or any bitmap
 * getter, because that is where the slots are created.
 */
package com.tormedex.reader.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.tormedex.reader.model.ColorStyle;
import com.tormedex.reader.model.LayoutStyle;
import com.tormedex.reader.model.SettingManager;
import com.tormedex.reader.widget.DzReader;

public class PageManager {
    /**
     * Gates the posting of draw tasks; this field is separate from updatePage's autoRefresh
     * argument, which shadows it there.
     */
    private boolean autoRefresh;
    private PageRenderer pageStyler;
    private DzReader readerView;
    private int viewHeight;
    /**
     * Set whenever slot 1 is filled; cleared only by clearPendingRefresh.
     */
    private boolean pendingRefresh;
    private int viewWidth;
    private SettingManager settings;

    public final int pageCount = 2;
    public PageRenderer2[] pageBitmaps = new PageRenderer2[pageCount];
    /**
     * One reusable task per slot, so removeCallbacks can drop a stale post for that same slot.
     */
    private PageDrawTask firstPageTask = new PageDrawTask(0);
    private PageDrawTask secondPageTask = new PageDrawTask(1);

    public PageManager(Context context, DzReader container) {
        readerView = container;
        pageStyler = new PageRenderer(context);

        settings = SettingManager.getInstance(context);
        pageStyler.setLayoutStyle(LayoutStyle.getStyle(context, settings.getFontSizeNew(context), settings.getLayoutStyleIndex()));

        int colorStyleIndex = settings.getColorStyleIndex();
        // 夜间模式固定使用第4套配色
        pageStyler.setColorStyle(ColorStyle.getStyle(context, settings.getReaderNightMode() ? 4 : colorStyleIndex));
    }

    public PageRenderer getPageStyler() {
        return pageStyler;
    }

    public void onSizeChanged(int width, int height) {
        // A repeated size is a no-op, which keeps the existing bitmaps and their content.
        if (viewWidth == width && viewHeight == height) {
            return;
        }

        viewWidth = width;
        viewHeight = height;
        pageStyler.setViewSize(viewWidth, viewHeight);

        // Each slot is recycled and rebuilt at the new size, so earlier page content is lost and
        // pages must be set again.
        for (int i = 0; i < pageCount; ++i) {
            if (pageBitmaps[i] != null) {
                pageBitmaps[i].recycle();
            }

            pageBitmaps[i] = new PageRenderer2(viewWidth, viewHeight);
        }
    }

    public void clearPendingRefresh() {
        pendingRefresh = false;
    }

    public boolean isPendingRefresh() {
        return pendingRefresh;
    }

    public Bitmap getFirstBitmap() {
        return pageBitmaps[0].getBitmap();
    }

    public Bitmap getSecondBitmap() {
        return pageBitmaps[1].getBitmap();
    }


    /**
     * isEven picks slot 0, otherwise slot 1. With the autoRefresh argument true, the container is
     * reset to this page before drawing is scheduled.
     */
    public void updatePage(ChapterDocument chapterDocument, TextPage pageInfo, boolean isEven, boolean autoRefresh) {
        if (isEven) {
            pageBitmaps[0].setPage(pageStyler, chapterDocument, pageInfo);
        } else {
            pageBitmaps[1].setPage(pageStyler, chapterDocument, pageInfo);
            pendingRefresh = true;
        }

        if (autoRefresh) {
            readerView.getReaderContainer().resetPageInfo(chapterDocument, pageInfo);
            schedulePageDraw(isEven);
        }
    }

    private void schedulePageDraw(boolean isFirst) {
        // Nothing is posted unless the autoRefresh field is set and the container has a visible
        // child.
        if (!autoRefresh || readerView.getReaderContainer().containsVisibleChildView() == false) {
            return;
        }

        // Removing before posting keeps at most one pending draw per slot, and the latest request
        // wins.
        if (isFirst) {
            readerView.getReaderContainer().getMainHandler().removeCallbacks(firstPageTask);
            readerView.getReaderContainer().getMainHandler().post(firstPageTask);
        } else {
            readerView.getReaderContainer().getMainHandler().removeCallbacks(secondPageTask);
            readerView.getReaderContainer().getMainHandler().post(secondPageTask);
        }
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    /**
     * Clears the highlight on each existing slot by passing nulls; the slots stay allocated.
     */
    public void recycleBitmaps() {
        if (pageBitmaps[0] != null) {
            pageBitmaps[0].updateHighlight(null, null);
        }
        if (pageBitmaps[1] != null) {
            pageBitmaps[1].updateHighlight(null, null);
        }
    }

    public TextPage getCurrentPageInfo() {
        if (pageBitmaps[0] != null) {
            return pageBitmaps[0].getPage();
        } else {
            return null;
        }
    }

    /**
     * 将页面视图绘制到对应的位图
     */
    class PageDrawTask implements Runnable {
        public int index;

        public PageDrawTask(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            if (index >= pageCount || index < 0) {
                return;
            }
            PageRenderer2 bitmap = pageBitmaps[index];
            View pageView = readerView.getReaderContainer().getPageView();
            if (bitmap != null && pageView != null) {
                // Draws the page view as it looks when the task runs, not when it was posted. The
                // canvas is then detached from the bitmap.
                Canvas canvas = new Canvas(bitmap.getBitmap());
                pageView.draw(canvas);
                canvas.setBitmap(null);
            }
        }
    }
}
