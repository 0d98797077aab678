/*
 * Hosts a pager of PageComponents, keeps it in step with an optional STabLayoutComponent in both
 * directions, and tells pages when the user can see them. Tab selections arrive through the
 * TabSelectListener callbacks and move the pager without animation. Page swipes arrive through a
 * page-change listener and select the matching tab, with this component unregistered during that
 * call so the tab callback does not drive the pager again. currentPosition holds the page last
 * marked visible, and visibility changes of this component are forwarded to that page.
 */
package com.dz.module.common.ui.component;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.utils.Logger;
import com.dz.module.common.ResourceIds;
import com.dz.module.common.binding.ViewPagerBinding;
import com.dz.module.common.base.TitleBarComponent;
import com.dz.module.common.ui.adapter.PageComponentAdapter;
import com.dz.module.common.view.CustomScrollViewPager;

import java.util.ArrayList;

public class ViewPagerComponent extends PageComponent<ViewPagerBinding, Object> implements STabLayoutComponent.TabSelectListener {

    private PageComponentAdapter pageAdapter = null;

    private STabLayoutComponent tabLayout;

    /**
     * -1 until the first page is shown; setItemVisibilityToUser ignores it as out of range.
     */
    private int currentPosition = -1;

    public ViewPagerComponent(@NonNull Context context) {
        super(context);
    }

    public ViewPagerComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewPagerComponent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Both overloads replace the adapter and run initView, which attaches it to the pager.
     */
    public void setPages(ArrayList<PageComponent> pages) {
        this.pageAdapter = new PageComponentAdapter();
        pageAdapter.setComponents(pages);
        initView();
    }

    public void setPages(PageComponent[] pages) {
        this.pageAdapter = new PageComponentAdapter();
        pageAdapter.addComponents(pages);
        initView();
    }

    /**
     * Returns an empty list, never null, before pages are set.
     */
    public ArrayList<PageComponent> getPages() {
        if (pageAdapter != null) {
            return pageAdapter.getComponents();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Without this call, setCurrentItem drives the pager directly.
     */
    public void setUpWithTabLayout(STabLayoutComponent tabLayout) {
        this.tabLayout = tabLayout;
        tabLayout.addTabSelectListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setTitleBar(TitleBarComponent titleBarComponent) {
        titleBarComponent.hideTitleBar();
    }

    @Override
    protected void loadView() {
        setUiContentView(ResourceIds.LayoutResources.component_view_pager);
    }

    /**
     * Does nothing until pages are set, so the adapter and page listener are installed by
     * setPages.
     */
    @Override
    protected void initView() {
        if (pageAdapter != null) {
            ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    Logger.log("onPageSelected:" + position);
                    setItemHiddenOrShow(position);
                    // The position check avoids selecting the tab that is already current, which
                    // would report a reselect.
                    if (tabLayout != null && position != tabLayout.getCurrentTabPosition()) {
                        // Removed and re-added so onTabSelected does not set the pager again;
                        // re-adding moves this listener to the end of the list.
                        tabLayout.removeTabSelectListener(ViewPagerComponent.this);
                        tabLayout.setSelect(position);
                        tabLayout.addTabSelectListener(ViewPagerComponent.this);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            };
            bodyUiBinding.viewPager.addOnPageChangeListener(listener);
            bodyUiBinding.viewPager.setAdapter(pageAdapter);
        }
    }

    /**
     * Hides the old page and shows the new one. Example: moving from page 0 to 2 marks page 0 not
     * visible and page 2 visible; from -1, only the new page is marked.
     */
    private void setItemHiddenOrShow(int position) {
        if (currentPosition == position) {
            return;
        }
        setItemVisibilityToUser(currentPosition, false);
        setItemVisibilityToUser(position, true);
        this.currentPosition = position;
    }

    public void setItemVisibilityToUser(int position, boolean isVisibleToUser) {
        if (pageAdapter != null && pageAdapter.getComponents() != null && (position >= 0 && position < pageAdapter.getComponents().size())) {
            pageAdapter.getComponents().get(position).setVisibilityToUser(isVisibleToUser);
        }
    }

    /**
     * The pager starts on page 0, so selecting 0 would not report a page change; the first page is
     * marked visible here instead. With a tab layout, setSelect leads back to onTabSelected, which
     * moves the pager.
     */
    public void setCurrentItem(int position) {
        if (currentPosition == -1 && position == 0) {
            setItemHiddenOrShow(0);
        }
        if (tabLayout != null) {
            tabLayout.setSelect(position);
        } else {
            bodyUiBinding.viewPager.setCurrentItem(position);
        }
    }

    @Override
    protected void receiveMessage(BaseEvent baseEvent) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Forwards visibility of the whole component to the page currently shown.
     */
    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser) {
        super.onVisibleToUserChanged(isVisibleToUser);
        setItemVisibilityToUser(currentPosition, isVisibleToUser);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        Logger.log("onVisibilityChanged " + (View.GONE == visibility ? "gone" : (View.VISIBLE == visibility ? "visibile" : "invisibile")) +
                " changedView =" + changedView.getClass().getName() + "  " + getClass().getName());
        // VISIBLE maps to true, and INVISIBLE or GONE to false; View also calls this when an
        // ancestor changes visibility.
        setItemVisibilityToUser(currentPosition, View.VISIBLE == visibility ? true : false);
    }

    /**
     * This and the other overrides below, up to onTabSelected, only log and call the superclass.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        Logger.log("onFinishInflate " + getClass().getName());
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        Logger.log("onWindowFocusChanged " + hasWindowFocus + " " + getClass().getName());
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        Logger.log("onFocusChanged " + gainFocus + " " + getClass().getName());
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        Logger.log("onViewAdded " + child.getClass().getName() + " " + getClass().getName());
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        Logger.log("onViewRemoved " + child.getClass().getName() + " " + getClass().getName());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.log("onAttachedToWindow " + getClass().getName());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.log("onDetachedFromWindow " + getClass().getName());
    }

    @Override
    public void onTabSelected(STabLayoutComponent.STabCell tabCell, int position) {
        // The binding is checked because a tab callback can arrive before the view is bound; false
        // skips the smooth-scroll animation.
        if (bodyUiBinding != null && bodyUiBinding.viewPager != null) {
            bodyUiBinding.viewPager.setCurrentItem(position, false);
        }
    }

    @Override
    public void onTabUnselected(STabLayoutComponent.STabCell tabCell, int position) {

    }

    @Override
    public void onTabReselected(STabLayoutComponent.STabCell tabCell, int position) {

    }

    public CustomScrollViewPager getViewPager(){
        return bodyUiBinding.viewPager;
    }
}
