/*
 * An image view with three loading methods, each sending a Glide request through GlideLoader with
 * this view's context and this view as the target. The methods differ only in placeholder and
 * transformation: a plain load, a rounded-corner load and a circular load.
 */
package com.dz.module.common.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.dz.module.base.glide.GlideLoader;
import com.dz.module.base.utils.ScreenUtils;
import com.dz.module.common.R;

public class DzImageView extends AppCompatImageView {
    public DzImageView(Context context) {
        super(context);
    }

    public DzImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DzImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void loadImage(String url) {
        // Plain load with no placeholder and no transformation, so the image keeps the view's own
        // scale type.
        GlideLoader.with(getContext()).load(url).into(this);
    }

    /**
     * 加载带占位图、6dp 圆角的图片
     *
     * @param url 图片链接
     */
    public void loadRoundedImage(String url) {
        // Turns 6 dp into pixels for the current screen, so the corner radius looks the same
        // across densities (roughly 12 px at density 2.0).
        int radius = ScreenUtils.dip2px(getContext(), 6);
        // Glide applies the transformations in order, so the bitmap is first center-cropped to
        // fill the view and then its corners are rounded. In the reverse order, the rounded
        // corners could be cropped away.
        GlideLoader.with(getContext())
                .load(url)
                .placeholder(R.drawable.shape_shelf_book_bk)
                .transform(new CenterCrop(), new RoundedCorners(radius))
                .into(this);
    }

    /**
     * 加载经裁剪变换的图片
     *
     * @param url 图片链接
     */
    public void loadCroppedImage(String url) {
        // Center-crops first and then cuts a circle, giving a round image; unlike the rounded
        // variant it sets no placeholder.
        GlideLoader.with(getContext())
                .load(url)
                .transform(new CenterCrop(), new CircleCrop())
                .into(this);
    }
}
