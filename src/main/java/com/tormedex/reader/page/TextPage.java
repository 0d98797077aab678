/*
 * Holds one laid-out page: its chars, an optional ad tied to an anchor char, and lazily cached
 * start and end positions. Chars are appended with addChars, and layout asks the reader's listener
 * for the ad. deliverChars hands the chars to a renderer for vertical justification only once.
 * removeAnchor takes the anchor out of the list and moves the following chars up to close the gap.
 */
package com.tormedex.reader.page;

import android.graphics.RectF;

import com.tormedex.reader.model.AdInfo;
import com.tormedex.reader.model.AkDocInfo;
import com.tormedex.reader.model.DzChar;
import com.tormedex.reader.widget.DzReader;

import java.util.ArrayList;

public class TextPage {

	public int pageIndex;
	public ArrayList<DzChar> chars;
	public AdInfo adInfo;
	public DzChar anchor;
	public boolean hidden;
	public boolean delivered; // 是否已经交给渲染器处理

	// 缓存页面起止 position，-1 表示尚未计算
	private long startPosition = -1;
	private long endPosition = -1;

	public TextPage(int pageIndex) {
		this.pageIndex = pageIndex;
		chars = new ArrayList<DzChar>();
	}

	public void addChars(ArrayList<DzChar> chars) {
		this.chars.addAll(chars);
	}

	/**
	 * 页内广告布局
	 */
	public void layout(RectF bounds, AkDocInfo info, DzReader reader) {
		// Without a listener, adInfo keeps whatever value it had before.
		if(reader.getReaderListener() == null){
			return;
		}
		this.adInfo = reader.getReaderListener().onLayoutPage(info,
			bounds, pageIndex);
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("=======第" + pageIndex + "页：");
		sb.append("\n");

		if (isAdOnly()) {
			sb.append("单页广告");
		} else if (chars.size() > 0) {
			for (DzChar ch : chars) {
				sb.append(ch.ch);
			}
		} else {
			sb.append("空页面");
		}
		return sb.toString();
	}

	public String getText() {
		if (chars == null || chars.size() == 0) {
			// Returns a single space for a missing or empty list and when iteration throws;
			// otherwise it joins only the chars that pass isNormalText.
			return " ";
		}
		try {
			StringBuilder sb = new StringBuilder();
			for (DzChar dzch : chars) {
				if (dzch.isNormalText()) {
					sb.append(dzch.ch);
				}
			}
			return sb.toString();
		}catch (Exception e){
			return " ";
		}
	}

	public boolean hasAd() {
		return adInfo != null && anchor != null && !hidden;
	}

	public boolean isAdOnly() {
		// A page counts as ad-only when its ad is visible and its one char has type 11.
		return hasAd() && chars.size() == 1
			&& chars.get(0).type == 11;
	}

	public void deliverChars(PageRenderer p) {
		// The delivered flag limits justification to one run per page, so later calls do nothing
		// even with a different renderer.
		if (!delivered && chars != null) {
			p.justifyVertical(chars);
			delivered = true;
		}
	}

	/** 获取页面开始的position */
	public long getStartPosition() {
		if (startPosition != -1) {
			return startPosition;
		}
		// Once computed, the value stays cached: the first char's endPosition, else the anchor's,
		// else 0. For example, chars ending at 120 through 480 give a start of 120 and an end of
		// 480.
		startPosition = 0;
		if (chars.size() > 0) {
			startPosition = chars.get(0).endPosition;
		} else if (anchor != null) {
			startPosition = anchor.endPosition;
		}
		return startPosition;
	}

	/** 获取页面结束的position */
	public long getEndPosition() {
		if (endPosition != -1) {
			return endPosition;
		}
		// With no chars and no anchor, the end falls back to Long.MAX_VALUE instead of 0.
		endPosition = Long.MAX_VALUE;
		if (chars.size() > 0) {
			endPosition = chars.get(chars.size() - 1).endPosition;
		} else if (anchor != null) {
			endPosition = anchor.endPosition;
		}
		return endPosition;
	}

	public void removeAnchor() {
		// Only acts while hasAd holds, so a hidden page or a page without ad info keeps its
		// anchor.
		if (hasAd()) {
			int pos = chars.indexOf(anchor);
			// Each char after the anchor moves up by the anchor's height. If the anchor is not in
			// the list, indexOf gives -1 and every char is shifted.
			for (int i = pos + 1; i < chars.size(); i++) {
				DzChar c = chars.get(i);
				c.rect.top -= anchor.rect.height();
				c.rect.bottom -= anchor.rect.height();
			}
			chars.remove(anchor);
			anchor = null;
		}
	}

	public DzChar getFirstChar() {
		if (chars != null && chars.size() > 0) {
			return chars.get(0);
		}
		return null;
	}

	public DzChar getLastChar() {
		if (chars != null && chars.size() > 0) {
			return chars.get(chars.size() - 1);
		}
		return null;
	}

	public boolean containsChar(DzChar myChar) {
		return chars.contains(myChar);
	}

}
