/*
 * Animates a book opening and closing by drawing a flat background bitmap and a page bitmap turned
 * about the Y axis, while the canvas slides from a start point to the view origin and scales from
 * book size to screen size. startOpen or startClose store the position, size and bitmaps, and
 * updateBounds derives the starting and full-screen scales from them. FlipAnimation then writes
 * progress on each frame and asks for a redraw, which onDraw turns into a translate, a scale and a
 * camera rotation. Opening runs progress from 0 to 1 and closing runs it from 1 to 0, each over
 * 1000 ms.
 */
package com.dz.module.shelf.ui.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.dz.module.base.utils.ImageLoader;
import com.dz.module.common.data.local.sp.SpData;
import com.dz.module.shelf.ShelfResources;

/**
 * 自定义动画书籍
 */
public class CustomAnimatinBookView extends View {

    private Paint paint;
    private Camera camera;
    private Matrix matrix;
    /**
     * cachedBitmap keeps the page passed to startOpen, so startClose redraws that page instead of
     * its own argument.
     */
    private Bitmap backgroundBitmap, pageBitmap, cachedBitmap;
    private FlipAnimation flipAnimation;
    private Rect bounds;

    /**
     * At 0 the book sits at (startX, startY) at its own size and unturned; at 1 it sits at the
     * origin at screen size, turned 180 degrees.
     */
    private float progress;//进度值

    /**
     * The base scale maps the page bitmap to the book size; the full scale (fullScaleX/Y) maps it
     * to the portrait screen size.
     */
    private float baseScaleX;
    private float baseScaleY;
    private float startX;
    private float startY;
    /**
     * The position from startOpen; startClose reuses it under sort type "2" only when it is
     * non-zero.
     */
    private float originX;
    private float originY;
    private float fullScaleX;
    private float fullScaleY;
    private float bookWidth;
    private float bookHeight;
    private boolean isOpening;

    public CustomAnimatinBookView(Context context) {
        this(context, null);
    }

    public CustomAnimatinBookView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomAnimatinBookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint();
        camera = new Camera();
        matrix = new Matrix();

        flipAnimation = new FlipAnimation();
        // One duration serves both directions.
        flipAnimation.setDuration(1000);

        backgroundBitmap = ImageLoader.getBitmap(ShelfResources.DrawableIds.aa_shelf_icon_open_book_bg, true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The translation shrinks linearly to zero, e.g. startX 200 at progress 0.25 gives 200 -
        // 50 = 150.
        canvas.save();

        //平移
        canvas.translate((startX - startX * progress), (startY - startY * progress));

        //缩放
        float currentScaleX = baseScaleX + (fullScaleX - baseScaleX) * progress;
        // The scale is interpolated linearly, e.g. base 0.5 and full 2 at progress 0.5 give 0.5 +
        // 1.5 * 0.5 = 1.25.
        float currentScaleY = baseScaleY + (fullScaleY - baseScaleY) * progress;
        canvas.scale(currentScaleX, currentScaleY);

        // Saving and then restoring the camera keeps each frame's rotateY from adding onto the
        // previous frame's angle.
        camera.save();
        //相机的移动距离
        camera.setLocation(0, 0, -45);
        //沿着Y轴旋转
        camera.rotateY(-180 * progress);
        //获取camera的matrix
        camera.getMatrix(matrix);
        //以当前View的中心点
        matrix.preTranslate(0, -bookHeight * .5f);
        // These shifts put the rotation's centre at height bookHeight / 2 while the turning axis
        // stays on the left edge (x = 0).
        matrix.postTranslate(0, bookHeight * .5f);

        //绘制背景
        if (backgroundBitmap != null && bounds != null) {
            // The background ignores the camera matrix, so it only moves and scales and never
            // turns with the page.
            canvas.drawBitmap(backgroundBitmap, null, bounds, paint);
        }

        //绘制图片
        if (pageBitmap != null) {
            canvas.drawBitmap(pageBitmap, matrix, paint);
        }

        camera.restore();
        canvas.restore();

    }

