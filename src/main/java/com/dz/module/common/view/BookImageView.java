/*
 * Image view that records the bitmap behind any drawable it is given, so other code can read
 * coverBitmap for the cover being shown.
 */
package com.dz.module.common.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * Book cover view that keeps the bitmap it shows, for the shelf's open-book animation.
 */
public class BookImageView extends AppCompatImageView {

    /**
     * Null when the current drawable is null or not a BitmapDrawable; it is reset on every
     * setImageDrawable call.
     */
    public Bitmap coverBitmap;

    public BookImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        coverBitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
    }
}
