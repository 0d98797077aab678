/*
 * Builds state lists in code: a drawable that swaps between two resources, and a colour list with
 * four state colours.
 */
package com.dz.module.base.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;

public class SelectorUtils {

    /**
     * @return a drawable showing selectedRes when selected or pressed, normalRes otherwise
     */
    public static StateListDrawable createDrawableSelector(Context context, int normalRes, int selectedRes) {
        StateListDrawable drawable = new StateListDrawable();
        // A state list uses the first entry whose states match, so selected wins over pressed. The
        // empty state matches anything, so it must stay last.
        drawable.addState(new int[]{android.R.attr.state_selected}, ContextCompat.getDrawable(context, selectedRes));
        drawable.addState(new int[]{android.R.attr.state_pressed}, ContextCompat.getDrawable(context, selectedRes));
        drawable.addState(new int[]{}, ContextCompat.getDrawable(context, normalRes));
        return drawable;
    }

    /**
     * Colour values for the selected, pressed, disabled and normal states.
     */
    public static ColorStateList createColorStateList(int normal, int selected, int pressed, int disabled) {
        // The same first-match rule applies here: a selected or pressed view keeps that colour
        // even when disabled. The minus sign means the enabled state is absent.
        int[][] states = {
                {android.R.attr.state_selected},
                {android.R.attr.state_pressed},
                {-android.R.attr.state_enabled},
                {}
        };
        // The colours must be in the same order as the state rows above.
        return new ColorStateList(states, new int[]{selected, pressed, disabled, normal});
    }
}
