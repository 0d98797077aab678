/*
 * Scales bitmaps for display. The file path is decoded in two passes: first the bounds only, then
 * a power-of-two subsampled decode finished by an exact downscale. The other method rescales an
 * existing bitmap to a height.
 */
package com.tormedex.reader.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageUtils {

    // decodes the image scaled down (never up) to fit inside maxW x maxH; null if it cannot be read
    public static Bitmap getFixSizeBitmap(String path, int maxW, int maxH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0 || maxW <= 0 || maxH <= 0) {
            return null;
        }
        int sample = 1;
        // Doubles the sample while halving again would keep either side at least its limit; e.g.
        // 4000x3000 into 1080x1920 stops at 2, decoding 2000x1500.
        while (options.outWidth / (sample * 2) >= maxW || options.outHeight / (sample * 2) >= maxH) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // Continuing that example, scale is min(0.54, 1.28) = 0.54, giving 1080x810.
        float scale = Math.min((float) maxW / bitmap.getWidth(), (float) maxH / bitmap.getHeight());
        if (scale >= 1) {
            return bitmap;
        }
        int w = Math.max(1, (int) (bitmap.getWidth() * scale));
        int h = Math.max(1, (int) (bitmap.getHeight() * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, w, h, true);
        // createScaledBitmap can hand back the same bitmap, which must then not be recycled.
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    // the bitmap resized to the given height, width in proportion
    public static Bitmap getScaleBitmapByHeight(Bitmap bitmap, float height) {
        int h = Math.max(1, (int) height);
        int w = Math.max(1, (int) (bitmap.getWidth() * height / bitmap.getHeight()));
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }
}
