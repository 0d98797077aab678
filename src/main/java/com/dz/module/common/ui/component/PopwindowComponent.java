/*
 * Abstract base for popup-style components that fixes the model type to Object and keeps one
 * PopupWindow.OnDismissListener; each call to setOnDismissListener replaces the previous listener.
 */
package com.dz.module.common.ui.component;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.util.AttributeSet;
import android.widget.PopupWindow;

import com.dz.module.common.base.component.UiComponent;

public abstract class PopwindowComponent<T extends ViewDataBinding> extends UiComponent<T,Object>{
    private PopupWindow.OnDismissListener dismissListener;

    public PopwindowComponent(Context context) {
        super(context);
    }

    public PopwindowComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopwindowComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener){
        this.dismissListener=listener;
    }
}
