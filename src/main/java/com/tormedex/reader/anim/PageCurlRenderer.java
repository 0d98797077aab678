/*
 * Draws a page-curl animation over a reader view. Touch moves choose which corner is dragged and
 * clamp the finger point, then each frame turns that point into a crease and a set of clip paths,
 * over which two page bitmaps, gradient shadows and a mirrored back side are painted. Control runs
 * from onMove into updateFold, which on the first move after reset calls startFold to pick the
 * corner, clamps the point and stores touchX and touchY. draw then passes that stored point to
 * computeFoldGeometry and paints. All of this geometry lives in fields shared between these steps,
 * so each frame uses whatever corner and point the last update left.
 */
package com.tormedex.reader.anim;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.tormedex.reader.util.ReLog;
import com.tormedex.reader.widget.DzReader;

/**
 * Holds one curl at a time. reset must run before a new gesture, because only a true initialState
 * lets the next updateFold choose a fresh corner.
 */
public class PageCurlRenderer {

    /**
     * Gradient start colours with alpha 100, 230 and 80 out of 255. Every gradient in draw fades
     * from one of these to colour 0, which is fully transparent.
     */
    private static final int EDGE_SHADOW_COLOR = Color.argb(100, 0, 0, 0);
    private static final int DARK_SHADOW_COLOR = Color.argb(230, 0, 0, 0);
    private static final int LIGHT_SHADOW_COLOR = Color.argb(80, 0, 0, 0);

    private DzReader reader;

    private Paint shadowPaint;

    /**
     * Each point is stored as {x, y}. computeFoldGeometry replaces these arrays with new ones on
     * every frame.
     */
    private float[] foldMiddle = new float[2];
    private float[] edgeBottomIntersectMiddle = new float[2];
    private float[] edgeRightIntersectMiddle = new float[2];
    private float[] edgeBottomCurveStart = new float[2];
    private float[] edgeRightCurveStart = new float[2];
    private float[] edgeBottomIntersectCurve = new float[2];
    private float[] edgeRightIntersectCurve = new float[2];
    private float[] centerBottomIntersectCurve = new float[2];
    private float[] centerRightIntersectCurve = new float[2];
    private float[] centerBottomIntersectShadow = new float[2];
    private float[] edgeBottomIntersectShadow = new float[2];
    private float[] edgeRightIntersectShadow = new float[2];
    private float[] centerRightIntersectShadow = new float[2];
    private float[] edgeBottomIntersectCenter = new float[2];
    private float[] edgeRightIntersectCenter = new float[2];
    private float[] centerYIntersectBottomShadow = new float[2];
    private float[] centerXIntersectRightShadow = new float[2];
    /**
     * The clamped finger point left by updateFold. onMove also compares new moves against it to
     * skip tiny changes.
     */
    private float touchX;
    private float touchY;
    //被拖动的角
    private float cornX = 0;
    private float cornY = 0;
    //对角
    private float foldX = 0;
    private float foldY = 0;

    private Path nextPagePath;
    private Path currentPagePath;
    private Path underPagePath;
    private Path textPath;
    private Path shadingPath;
    private Path rightShadingPath;

    /**
     * Set when the gesture starts on the left half. The fold is then drawn from a right-hand
     * corner, with the stored direction lowered by 2, and getDirection adds the 2 back when
     * reporting.
     */
    private boolean reversed;

    /**
     * Converts the direction from the touch point to a crease point into degrees for
     * drawReflection. Example for direction 0: touch (600, 1700) and point (789.6, 1920) give
     * atan2(189.6, 220), about 40.8°, so the angle is about 49.
     */
    private float calcFoldAngle(float touchX, float touchY, float lineX, float lineY) {
        double angle = 0.0d;

        switch (foldDirection) {
            case 0: // bottom_right
            case 3: // top_left
                angle = 90.0d - (Math.atan2(lineX - touchX, lineY - touchY) * 180.0 / Math.PI);
                break;
            case 1: // top_right
            case 2: // bottom_left
                angle = 180.0d - (Math.atan2(lineX - touchX, lineY - touchY) * 180.0 / Math.PI);
                break;
        }

        return (float) angle;
    }

    /**
     * Only written in draw, and only while reversed.
     */
    private Bitmap reversedBitmap = null;
    private Matrix bitmapMatrix = new Matrix();

