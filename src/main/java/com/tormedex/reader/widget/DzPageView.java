/*
 * Shows one page as a FrameLayout: dispatchDraw has the PageRenderer paint the background and the
 * page's text before the children, so the optional ad and chapter-end views are layered on top.
 * setPageInfo stores the document and page, repositions or hides both overlay views, then
 * schedules a redraw. The overlays are added once through setAdView and setChapterEndView, start
 * invisible, and afterwards only their visibility and layout params change. Touch can be switched
 * off so that neither this view nor its children handle events.
 */
package com.tormedex.reader.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tormedex.reader.page.ChapterDocument;
import com.tormedex.reader.page.PageRenderer;
import com.tormedex.reader.page.TextPage;
import com.tormedex.reader.model.DzChar;
import com.tormedex.reader.model.FixedStyle;
import com.tormedex.reader.util.ConvertUtils;

/**
 * 单独的页面
 */
public class DzPageView extends FrameLayout {

    private PageRenderer mEngine;
    private ChapterDocument mDzDoc;
    private TextPage mDzPage;
    /**
     * When false, onInterceptTouchEvent returns true so children get no events, and onTouchEvent
     * returns false so the event is not consumed here.
     */
    private boolean touchEnable = true;


    private View adView;
    private View chapterEndView;


    public DzPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        throw new RuntimeException("not support");
    }

    public DzPageView(Context context, PageRenderer engine) {
        super(context);
        mEngine = engine;
        setDrawingCacheEnabled(false);
    }


    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Background first, then page text, then child views, so the overlays are drawn over the
        // text.
        mEngine.drawBackground(canvas);
        mEngine.drawPage(canvas, mDzDoc, mDzPage);

        super.dispatchDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!touchEnable) {
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    public void setTouchEnabled(boolean enable) {
        touchEnable = enable;
    }

    /**
     * 设置显示
     *
     * @param doc  ChapterDocument
     * @param page TextPage
     */
    public void setPageInfo(ChapterDocument doc, TextPage page) {
        mDzDoc = doc;
        mDzPage = page;
        refreshAdView(page);
        refreshChapterEndView(doc, page);
        postInvalidate();
    }

    private void refreshAdView(TextPage page) {
        if (adView == null) {
            return;
        }
        // The ad view takes the page anchor's width and height and is pushed down to the anchor's
        // top; the float values are truncated by the int casts.
        if ((page != null) && page.hasAd()) {
            adView.setVisibility(VISIBLE);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) adView.getLayoutParams();
            if (params == null) {
                params = new FrameLayout.LayoutParams((int) page.anchor.width, (int) page.anchor.height);
            } else {
                params.width = (int) page.anchor.width;
                params.height = (int) page.anchor.height;
            }
            params.topMargin = (int) page.anchor.rect.top;
            adView.setLayoutParams(params);
        } else {
            adView.setVisibility(INVISIBLE);
        }
    }

    private void refreshChapterEndView(ChapterDocument mDzDoc, TextPage page) {
        if (chapterEndView == null) {
            return;
        }
        // The chapter-end view can appear only on the document's last page and only while the view
        // is enabled.
        if (mDzDoc != null && page != null && mDzDoc.isLastPage(page) && chapterEndView.isEnabled()) {
            DzChar dc = page.getLastChar();
            if (dc == null) {
                chapterEndView.setVisibility(INVISIBLE);
                return;
            }

            // The view is hidden unless its tag equals this document's chapter id;
            // TextUtils.equals also counts two nulls as equal.
            String tagTemp = (String) chapterEndView.getTag();
            String chapterIdTemp = mDzDoc.getChapterId();
            if (!TextUtils.equals(tagTemp, chapterIdTemp)) {
                chapterEndView.setVisibility(INVISIBLE);
                return;
            }

            // The UNSPECIFIED spec is used for both dimensions to get the view's natural height.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            chapterEndView.measure(widthSpec, widthSpec);
            int chapterEndViewHeight = chapterEndView.getMeasuredHeight();

            FixedStyle fixStyle = new FixedStyle(getContext(), getWidth(), getHeight());

            int spaceHeight = ConvertUtils.dp2px(getContext(), 15);
            // Example: a last character ending at y 1500 and 15dp at density 3 (45 px) give top
            // 1545; with view height 1920 and pageBottomPadding 100, space is 275, so the view
            // shows only if it measures 275 px or less.
            int top = (int) (dc.rect.bottom + spaceHeight);
            float space = getHeight() - top - fixStyle.pageBottomPadding;
            boolean showChapterEnd = space >= chapterEndViewHeight;
            if (showChapterEnd) {
                chapterEndView.setVisibility(VISIBLE);
                FrameLayout.LayoutParams params = (LayoutParams) chapterEndView
                        .getLayoutParams();
                if (params == null) {
                    params = new LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // Only the top margin is set; existing layout params are reused.
                params.topMargin = top;
                chapterEndView.setLayoutParams(params);
            } else {
                chapterEndView.setVisibility(INVISIBLE);
            }
        } else {
            chapterEndView.setVisibility(INVISIBLE);
        }

    }

    /**
     * Each call adds another child, so this is meant to run once per page view.
     */
    public void setAdView(View adView) {
        this.adView = adView;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.adView.setVisibility(INVISIBLE);
        addView(this.adView, params);
    }

    public void setChapterEndView(View chapterEndView) {
        this.chapterEndView = chapterEndView;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        this.chapterEndView.setVisibility(INVISIBLE);
        addView(this.chapterEndView, params);
    }

    /**
     * True when either overlay is currently visible.
     */
    public boolean containsVisibleChildView() {
        return (adView != null && adView.getVisibility() == VISIBLE)
                || (chapterEndView != null && chapterEndView.getVisibility() == VISIBLE);
    }
}
