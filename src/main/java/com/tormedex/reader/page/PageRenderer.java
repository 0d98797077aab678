/*
 * Lays out, paginates and draws reader pages on an Android Canvas. loadDocContent decodes a byte
 * range of a text file, or of the text extracted from an HTML chapter plus its image list.
 * paginate feeds each decoded character through layoutChar, which types it against its predecessor
 * and gives it a rectangle, and starts a new page whenever a character overflows contentRect,
 * placing an ad anchor where a page asks for one. drawBackground, drawHeader, drawPage and
 * drawFooter then paint a page. setViewSize, setLayoutStyle and setColorStyle must all run before
 * layout or drawing, because they set contentRect, font metrics, the width cache and the colors.
 */
package com.tormedex.reader.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.provider.Settings;
import android.text.TextUtils;

import com.dz.reader.AppResources;
import com.tormedex.reader.model.BatteryInfo;
import com.tormedex.reader.model.ColorStyle;
import com.tormedex.reader.model.DzChar;
import com.tormedex.reader.model.FixedStyle;
import com.tormedex.reader.model.LayoutStyle;
import com.tormedex.reader.util.FileIOUtils;
import com.tormedex.reader.util.ImageUtils;
import com.tormedex.reader.util.ReLog;
import com.tormedex.reader.util.TxtUtils;
import com.tormedex.reader.widget.DzReader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;

public class PageRenderer {
    private Context context;
    private ColorStyle colorStyle;
    private FixedStyle fixedStyle;
    private LayoutStyle layoutStyle;
    private Bitmap backgroundBitmap;
    private Paint textPaint;
    /**
     * Refreshed by setLayoutStyle; its ascent gives the text baseline and its descent minus ascent
     * gives the body line height.
     */
    private Paint.FontMetrics textFontMetrics;
    /**
     * Width of '中', used for every character TxtUtils.isChinese accepts, as the unit of the
     * first-line indent and as the threshold in justifyLine.
     */
    private float chineseCharWidth;
    /**
     * Widths of code points 0 to 127 at the current text size, filled by measureCharWidths.
     */
    private float[] charWidths = new float[128];
    private Paint titlePaint;
    private Paint.FontMetrics titleFontMetrics;
    private Paint headerPaint;
    private Paint footerPaint;
    /**
     * Built once in the constructor, so a later change to the system 12/24-hour setting only shows
     * up in a new renderer.
     */
    private final SimpleDateFormat timeFormat;
    private Paint borderPaint;
    private Paint underlinePaint;
    /**
     * Image paths indexed by an image character's code minus 0xF000; only replaced when
     * loadDocContent is given an HTML path.
     */
    private JSONArray imagePaths;
    private int viewWidth;
    private int viewHeight;
    /**
     * View bounds minus the FixedStyle paddings, set by setViewSize; every layout and overflow
     * check measures against it.
     */
    public RectF contentRect; // 内容区

    public PageRenderer(Context context) {
        this.context = context;
        contentRect = new RectF();
        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setFakeBoldText(true);
        headerPaint = new Paint();
        headerPaint.setAntiAlias(true);
        footerPaint = new Paint();
        footerPaint.setAntiAlias(true);
        borderPaint = new Paint();
        borderPaint.setColor(0x33ff0000);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        underlinePaint = new Paint();
        underlinePaint.setStyle(Paint.Style.FILL);
        // 根据系统12/24小时设置选择时间格式
        String timeFormatStr;
        // A missing setting is treated as 12-hour. Chinese and Japanese locales put the AM/PM
        // marker before the hour ("ah:mm"), while others put it after ("h:mm a").
        String timeFormatString = Settings.System.getString(this.context.getContentResolver(), Settings.System.TIME_12_24);
        String language = Locale.getDefault().getLanguage();
        if (timeFormatString == null || "12".equals(timeFormatString)) {
            if (language.indexOf("zh") == 0 || language.indexOf("ja") == 0) {
                timeFormatStr = "ah:mm";
            } else {
                timeFormatStr = "h:mm a";
            }
        } else {
            timeFormatStr = "HH:mm";
        }
        timeFormat = new SimpleDateFormat(timeFormatStr, Locale.getDefault());
    }

    /**
     * Returns null until setLayoutStyle has run, and needs colorStyle set as well. Pages laid out
     * for one view size and style combination share a key.
     */
    public String getCacheKey() {
        if (layoutStyle == null) {
            return null;
        }
        return viewWidth + "-" + viewHeight + "-" + layoutStyle.getLayoutContext() + "-" + colorStyle.getColorContext();
    }

    /**
     * Rebuilds FixedStyle for the new size and derives contentRect from it. For example, a
     * 1080-wide view with 40 px left and right paddings gives a content span from 40 to 1040.
     */
    public void setViewSize(int viewWidth, int viewHeight) {
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        fixedStyle = new FixedStyle(context, viewWidth, viewHeight);
        contentRect.left = fixedStyle.pageLeftPadding;
        contentRect.top = fixedStyle.pageTopPadding;
        contentRect.right = this.viewWidth - fixedStyle.pageRightPadding;
        contentRect.bottom = this.viewHeight - fixedStyle.pageBottomPadding;
        headerPaint.setTextSize(fixedStyle.headerTextSize);
        footerPaint.setTextSize(fixedStyle.footerTextSize);
    }

