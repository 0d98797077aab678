/*
 * Renders a static preview of a chapter's opening page into an offscreen bitmap, then sets a
 * downscaled and optionally blurred copy of it as the view's background. Text size, spacing and
 * colours come from SettingManager through LayoutStyle and ColorStyle at construction. Page
 * geometry comes from FixedStyle once the view size is known. setText, setBlurEnable and
 * onSizeChanged each clear isBitmapReady and call prepareBitmap, which draws background, header
 * and body in that order. Nothing is drawn until onSizeChanged has allocated the bitmap, so text
 * set earlier is rendered by the call posted after layout.
 */
package com.tormedex.reader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dz.reader.AppResources;
import com.tormedex.reader.model.ColorStyle;
import com.tormedex.reader.model.FixedStyle;
import com.tormedex.reader.model.LayoutStyle;
import com.tormedex.reader.model.SettingManager;
import com.tormedex.reader.util.ConvertUtils;
import com.tormedex.reader.util.ImageUtils;
import com.tormedex.reader.util.TxtUtils;

/**
 * Reader View (simple)
 * 用于预览章节第一页
 */
public class DzSimpleReaderView extends View {
    private Bitmap bitmap;
    ColorStyle colorStyle;
    public RectF pageRect;
    private FixedStyle mFixedStyle;
    private Paint headerPaint;
    private Paint footerPaint;
    private SettingManager manager;
    private RenderScript rs;
    private Bitmap pageBgImg;

    //块状区域绘图相关属性
    private Paint titlePaint;
    private String chapterStr;
    private String bookStr;
    private String contentStr;
    /**
     * True once the bitmap holds the current text, style and blur setting; prepareBitmap does no
     * drawing while it is set, so every setter must clear it first.
     */
    private boolean isBitmapReady;
    private int mWidth;
    private int mHeight;
    private LayoutStyle layoutStyle;
    private Paint.FontMetrics mainMetrics;
    private Paint.FontMetrics titleMetrics;
    private Paint mainPaint;
    /**
     * Widths in mainPaint of code points 0–127, indexed by the char value and filled by
     * resetCommonSize; they go stale if mainPaint's text size changes without a refill.
     */
    private float[] asciiCharWidth = new float[128];
    /**
     * Width of one CJK character in mainPaint, used both for Chinese text and as the unit of the
     * first-line indent.
     */
    private float chineseCharWidth;
    private boolean blurEnable = true;

    public DzSimpleReaderView(Context context) {
        this(context, null);
    }

    public DzSimpleReaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The application context is used so the RenderScript context held for blurring does not
        // keep the hosting context alive.
        rs = RenderScript.create(context.getApplicationContext());
        //main content paint
        mainPaint = new Paint();
        mainPaint.setAntiAlias(true);
        //title paint
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setFakeBoldText(true);
        //page paint
        headerPaint = new Paint();
        headerPaint.setAntiAlias(true);
        footerPaint = new Paint();
        footerPaint.setAntiAlias(true);
        pageRect = new RectF();
        manager = SettingManager.getInstance(context);
        //layout style
        layoutStyle = LayoutStyle.getStyle(context, manager.getFontSizeNew(context), manager.getLayoutStyleIndex());
        //color style
        colorStyle = ColorStyle.getStyle(context, manager.getColorStyleIndex());

        mainPaint.setTextSize(layoutStyle.textSize);
        mainMetrics = mainPaint.getFontMetrics();

