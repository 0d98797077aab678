/*
 * Displays the component_loading layout as a loading indicator. It binds no data, handles no
 * events and ignores clicks, so showing or hiding it is up to whoever holds it.
 */
package com.dz.module.common.ui.component;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.common.ResourceIds.LayoutResources;
import com.dz.module.common.binding.LoadingIndicatorBindingBase;
import com.dz.module.common.base.component.UiComponent;

/**
 * The four constructors only forward to UiComponent, so the indicator can be created in code or
 * inflated from XML.
 */
public class LoadingComponent extends UiComponent<LoadingIndicatorBindingBase,Object> {

    public LoadingComponent(Context context, Bundle bundle) {
        super(context, bundle);
    }

    public LoadingComponent(Context context) {
        super(context);
    }

    public LoadingComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void loadView() {
        // All visible content comes from this layout; initView adds nothing on top of it.
        setUiContentView(LayoutResources.component_loading);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void receiveMessage(BaseEvent message) {

    }

    @Override
    public void onClick(View v) {

    }
}
