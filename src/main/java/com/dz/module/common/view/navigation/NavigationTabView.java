/*
 * A single vertical tab that inflates common_navigation_tab and switches between a selected look
 * and an unselected look. setTabIconRes and setTabStateColorRes build state-based selectors, so
 * setSelected alone swaps the icon. select and deselect also set a fixed text color, scale the
 * label and animate the container's top padding over 200 ms. Because select and deselect read the
 * stored color ids, setTabStateColorRes must be called before either of them; an id of 0 makes
 * getColor throw Resources.NotFoundException.
 */
package com.dz.module.common.view.navigation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.module.base.utils.Logger;
import com.dz.module.base.utils.SelectorUtils;
import com.dz.module.common.R;

public class NavigationTabView extends LinearLayout implements Selectable {

    private ImageView iconView;
    private TextView textView;
    private ImageView dotView;
    private RelativeLayout container;

    private int tabIconRes;
    private String tabText;
    /**
     * The top padding of the container while unselected, in raw pixels because setPadding takes
     * pixels. select animates it to 0, which lifts the icon and label.
     */
    private int unselectedPaddingTop = 10;
    private int tabStateColorRes;

    /**
     * These hold the ids passed to the setters; select and deselect read the two color ids.
     */
    int unselectedIconRes;
    int selectedIconRes;
    int unselectedColorRes;
    int selectedColorRes;

    public NavigationTabView(Context context) {
        this(context, null);
    }

    public NavigationTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);

        // attrs is null when the view is created in code, as BottomBarLayout does, so the styled
        // attributes are skipped and the fields keep their defaults.
        if (attrs != null) {
            Resources.Theme theme = context.getTheme();
            TypedArray typedArray = theme.obtainStyledAttributes(attrs, R.styleable.NavigationTabView, 0, 0);
            tabIconRes = typedArray.getResourceId(R.styleable.NavigationTabView_tab_icon, 0);
            tabText = typedArray.getString(R.styleable.NavigationTabView_tab_text);
            tabStateColorRes = typedArray.getResourceId(R.styleable.NavigationTabView_tab_stateColor, 0);
            typedArray.recycle();
        }

        // Inflating with this view as the root attaches the layout's children directly, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.common_navigation_tab, this);

        iconView = (ImageView) findViewById(R.id.imageView);
        textView = (TextView) findViewById(R.id.textView);
        dotView = (ImageView) findViewById(R.id.imageView_dot);
        container = (RelativeLayout) findViewById(R.id.layout_container);
    }


    @Override
    public void select() {
        setSelected(true);
        textView.setSelected(true);
        // Setting a single color replaces the ColorStateList from setTabStateColorRes, so from
        // here on the text color changes only when select or deselect is called.
        textView.setTextColor(getResources().getColor(selectedColorRes));
        Logger.log("select:" + tabText);
        hideDot();
        // Restores full size after deselect shrank the label to 95%.
        textView.animate().scaleX(1).scaleY(1).setDuration(200).start();

        // The animation starts from the current padding rather than from 10, so interrupting a
        // running deselect continues smoothly. For example, from a padding of 10 it runs to 0 in
        // 200 ms.
        ValueAnimator paddingValueAnim = ValueAnimator.ofInt(container.getPaddingTop(), 0);
        paddingValueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Only the top padding is animated; the other three sides are read again on every
                // frame and left unchanged.
                container.setPadding(container.getPaddingLeft(), (Integer) animation.getAnimatedValue(),
                        container.getPaddingRight(), container.getPaddingBottom());
            }
        });
        paddingValueAnim.setDuration(200);
        paddingValueAnim.start();
    }

    @Override
    public void deselect() {
        setSelected(false);
        textView.setTextColor(getResources().getColor(unselectedColorRes));
        textView.animate().scaleX(0.95f).scaleY(0.95f).setDuration(200).start();

        ValueAnimator paddingValueAnim = ValueAnimator.ofInt(container.getPaddingTop(), unselectedPaddingTop);
        paddingValueAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                container.setPadding(container.getPaddingLeft(), (Integer) animation.getAnimatedValue(),
                        container.getPaddingRight(), container.getPaddingBottom());
            }
        });
        paddingValueAnim.setDuration(200);
        paddingValueAnim.start();
    }

    @Override
    public void hideDot() {
        // Scaling to 0 hides the dot without changing its visibility or the layout, and nothing in
        // this class scales it back up.
        dotView.animate().scaleX(0).scaleY(0).setDuration(200).start();
    }

    public void setTabIconRes(int unSelectedRes, int selectedRes) {
        this.unselectedIconRes = unSelectedRes;
        this.selectedIconRes = selectedRes;

        // The selector shows selectedRes in the selected state; the icon is left untouched when no
        // drawable is returned.
        StateListDrawable drawable = SelectorUtils.createDrawableSelector(getContext(), unSelectedRes, selectedRes);
        if (drawable != null && drawable instanceof StateListDrawable) {
            iconView.setImageDrawable(drawable);
        }
    }

    public void setTabText(String text) {
        this.tabText = text;
        textView.setText(text);
    }

    public void setTabStateColorRes(int unSelectedColor, int selectedColor) {
        this.unselectedColorRes = unSelectedColor;
        this.selectedColorRes = selectedColor;

        // Builds the color list from the two ids, which setSelected then switches between, until
        // select or deselect sets a fixed color.
        ColorStateList colorStateList = SelectorUtils.createColorStateList(unSelectedColor, selectedColor,
                selectedColor, unSelectedColor);
        if (colorStateList != null) {
            textView.setTextColor(colorStateList);
        }
    }
}
