/*
 * A subclass of SwitchButton whose shorter constructors chain to the three-argument one, with null
 * attributes and a default style of 0, adding nothing else.
 */
package com.dz.module.common.view;

import android.content.Context;
import android.util.AttributeSet;

public class DzSwitchButton extends SwitchButton {

    public DzSwitchButton(Context context) {
        this(context, null);
    }

    public DzSwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DzSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