    /**
     * Font metrics and the width cache depend on the text size, so they are recomputed here before
     * any layout.
     */
    public void setLayoutStyle(LayoutStyle layoutStyle) {
        this.layoutStyle = layoutStyle;
        textPaint.setTextSize(this.layoutStyle.textSize);
        textFontMetrics = textPaint.getFontMetrics();
        titlePaint.setTextSize(this.layoutStyle.titleSize);
        titleFontMetrics = titlePaint.getFontMetrics();
        measureCharWidths();
    }

    public void setColorStyle(ColorStyle colorStyle) {
        this.colorStyle = colorStyle;
    }

    // 提前计算字体宽度
    private void measureCharWidths() {
        for (int i = 0; i < charWidths.length; i++) {
            char c = (char) i;
            charWidths[i] = textPaint.measureText(new char[]{c}, 0, 1);
        }
        chineseCharWidth = textPaint.measureText(new char[]{'中'}, 0, 1);
    }

    /**
     * Uses three paths: the ASCII cache, the single cached width for Chinese characters, and a
     * fresh measurement for anything else.
     */
    public float measureCharWidth(char ch) {
        if (ch >= 0 && ch <= 127) {
            return charWidths[ch];
        } else if (TxtUtils.isChinese(ch)) {
            return chineseCharWidth;
        } else {
            return textPaint.measureText(new char[]{ch}, 0, 1);
        }
    }

    public float measureTitleCharWidth(char ch) {
        return titlePaint.measureText(new char[]{ch}, 0, 1);
    }

    /**
     * Returns 0 when the metrics are null, which is the case before setLayoutStyle has run.
     */
    public float getFontHeight(Paint.FontMetrics fontMetrics) {
        if (fontMetrics != null) {
            return fontMetrics.descent - fontMetrics.ascent;
        }
        return 0;
    }

    // 字符类型: 4 标题, 5 标题下划线, 6 段首, 7 段尾, 8 图片, 9 正文, 10 吞掉的字符, 11 广告, 12 断词连字符
    private int getCharType(DzChar newChar, DzChar prevChar) {
        int charType;
        if (prevChar.type == 1) {
            charType = 4;
        } else if (prevChar.type == 4) {
            if (newChar.isParagraphEnd()) {
                charType = 5;
            } else {
                charType = 4;
            }
        } else if (prevChar.type == 2
                || prevChar.type == 5
                || prevChar.type == 7
                || prevChar.type == 8
                || prevChar.type == 10) {
            if (newChar.isEatChar()) {
                charType = 10;
            } else {
                if (newChar.isImageChar()) {
                    charType = 8;
                } else {
                    charType = 6;
                }
            }
        } else {
            if (newChar.isParagraphEnd()) {
                charType = 7;
            } else {
                if (newChar.isImageChar()) {
                    charType = 8;
                } else {
                    charType = 9;
                }
            }
        }
        return charType;
    }

    // 排版过程，最终输到ArrayList，方便修改
    // 标题排版
    private boolean layoutTitleChar(DzChar prevChar, DzChar newChar) {
        boolean isLineBreak = false;
        newChar.width = newChar.isUnShowChar() ? 0 : measureTitleCharWidth(newChar.ch);
        newChar.height = getFontHeight(titleFontMetrics);
        // The fit test ignores character spacing, so a glyph may end exactly at contentRect.right.
        if (prevChar.rect.right + newChar.width > contentRect.right) {
            // 换行排版
            if (newChar.isInvalidFirstChar()) {
                isLineBreak = true;
                // 不能放在行首的字符,把上一个字符一起挪到下一行
                prevChar.rect.left = contentRect.left;
                // The old bottom must be read before it is overwritten on the next line down. For
                // example, a previous bottom of 160 becomes the new top of 160.
                prevChar.rect.top = prevChar.rect.bottom;
                prevChar.rect.right = prevChar.rect.left + prevChar.width;
                prevChar.rect.bottom = prevChar.rect.top + prevChar.height + layoutStyle.textLineSpace;
                newChar.rect.left = prevChar.rect.right;
                newChar.rect.top = prevChar.rect.top;
            } else {
                // 换到下一行行首
                newChar.rect.left = contentRect.left;
                newChar.rect.top = prevChar.rect.bottom;
            }
        } else {
            // 接在上一个字符后面
            newChar.rect.left = prevChar.rect.right;
            newChar.rect.top = prevChar.rect.top;
        }
        newChar.rect.right = newChar.rect.left + newChar.width + layoutStyle.textCharSpace;
        newChar.rect.bottom = newChar.rect.top + newChar.height + layoutStyle.textLineSpace;
        return isLineBreak;
    }

