// Stand-in for com.youth.banner.loader.ImageLoaderInterface (Banner 1.4.x; not served by any registry).
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

/** Makes the page views of a Banner and puts an image into them. */
public interface ImageLoaderInterface<T extends View> {
    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
