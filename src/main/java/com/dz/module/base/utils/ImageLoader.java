/*
 * Glide wrappers load a URL into an ImageView. getBitmap decodes an app resource synchronously,
 * and when decoding yields nothing it draws the drawable into a new bitmap instead.
 */
package com.dz.module.base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dz.module.base.app.BaseApp;

public class ImageLoader {

    public static void loadImage(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the load to that context's lifecycle, so the load stops when an
        // activity context is destroyed.
        Glide.with(context).load(url).into(imageView);
    }

    public static void load(Context context, String url, ImageView imageView, int placeholder) {
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(placeholder)).into(imageView);
    }

    /**
     * Decodes a drawable resource of the app; scaled says whether it is scaled to the screen
     * density. Non-bitmap drawables (shapes) are drawn at their intrinsic size.
     */
    public static Bitmap getBitmap(int resId, boolean scaled) {
        Context context = BaseApp.getInstance();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inScaled false, the bitmap keeps the resource's pixel size whatever the screen
        // density.
        options.inScaled = scaled;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        // decodeResource gives null for resources that are not bitmap files, such as XML shapes,
        // and that sends them down this path.
        if (bitmap == null) {
            Drawable drawable = ContextCompat.getDrawable(context, resId);
            // Shapes with no set size report -1, and createBitmap rejects sizes below 1, so each
            // side is at least one pixel.
            bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                    Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // The bounds match the bitmap, so the drawable fills all of it.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }
}