    // 正文排版
    private boolean layoutTextChar(DzChar prevChar, DzChar newChar) {
        boolean isLineBreak = false;
        newChar.width = newChar.isUnShowChar() ? 0 : measureCharWidth(newChar.ch);
        newChar.height = getFontHeight(textFontMetrics);

        if (prevChar.rect.right + newChar.width > contentRect.right) {
            // 换行排版
            if (newChar.isInvalidFirstChar()) {
                isLineBreak = true;
                // 不能放在行首的字符,把上一个字符一起挪到下一行
                prevChar.rect.left = contentRect.left;
                prevChar.rect.top = prevChar.rect.bottom;
                prevChar.rect.right = prevChar.rect.left + prevChar.width;
                prevChar.rect.bottom = prevChar.rect.top + prevChar.height + layoutStyle.textLineSpace;
                newChar.rect.left = prevChar.rect.right;
                newChar.rect.top = prevChar.rect.top;
            } else {
                // 英文单词被截断时，上一个字母后加连字符
                if (newChar.isLowerLetter() && prevChar.isLetter()) {
                    prevChar.type = 12;
                    // 为连字符留出空间，width 翻倍
                    prevChar.rect.right = prevChar.rect.right + prevChar.width;
                    prevChar.width *= 2;
                }
                // 换到下一行行首
                newChar.rect.left = contentRect.left;
                newChar.rect.top = prevChar.rect.bottom;
            }
        } else {
            // 接在上一个字符后面
            newChar.rect.left = prevChar.rect.right;
            newChar.rect.top = prevChar.rect.top;
        }

        newChar.rect.right = newChar.rect.left + newChar.width + layoutStyle.textCharSpace;
        newChar.rect.bottom = newChar.rect.top + newChar.height + layoutStyle.textLineSpace;
        return isLineBreak;
    }


    /**
     * Sets newChar.type, width, height and rect from prevChar's geometry. It returns true only
     * when prevChar was also moved to a new line; paginate then keeps prevChar so it can check
     * whether it overflowed.
     */
    public boolean layoutChar(DzChar newChar, DzChar prevChar) {
        boolean isLineBreak = false; // 是否需要回到上一个字进行排版, 主要用在自动换行时某些字符不能放在行首

        newChar.type = getCharType(newChar, prevChar);

        // 排版
        if (newChar.type == 4) {
            // 标题正文
            isLineBreak = layoutTitleChar(prevChar, newChar);
        } else if (newChar.type == 5) {
            // The title underline spans the full content width, and its bottom adds
            // titleBottomPadding so the body starts below it.
            newChar.width = contentRect.width();
            newChar.height = fixedStyle.titleUnderLineSize;
            newChar.rect.left = contentRect.left;
            newChar.rect.top = prevChar.rect.bottom;
            newChar.rect.right = contentRect.right;
            newChar.rect.bottom = newChar.rect.top + newChar.height + fixedStyle.titleBottomPadding;
        } else if (newChar.type == 6) {
            newChar.width = measureCharWidth(newChar.ch);
            newChar.height = getFontHeight(textFontMetrics);
            // The first-line indent is measured in Chinese character widths. For example, a width
            // of 48 with firstSpace 2 starts the paragraph 96 px inside contentRect.left.
            newChar.rect.left = contentRect.left + chineseCharWidth * layoutStyle.firstSpace;
            newChar.rect.top = prevChar.rect.bottom;
            newChar.rect.right = newChar.rect.left + newChar.width + layoutStyle.textCharSpace;
            newChar.rect.bottom = newChar.rect.top + newChar.height + layoutStyle.textLineSpace;
        } else if (newChar.type == 7) {
            // A paragraph end is zero-width and stays on its line. Its bottom adds paragraphSpace
            // instead of line spacing, so the next paragraph's first character starts below the
            // gap.
            newChar.width = 0;
            newChar.height = getFontHeight(textFontMetrics);
            newChar.rect.left = prevChar.rect.right;
            newChar.rect.top = prevChar.rect.top;
            newChar.rect.right = newChar.rect.left;
            newChar.rect.bottom = newChar.rect.top + newChar.height + layoutStyle.paragraphSpace;
        } else if (newChar.type == 10) {
            // An eaten character takes up no space and copies the previous character's vertical
            // extent, so the next character continues as if it were absent.
            newChar.width = 0;
            newChar.height = prevChar.height;
            newChar.rect.left = prevChar.rect.right;
            newChar.rect.top = prevChar.rect.top;
            newChar.rect.right = newChar.rect.left;
            newChar.rect.bottom = prevChar.rect.bottom;
        } else if (newChar.type == 8) {
            // The gap above an image is skipped only when it directly follows a type 2 character.
            newChar.rect.left = contentRect.left;
            newChar.rect.top = prevChar.rect.bottom + (prevChar.type == 2 ? 0 : layoutStyle.paragraphSpace);
            // The image index comes from the private-use code point. For example, U+F002 gives
            // index 2.
            newChar.imagePath = getImagePath(newChar.ch - 0xF000);
            // Width and height are only set here when a bitmap loads; the bitmap is fitted to the
            // content area's size.
            if (!TextUtils.isEmpty(newChar.imagePath)) {
                Bitmap bitmap = ImageUtils.getFixSizeBitmap(newChar.imagePath, (int) contentRect.width(), (int) contentRect.height());
                if (bitmap != null) {
                    newChar.bitmap = bitmap;
                    newChar.width = newChar.bitmap.getWidth();
                    newChar.height = newChar.bitmap.getHeight();
                }
            }
            newChar.rect.right = newChar.rect.left + newChar.width;
            newChar.rect.bottom = newChar.rect.top + newChar.height + layoutStyle.paragraphSpace;
        } else {
            isLineBreak = layoutTextChar(prevChar, newChar);
        }
        return isLineBreak;
    }

