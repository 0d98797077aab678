/*
 * Shows a full-area error state chosen by a status code: an icon, a message and an action button.
 * Callers configure it with chained setters and then call show(), which fills any unset value from
 * per-code defaults and makes the view visible; the setters alone do not refresh the display. A
 * tap on the button goes to the registered listener, or otherwise to a per-code default action.
 * The static showError instead forwards an exception to a page found by name.
 */
package com.dz.module.common.ui.component;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.common.ResourceIds.DrawableResources;
import com.dz.module.common.ResourceIds.LayoutResources;
import com.dz.module.common.activity.ActivityPageFinder;
import com.dz.module.common.base.UiPage;
import com.dz.module.common.base.component.UiComponent;
import com.dz.module.common.binding.IconTextBindingBase;
import com.dz.module.common.data.network.AppHttpException;
import com.dz.module.common.listener.BookshelfManager;

/**
 * 通用异常页面
 */
public class CommonErrorStatusComponent extends UiComponent<IconTextBindingBase, String> {

    /**
     * Codes "0" to "3" have their own defaults. show() sets an empty code to "3", and any other
     * code gets the fallback value in each default getter.
     */
    private String statusCode;
    private int imageRes;
    private String buttonText;
    private String content;

    private OnStatusClickListener statusClickListener;


    /**
     * 显示一般错误信息
     */
    public static void showError(String page, AppHttpException exception) {
        if (!TextUtils.isEmpty(page)) {
            // An empty name, or a page that cannot be found, is ignored, and the exception is
            // dropped.
            UiPage uiPage = ActivityPageFinder.getInstance().findPage(page);
            if (uiPage != null) {
                uiPage.onError2(exception);
            }
        }

    }

    public CommonErrorStatusComponent(Context context, Bundle bundle) {
        super(context, bundle);
    }

    public CommonErrorStatusComponent(Context context) {
        super(context);
    }

    public CommonErrorStatusComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonErrorStatusComponent(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void loadView() {
        setUiContentView(LayoutResources.common_status_component);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Fills the views from the raw fields without defaults, so an imageRes of 0 is passed as
        // is; show() rewrites these views with defaults.
        bodyUiBinding.iconView.setImageResource(imageRes);
        bodyUiBinding.contentView.setText(content);
        bodyUiBinding.actionView.setText(buttonText);
        registerOnClickView(bodyUiBinding.actionView);
    }

    @Override
    protected void receiveMessage(BaseEvent message) {

    }

    public CommonErrorStatusComponent setStatusCode(String statusCode) {
        this.statusCode = statusCode;
        return this;
    }

    public CommonErrorStatusComponent setImageRes(int imageRes) {
        this.imageRes = imageRes;
        return this;
    }

    public CommonErrorStatusComponent setContent(String content) {
        this.content = content;
        return this;
    }

    public CommonErrorStatusComponent setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public CommonErrorStatusComponent setStatusClickListener(OnStatusClickListener statusClickListener) {
        this.statusClickListener = statusClickListener;
        return this;
    }

    /**
     * 展示一般错误信息，可通过set方法设置的参数 / 不设置的参数 使用默认值
     */
    public void show() {
        applyDefaults();
        setVisibility(VISIBLE);
    }


    public void hide() {
        setVisibility(GONE);
    }

    private void applyDefaults() {
        // The code is written back, so after one show() an unset code stays "3" for later clicks
        // and shows.
        statusCode = TextUtils.isEmpty(statusCode) ? "3" : statusCode;
        // 0 marks imageRes as unset, since Android never assigns 0 as a resource id.
        bodyUiBinding.iconView.setImageResource(imageRes == 0 ? getDefaultRes() : imageRes);
        bodyUiBinding.contentView.setText(TextUtils.isEmpty(content) ? getDefaultContent() : content);
        bodyUiBinding.actionView.setText(TextUtils.isEmpty(buttonText) ? getDefaultBtnText() : buttonText);
        registerOnClickView(bodyUiBinding.actionView);
    }

    /**
     * Code "2" gives 下一章, "3" gives 再次尝试, and "0", "1" or any unknown code gives 去首页看看.
     */
    private String getDefaultBtnText() {
        String defaultBtnText = "去首页看看";
        if (TextUtils.equals(statusCode, "1")) {
            defaultBtnText = "去首页看看";
        } else if (TextUtils.equals(statusCode, "2")) {
            defaultBtnText = "下一章";
        } else if (TextUtils.equals(statusCode, "3")) {
            defaultBtnText = "再次尝试";
        } else if (TextUtils.equals(statusCode, "0")) {
            defaultBtnText = "去首页看看";
        }
        return defaultBtnText;
    }

    private String getDefaultContent() {
        String defaultContent = "出错了";
        if (TextUtils.equals(statusCode, "1")) {
            defaultContent = "非常抱歉，本书已下架\n由此造成的不便，敬请谅解~";
        } else if (TextUtils.equals(statusCode, "2")) {
            defaultContent = "本章被书虫吃掉了，并不会计费，\n请翻到下一章继续阅读";
        } else if (TextUtils.equals(statusCode, "3")) {
            defaultContent = "网络不可用,请检查网络后尝试";
        } else if (TextUtils.equals(statusCode, "0")) {
            defaultContent = "出错了";
        }
        return defaultContent;
    }

    /**
     * Codes "0" and "3" and any unknown code share commen_error_status_wlcc; only "1" and "2" get
     * their own drawables.
     */
    private int getDefaultRes() {
        int defaultRes = DrawableResources.commen_error_status_wlcc;
        if (TextUtils.equals(statusCode, "1")) {
            defaultRes = DrawableResources.commen_error_status_xj;
        } else if (TextUtils.equals(statusCode, "2")) {
            defaultRes = DrawableResources.commen_error_status_qz;
        } else if (TextUtils.equals(statusCode, "3")) {
            defaultRes = DrawableResources.commen_error_status_wlcc;
        } else if (TextUtils.equals(statusCode, "0")) {
            defaultRes = DrawableResources.commen_error_status_wlcc;
        }
        return defaultRes;
    }

    @Override
    public void onClick(View v) {
        // A registered listener fully replaces the default action, even for codes that have one.
        if (v == bodyUiBinding.actionView) {
            if (statusClickListener != null) {
                statusClickListener.onStatusClick(this, v);
            } else {
                handleDefaultClick();
            }
        }

    }

    /**
     * Codes "0", "1" and "3" ask BookshelfManager to refresh; "2" and unknown codes do nothing.
     */
    private void handleDefaultClick() {
        if (TextUtils.equals(statusCode, "1")) {
            BookshelfManager.notifyRefresh();
        } else if (TextUtils.equals(statusCode, "3")) {
            BookshelfManager.notifyRefresh();
        } else if (TextUtils.equals(statusCode, "2")) {
            // 无默认处理
        } else if (TextUtils.equals(statusCode, "0")) {
            BookshelfManager.notifyRefresh();
        }
    }

    /**
     * Lets callers replace the button's default action; it receives the component and the tapped
     * view.
     */
    public interface OnStatusClickListener {
        void onStatusClick(CommonErrorStatusComponent component, View view);
    }

}