    /**
     * 开始开启动画
     * @param pageBitmap 书籍图片
     * @param startX X坐标
     * @param startY Y坐标
     * @param targetWidth 目标宽度
     * @param targetHeight 目标高度
     * @param animationListener 动画监听
     */
    public void startOpen(Bitmap pageBitmap, float startX, float startY, float targetWidth, float targetHeight,
                          Animation.AnimationListener animationListener) {
        this.pageBitmap = pageBitmap;
        cachedBitmap = pageBitmap;
        this.startX = startX;
        originX = startX;
        this.startY = startY;
        originY = startY;
        bookWidth = targetWidth;
        bookHeight = targetHeight;
        isOpening = true;

        // Does nothing when pageBitmap is null, so the scales and visibility left by an earlier
        // call stay in effect.
        updateBounds();

        startAnimation(flipAnimation);
        flipAnimation.start();
        flipAnimation.setAnimationListener(animationListener);
    }

    public void startClose(Bitmap pageBitmap, float startX, float startY, Animation.AnimationListener animationListener) {
        //排序类型为"2"时，沿用打开时记录的位置
        boolean isTimeSort = TextUtils.equals("2", SpData.getInstance().shelfBookSortType.getValue());
        // A stored zero is treated as not recorded, so a real zero position is not reused.
        if (isTimeSort && originX != 0) {
            startX = originX;
        }

        if (isTimeSort && originY != 0) {
            startY = originY;
        }

        this.startX = startX;
        this.startY = startY;
        // Starting at 1 makes any frame drawn before the first animation tick show the fully open
        // state.
        progress = 1;
        isOpening = false;
        this.pageBitmap = cachedBitmap != null ? cachedBitmap : pageBitmap;
        if (this.pageBitmap != null) {
            // The book size becomes the bitmap's own size, so the base scale is 1 and closing
            // shrinks the page back to its pixel size rather than to the size given when opening.
            bookWidth = this.pageBitmap.getWidth();
            bookHeight = this.pageBitmap.getHeight();
        }

        updateBounds();

        flipAnimation.setAnimationListener(animationListener);
        startAnimation(flipAnimation);
    }

    private void updateBounds() {
        if (pageBitmap != null) {
            // Example: a 120x160 target with a 240x320 bitmap gives a base scale of 0.5 on both
            // axes.
            baseScaleX = bookWidth / pageBitmap.getWidth();
            baseScaleY = bookHeight / pageBitmap.getHeight();
            bounds = new Rect(0, 0, (int) bookWidth, (int) bookHeight);

            //计算全屏显示比例
            updateScreenScale();

            setVisibility(VISIBLE);
        }

    }

    /**
     * 更新缩放比例
     */
    private void updateScreenScale() {
        if (pageBitmap != null) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();

            int screenWidth, screenHeight;
            // Swapping makes the width the shorter side, so a landscape 2400x1080 reading still
            // gives a 1080 by 2400 target.
            if (dm.widthPixels > dm.heightPixels) {
                screenWidth = dm.heightPixels;
                screenHeight = dm.widthPixels;
            } else {
                screenWidth = dm.widthPixels;
                screenHeight = dm.heightPixels;
            }

            // Example: a bitmap 240 pixels wide on a screen 1080 pixels wide gives a scale of 4.5.
            fullScaleX = screenWidth / (float) pageBitmap.getWidth();
            fullScaleY = screenHeight / (float) pageBitmap.getHeight();
        }
    }

    /**
     * Replaces the bitmap loaded in init; it is not redrawn until the next draw pass.
     */
    public void setBackgroundDrawable(Bitmap backgroundBitmap) {
        this.backgroundBitmap = backgroundBitmap;
    }


    public class FlipAnimation extends Animation {

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Closing runs the same timeline backwards, so interpolated time 0.3 gives progress
            // 0.7.
            if (isOpening) {
                progress = interpolatedTime;
            } else {
                progress = 1 - interpolatedTime;
            }
            // Asks for a new onDraw pass so the new progress shows on screen.
            postInvalidate();
        }
    }
}