    /**
     * For an index with no entry, JSONArray.optString returns an empty string, which layoutChar
     * rejects through TextUtils.isEmpty.
     */
    public String getImagePath(int index) {
        if (imagePaths != null) {
            return imagePaths.optString(index);
        }
        return null;
    }

    // 读取文件内容,识别编码并解码指定区间
    public DocContent loadDocContent(String path, long start, long end) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        RandomAccessFile file = null;
        try {
            if (EpubParser.isHtmlFile(path.toLowerCase())) {
                String textPath = EpubParser.extractText(path);
                String imageListJson = FileIOUtils.readFile2String(new File(EpubParser.withImSuffix(path)));
                if (!TextUtils.isEmpty(imageListJson)) {
                    imagePaths = new JSONArray(imageListJson);
                } else {
                    imagePaths = null;
                }
                path = textPath;
            }
            File textFile = new File(path);
            file = new RandomAccessFile(textFile, "r");
            String charset = EncodingDetector.getEncoding(textFile);
            DocContent docContent = new DocContent();
            // skipBytes 为需要跳过的 BOM 字节数
            if (TextUtils.equals(charset, "UTF-8")) {
                docContent.encoding = "UTF-8";
                docContent.skipBytes = 3;
            } else if (TextUtils.equals(charset, "UTF-16BE")) {
                docContent.encoding = "UTF-16BE";
                docContent.skipBytes = 2;
            } else if (TextUtils.equals(charset, "UTF-16LE")) {
                docContent.encoding = "UTF-16LE";
                docContent.skipBytes = 2;
            } else if (TextUtils.equals(charset, "UTF-8-NOBOM")) {
                docContent.encoding = "UTF-8";
                docContent.skipBytes = 0;
            }
            docContent.length = file.length();
            if (end == 0L) {
                end = file.length();
            }
            // The start is clamped past the BOM. For example, a UTF-8 file read from 0 is mapped
            // from byte 3.
            long bufferStart = start < docContent.skipBytes ? docContent.skipBytes : start;
            docContent.bufferStart = bufferStart;
            docContent.bufferEnd = end;
            MappedByteBuffer buffer = file.getChannel()
                    .map(FileChannel.MapMode.READ_ONLY, bufferStart, (int) (end - bufferStart));
            docContent.text = Charset.forName(docContent.encoding).decode(buffer.asReadOnlyBuffer());
            return docContent;
        } catch (Exception e) {
            ReLog.printStackTrace(e);
            return null;
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 这里进行断页,输到ArrayList<Page>里面,方便修改
    public ArrayList<TextPage> paginate(ChapterDocument chapter, DocContent docContent, DzReader reader) {
        if (docContent == null || docContent.text == null) {
            return null;
        }
        ArrayList<DzChar> charsPerPage = new ArrayList<>();
        ArrayList<TextPage> pages = new ArrayList<>();

        // A start placeholder gives the first real character a predecessor to lay out against.
        DzChar prevChar = DzChar.getChapterStarChar(contentRect, fixedStyle, chapter.getBaseDocInfo().isStoreBook);    //起始占位字符
        long bufferPosition = docContent.bufferStart;   // 全局位置
        // 计算第一页
        TextPage currentPage = new TextPage(0);

        currentPage.layout(contentRect, chapter.getBaseDocInfo(), reader);
        for (int i = 0; i < docContent.text.length(); i++) //循环从头部到尾部
        {
            char c = docContent.text.charAt(i);
            bufferPosition += getCharByteLength(c, docContent.encoding);

            DzChar newChar = new DzChar(c);

            // prevChar is kept only when layoutChar moved it together with newChar. Otherwise it
            // is already on a finished line and is not rechecked.
            if (!layoutChar(newChar, prevChar)) {
                prevChar = null;
            }
            newChar.endPosition = bufferPosition;
            //广告占位
            insertAdIfNeeded(charsPerPage, newChar, prevChar, currentPage);

            // When the moved previous character overflows, it is taken off this page and carried
            // with newChar to the top of the next page.
            if (prevChar != null && prevChar.isOutPage(contentRect)) {
                //上一个字符是否溢出
                charsPerPage.remove(prevChar);
                currentPage.addChars(charsPerPage); // 收尾当前页
                charsPerPage.clear();
                pages.add(currentPage);             //将构造好的当前页放入列表
                currentPage = new TextPage(pages.size());
                currentPage.layout(contentRect, chapter.getBaseDocInfo(), reader);

                prevChar.setPageTop(contentRect, layoutStyle.textLineSpace);
                newChar.setPageTop(contentRect, layoutStyle.textLineSpace);
                insertAdIfNeeded(charsPerPage, newChar, prevChar, currentPage);

                // The ad anchor just inserted on the new page can push the pair off again. If so,
                // one more page is opened.
                if (prevChar.isOutPage(contentRect)) {
                    //上一个字符是否溢出
                    currentPage.addChars(charsPerPage); // 收尾当前页
                    charsPerPage.clear();
                    pages.add(currentPage);             //将构造好的当前页放入列表
                    currentPage = new TextPage(pages.size());
                    currentPage.layout(contentRect, chapter.getBaseDocInfo(), reader);

                    prevChar.setPageTop(contentRect, layoutStyle.textLineSpace);
                    newChar.setPageTop(contentRect, layoutStyle.textLineSpace);
                }
                // 加入上一个字符
                charsPerPage.add(prevChar);
                charsPerPage.add(newChar);
            } else if (newChar.isOutPage(contentRect)) {
                //当前字符高度溢出（占位符占位，还有装饰符号的高也要计算在内）
                currentPage.addChars(charsPerPage); // 收尾当前页
                charsPerPage.clear();
                pages.add(currentPage);             //将构造好的当前页放入列表
                currentPage = new TextPage(pages.size());
                currentPage.layout(contentRect, chapter.getBaseDocInfo(), reader);

                newChar.setPageTop(contentRect, layoutStyle.textLineSpace);
                insertAdIfNeeded(charsPerPage, newChar, prevChar, currentPage);

                if (newChar.isOutPage(contentRect)) {
                    //当前字符是否溢出
                    currentPage.addChars(charsPerPage); // 收尾当前页
                    charsPerPage.clear();
                    pages.add(currentPage);             //将构造好的当前页放入列表
                    currentPage = new TextPage(pages.size());
                    currentPage.layout(contentRect, chapter.getBaseDocInfo(), reader);

                    newChar.setPageTop(contentRect, layoutStyle.textLineSpace);
                }
                charsPerPage.add(newChar);
            } else {
                // 普通字符直接加入
                charsPerPage.add(newChar);
            }
            prevChar = newChar; // 作为下个字符的基础
        }
        //到最后 若还有未排版的字符
        if (charsPerPage.size() > 0) {
            currentPage.addChars(charsPerPage); // 收尾当前页
            pages.add(currentPage);             //将构造好的当前页放入列表
            charsPerPage.clear();
        }
        if (pages.size() > 0) {
            TextPage lastPage=pages.get(pages.size()-1);
            // A final page that holds only the ad is dropped.
            if(lastPage.isAdOnly()){
                pages.remove(lastPage);
            }else{
                lastPage.removeAnchor();
            }

        }
        return pages;
    }

    /**
     * Places at most one ad anchor per page, and only when the page has adInfo. The anchor goes at
     * the first character whose top has reached adInfo.adTop. It spans the whole view width from x
     * 0, with its height plus line spacing. If the anchor itself overflows, the page is marked
     * hidden and the anchor is not added to the characters.
     */
    private void insertAdIfNeeded(ArrayList<DzChar> charsPerPage, DzChar newChar, DzChar prevChar, TextPage currentPage) {
        if (currentPage.adInfo != null && currentPage.anchor == null) {
            if (prevChar != null && prevChar.rect.top >= currentPage.adInfo.adTop) {
                // Uses the same code point that getCharByteLength counts as zero bytes. The anchor
                // takes the character's endPosition, so byte positions stay continuous.
                DzChar anchor = new DzChar('\ue003');
                anchor.rect.left = 0;
                anchor.rect.top = prevChar.rect.top;
                anchor.rect.bottom = anchor.rect.top + currentPage.adInfo.adHeight + layoutStyle.textLineSpace;
                anchor.rect.right = viewWidth;

                anchor.height = currentPage.adInfo.adHeight;
                anchor.width = anchor.rect.width();
                anchor.type = 11;
                anchor.endPosition = prevChar.endPosition;
                currentPage.anchor = anchor;
                currentPage.hidden = anchor.isOutPage(contentRect);
                if (!currentPage.hidden) {
                    // prevChar is re-added after the anchor so that list order matches
                    // top-to-bottom order, then both characters are shifted below the ad.
                    charsPerPage.remove(prevChar);
                    charsPerPage.add(anchor);
                    charsPerPage.add(prevChar);
                    prevChar.reLayoutByAd(anchor);
                    newChar.reLayoutByAd(anchor);
                }

            } else if (newChar.rect.top >= currentPage.adInfo.adTop) {
                DzChar anchor = new DzChar('\ue003');
                anchor.rect.left = 0;
                anchor.rect.top = newChar.rect.top;
                anchor.rect.bottom = anchor.rect.top + currentPage.adInfo.adHeight + layoutStyle.textLineSpace;
                anchor.rect.right = viewWidth;

                anchor.height = currentPage.adInfo.adHeight;
                anchor.width = anchor.rect.width();
                anchor.type = 11;
                anchor.endPosition = newChar.endPosition;
                currentPage.anchor = anchor;
                currentPage.hidden = anchor.isOutPage(contentRect);
                if (!currentPage.hidden) {
                    charsPerPage.add(anchor);
                    newChar.reLayoutByAd(anchor);
                }
            }

        }
    }

    /**
     * The baseline is top minus ascent, and ascent is negative. Underlines sit just below the
     * glyph height. Types 7, 10 and 11 draw nothing here.
     */
    private void drawChar(Canvas canvas, DzChar dzChar) {
        switch (dzChar.type) {
            case 4:
                canvas.drawText(new char[]{dzChar.ch}, 0, 1, dzChar.rect.left, dzChar.rect.top - titleFontMetrics.ascent, titlePaint);
                if (dzChar.isLined) {
                    canvas.drawRect(dzChar.rect.left, dzChar.rect.top + dzChar.height, dzChar.rect.right, dzChar.rect.top + dzChar.height + fixedStyle.underLineSize, underlinePaint);
                }
                break;
            case 5:
                canvas.drawRect(dzChar.rect.left, dzChar.rect.top, dzChar.rect.right, dzChar.rect.top + dzChar.height, titlePaint);
                break;
            case 6:
            case 9:
                canvas.drawText(new char[]{dzChar.ch}, 0, 1, dzChar.rect.left, dzChar.rect.top - textFontMetrics.ascent, textPaint);
                if (dzChar.isLined) {
                    canvas.drawRect(dzChar.rect.left, dzChar.rect.top + dzChar.height, dzChar.rect.right, dzChar.rect.top + dzChar.height + fixedStyle.underLineSize, underlinePaint);
                }
                break;
            case 12:
                canvas.drawText(new char[]{dzChar.ch, '-'}, 0, 2, dzChar.rect.left, dzChar.rect.top - textFontMetrics.ascent, textPaint);
                if (dzChar.isLined) {
                    canvas.drawRect(dzChar.rect.left, dzChar.rect.top + dzChar.height, dzChar.rect.right, dzChar.rect.top + dzChar.height + fixedStyle.underLineSize, underlinePaint);
                }
                break;
            case 8:
                if (dzChar.bitmap != null && !dzChar.bitmap.isRecycled()) {
                    //调整居中
                    float centerLeft = contentRect.left + (contentRect.width() - dzChar.width) / 2;
                    dzChar.rect.left = centerLeft;
                    dzChar.rect.right = dzChar.width + centerLeft;
                    canvas.drawBitmap(dzChar.bitmap, centerLeft, dzChar.rect.top, null);
                }
                break;

        }
    }

    // 绘制背景
    public void drawBackground(Canvas canvas) {
        if (colorStyle == null) {
            return;
        }

        if (colorStyle.index == 1) {
            if (backgroundBitmap == null) {
                backgroundBitmap = BitmapFactory.decodeResource(context.getResources(), AppResources.ReaderBgIds.reader_bg_1);
            }
            Rect src = new Rect(0, 0, backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
            Rect dest = new Rect(0, 0, viewWidth, viewHeight);
            canvas.drawBitmap(backgroundBitmap, src, dest, null);
        } else {
            canvas.drawColor(colorStyle.pageBgColor);
        }
    }

    // 绘制一页内容
    public void drawPage(Canvas canvas, ChapterDocument document, TextPage page) {
        if (page == null || page.chars == null) {
            return;
        }
        page.deliverChars(this);
        titlePaint.setColor(colorStyle.titleColor);
        textPaint.setColor(colorStyle.textColor);
        underlinePaint.setColor(fixedStyle.underLineColor);
        for (DzChar dzChar : page.chars) {
            if (document != null) {
                dzChar.isLined = document.isSelected(dzChar);
            }
            drawChar(canvas, dzChar);
        }
    }

    // 编码下单个字符占用的字节数
    private int getCharByteLength(int ch, String encoding) {
        // 广告占位字符不占文件字节
        if (ch == 0xe003) {
            return 0;
        }
        if (TextUtils.equals(encoding, "UTF-8")) {
            // 代理对的两半共占4个字节
            if (Character.isSurrogate((char) ch)) {
                return 2;
            }
            if (ch >= 128 && ch <= 2047) {
                return 2;
            }
            if (ch >= 2048 && ch <= 65535) {
                return 3;
            }
            return 1;
        }
        if (!TextUtils.equals(encoding, "UTF-16LE") && !TextUtils.equals(encoding, "UTF-16BE")) {
            if (ch <= 127) {
                return 1;
            }
            return 2;
        }
        return 2;
    }

    // 最后对齐用
    public void justifyVertical(List<DzChar> chars) {
        if (chars.size() == 0) {
            return;
        }
        int size = chars.size();
        ArrayList<TextSpan> lines = new ArrayList<>();
        float top = chars.get(0).rect.top;
        TextSpan line = new TextSpan(0, top);
        line.setProgress(top);
        // 按 top 分行
        for (int i = 0; i < size; i++) {
            float charTop = chars.get(i).rect.top;
            if (charTop > line.getProgress()) {
                line.setEnd(i - 1);
                lines.add(line);
                line = new TextSpan(i, charTop);
            }
        }
        if (!line.hasEnd()) {
            line.setEnd(size - 1);
            lines.add(line);
        }
        DzChar lastChar = chars.get(size - 1);
        float spaceLeft = contentRect.bottom - lastChar.rect.top - lastChar.height;
        float lineExtra = 0;
        // Example: 30 px left over 11 lines gives 3 px per gap, so line i moves down i*3 and its
        // bottom moves (i+1)*3.
        if (lines.size() > 1 && spaceLeft < getFontHeight(textFontMetrics) * 2.0F) {
            lineExtra = spaceLeft / (lines.size() - 1);
        }
        int lineCount = lines.size();
        for (int i = 0; i < lineCount; i++) {
            justifyLine(chars, lines.get(i), i, lineExtra);
        }
    }

    // 行内两端对齐,并按行序号分摊剩余高度
    private void justifyLine(List<DzChar> chars, TextSpan line, int lineIndex, float lineExtra) {
        if (line.getLength() <= 1) {
            DzChar dzChar = chars.get(line.start);
            dzChar.rect.top = dzChar.rect.top + lineIndex * lineExtra;
            dzChar.rect.bottom = dzChar.rect.bottom + (lineIndex + 1) * lineExtra;
            if (dzChar.rect.bottom > contentRect.bottom) {
                dzChar.rect.bottom = contentRect.bottom;
            }
        } else {
            DzChar lastChar = chars.get(line.end);
            float spaceLeft = contentRect.right - lastChar.rect.left - lastChar.width;
            float charExtra = 0;
            // Only lines ending within two Chinese widths of the edge are justified, so short
            // paragraph-final lines stay ragged. Example: 10 px left over 11 characters gives 1 px
            // per gap, with character k shifted k px. A negative remainder compresses the line.
            if (Math.abs(spaceLeft) < chineseCharWidth * 2.0F) {
                charExtra = spaceLeft / (line.getLength() - 1);
            }
            for (int i = line.start; i <= line.end; i++) {
                DzChar dzChar = chars.get(i);
                dzChar.rect.left = dzChar.rect.left + (i - line.start) * charExtra;
                dzChar.rect.right = dzChar.rect.right + (i - line.start + 1) * charExtra;
                if (dzChar.rect.right > contentRect.right) {
                    dzChar.rect.right = contentRect.right;
                }
                dzChar.rect.top = dzChar.rect.top + lineIndex * lineExtra;
                dzChar.rect.bottom = dzChar.rect.bottom + (lineIndex + 1) * lineExtra;
                if (dzChar.rect.bottom > contentRect.bottom) {
                    dzChar.rect.bottom = contentRect.bottom;
                }
            }
        }
    }

    /**
     * Drops one trailing character at a time until the text plus "..." fits, then appends the
     * dots. If trimming runs out of characters, substring throws, and the text trimmed so far is
     * returned without dots.
     */
    private String truncateText(String content, float width) {
        String text = content;
        if (text == null) {
            return null;
        }
        try {
            if (headerPaint.measureText(text) > width) {
                float dotsWidth = headerPaint.measureText("...");
                do {
                    text = text.substring(0, text.length() - 1);
                } while (headerPaint.measureText(text) + dotsWidth > width);

                text = text + "...";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    // 绘制页眉
    public void drawHeader(Canvas canvas, ChapterDocument chapterDocument, Bitmap adBitmap) {
        if (chapterDocument != null) {
            headerPaint.setColor(colorStyle.headerColor);
            String chapterName = chapterDocument.getChapterName();
            String bookName = chapterDocument.getBookName();

            // 广告参与计算
            float totalTextWidth = 0.9f * contentRect.width();
            if (adBitmap != null) {
                totalTextWidth = totalTextWidth - adBitmap.getWidth();
            } else {
                bookName = truncateText(bookName, totalTextWidth / 2);
                totalTextWidth = totalTextWidth - headerPaint.measureText(bookName);
            }
            chapterName = truncateText(chapterName, totalTextWidth);

            float y = fixedStyle.headerTopPadding;
            // headerTopPadding is normally the baseline. When drawHeaderNoPadding is set, it
            // becomes the top of the text instead.
            if (fixedStyle.drawHeaderNoPadding) {
                y = y - headerPaint.getFontMetrics().ascent;
            }

            headerPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(chapterName, fixedStyle.pageLeftPadding, y, headerPaint);
            if (adBitmap != null && !adBitmap.isRecycled()) {
                // The ad bitmap is right-aligned to the content edge, with its top one text size
                // above the baseline.
                canvas.drawBitmap(adBitmap, contentRect.right - adBitmap.getWidth(), y - headerPaint.getTextSize(), null);
            } else {
                headerPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(bookName, contentRect.right, y, headerPaint);
            }
        }
    }

    //显示系统时间，根据系统时间格式
    private String formatCurrentTime() {
        return timeFormat.format(System.currentTimeMillis());
    }

    // 绘制页码,进度,时间
    public void drawFooter(Canvas canvas, ChapterDocument document, TextPage page, BatteryInfo batteryInfo) {
        if (document == null || document.layout == null || page == null || batteryInfo == null) {
            return;
        }
        int pageCount = document.pages.size();
        int pageIndex = page.pageIndex + 1;
        String pageIndexStr = pageIndex + "/" + pageCount;
        float pageXIndex = fixedStyle.pageLeftPadding;
        float pageBatteryXIndex = viewWidth - fixedStyle.pageRightPadding;
        float batteryXIndex = pageBatteryXIndex - fixedStyle.batteryWidth;
        footerPaint.setColor(colorStyle.footerColor);
        footerPaint.setTextAlign(Paint.Align.LEFT);
        canvas.drawText(pageIndexStr, pageXIndex, viewHeight - fixedStyle.footerBottomPadding, footerPaint);

        footerPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(formatCurrentTime(), batteryXIndex - fixedStyle.batteryTextMargin, viewHeight - fixedStyle.footerBottomPadding, footerPaint);
        RectF rect = new RectF();
        // The outline is inset by half the stroke so the stroke stays inside batteryWidth by
        // batteryHeight.
        rect.left = batteryXIndex + fixedStyle.batteryStrokeSize / 2.0f;
        rect.top = viewHeight - fixedStyle.footerBottomPadding - fixedStyle.batteryHeight + fixedStyle.batteryStrokeSize / 2.0f;
        rect.right = batteryXIndex + fixedStyle.batteryWidth - fixedStyle.batteryStrokeSize / 2.0f;
        rect.bottom = viewHeight - fixedStyle.footerBottomPadding - fixedStyle.batteryStrokeSize / 2.0f;
        footerPaint.setStyle(Paint.Style.STROKE);
        footerPaint.setStrokeWidth(fixedStyle.batteryStrokeSize);
        canvas.drawRect(rect, footerPaint);
        // The cap sits right of the outline, between 1/6 and 5/6 of the battery height, and is 1.5
        // strokes wide.
        rect.left = pageBatteryXIndex;
        rect.top = viewHeight - fixedStyle.footerBottomPadding - fixedStyle.batteryHeight * 5.0f / 6.0f;
        rect.right = pageBatteryXIndex + fixedStyle.batteryStrokeSize * 1.5f;
        rect.bottom = viewHeight - fixedStyle.footerBottomPadding - fixedStyle.batteryHeight * 1.0f / 6.0f;
        footerPaint.setStyle(Paint.Style.FILL);
        canvas.drawRect(rect, footerPaint);

        int footerColor = colorStyle.footerColor;
        int batteryLevelColor = footerColor;
        // The fill color only varies by level while charging; otherwise it uses the footer color.
        if (batteryInfo.isCharging) {
            if (batteryInfo.level < 20) {
                batteryLevelColor = 0x80ff0000;
            } else if (batteryInfo.level < 0.9) {
                batteryLevelColor = 0xffffd070;
            } else {
                batteryLevelColor = 0x8000ff00;
            }
        }

        // Example: width 40, stroke 2, padding 2 and level 50 give (40-2-2)*0.5 = 18, so the fill
        // runs from batteryXIndex+4 to batteryXIndex+18.
        float batteryLevelWidth = (fixedStyle.batteryWidth - fixedStyle.batteryStrokeSize - fixedStyle.batteryPadding) * batteryInfo.level / 100.0f;

        rect.left = batteryXIndex + fixedStyle.batteryStrokeSize + fixedStyle.batteryPadding;
        rect.top = viewHeight - fixedStyle.footerBottomPadding - fixedStyle.batteryHeight + fixedStyle.batteryStrokeSize + fixedStyle.batteryPadding;
        rect.right = batteryXIndex + batteryLevelWidth;
        rect.bottom = viewHeight - fixedStyle.footerBottomPadding - fixedStyle.batteryStrokeSize - fixedStyle.batteryPadding;
        // footerPaint is left in FILL style with the level color; the next drawFooter call resets
        // the color.
        footerPaint.setColor(batteryLevelColor);
        canvas.drawRect(rect, footerPaint);
    }
}
