/*
 * Keeps one off-screen RGB_565 bitmap sized at construction and paints a page into it through a
 * PageRenderer. setPage swaps in a renderer, document and page and redraws at once.
 * updateHighlight only records the document and page, so they show up on the next draw call.
 */
package com.tormedex.reader.page;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/** 在离屏Bitmap中绘制页面。 */
public class PageRenderer2 {
	private PageRenderer sink;
	private ChapterDocument highlight;
	private TextPage page;
	private Bitmap bitmap;

	public PageRenderer2(int width, int height) {
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
	}

	public void recycle() {
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
	}

	public void setPage(PageRenderer sink, ChapterDocument hl, TextPage page) {
		// If the page is the same instance, nothing changes, so a new renderer or document passed
		// with it is ignored and no redraw happens.
		if (this.page == page) {
			return;
		}
		this.sink = sink;
		this.highlight = hl;
		this.page = page;
		draw();
	}

	/** 更新文档与页面，不重绘 */
	public void updateHighlight(ChapterDocument document, TextPage page) {
		if (this.highlight == document && this.page == page) {
			return;
		}
		this.highlight = document;
		this.page = page;
	}

	public TextPage getPage() {
		return page;
	}

	public void draw() {
		Canvas canvas = new Canvas(bitmap);
		sink.drawBackground(canvas);
		sink.drawPage(canvas, highlight, page);
		// Detaches the bitmap from the temporary canvas once both drawing passes are done.
		canvas.setBitmap(null);
	}

	/**
	 * @return the off-screen bitmap the page is drawn into
	 */
	public Bitmap getBitmap() {
		return bitmap;
	}

}
