/*
 * Title bar view built from the title_bar layout, with a back icon, a left text, a centre title, a
 * right icon and a right text. Each text or icon setter also makes its item visible. loadView
 * points both titleBar and titleContainer at the same root layout, so the two background-colour
 * setters and hideTitleBar/showTitleBar all act on one view. A content view supplied through
 * setContentView is what the floating and set-up methods adjust. Floating makes the bar
 * transparent and clears the content's padding, while set-up pads the content's top by the dp42
 * dimension.
 */
package com.dz.module.common.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dz.module.base.app.BaseApp;
import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.utils.TextViewUtils;
import com.dz.module.common.ResourceIds;
import com.dz.module.common.binding.SearchTitleBarBinding;
import com.dz.module.common.base.component.UiComponent;

public class TitleBarComponent extends UiComponent<SearchTitleBarBinding, Object> {
    public SearchTitleBarBinding titleBinding;
    private ViewGroup titleContainer;
    private RelativeLayout titleBar;
    private View attachedContentView;


    public View getContentView() {
        return attachedContentView;
    }

    public void setContentView(View contentView) {
        this.attachedContentView = contentView;
    }

    public TitleBarComponent(Context context) {
        super(context);
    }

    public TitleBarComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBarComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Forces the icon visible, which undoes an earlier hideBackButton.
     */
    public void setBackBtn(int res) {
        titleBinding.backIcon.setVisibility(VISIBLE);
        titleBinding.backIcon.setImageResource(res);
    }

    public void hideBackButton() {
        titleBinding.backIcon.setVisibility(GONE);
    }

    public void setBackBtnClickListener(OnClickListener onClickListener) {
        titleBinding.backIcon.setOnClickListener(onClickListener);
    }

    public void setLeftTvOneTitle(String str) {
        titleBinding.leftTextOne.setVisibility(VISIBLE);
        titleBinding.leftTextOne.setText(str);
    }

    public void setLeftTvOneClickListener(OnClickListener onClickListener) {
        titleBinding.leftTextOne.setOnClickListener(onClickListener);
    }

    /**
     * titleContainer and titleBar are the same view, so this method and setTitleBarBackgroundColor
     * have the same effect.
     */
    public void setTitleBackgroundColor(int color) {
        titleContainer.setBackgroundColor(color);
    }

    public void setTitleBarBackgroundColor(int color) {
        titleBar.setBackgroundColor(color);
    }

    public void setTitle(String title) {
        titleBinding.centerTitle.setText(title);
    }

    /**
     * Takes a string resource id, not a literal number.
     */
    public void setTitle(int title) {
        titleBinding.centerTitle.setText(title);
    }

    public void setRightIv1(int res) {
        titleBinding.rightIcon.setVisibility(VISIBLE);
        titleBinding.rightIcon.setImageResource(res);
    }

    public void setRightIv1ClickListener(OnClickListener onClickListener) {
        titleBinding.rightIcon.setOnClickListener(onClickListener);
    }

    public void setRightTvTitle(String title) {
        titleBinding.rightTitle.setVisibility(VISIBLE);
        titleBinding.rightTitle.setText(title);
    }

    public void setRightTvClickListener(OnClickListener onClickListener) {
        titleBinding.rightTitle.setOnClickListener(onClickListener);
    }

    /**
     * Clears the background and the content view's padding before hiding. showTitleBar only
     * restores visibility, not the padding or the background.
     */
    public void hideTitleBar() {
        setFloatingOnContentView();

        titleContainer.setVisibility(GONE);
    }

    public void showTitleBar() {
        titleContainer.setVisibility(VISIBLE);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadView() {
        setUiContentView(ResourceIds.LayoutResources.title_bar);
        // bodyUiBinding was just set by setUiContentView. This runs inside the UiComponent
        // constructor, before this class's own field setup.
        titleBinding = bodyUiBinding;
        titleBar = titleBinding.rootLayout;
        titleContainer = titleBinding.rootLayout;
    }

    @Override
    protected void initView() {
        // The back icon starts visible. The other items keep the visibility the layout gives them
        // until a setter shows them.
        titleBinding.backIcon.setVisibility(VISIBLE);
        setupListeners();
        hideShadow();
        TextViewUtils.applyStyle(titleBinding.centerTitle);
    }

    @Override
    protected void receiveMessage(BaseEvent event) {

        // Event type "5" runs setupListeners again; all other types are ignored.
        switch (event.type) {
            case "5":
                setupListeners();
                break;
            default:
                break;
        }
    }

    private void setupListeners() {

    }

    public void hideShadow() {
        titleBinding.noticeRoot.setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Does nothing until setContentView has supplied a view.
     */
    public void setFloatingOnContentView() {
        if (attachedContentView != null) {
            setBackgroundTransparent();
            attachedContentView.setPadding(0, 0, 0, 0);
        }
    }

    public void setUpOnContentView() {

        if (attachedContentView != null) {
            // The dimension is converted to whole pixels and becomes the content's top padding;
            // the other sides are set to 0.
            attachedContentView.setPadding(0, BaseApp.getInstance().getResources().getDimensionPixelSize(ResourceIds.DimenResources.dp42), 0, 0);
        }
    }

    public void setBackgroundTransparent() {
        // rootLayout is the same view that titleContainer and titleBar refer to.
        bodyUiBinding.rootLayout.setBackgroundResource(ResourceIds.ColorResources.transparent);
    }
}
