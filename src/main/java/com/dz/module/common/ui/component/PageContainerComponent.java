/*
 * Holds pages as a stack of child views, with the last child as the top page. addPage and
 * removePage add or remove children and play slide animations. onViewAdded and onViewRemoved keep
 * each page's visible-to-user flag in step so the top page is marked visible and the page under it
 * hidden. onVisibilityChanged passes the container's own visibility on to the top page. The
 * PageContainerFragment held here is finished by PageComponent.removeFromContainer when its last
 * page leaves, and popTopPage routes back navigation through the top page's goBack.
 */
package com.dz.module.common.ui.component;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.utils.Logger;
import com.dz.module.common.base.PageContainerFragment;
import com.dz.module.common.base.component.UiComponent;

public class PageContainerComponent<T extends ViewDataBinding, M> extends UiComponent<T, M> {

    /**
     * May stay null; in that case removing the last page does nothing.
     */
    private PageContainerFragment uiContainer;

    public PageContainerComponent(Context context) {
        super(context);
    }

    public PageContainerComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PageContainerComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadView() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void receiveMessage(BaseEvent event) {

    }


    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        Logger.log("onVisibilityChanged " + (VISIBLE != visibility ? (GONE == visibility ? "gone" : "invisibile") : "visibile") + " changedView =" + changedView.getClass().getName() + "  " + this.getClass().getName());
        final int childCount = getChildCount();
        Logger.log("childCount:" + childCount);
        // Only the top page is told; INVISIBLE and GONE both count as not visible, and pages
        // underneath keep their current flag.
        if (childCount > 0) {
            final View currentPage = getChildAt(childCount - 1);
            if (currentPage instanceof PageComponent) {
                ((PageComponent) currentPage).setVisibilityToUser(visibility == VISIBLE);
            }
        }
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
        Logger.log("onViewAdded " + child.getClass().getName() + " " + this.getClass().getName());
        // The new child is already counted here, so index childCount - 2 is the page directly
        // below it. For example, with three children, index 1 is marked hidden before index 2 is
        // marked visible.
        int childCount = getChildCount();
        Logger.log("childCount=" + childCount);
        if (childCount >= 2) {
            final View previousPage = getChildAt(childCount - 2);
            if (previousPage instanceof PageComponent) {
                ((PageComponent) previousPage).setVisibilityToUser(false);
            }
        }
        if (child instanceof PageComponent) {
            ((PageComponent) child).setVisibilityToUser(true);
        }

    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        // The removed child is no longer counted, so childCount - 1 is the new top. For example,
        // removing the upper of two pages leaves a count of 1, and index 0 is marked visible
        // again.
        int childCount = getChildCount();
        Logger.log("childCount=" + childCount);
        if (childCount > 0) {
            final View currentPage = getChildAt(childCount - 1);
            if (currentPage instanceof PageComponent) {
                ((PageComponent) currentPage).setVisibilityToUser(true);
            }
        }
        if (child instanceof PageComponent) {
            ((PageComponent) child).setVisibilityToUser(false);
        }
        Logger.log("onViewRemoved " + child.getClass().getName() + " " + this.getClass().getName());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.log("onAttachedToWindow " + this.getClass().getName());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.log("onDetachedFromWindow " + this.getClass().getName());
    }

    public void setUiContainer(PageContainerFragment container) {
        this.uiContainer = container;
    }

    public PageContainerFragment getUiContainer() {
        return uiContainer;
    }

    /**
     * childCount is read before addView, so it is the old count: index childCount - 1 is the
     * previous top. The first page is added without any animation.
     */
    public void addPage(PageComponent page) {
        int childCount = getChildCount();
        addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (childCount > 0) {
            View previousPage = getChildAt(childCount - 1);
            if (previousPage instanceof PageComponent) {
                ((PageComponent) previousPage).startNextOutAnimation(null);
            }
            page.startNextInAnimation();
        }
    }

    public void removePage(final PageComponent page) {
        final int childCount = getChildCount();
        // Index childCount - 2 is the page beneath only when page is the current top child. With
        // fewer than two children, no animation is played and the view is simply removed.
        if (childCount >= 2) {
            final View previousPage = getChildAt(childCount - 2);
            if (previousPage instanceof PageComponent) {
                ((PageComponent) previousPage).startQuitInAnimation();
            }
            page.startQuitOutAnimation(null);
        }
        removeView(page);
    }

    /**
     * Goes through goBack, so when only one page remains this finishes the hosting fragment rather
     * than emptying the stack.
     */
    public void popTopPage() {
        int childCount = getChildCount();
        Logger.log("childCount=" + childCount);
        if (childCount > 0) {
            final View topPageView = getChildAt(childCount - 1);
            if (topPageView instanceof PageComponent) {
                ((PageComponent) topPageView).goBack();
            }
        }
    }
}
