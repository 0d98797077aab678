/*
 * Clips an image view's drawing to a rounded rectangle by layer compositing. onLayout stores the
 * view's size as bounds, and draw first paints a white rounded rectangle into an offscreen layer,
 * then draws the normal image content into a second layer whose SRC_IN paint keeps only pixels
 * that overlap that rectangle. The radius comes from the corner_radius attribute or from
 * setDrawableRadius.
 */
package com.dz.module.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.dz.module.common.ResourceIds;

/**
 * 类名：{@link CornerImageView}
 *
 */
public class CornerImageView extends AppCompatImageView {
    private final RectF bounds = new RectF();
    /**
     * The 8 pixel default only holds for views built in code; inflation reads corner_radius with a
     * default of 0, giving square corners when the attribute is absent.
     */
    private float cornerRadius = 8.0F;
    private final Paint xferPaint = new Paint();
    private final Paint fillPaint = new Paint();

    public CornerImageView(Context context) {
        this(context, null);
    }

    public CornerImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            final TypedArray a = getContext().obtainStyledAttributes(
                attrs, ResourceIds.StyleableResources.CornerImageView, 0, 0);
            cornerRadius = a.getDimensionPixelSize(
                ResourceIds.StyleableResources.CornerImageView_corner_radius, 0);
            a.recycle();
        }
        initState();
    }

    private void initState() {
        initPaints();
    }

    private void initPaints() {
        xferPaint.setAntiAlias(true);
        // SRC_IN keeps the image's pixels only where the layer beneath, the rounded mask, is
        // opaque, scaling them by that mask's alpha.
        xferPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        fillPaint.setAntiAlias(true);
        // Only the fill's opacity shapes the mask, because SRC_IN keeps the image's colours.
        fillPaint.setColor(Color.WHITE);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int measuredWidth = getWidth();
        int measuredHeight = getHeight();

        // Bounds start at 0,0 because draw works in view-local coordinates; before the first
        // layout they are empty and nothing visible is drawn.
        bounds.set(0, 0, measuredWidth, measuredHeight);
    }

    @Override
    public void draw(Canvas canvas) {
        final int bitmapSaveLayerFlags = Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
            Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG;

        canvas.saveLayer(bounds, fillPaint, bitmapSaveLayerFlags);
        canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, fillPaint);

        // The image must go into its own layer so that the SRC_IN blend happens against the mask
        // when this layer is composited onto it.
        canvas.saveLayer(bounds, xferPaint, bitmapSaveLayerFlags);
        super.draw(canvas);

        canvas.restore();
    }

    public void setDrawableRadius(float radius) {
        // Converts dp to pixels, for example radius 4 at density 2.0 gives 8 px, then invalidates
        // so draw uses the new value.
        cornerRadius = radius * getResources().getDisplayMetrics().density;
        invalidate();
    }

}
