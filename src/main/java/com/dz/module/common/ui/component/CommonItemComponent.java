/*
 * Displays one list row with a title, a description, a divider line and an arrow, set from XML
 * attributes or later through setData and setDes. initAttrs reads the attributes into fields, and
 * initView copies those fields onto the bound views.
 */
package com.dz.module.common.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.common.ResourceIds.LayoutResources;
import com.dz.module.common.ResourceIds.StyleableResources;
import com.dz.module.common.binding.ArrowItemBindingBase;
import com.dz.module.common.base.component.UiComponent;

public class CommonItemComponent extends UiComponent<ArrowItemBindingBase, String> {

    private String title;
    private String content;
    private boolean lineShow;
    private boolean iconShow;
    private Drawable icon;

    public CommonItemComponent(Context context, Bundle bundle) {
        super(context, bundle);
    }

    /**
     * Delegates with null attributes, so initAttrs reads nothing. lineShow and iconShow then keep
     * Java's false default, and initView hides the line and the arrow.
     */
    public CommonItemComponent(Context context) {
        this(context, null, 0);
    }

    public CommonItemComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonItemComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    @Override
    protected void initAttrs(AttributeSet attrs) {
        if (null != attrs) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, StyleableResources.CommonItemView, 0, 0);
            if (null != a) {
                title = a.getString(StyleableResources.CommonItemView_item_title);
                content = a.getString(StyleableResources.CommonItemView_item_content);
                // Both flags default to true when the attribute is missing from the XML.
                lineShow = a.getBoolean(StyleableResources.CommonItemView_line_show,true);
                iconShow = a.getBoolean(StyleableResources.CommonItemView_icon_show,true);
                icon = a.getDrawable(StyleableResources.CommonItemView_item_icon);
                // Recycling returns the TypedArray to the system pool, so it must not be read
                // after this.
                a.recycle();
            }
        }
    }


    @Override
    protected void loadView() {
        setUiContentView(LayoutResources.common_item_component);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        bodyUiBinding.titleView.setText(title);
        bodyUiBinding.descView.setText(content);
        if(lineShow){
            bodyUiBinding.lineView.setVisibility(VISIBLE);
        }else {
            bodyUiBinding.lineView.setVisibility(GONE);
        }
        if(iconShow){
            bodyUiBinding.arrowView.setVisibility(VISIBLE);
        }else {
            bodyUiBinding.arrowView.setVisibility(GONE);
        }
    }

    @Override
    protected void receiveMessage(BaseEvent message) {

    }

    @Override
    public void onClick(View v) {

    }

    public void setData(String title,String des,boolean lineShow){
        this.title = title;
        this.content = des;
        this.lineShow = lineShow;
        // Re-runs initView so the new values show at once; iconShow is left as it was.
        initView();
    }
    public void setDes(String des){
        this.content = des;
        // An empty description is stored in the field, but the visible text is left unchanged.
        // Before the binding exists, only the field is updated.
        if(!TextUtils.isEmpty(this.content))
        if(bodyUiBinding!=null){
            bodyUiBinding.descView.setText(des);
        }
    }
}
