/*
 * Draws a horizontal progress bar on one center line: the reached segment, then a "N%" label, then
 * the unreached segment. The constructor reads the attributes into the fields. onMeasure stores
 * the usable contentWidth, and onDraw places the line, label and remainder from that width and the
 * current progress. The reached line and the label take a color blended between the start and end
 * reach colors by the progress fraction.
 */
package com.dz.module.base.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ProgressBar;

import com.dz.module.base.AppResources;

/**
 * 带进度-百分的进度条
 */
public class DownloadProgressBar extends ProgressBar {
    /**
     * One Paint serves the label and both line segments, so onDraw sets color and stroke width
     * before each use.
     */
    protected Paint textPaint = new Paint();

    /**
     * Measured width minus horizontal padding; set in onMeasure and read by onDraw, so it is 0
     * until the first measure.
     */
    protected int contentWidth;

    /**
     * 字体大小 :默认为10sp
     */
    protected int textSize = spToPx(10);
    /**
     * 进度文字 和 进度条间的间距: 10dp
     */
    protected int textOffset = dpToPx(10);
    /**
     * 进度高度:默认2dp
     */
    protected int reachHeight = dpToPx(2);
    /**
     * 进度的颜色
     */
    protected int reachColor = 0xff870965;
    /**
     * 进度结束颜色(渐变色)
     */
    protected int reachColorEnd = reachColor;
    /**
     * 背景色
     */
    protected int unreachColor = 0xffd3d6da;
    /**
     * 背景的高度:2dp
     */
    protected int unreachHeight = dpToPx(2);

    /**
     * Hides only the label; its width is still measured and kept as a gap between the two
     * segments.
     */
    protected boolean textVisible = true;

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read before the paint is set up, so a text size from XML takes effect.
        readAttributes(attrs);
        textPaint.setTextSize(textSize);
        textPaint.setColor(reachColor);
    }
    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the spec size in every mode; only the height is derived from content.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),measureHeight(heightMeasureSpec));
        contentWidth = (getMeasuredWidth() - getPaddingRight() - getPaddingLeft());
    }

    private int measureHeight(int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int height = MeasureSpec.getSize(measureSpec);
        if (mode != MeasureSpec.EXACTLY) {
            float textHeight = (textPaint.descent() - textPaint.ascent());
            // Height is the tallest of the two bar heights and the text line, plus vertical
            // padding; an AT_MOST limit then caps it.
            int desired = (int) (getPaddingTop() + getPaddingBottom() + Math.max(Math.max(reachHeight, unreachHeight), Math.abs(textHeight)));

            if (mode == MeasureSpec.AT_MOST) {
                height = Math.min(desired, height);
            } else {
                height = desired;
            }

        }
        return height;
    }



    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppResources.Styleable.DownloadProgressBar);

        textSize = (int) typedArray.getDimension(AppResources.Styleable.DownloadProgressBar_progress_text_size, textSize);
        reachColor = typedArray.getColor(AppResources.Styleable.DownloadProgressBar_progress_reach_color, 0xff870965);
        // Without this attribute the end color is the fixed default, not the start color read just
        // above.
        reachColorEnd = typedArray.getColor(AppResources.Styleable.DownloadProgressBar_progress_reach_color_end, 0xff870965);
        unreachColor = typedArray.getColor(AppResources.Styleable.DownloadProgressBar_progress_unreach_color, 0xffd3d6da);
        reachHeight = (int) typedArray.getDimension(AppResources.Styleable.DownloadProgressBar_progress_reach_height, reachHeight);
        unreachHeight = (int) typedArray.getDimension(AppResources.Styleable.DownloadProgressBar_progress_unreach_height, unreachHeight);
        textOffset = (int) typedArray.getDimension(AppResources.Styleable.DownloadProgressBar_progress_text_offset, textOffset);

        int textVisible = typedArray.getInt(AppResources.Styleable.DownloadProgressBar_progress_text_visibility, VISIBLE);
        // Any value other than VISIBLE, such as INVISIBLE or GONE, turns the label off.
        if (textVisible != VISIBLE) {
            this.textVisible = false;
        }


        typedArray.recycle();
    }
    /**
     * 获得进度渐变的颜色
     */
    private int getProgressColor(int progress){
        // Example: progress 25 of max 100 gives 0.25, a color a quarter of the way from reachColor
        // to reachColorEnd in each ARGB channel.
        float fraction = (float) progress/(float) getMax();
        Integer ArgbEvaluatorp = (Integer)new ArgbEvaluator().evaluate(fraction,reachColor,reachColorEnd);
        return ArgbEvaluatorp;
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        canvas.save();
        // After this, y = 0 is the vertical center and x = 0 the left padding edge.
        canvas.translate(getPaddingLeft(), getHeight() / 2);

        boolean noNeedUnReach = false;

        float radio = getProgress() * 1.0f / getMax();
        float progressPosX = (int) (contentWidth * radio);
        String text = getProgress() + "%";

        float textWidth = textPaint.measureText(text);
        // ascent is negative, so drawing at minus half of descent+ascent puts the glyphs' middle
        // on the line.
        float textHeight = (textPaint.descent() + textPaint.ascent()) / 2;

        // Example: contentWidth 400, label width 30, progress 95 of 100 gives 380, which would
        // overflow, so the label moves back to 370 and no unreached segment is drawn.
        if (progressPosX + textWidth > contentWidth) {
            progressPosX = contentWidth - textWidth;
            noNeedUnReach = true;
        }

        // The reached line stops half the text offset before the label; with offset 10 and label
        // at 200 it ends at 195, and it is skipped when this is not positive.
        float endX = progressPosX - textOffset / 2;
        if (endX > 0) {
            textPaint.setColor(getProgressColor(getProgress()));
            textPaint.setStrokeWidth(reachHeight);
            canvas.drawLine(0,0, endX, 0, textPaint);
        }
        if (textVisible) {
            textPaint.setColor(getProgressColor(getProgress()));
            canvas.drawText(text, progressPosX, -textHeight, textPaint);
        }

        if (!noNeedUnReach) {
            // Starts half the offset past the label's right edge, e.g. 200 + 5 + 30 = 235, and
            // runs to contentWidth.
            float start = progressPosX + textOffset / 2 + textWidth;
            textPaint.setColor(unreachColor);
            textPaint.setStrokeWidth(unreachHeight);
            canvas.drawLine(start, 0, contentWidth, 0, textPaint);
        }
        canvas.restore();
    }


    protected int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    protected int spToPx(int sp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }
}
