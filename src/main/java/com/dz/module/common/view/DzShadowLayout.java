/*
 * A subclass of ShadowLayout whose three standard view constructors each pass their arguments
 * straight to the parent, adding no behavior of its own.
 */
package com.dz.module.common.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dd.ShadowLayout;

public class DzShadowLayout extends ShadowLayout {
    public DzShadowLayout(Context context) {
        super(context);
    }

    public DzShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DzShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
