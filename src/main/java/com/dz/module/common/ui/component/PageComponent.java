/*
 * Base for full-screen pages that are stacked as children of a PageContainerComponent, each with
 * its content wrapped by a TitleBarComponent. init creates the title bar first, then runs
 * loadView, initData, the setTitleBar hook and initView in that order; setUiContentView depends on
 * the title bar already existing. The container flips the visibleToUser flag through
 * setVisibilityToUser as pages are added or removed, and onVisibleToUserChanged fires only on real
 * changes. removeFromContainer either removes this page from its container or, when it is the only
 * child, finishes the hosting fragment; the animation helpers play the slide transitions the
 * container requests.
 */
package com.dz.module.common.ui.component;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.dz.module.base.app.BaseApp;
import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.utils.Logger;
import com.dz.module.common.ResourceIds;
import com.dz.module.common.base.TitleBarComponent;
import com.dz.module.common.base.component.UiComponent;

public abstract class PageComponent<T extends ViewDataBinding, M> extends UiComponent<T, M> {

    private TitleBarComponent titleBar;
    /**
     * Package-private so the container logic can see it; reset to false on detach without a
     * callback.
     */
    boolean visibleToUser = false;

    public PageComponent(Context context) {
        super(context);
    }

    public PageComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Called after initData and before initView, so subclasses can configure the title bar using
     * data that initData loaded.
     */
    protected abstract void setTitleBar(TitleBarComponent titleBar);

    @Override
    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Must run before loadView: setUiContentView hands the inflated content to titleBar and
        // would fail with a NullPointerException if titleBar were still null.
        initTitleBar();
        loadView();
        initData();
        setTitleBar(this.titleBar);
        initView();
    }

    private void initTitleBar() {
        titleBar = new TitleBarComponent(getContext());
        // The title bar's back button goes through the same removal path as goBack, so on the last
        // page it finishes the hosting fragment.
        titleBar.setBackBtnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                removeFromContainer();
            }
        });
    }

    @Override
    protected void setUiContentView(int layoutResId) {
        // The layout is inflated with the application context and no parent, then attached here by
        // hand. The title bar is added after the content, so with the default child drawing order
        // it is drawn on top of it.
        bodyUiBinding = DataBindingUtil.inflate(LayoutInflater.from(BaseApp.getInstance()), layoutResId, null, false);
        contentView = bodyUiBinding.getRoot();
        titleBar.setContentView(bodyUiBinding.getRoot());
        titleBar.setUpOnContentView();
        addView(bodyUiBinding.getRoot());
        addView(titleBar);
    }


    @Override
    protected void receiveMessage(BaseEvent event) {

    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        Logger.log("onVisibilityChanged " + (VISIBLE != visibility ? (GONE == visibility ? "gone" : "invisibile") : "visibile") + " changedView =" + changedView.getClass().getName() + "  " + this.getClass().getName());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Logger.log("onFinishInflate " + this.getClass().getName());
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Logger.log("onWindowFocusChanged " + hasWindowFocus + " " + this.getClass().getName());
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        Logger.log("onFocusChanged " + gainFocus + " " + this.getClass().getName());
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
    }

    public void setVisibilityToUser(boolean visible) {
        // Repeated calls with the same value are ignored; for example, two
        // setVisibilityToUser(true) calls produce a single onShow log.
        if (visibleToUser == visible) {
            return;
        }
        visibleToUser = visible;
        onVisibleToUserChanged(visible);
    }

    /**
     * Overridable hook; the base only logs onShow or onHidden.
     */
    public void onVisibleToUserChanged(boolean visible) {
        if (visible) {
            Logger.log("onShow  " + this.getClass().getName());
        } else {
            Logger.log("onHidden  " + this.getClass().getName());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.log("onAttachedToWindow " + this.getClass().getName());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing the flag here means that when the page is attached again, the container's next
        // setVisibilityToUser(true) counts as a change and fires the hook again.
        visibleToUser = false;
        Logger.log("onDetachedFromWindow " + this.getClass().getName());
    }

    /**
     * The listener may be null; the container passes null.
     */
    public void startNextOutAnimation(final Animation.AnimationListener listener) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), ResourceIds.AnimResources.next_out);
        animation.setAnimationListener(listener);
        startAnimation(animation);
    }

    public void startNextInAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), ResourceIds.AnimResources.next_in);
        startAnimation(animation);
    }

    public void startQuitOutAnimation(final Animation.AnimationListener listener) {
        Animation animation = AnimationUtils.loadAnimation(getContext(), ResourceIds.AnimResources.quit_out);
        animation.setAnimationListener(listener);
        startAnimation(animation);
    }

    public void startQuitInAnimation() {
        Animation animation = AnimationUtils.loadAnimation(getContext(), ResourceIds.AnimResources.quit_in);
        startAnimation(animation);
    }

    public void goBack() {
        removeFromContainer();
    }

    /**
     * Does nothing when the parent is not a PageContainerComponent. With two or more children this
     * page is removed; with only one, the fragment set by setUiContainer is finished instead, and
     * if none is set the page stays.
     */
    public void removeFromContainer() {
        final PageContainerComponent containerComponent = this.getParentComponent();
        if (containerComponent != null) {
            if (containerComponent.getChildCount() > 1) {
                containerComponent.removePage(this);
            } else {
                if (containerComponent.getUiContainer() != null) {
                    containerComponent.getUiContainer().finish();
                }
            }
        }
    }

    public PageContainerComponent getParentComponent() {
        ViewParent parent = this.getParent();
        // The instanceof test is already false for a null parent.
        if (parent != null && parent instanceof PageContainerComponent) {
            PageContainerComponent containerComponent = (PageContainerComponent) parent;
            return containerComponent;
        }
        return null;
    }
}