    /**
     * Paints the bitmap mirrored, rotated and pinned at the touch point, so it reads as the back
     * of the lifted page.
     */
    private void drawReflection(Canvas canvas, Bitmap bitmap, float touchX, float touchY, float angle) {
        bitmapMatrix.reset();

        switch (foldDirection) {
            case 0:
            case 1:
                // Mirrors about the bitmap centre: left to right for directions 0 and 1, top to
                // bottom for directions 2 and 3.
                bitmapMatrix.postScale(-1f, 1f, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
                break;

            case 2:
            case 3:
                bitmapMatrix.postScale(1f, -1f, bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);
                break;
        }

        switch (foldDirection) {
            case 0:
            case 3:
                // Rotates about the bitmap's bottom-left corner, then the translate by (touchX,
                // touchY - height) moves that corner exactly onto the touch point.
                bitmapMatrix.postRotate(angle, 0.0f, bitmap.getHeight());
                bitmapMatrix.postTranslate(touchX, -bitmap.getHeight() + touchY);
                break;

            case 1:
            case 2:
                // Here the top-left corner is the pivot, and it lands on the touch point after the
                // translate.
                bitmapMatrix.postRotate(angle - 90.0f, 0.0f, 0.0f);
                bitmapMatrix.postTranslate(touchX, touchY);
                break;
        }

        // An alpha of 51 is 20% of 255. bitmapPaint is shared, so this alpha stays on it after the
        // call.
        bitmapPaint.setAlpha(51);
        canvas.drawBitmap(bitmap, bitmapMatrix, bitmapPaint);
    }

    /**
     * Written by computeFoldGeometry and read by draw in the same frame.
     */
    private float foldAngle; // folding angle used to calculate the reflection of the bitmap.
    // 翻页方向
    private int foldDirection = -1;

    // true if touch position is in the middle 1/3 vertically, or the fold is reversed.
    private boolean touchInMiddle = false;

    /**
     * Builds the paints and paths once here. They are reused for every frame.
     */
    PageCurlRenderer(DzReader reader) {
        this.reader = reader;
        initPaint();
    }

    private Paint bitmapPaint = new Paint();

    /**
     * The paths start empty. computeFoldGeometry resets and refills them on each draw.
     */
    private void initPaint() {
        shadingPaint = new Paint();
        //阴影
        shadowPaint = new Paint();
        shadowPaint.setAlpha(40);

        //翻起部分的背面
        textPath = new Path();

        //下一页
        nextPagePath = new Path();

        //当前页
        currentPagePath = new Path();

        //当前页上的折痕阴影
        underPagePath = new Path();

        //翻起部分投在下一页上的阴影
        shadingPath = new Path();
        rightShadingPath = new Path();
    }

    /**
     * 获得翻页方向
     * 0 右下
     * 1 右上
     * 2 左下
     * 3 左上
     * 2 左下 reversed
     * 3 左上 reversed
     *
     * @return 翻页方向
     */
    public int getDirection() {
        // Example: a gesture begun at the bottom left is stored as 0 with reversed set, so this
        // returns 2.
        if (reversed) {
            if (foldDirection == 0) {
                return 2;
            }
            if (foldDirection == 1) {
                return 3;
            }
        }
        return foldDirection;
    }

    public void release() {
    }

    // 设置翻页方向
    private void startFold(float touchX, float touchY, float shiftX) {
        // Clears the flags before computeDirection runs, so nothing from the last gesture carries
        // into the new corner choice.
        reversed = false;
        touchInMiddle = false;
        foldDirection = -1;
        computeDirection(touchX, touchY, shiftX);
        // A left-side start becomes the matching right-side corner, and reversed is set. For
        // example 3 (top left) becomes 1 (top right). touchInMiddle is also forced, which flattens
        // the fold later in updateFold.
        if (foldDirection == 2 || foldDirection == 3) {
            reversed = true;
            touchInMiddle = true;
            foldDirection -= 2;
        }
        // Corner is the corner of the paper that is dragged by the user.
        // cornerX, cornerY represent the nearest corner to the finger.
        switch (foldDirection) {
            case 0: // bottom_right
                cornX = getViewWidth();
                cornY = getViewHeight();
                foldX = 0;
                foldY = 0;
                break;
            case 1: // top_right
                cornX = getViewWidth();
                cornY = 0;
                foldX = 0;
                foldY = getViewHeight();
                break;
            case 2: // bottom_left
                cornX = 0;
                cornY = getViewHeight();
                foldX = getViewWidth();
                foldY = 0;
                break;
            case 3: // top_left
                cornX = 0;
                cornY = 0;
                foldX = getViewWidth();
                foldY = getViewHeight();
                break;

            default:
                break;
        }
        // Example: with a height of 1920, a touch y between 640 and 1280 marks the middle band.
        if (touchY > getViewHeight() / 3.0f && touchY < getViewHeight() / 3.0f * 2.0f) {
            touchInMiddle = true;
        }
        // Once false, later updates keep this corner until reset sets it back to true.
        initialState = false;
    }

    // Finds the closest corner.  确定翻页方向
    private void computeDirection(float touchX, float touchY, float shiftX) {
        // The top half picks 1 or 3 and the bottom half picks 0 or 2. A non-negative shiftX that
        // is smaller than touchX selects the left corner. A negative shiftX, which onMove always
        // passes, compares touchX with half the width instead. Example: width 1080 and touch (300,
        // 400) give 3.
        if (touchY < getViewHeight() / 2.0f) {
            if (shiftX >= 0) {
                if (shiftX < touchX) {
                    foldDirection = 3;
                }
                else {
                    foldDirection = 1;
                }
            }
            else {
                ///当 touchX < 一半 翻页方向为上(top) 为      左上(3)      否则为右上(1)
                foldDirection = touchX < getViewWidth() / 2.0f ? 3 : 1;
            }
        }
        else {
            if (shiftX >= 0) {
                if (shiftX < touchX) {
                    foldDirection = 2;
                }
                else {
                    foldDirection = 0;
                }
            }
            else {
                foldDirection = touchX < getViewWidth() / 2.0f ? 2 : 0;
            }
        }
    }

    /**
     * Clamps the point, fixes the corner on the first call after reset, limits y to a band near
     * the dragged edge, then stores the result for draw. noAnim only stops the corner from being
     * chosen.
     */
    public void updateFold(float touchX, float touchY, float shiftX,
                           float shiftY, boolean noAnim) {
        //重新校验  touchY
        touchY = verifyYPosition(touchY);
        //重新校验  touchX
        touchX = verifyXPosition(touchX);
        if (initialState && !noAnim) {
            startFold(touchX, touchY, shiftX);//进入 设置翻页方向
            if (reversed) {
                // Pulls a reversed touch further left. Example: width 1080 and x 300 give 300 -
                // 780 * 0.3 = 66.
                touchX -= (getViewWidth() - touchX) * 0.3f;
            }
        }

        // Each corner has its own limit on how far y may move away from the dragged edge.
        if (foldDirection == 1) {//右上
            touchY = calcTopRightVerticalPos(touchX, touchY);
        } else if (foldDirection == 0) {//右下
            touchY = calcBottomRightVerticalPos(touchX, touchY);
        } else if (foldDirection == 2) {//左下
            touchY = calcBottomLeftVerticalPos(touchX, touchY);
        } else if (foldDirection == 3) {//左上
            touchY = calcTopLeftVerticalPos(touchX, touchY);
        }

        // A middle or reversed start keeps the point 10 px from the dragged edge, so the curl
        // becomes an almost straight side turn.
        if (touchInMiddle) {
            if (foldDirection == 0 || foldDirection == 2) {
                touchY = getViewHeight() - 10;
            } else if (foldDirection == 1 || foldDirection == 3) {
                touchY = 10;
            }
        }
        this.touchX = touchX;
        this.touchY = touchY;
    }

    /**
     * These limit lines are built once from the view size at first use and then kept.
     */
    private Line topCliperLeftLine = null;
    private Line topCliperEndLine = null;
    // 计算上下拖动的一点范围之内
    private float calcTopLeftVerticalPos(float touchX, float touchY) {
        float viewWidth = (float) (getViewWidth());

        float topMaxWidth = viewWidth * 2.0f;

        // This line passes through (w/3, w/2) and (0, 0), and the end line through (w, w/2) and
        // (2w, 0). Together they cap y on both sides of the flat w/2 cap.
        if (topCliperLeftLine == null) {
            topCliperLeftLine = new Line(getViewWidth() / 3.0f, getViewWidth() / 2.0f * 1.0f, 0.0f, 0.0f);
        }
        if (topCliperEndLine == null) {
            topCliperEndLine = new Line(viewWidth, getViewWidth() / 2.0f * 1.0f, topMaxWidth, 0.0f);
        }

        // Example with w = 1080: at x = 180 the left line allows y up to 270, so a y of 400
        // becomes 270. Between 360 and 1080 the cap is 540.
        if (touchX < getViewWidth() / 3.0f) {


            float min = topCliperLeftLine.yAt(touchX);
            if (touchY > min) {
                touchY = min;
            }

        } else if (touchX < viewWidth) {
            if (touchY > viewWidth / 2.0f * 1.0f) {
                touchY = viewWidth / 2.0f * 1.0f;
            }

        } else {
            float min = topCliperEndLine.yAt(touchX);
            if (touchY > min) {
                touchY = min;
            }

        }


        return touchY;
    }

    private Line bottomCliperLeftLine = null;
    private Line bottomCliperEndLine = null;


    private float calcBottomLeftVerticalPos(float touchX, float touchY) {

        // This is the bottom-left mirror of the top-left limits. Here y is a floor, set at h - w/2
        // in the middle span and sloping down to h toward x = 0 and x = 2w.
        float viewWidth = (float) (getViewWidth());

        float topMaxWidth = viewWidth * 2.0f;

        if (bottomCliperLeftLine == null) {
            bottomCliperLeftLine = new Line(getViewWidth() / 3.0f, getViewHeight() - getViewWidth() / 2.0f * 1.0f, 0.0f, getViewHeight());
        }
        if (bottomCliperEndLine == null) {
            bottomCliperEndLine = new Line(viewWidth, getViewHeight() - getViewWidth() / 2.0f * 1.0f, topMaxWidth, getViewHeight());
        }

        if (touchX < getViewWidth() / 3.0f) {


            float min = bottomCliperLeftLine.yAt(touchX);
            if (touchY < min) {
                touchY = min;
            }

        } else if (touchX < viewWidth) {
            if (touchY < getViewHeight() - getViewWidth() / 2.0f * 1.0f) {
                touchY = getViewHeight() - getViewWidth() / 2.0f * 1.0f;
            }

        } else {
            float min = bottomCliperEndLine.yAt(touchX);
            if (touchY < min) {
                touchY = min;
            }

        }
        return touchY;
    }


    private Line bottomCliperRightLine = null;
    private Line bottomCliperNegativeLine = null;


    private float calcBottomRightVerticalPos(float touchX, float touchY) {

        float viewWidth = (float) (getViewWidth());

        // Negative x down to -w uses a line sloping from (0, h - w/2) to (-w, h). x values of -w
        // or less fall into the flat middle branch.
        float bottomLeftMaxWidth = -viewWidth;

        if (bottomCliperRightLine == null) {
            bottomCliperRightLine = new Line(getViewWidth() - getViewWidth() / 3.0f, getViewHeight() - getViewWidth() / 2.0f * 1.0f, getViewWidth(), getViewHeight());
        }
        if (bottomCliperNegativeLine == null) {
            bottomCliperNegativeLine = new Line(0.0f, getViewHeight() - getViewWidth() / 2.0f * 1.0f, bottomLeftMaxWidth, getViewHeight());
        }

        if (touchX < 0.0f && touchX > bottomLeftMaxWidth) {


            float min = bottomCliperNegativeLine.yAt(touchX);
            if (touchY < min) {
                touchY = min;
            }

        } else if (touchX < getViewWidth() - getViewWidth() / 3.0f) {
            if (touchY < getViewHeight() - getViewWidth() / 2.0f * 1.0f) {
                touchY = getViewHeight() - getViewWidth() / 2.0f * 1.0f;
            }

        } else {
            // Example with w = 1080 and h = 1920: the line from (720, 1380) to (1080, 1920) gives
            // 1650 at x = 900, so a y of 1500 becomes 1650.
            float min = bottomCliperRightLine.yAt(touchX);
            if (touchY < min) {
                touchY = min;
            }
        }
        return touchY;
    }

    private Line topCliperRightLine = null;
    private Line topCliperNegativeLine = null;


    /**
     * This is the top-right mirror of the bottom-right limits. y is a ceiling, at w/2 between 0
     * and 2w/3, sloping toward 0 on either side.
     */
    private float calcTopRightVerticalPos(float touchX, float touchY) {

        float viewWidth = getViewWidth();

        float leftWinWidth = -viewWidth;

        if (topCliperRightLine == null) {
            topCliperRightLine = new Line(getViewWidth() - getViewWidth() / 3.0f, getViewWidth() / 2.0f * 1.0f, getViewWidth(), 0.0f);
        }
        if (topCliperNegativeLine == null) {
            topCliperNegativeLine = new Line(0.0f, getViewWidth() / 2.0f * 1.0f, leftWinWidth, 0.0f);
        }

        if (touchX < 0.0f && touchX > leftWinWidth) {


            float min = topCliperNegativeLine.yAt(touchX);
            if (touchY > min) {
                touchY = min;
            }

        } else if (touchX < viewWidth - viewWidth / 3.0f) {
            //  如果触摸 Y>     getViewWidth()  * 0.5
            if (touchY > getViewWidth() / 2.0f * 1.0f) {
                touchY = getViewWidth() / 2.0f * 1.0f;
            }

        } else {
            float min = topCliperRightLine.yAt(touchX);
            if (touchY > min) {
                touchY = min;
            }
        }
        return touchY;
    }



    private float verifyXPosition(float touchX) {
        // Keeps x off the exact column of a corner at 0 or at the width, and inside the open range
        // (-w, 2w). As a result the line from touch to corner is never vertical.
        if (touchX == 0) {
            touchX = 1;
        } else if (touchX == getViewWidth()) {
            touchX = getViewWidth() - 1;
        } else if (touchX <= -getViewWidth()) {
            touchX = -getViewWidth() + 1;
        } else if (touchX >= getViewWidth() * 2) {
            touchX = getViewWidth() * 2 - 1;
        }
        return touchX;
    }

    private float verifyYPosition(float touchY) {
        // Keeps y inside [1, h - 1] for any input.
        if (touchY >= getViewHeight()) {
            touchY = getViewHeight() - 1;
        } else if (touchY <= 0) {
            touchY = 1;
        }
        return touchY;
    }

    public void onMove(float currentX, float currentY) {
        // A reversed fold shifts x left by 30% of its distance from the right edge, the same shift
        // updateFold applies on the first move. Example: width 1080 and x 480 give 480 - 180 =
        // 300.
        float shiftX = reversed ? (getViewWidth() - currentX) * 0.3f : 0;

        if (reversed) {
            currentX -= shiftX;
        }

        float shiftEx = Math.abs(currentX - touchX);
        float shiftEy = Math.abs(currentY - touchY);

        // Moves of less than 1 px on both axes are ignored. The shiftX of -1 makes
        // computeDirection split on half the width.
        if ((shiftEx >= 1) || (shiftEy >= 1)) {
            updateFold(currentX, currentY, -1, -1, false);
        }
    }

    public void reset() {
        // Direction -1 matches none of the branches in updateFold or computeFoldGeometry until
        // startFold runs again.
        foldDirection = -1;
        reversed = false;
        initialState = true;
    }

    /**
     * Renders one frame of the curl. Each clipPath is set between save and restore, so every region
     * is drawn inside its own path only and the steps do not narrow each other. The order still
     * matters: the front page comes first, then its crease shadow, then the back page with its
     * shadows, and last the turned-over back side, which covers whatever lies under it. Any
     * exception is caught and logged, so a failing frame may stay partly drawn.
     */
    public void draw(Canvas canvas, Bitmap currentPage, Bitmap nextPage) {
        try {
            Canvas cacheCanvas;
            Bitmap frontBitmap;
            Bitmap backBitmap;

            // Reversed: currentPage is painted in currentPagePath and nextPage in nextPagePath.
            // Otherwise the two are swapped.
            if (reversed) {
                reversedBitmap = currentPage;
                frontBitmap = reversedBitmap;
                backBitmap = nextPage;
            } else {
                backBitmap = currentPage;
                frontBitmap = nextPage;
            }

            // With caching on, the frame is built in an off-screen bitmap and copied to canvas at
            // the end.
            if (reader.getPageCurlCacheEnable()) {
                if (cacheBitmap == null) {
                    // Created once at the view size seen at first use. RGB_565 has no alpha
                    // channel.
                    cacheBitmap = Bitmap.createBitmap(getViewWidth(), getViewHeight(), Bitmap.Config.RGB_565);
                    this.cacheCanvas = new Canvas(cacheBitmap);
                }
                cacheCanvas = this.cacheCanvas;
                // Paired with the restore after the final copy.
                cacheCanvas.save();
            } else {
                cacheCanvas = canvas;
            }
            // Without a front bitmap, nothing is drawn apart from any cached copy.
            if (null != frontBitmap) {
                float left = touchX;
                float top = touchY;

                computeFoldGeometry(left, top);
                cacheCanvas.save();
                cacheCanvas.clipPath(currentPagePath); //画入当前页面
                cacheCanvas.drawBitmap(frontBitmap, 0, 0, null);
                cacheCanvas.restore();

                cacheCanvas.save();
                cacheCanvas.clipPath(underPagePath);  //画入阴影
                // A dark shadow along the crease, fading from the curve toward the bottom crease
                // point.
                LinearGradient dropShadw = new LinearGradient(edgeBottomIntersectShadow[0], edgeBottomIntersectShadow[1],
                        edgeBottomIntersectMiddle[0], edgeBottomIntersectMiddle[1], DARK_SHADOW_COLOR, 0, Shader.TileMode.CLAMP);
                shadingPaint.setShader(dropShadw);
                cacheCanvas.drawPaint(shadingPaint);
                cacheCanvas.restore();
                // Draw next page

                if (null != backBitmap) {
                    cacheCanvas.save();
                    cacheCanvas.clipPath(nextPagePath);
                    cacheCanvas.drawBitmap(backBitmap, 0, 0, null);
                    cacheCanvas.restore();
                    cacheCanvas.save();
                    cacheCanvas.clipPath(shadingPath);
                    // Light shadows cast on the page below, fading from the touch point out toward
                    // the shadow lines.
                    LinearGradient shadw = new LinearGradient(left, top, edgeRightIntersectShadow[0], edgeRightIntersectShadow[1], LIGHT_SHADOW_COLOR, 0, Shader.TileMode.CLAMP);
                    shadingPaint.setShader(shadw);
                    cacheCanvas.drawPaint(shadingPaint);
                    cacheCanvas.restore();
                    cacheCanvas.save();
                    cacheCanvas.clipPath(rightShadingPath);
                    LinearGradient shadwver = new LinearGradient(left, top, centerYIntersectBottomShadow[0],
                            centerYIntersectBottomShadow[1], LIGHT_SHADOW_COLOR, 0, Shader.TileMode.CLAMP);
                    shadingPaint.setShader(shadwver);
                    cacheCanvas.drawPaint(shadingPaint);
                    cacheCanvas.restore();
                }
                cacheCanvas.save();
                // This clip stays open until the edge gradient below has been drawn.
                cacheCanvas.clipPath(textPath);

                // Draw the backside of the page being turned.
                if (null != backBitmap) {
                    // Samples one pixel as the paper colour of the back side. getPixel throws when
                    // the bitmap is smaller than 11 by 4, and the catch below then ends the frame.
                    int pixelColor = backBitmap.getPixel(10, 3);

                    // A solid fill first, then the faint mirrored bitmap over it.
                    cacheCanvas.drawColor(pixelColor);
                    drawReflection(cacheCanvas, backBitmap, left, top, foldAngle);//翻页 效果阴影
                } else {
                    cacheCanvas.drawColor(Color.WHITE);
                }

                // Darkens the back side near its curved edge.
                LinearGradient shadow = new LinearGradient(edgeBottomCurveStart[0], edgeBottomCurveStart[1],
                        edgeBottomIntersectShadow[0], edgeBottomIntersectShadow[1], EDGE_SHADOW_COLOR, 0, Shader.TileMode.CLAMP);
                shadingPaint.setShader(shadow);
                cacheCanvas.drawPaint(shadingPaint);
                cacheCanvas.restore();
            }
            if (reader.getPageCurlCacheEnable()) {
                canvas.drawBitmap(cacheBitmap, 0, 0, null);
                cacheCanvas.restore();
            }
        }
        catch (Exception e) {
            ReLog.printStackTrace(e);
        }
    }

    /**
     * Off-screen target reused across frames while caching is enabled.
     */
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;

    /**
     * Recomputed on every call to computeFoldGeometry. Null before the first call.
     */
    private Line foldLine = null;
    private Line perLine = null;

    private Line edgeBottomLine = null;
    private Line edgeRightLine = null;

    private Line curveLine1 = null;
    private Line curveLine2 = null;

    private Line edgeBottomIntersectLine = null;
    private Line edgeRightIntersectLine = null;


    private Line centerYIntersectBottomShadowLine = null;

    private Line shadowLine = null;
    private Paint shadingPaint;

    // compute the fold line
    // Compute the coordinates of the middle points.
    private void computeFoldGeometry(float touchX, float touchY) {

        // Every branch gives the midpoint between the touch point and the dragged corner. Example
        // for direction 0: touch (600, 1700) and corner (1080, 1920) give (840, 1810).
        if (foldDirection == 0) {
            foldMiddle = new float[]{(cornX - touchX) / 2 + touchX, (cornY - touchY) / 2 + touchY};
        } else if (foldDirection == 1) {
            foldMiddle = new float[]{(cornX - touchX) / 2 + touchX, touchY / 2};
        } else if (foldDirection == 2) {
            foldMiddle = new float[]{touchX / 2, (cornY - touchY) / 2 + touchY};
        } else if (foldDirection == 3) {
            foldMiddle = new float[]{touchX / 2, touchY / 2};
        }


        // Line from the touch point to the dragged corner
        foldLine = new Line(touchX, touchY, cornX, cornY);
        // The crease is perpendicular to the touch-to-corner line through that midpoint, so each
        // point on it is as far from the touch as from the corner. In the example it meets the
        // bottom at about (789.6, 1920) and the right side at about (1080, 1286.4).
        perLine = foldLine.perpendicular(foldMiddle[0], foldMiddle[1]);

        // The fold line intersects the bottom of the page
        edgeBottomIntersectMiddle = new float[]{perLine.xAt(cornY), cornY};
        // The fold line intersects the right of the page
        edgeRightIntersectMiddle = new float[]{cornX, perLine.yAt(cornX)};

        //fold line cornX cornY  to foldMiddle
        //三分之一距离
        double fold_Distance3 = Line.distance(foldMiddle[0], foldMiddle[1], cornX, cornY) / 3;
        // Example: the midpoint is about 264 from the corner, giving 88 and 176.
        double fold_Distance2 = 2 * fold_Distance3;

        // perLine.offset 计算前后页的线
        edgeBottomLine = new Line(touchX, touchY, edgeBottomIntersectMiddle[0], edgeBottomIntersectMiddle[1]);
        // These two lines run from the touch point to each crease point and form the edges of the
        // lifted flap.
        edgeRightLine = new Line(touchX, touchY, edgeRightIntersectMiddle[0], edgeRightIntersectMiddle[1]);

        // Two copies of the crease, shifted by one and two thirds of the distance. The shift side
        // depends on whether the corner is at the bottom or the top. They bound the curved roll of
        // the paper.
        if (foldDirection == 0 || foldDirection == 2) {
            curveLine1 = perLine.offset(fold_Distance3, false);
            curveLine2 = perLine.offset(fold_Distance2, false);
            centerYIntersectBottomShadowLine = edgeRightLine.offset(fold_Distance3 / 3, false);// compute right side Line

        } else if (foldDirection == 1 || foldDirection == 3) {
            curveLine1 = perLine.offset(fold_Distance3, true);
            curveLine2 = perLine.offset(fold_Distance2, true);
            centerYIntersectBottomShadowLine = edgeRightLine.offset(fold_Distance3 / 3, true);// compute right side Line
        }

        if (foldDirection == 0 || foldDirection == 1) {
            // A shadow edge shifted by a ninth of the distance, about 29 in the example. Its side
            // depends on the slope sign and on whether the corner is at the right or the left.
            shadowLine = edgeBottomLine.offset(fold_Distance3 / 3, edgeBottomLine.slope > 0);
        } else if (foldDirection == 2 || foldDirection == 3) {
            shadowLine = edgeBottomLine.offset(fold_Distance3 / 3, edgeBottomLine.slope < 0);
        }


        // Lines with the slope of the touch-to-corner line, drawn through each crease point.
        edgeBottomIntersectLine = new Line(foldLine.slope, edgeBottomIntersectMiddle[0], edgeBottomIntersectMiddle[1]);
        edgeRightIntersectLine = new Line(foldLine.slope, edgeRightIntersectMiddle[0], edgeRightIntersectMiddle[1]);


        foldAngle = calcFoldAngle(touchX, touchY, edgeBottomIntersectMiddle[0], edgeBottomIntersectMiddle[1]);


        // Control points and end points for the quadTo curves below, found where the edge, crease
        // and curve lines meet.
        edgeBottomCurveStart = Line.intersect(edgeBottomIntersectLine, curveLine1);
        edgeRightCurveStart = Line.intersect(edgeRightIntersectLine, curveLine1);

        // Where the curve lines cross the dragged corner's bottom edge (y = cornY) and side edge
        // (x = cornX).
        centerBottomIntersectCurve = new float[]{curveLine2.xAt(cornY), cornY};
        centerRightIntersectCurve = new float[]{cornX, curveLine2.yAt(cornX)};

        edgeBottomIntersectCurve = new float[]{curveLine1.xAt(cornY), cornY};
        edgeRightIntersectCurve = new float[]{cornX, curveLine1.yAt(cornX)};

        centerBottomIntersectShadow = Line.intersect(edgeBottomLine, curveLine1);
        centerRightIntersectShadow = Line.intersect(edgeRightLine, curveLine1);
        edgeBottomIntersectCenter = Line.intersect(edgeBottomLine, curveLine2);
        edgeRightIntersectCenter = Line.intersect(edgeRightLine, curveLine2);
        edgeBottomIntersectShadow = Line.intersect(edgeBottomIntersectLine, curveLine2);
        edgeRightIntersectShadow = Line.intersect(edgeRightLine, shadowLine);
        centerYIntersectBottomShadow = Line.intersect(edgeBottomLine, centerYIntersectBottomShadowLine);
        centerXIntersectRightShadow = Line.intersect(shadowLine, centerYIntersectBottomShadowLine);


        // Curl's path


        nextPagePath.reset();
        // Paths are cleared and retraced in full every frame, so no earlier outline remains.
        currentPagePath.reset();
        underPagePath.reset();
        textPath.reset();
        shadingPath.reset();
        rightShadingPath.reset();
        // Runs from the far corner (foldX, foldY) along the edges to the curve, round to the touch
        // point, back along the other curve and up to (cornX, foldY). It encloses the part of the
        // page still lying flat.
        nextPagePath.moveTo(foldX, foldY);
        nextPagePath.lineTo(foldX, cornY);
        nextPagePath.lineTo(centerBottomIntersectCurve[0], centerBottomIntersectCurve[1]);
        nextPagePath.quadTo(edgeBottomIntersectCurve[0], edgeBottomIntersectCurve[1], edgeBottomCurveStart[0], edgeBottomCurveStart[1]);
        nextPagePath.quadTo(centerBottomIntersectShadow[0], centerBottomIntersectShadow[1], edgeBottomIntersectCenter[0], edgeBottomIntersectCenter[1]);
        nextPagePath.lineTo(touchX, touchY);
        nextPagePath.lineTo(edgeRightIntersectCenter[0], edgeRightIntersectCenter[1]);
        nextPagePath.quadTo(centerRightIntersectShadow[0], centerRightIntersectShadow[1], edgeRightCurveStart[0], edgeRightCurveStart[1]);
        nextPagePath.quadTo(edgeRightIntersectCurve[0], edgeRightIntersectCurve[1], centerRightIntersectCurve[0], centerRightIntersectCurve[1]);
        nextPagePath.lineTo(cornX, foldY);


        nextPagePath.close();

        // Starts at the dragged corner and follows the two curves. It takes the bitmap that shows
        // beyond the curl.
        currentPagePath.moveTo(cornX, cornY);
        currentPagePath.lineTo(foldX, cornY);
        currentPagePath.lineTo(centerBottomIntersectCurve[0], centerBottomIntersectCurve[1]);
        currentPagePath.quadTo(edgeBottomIntersectCurve[0], edgeBottomIntersectCurve[1], edgeBottomCurveStart[0], edgeBottomCurveStart[1]);
        currentPagePath.lineTo(edgeRightCurveStart[0], edgeRightCurveStart[1]);
        currentPagePath.quadTo(edgeRightIntersectCurve[0], edgeRightIntersectCurve[1], centerRightIntersectCurve[0], centerRightIntersectCurve[1]);
        currentPagePath.lineTo(cornX, foldY);


        currentPagePath.close();
        // The same outline as above, closed through both crease points. This is where the crease
        // shadow is drawn.
        underPagePath.moveTo(edgeBottomIntersectMiddle[0], edgeBottomIntersectMiddle[1]);
        underPagePath.lineTo(foldX, cornY);
        underPagePath.lineTo(centerBottomIntersectCurve[0], centerBottomIntersectCurve[1]);
        underPagePath.quadTo(edgeBottomIntersectCurve[0], edgeBottomIntersectCurve[1], edgeBottomCurveStart[0], edgeBottomCurveStart[1]);
        underPagePath.lineTo(edgeRightCurveStart[0], edgeRightCurveStart[1]);
        underPagePath.quadTo(edgeRightIntersectCurve[0], edgeRightIntersectCurve[1], centerRightIntersectCurve[0], centerRightIntersectCurve[1]);
        underPagePath.lineTo(cornX, foldY);
        underPagePath.lineTo(edgeRightIntersectMiddle[0], edgeRightIntersectMiddle[1]);
        underPagePath.close();

        // The lifted flap between the touch point and the two rolled curves. Its back side is
        // painted here.
        textPath.moveTo(touchX, touchY);
        textPath.lineTo(edgeBottomIntersectCenter[0], edgeBottomIntersectCenter[1]);
        textPath.quadTo(centerBottomIntersectShadow[0], centerBottomIntersectShadow[1], edgeBottomCurveStart[0], edgeBottomCurveStart[1]);
        textPath.lineTo(edgeRightCurveStart[0], edgeRightCurveStart[1]);
        textPath.quadTo(centerRightIntersectShadow[0], centerRightIntersectShadow[1], edgeRightIntersectCenter[0], edgeRightIntersectCenter[1]);
        textPath.close();

        // The strip along the bottom-side curve, used for the shadow the flap casts.
        shadingPath.moveTo(centerXIntersectRightShadow[0], centerXIntersectRightShadow[1]);
        shadingPath.lineTo(touchX, touchY);
        shadingPath.lineTo(edgeBottomIntersectCenter[0], edgeBottomIntersectCenter[1]);
        shadingPath.quadTo(centerBottomIntersectShadow[0], centerBottomIntersectShadow[1], edgeBottomCurveStart[0], edgeBottomCurveStart[1]);
        shadingPath.quadTo(edgeBottomIntersectCurve[0], edgeBottomIntersectCurve[1], centerBottomIntersectCurve[0], centerBottomIntersectCurve[1]);
        shadingPath.close();

        // The matching strip along the side curve, from the same start point.
        rightShadingPath.moveTo(centerXIntersectRightShadow[0], centerXIntersectRightShadow[1]);
        rightShadingPath.lineTo(touchX, touchY);
        rightShadingPath.lineTo(edgeRightIntersectCenter[0], edgeRightIntersectCenter[1]);
        rightShadingPath.quadTo(centerRightIntersectShadow[0], centerRightIntersectShadow[1], edgeRightCurveStart[0], edgeRightCurveStart[1]);
        rightShadingPath.quadTo(edgeRightIntersectCurve[0], edgeRightIntersectCurve[1], centerRightIntersectCurve[0], centerRightIntersectCurve[1]);
        rightShadingPath.close();
    }

    /**
     * Size comes from the reader on every call. The limit lines and the cache bitmap keep the size
     * seen when they were built.
     */
    public int getViewWidth() {
        return reader.getViewWidth();
    }

    public int getViewHeight() {
        return reader.getViewHeight();
    }

    /**
     * Starts true, is set false by startFold, and goes back to true only in reset.
     */
    private boolean initialState = true;
}