        titlePaint.setTextSize(layoutStyle.titleSize);
        titleMetrics = titlePaint.getFontMetrics();
        // Header text is a fixed 12dp, independent of the reader's font size setting.
        int headFootTextSize = ConvertUtils.dp2px(context, 12.0F);
        headerPaint.setTextSize(headFootTextSize);
        // Must follow setTextSize on mainPaint, because the cached widths are measured at the
        // paint's current size.
        resetCommonSize();
    }

    private void resetCommonSize() {
        for (int i = 0; i < asciiCharWidth.length; i++) {
            asciiCharWidth[i] = mainPaint.measureText(Character.toChars(i), 0, 1);
        }
        chineseCharWidth = mainPaint.measureText(new char[]{'中'}, 0, 1);
    }

    /**
     * Any argument may be null or empty: an empty chapter leaves the header slot blank and draws
     * no title, and empty content skips the title and body entirely.
     */
    public void setText(String chapterName, String bookName, String content) {
        this.chapterStr = chapterName;
        this.bookStr = bookName;
        this.contentStr = content;
        isBitmapReady = false;
        prepareBitmap();
    }

    /**
     * Enables or disables blurring of the preview background.
     */
    public void setBlurEnable(boolean b) {
        blurEnable = b;
        isBitmapReady = false;
        prepareBitmap();
    }

    @Override
    protected void onSizeChanged(final int width, final int height,
						int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Layout passes that report the same size keep the existing bitmap and page rectangle.
        if (mWidth != width || mHeight != height) {
            mWidth = width;
            mHeight = height;

            mFixedStyle = new FixedStyle(getContext(), width, height);

            // pageRect is the text area inside FixedStyle's paddings, e.g. width 1080 with 40px
            // left and right padding gives 40 to 1040.
            pageRect.left = mFixedStyle.pageLeftPadding;
            pageRect.top = mFixedStyle.pageTopPadding;
            pageRect.right = mWidth - mFixedStyle.pageRightPadding;
            pageRect.bottom = mHeight - mFixedStyle.pageBottomPadding;
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            isBitmapReady = false;

            // Drawing is deferred to a posted Runnable instead of running inside the size
            // callback.
            post(new Runnable() {
                @Override
                public void run() {
                    prepareBitmap();
                }
            });
        }
    }

    private void prepareBitmap() {
        if (isBitmapReady) {
            return;
        }
        // bitmap is null until the first onSizeChanged, so earlier setText calls only invalidate
        // and the posted call does the real drawing.
        if (bitmap != null) {
            Canvas canvas = new Canvas(bitmap);

            //draw background
            drawBackground(canvas);

            //draw header
            drawHead(canvas);

            //draw txt body
            drawContent(canvas);

            // Scales the page so its height is a quarter of the view, e.g. a 2000px view gives a
            // 500px tall copy; the background drawable stretches it back over the view, so the
            // radius-15 blur covers four times as much screen distance.
            Bitmap scaleBitmap = ImageUtils.getScaleBitmapByHeight(bitmap, mHeight / 4.0F);
            if (blurEnable) {
                // Blurs the scaled copy in place; below API 17 blur returns false and the copy
                // stays sharp.
                blur(scaleBitmap, 15);
            }
            setBackground(new BitmapDrawable(getResources(), scaleBitmap));

            isBitmapReady = true;
        }
        postInvalidate();
    }

    /**
     * Copies the bitmap into an input Allocation, blurs it into an output Allocation of the same
     * type with ScriptIntrinsicBlur, then copies the result back, so the argument is modified in
     * place; U8_4 matches ARGB_8888 pixels and the intrinsic accepts radii above 0 up to 25.
     */
    public boolean blur(Bitmap bitmap, float radius) {
        if (Build.VERSION.SDK_INT >= 17) {
            Allocation input = Allocation.createFromBitmap(rs, bitmap);
            Allocation output = Allocation.createTyped(rs, input.getType());
            ScriptIntrinsicBlur script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
            script.setRadius(radius);
            script.setInput(input);
            script.forEach(output);
            output.copyTo(bitmap);
            return true;
        }
        return false;
    }

    /**
     * Drops one character at a time from the end until the rest plus "..." fits width in
     * headerPaint, e.g. width 100 and "..." measuring 15 keeps trimming until the text is at most
     * 85; text that already fits and null are returned unchanged.
     */
    private String subHeadString(String str, float width) {
        if (str == null) {
            return str;
        }
        try {
            if (headerPaint.measureText(str) > width) {
                float morelen = headerPaint.measureText("...");
                while (true) {
                    str = str.substring(0, str.length() - 1);
                    if (headerPaint.measureText(str) + morelen <= width) {
                        break;
                    }
                }
                str = str + "...";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * ASCII comes from the cache, every character TxtUtils.isChinese accepts shares the one cached
     * CJK width, and anything else is measured on demand.
     */
    private float measureText(char ch) {
        if (ch >= 0 && ch <= 127) {
            return asciiCharWidth[ch];
        }
        if (TxtUtils.isChinese(ch)) {
            return chineseCharWidth;
        }
        return mainPaint.measureText(Character.toChars(ch), 0, 1);
    }

    private float measureTitle(char ch) {
        return titlePaint.measureText(Character.toChars(ch), 0, 1);
    }

    /**
     * ascent is negative, so descent minus ascent is the full line height; missing metrics count
     * as zero height.
     */
    private float getFontHeight(Paint.FontMetrics mFontMetrics) {
        if (mFontMetrics != null) {
            return mFontMetrics.descent - mFontMetrics.ascent;
        }
        return 0;
    }

    private void drawBackground(Canvas canvas) {
        if (colorStyle == null) {
            return;
        }
        // Colour style 1 stretches a texture over the whole view, decoded once and kept in
        // pageBgImg; every other style fills with a flat colour.
        if (colorStyle.index == 1) {
            if (pageBgImg == null) {
                pageBgImg = BitmapFactory.decodeResource(getContext().getResources(), AppResources.ReaderBgIds.reader_bg_1);
            }

            Rect src = new Rect(0, 0, pageBgImg.getWidth(), pageBgImg.getHeight());
            Rect dst = new Rect(0, 0, mWidth, mHeight);
            canvas.drawBitmap(pageBgImg, src, dst, null);
        } else {
            canvas.drawColor(colorStyle.pageBgColor);
        }
    }

    @Override
    public void onDrawForeground(Canvas canvas) {
        super.onDrawForeground(canvas);
        // Drawn over the blurred background on every frame, darkening the whole view.
        canvas.drawColor(0x33000000); // semi-transparent dark overlay
    }

    private void drawHead(Canvas canvas) {
        if (colorStyle == null || mFixedStyle == null) {
            return;
        }
        headerPaint.setColor(colorStyle.headerColor);
        // Empty names become a single space so subHeadString and drawText always get a non-empty
        // string.
        String chapter = TextUtils.isEmpty(chapterStr) ? " " : chapterStr;
        String book = TextUtils.isEmpty(bookStr) ? " " : bookStr;

        float maxBothWidth = pageRect.width() * 0.9F;

        //限制书名最多占50%的空间 ; 左右文字总宽度不超过页面宽度的90%
        String bookSubStr = subHeadString(book, maxBothWidth / 2F);
        // The book name gets at most half of 90% of the text width and the chapter gets what the
        // book leaves, e.g. a 1000px pageRect gives 900, the book at most 450, and a 300px book
        // leaves the chapter 600.
        float bookWidth = headerPaint.measureText(bookSubStr);
        String chapterSubStr = subHeadString(chapter, maxBothWidth - bookWidth);

        float drawLineY = mFixedStyle.headerTopPadding;//开始绘制的行,不算行间距
        // drawText takes a baseline; subtracting the negative ascent moves it down so glyph tops
        // sit at headerTopPadding instead of the baseline.
        if (mFixedStyle.drawHeaderNoPadding) {
            //需要除去ascent的值
            drawLineY = mFixedStyle.headerTopPadding - headerPaint.getFontMetrics().ascent;
        }
        headerPaint.setTextAlign(Paint.Align.LEFT);
        // Chapter is left-aligned at the left padding and book right-aligned at pageRect.right on
        // the same baseline.
        canvas.drawText(chapterSubStr, mFixedStyle.pageLeftPadding, drawLineY, headerPaint);
        headerPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(bookSubStr, pageRect.right, drawLineY, headerPaint);
    }

    /**
     * drawLineY tracks the top of the current line, and each character is drawn at drawLineY minus
     * ascent to turn that top into a baseline.
     */
    private void drawContent(Canvas canvas) {
        if (TextUtils.isEmpty(contentStr)) {
            return;
        }
        float drawLineY = pageRect.top + mFixedStyle.titleTopPadding;
        float drawLineX = pageRect.left;

        if (!TextUtils.isEmpty(chapterStr)) {//标题
            boolean drewTitle = false;

            for (int i = 0; i < chapterStr.length(); i++) {
                char ch = chapterStr.charAt(i);
                // Leading characters that TxtUtils.isEatChar accepts are skipped until the first
                // title character is drawn; later ones are kept.
                if (!drewTitle && TxtUtils.isEatChar(ch)) {
                    continue;
                }
                float charWidth = measureTitle(ch);
                // Wraps before a character would cross the right edge, so no character is clipped;
                // title lines use titleMetrics and textLineSpace.
                if (drawLineX + charWidth > pageRect.right) {//标题换行
                    drawLineX = pageRect.left;
                    drawLineY = drawLineY + getFontHeight(titleMetrics) + layoutStyle.textLineSpace;
                }
                canvas.drawText(new char[]{ch}, 0, 1, drawLineX, drawLineY - titleMetrics.ascent, titlePaint);
                drawLineX = drawLineX + charWidth + layoutStyle.textCharSpace;
                drewTitle = true;
            }
        }
        // Moves past the last title line; this happens even when no title was drawn, so the
        // underline position does not depend on a title.
        drawLineY = drawLineY + getFontHeight(titleMetrics) + layoutStyle.textLineSpace;
        canvas.drawRect(pageRect.left, drawLineY
                , pageRect.right, drawLineY + mFixedStyle.titleUnderLineSize, titlePaint);//标题下划线
        boolean drewStart = false;
        // Indent is firstSpace CJK widths, e.g. firstSpace 2 with a 48px character starts the line
        // at left plus 96.
        drawLineX = pageRect.left + chineseCharWidth * layoutStyle.firstSpace;//首行开始缩进
        drawLineY = drawLineY + mFixedStyle.titleUnderLineSize + mFixedStyle.titleBottomPadding;

        for (int i = 0; i < contentStr.length(); i++) {
            char ch = contentStr.charAt(i);
            // drewStart is reset at each newline, so leading isEatChar characters are skipped at
            // the start of every paragraph.
            if (drewStart || !TxtUtils.isEatChar(ch)) {

			    // A newline adds paragraphSpace instead of textLineSpace and reapplies the indent;
			    // the line break itself is not drawn.
			    if (ch == '\n') {
                    drewStart = false;
                    drawLineX = pageRect.left + chineseCharWidth * layoutStyle.firstSpace;//首行开始缩进
                    drawLineY = drawLineY + getFontHeight(mainMetrics) + layoutStyle.paragraphSpace;
                    continue;
                }

                drewStart = true;
                float charWidth = measureText(ch);
                float nextRight = drawLineX + charWidth;
                if (nextRight > pageRect.right) {//换行
                    drawLineX = pageRect.left;
                    drawLineY = drawLineY + getFontHeight(mainMetrics) + layoutStyle.textLineSpace;
                }
                // Stops once a line's top passes half the view height, e.g. 1000 in a 2000px view,
                // since only the top of the page is previewed.
                if (drawLineY > mHeight / 2) {//最多只显示一半区域
                    return;
                }
                canvas.drawText(new char[]{ch}, 0, 1, drawLineX, drawLineY - mainMetrics.ascent, mainPaint);
                // Advances by the character width plus textCharSpace, matching the title's spacing
                // rule.
                drawLineX = drawLineX + charWidth + layoutStyle.textCharSpace;
            }
        }
    }

}
