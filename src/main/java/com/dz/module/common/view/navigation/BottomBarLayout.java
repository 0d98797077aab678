/*
 * A bottom navigation bar that builds one equal-width tab per TabItemBean in a horizontal
 * LinearLayout and tracks which tab is selected. setTabs creates the NavigationTabView instances,
 * tags each with its index and stores them in tabViews. A click reads that tag and goes through
 * setSelect, which deselects the previous tab, selects the new one and fires onTabSelected;
 * onClick then fires onTabClicked. selectedIndex is the shared state: it is -1 until setTabs or
 * setSelect first sets it, and afterwards holds the last requested position.
 */
package com.dz.module.common.view.navigation;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dz.module.base.utils.ScreenUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 底部导航控件
 */
public class BottomBarLayout extends FrameLayout implements View.OnClickListener {

    /**
     * onTabSelected fires only when setSelect moves to a different tab that exists. onTabClicked
     * fires on every click, including a click on the tab that is already selected.
     */
    public interface NavigationListener {
        void onTabSelected(View tabView, int newPosition, int oldPosition);

        void onTabClicked(View tabView, int newPosition, int oldPosition);
    }

    private int selectedIndex = -1;//当前选中的 TAB, default is -1
    /**
     * setTabs uses this index as the initial selection when nothing has been selected yet.
     */
    private int defaultIndex = 0;

    /**
     * Keyed by tab index, the same value stored as each tab view's tag; setSelect looks up the old
     * and new tabs here.
     */
    SparseArray<View> tabViews = new SparseArray<>();
    private LinearLayout tabContainer;//TAB 布局容器
    private NavigationListener navigationListener;


    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        ViewCompat.setElevation(this, ScreenUtils.dip2px(getContext(), 8));
        //允许在内边距区域内绘制
        setClipToPadding(false);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        tabContainer = new LinearLayout(getContext());
        tabContainer.setLayoutParams(layoutParams);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabContainer.setBackgroundColor(Color.parseColor("#fffffcf4"));
        addView(tabContainer);
    }

    @Override
    public void onClick(View v) {
        // The cast depends on the Integer tag that setTabs gives every tab it wires to this
        // listener.
        int position = (int) v.getTag();
        int oldPosition = selectedIndex;
        setSelect(position);
        if (navigationListener != null) {
            // setSelect has already replaced selectedIndex, so the previous position is read
            // before it runs.
            navigationListener.onTabClicked(v, position, oldPosition);
        }
    }

    public void setTabs(ArrayList<TabItemBean> tabItems) {
        int count = tabItems.size();
        tabViews.clear();
        // Each pass builds one tab view from one bean and appends it to tabContainer.
        for (int i = 0; i < count; i++) {
            TabItemBean item = tabItems.get(i);
            NavigationTabView tabItemView = new NavigationTabView(getContext());
            tabItemView.setTabIconRes(item.icon_res_unselected, item.icon_res_selected);
            tabItemView.setTabText(item.tabText);
            tabItemView.setTabStateColorRes(item.text_color_unselected, item.text_color_selected);

            if (tabItemView instanceof Selectable) {
                // On the first call selectedIndex is -1, so it becomes defaultIndex and tab 0
                // starts selected. On later calls the earlier selection carries over; for example,
                // with selectedIndex 2 the third new tab starts selected.
                if (selectedIndex < 0) selectedIndex = defaultIndex;
                if (i == selectedIndex) {
                    tabItemView.select();
                } else {
                    tabItemView.deselect();
                }
                tabItemView.hideDot();
            }
            tabItemView.setTag(i);

            tabViews.put(i, tabItemView);
            tabItemView.setOnClickListener(this);
            // A width of 0 with weight 1 splits the container width equally, so four tabs each get
            // a quarter.
            LinearLayout.LayoutParams tabLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            tabLayoutParams.weight = 1;
            tabContainer.addView(tabItemView, tabLayoutParams);
        }
    }

    public void setNavigationListener(NavigationListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    /**
     * 设置选中的 TAB
     */
    public void setSelect(int position) {
        // A position with no tab still overwrites selectedIndex below, but nothing is redrawn and
        // no callback fires.
        View newSelectTab = tabViews.get(position);
        //回调
        if (newSelectTab != null && newSelectTab instanceof Selectable) {
            // Choosing the current position again changes nothing visually. For a new position,
            // the callback receives the old index because selectedIndex is only updated after this
            // block.
            if (position != selectedIndex) {
                // While selectedIndex is -1 this lookup finds nothing, so no tab is deselected.
                View oldSelectTab = tabViews.get(selectedIndex);
                if (oldSelectTab != null && oldSelectTab instanceof Selectable) {
                    ((Selectable) oldSelectTab).deselect();
                }
                ((Selectable) newSelectTab).select();
                if (navigationListener != null) {
                    navigationListener.onTabSelected(newSelectTab, position, selectedIndex);
                }

            }
        }
        this.selectedIndex = position;
    }

    /**
     * Describes one tab for setTabs: the icon and text-color resource ids for both states, plus
     * the label.
     */
    public static class TabItemBean implements Serializable {
        public int icon_res_unselected;
        public int icon_res_selected;
        public int text_color_unselected;
        public int text_color_selected;
        public String tabText;
        public Fragment tab_fragment;

        public boolean isSelected;
    }

}
