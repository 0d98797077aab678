/*
 * A horizontal tab strip built on a recycler view, where each entry in tabItems becomes a cell
 * whose width, icon, title colours and indicator come from an optional TabConfig. Cells are
 * created only on the first global layout, once the strip's width is known, because tab widths are
 * derived from it; a selection requested earlier is kept in selectedPosition and applied then.
 * Selecting a tab, by click or by setSelect, clears the previously selected item, marks the new
 * one, notifies listeners, and slides a shared indicator overlay from its last left edge to the
 * new cell. When the slide ends, the overlay is hidden and the cell is redrawn. The current tab is
 * found by scanning cells for the item whose selected flag is set.
 */
package com.dz.module.common.ui.component;

import android.content.Context;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dz.module.base.event.BaseEvent;
import com.dz.module.base.utils.Logger;
import com.dz.module.base.view.recycler.SRecyclerViewCell;
import com.dz.module.base.view.recycler.SRecyclerViewHolder;
import com.dz.module.common.ResourceIds;
import com.dz.module.common.binding.IconIndicatorBindingBase;
import com.dz.module.common.binding.RecyclerIndicatorBinding;
import com.dz.module.common.base.component.UiComponent;
import com.jaychang.srv.SimpleCell;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class STabLayoutComponent extends UiComponent<RecyclerIndicatorBinding, Object> {

    /**
     * Optional styling; while it is null, initView leaves the background alone, onBindViewHolder
     * leaves cell views as inflated, and getTabWidth returns WRAP_CONTENT.
     */
    private TabConfig tabConfig;

    private ArrayList<STabItem> tabItems = new ArrayList<>();

    private ArrayList<TabSelectListener> tabSelectListeners = new ArrayList<>();

    /**
     * Last position passed to setSelect, kept even when setSelect returns early because no cells
     * exist yet, so the layout listener can replay it; -1 means nothing requested.
     */
    private int selectedPosition = -1;

    /**
     * Left edge in pixels of the last selected cell, used as the start of the next indicator
     * slide; refreshed at the end of each slide.
     */
    private int indicatorLeft = 0;

    /**
     * Zero until the first global layout, then that layout's width; the non-zero check lets the
     * listener body run at most once.
     */
    private int tabLayoutWidth = 0;

    /**
     * Kept in a field so the anonymous listener can unregister itself.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    public STabLayoutComponent(@NonNull Context context) {
        super(context);
    }

    public STabLayoutComponent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public STabLayoutComponent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void loadView() {
        setUiContentView(ResourceIds.LayoutResources.component_stab_layout);
    }

    @Override
    protected void initView() {
        // initView runs again from setTabConfig, so config-dependent setup sits here; the overlay
        // starts hidden and is shown only while it slides.
        if (tabConfig != null) {
            setBackgroundColor(tabConfig.getBackgroundColor());
            bodyUiBinding.indicatorLayout.setVisibility(GONE);
        }
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                synchronized (this) {
                    if (tabLayoutWidth > 0) {
                        return;
                    }
                    // Stored before any cell exists, because onCreateViewHolder sizes each cell
                    // through getTabWidth, which reads this width.
                    tabLayoutWidth = getWidth();
                    // Unregistered so later layout passes do not add a second set of cells.
                    getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
                    Logger.log("onGlobalLayout width=" + getWidth());
                    if (tabItems.size() > 0) {
                        for (STabItem item : tabItems) {
                            // Cells are built here rather than when items are supplied, so their
                            // widths can be computed from the measured strip.
                            STabCell tabCell = createCell(item);
                            bodyUiBinding.recyclerView.a(tabCell);
                        }
                    }
                    // Replays an early request: for example, setSelect(2) made with no cells only
                    // stored 2; with four cells now built, 2 is in range and is applied.
                    int tabsCount = bodyUiBinding.recyclerView.getAllCells().size();
                    if (tabsCount > 0 && selectedPosition >= 0 && selectedPosition < tabsCount) {
                        setSelect(selectedPosition);
                    }
                }
            }
        };
        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void receiveMessage(BaseEvent baseEvent) {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Counts items, not cells; the two match once the layout listener has built the cells.
     */
    public int getTabsCount() {
        if (tabItems != null) {
            return tabItems.size();
        }
        return 0;
    }

    /**
     * Re-runs initView so the background colour is applied and a layout listener is registered.
     */
    public void setTabConfig(TabConfig tabConfig) {
        this.tabConfig = tabConfig;
        initView();
    }

    private STabCell createCell(STabItem item) {
        STabCell cell = new STabCell(item);
        // A click on an unselected tab starts the slide here; setSelect is still called for every
        // click, so clicking the current tab reports a reselect to listeners.
        cell.setOnItemClickListener(new SRecyclerViewCell.OnCellClickListener<STabItem>() {
            @Override
            public void onCellClick(SRecyclerViewCell sRecyclerViewCell, SRecyclerViewHolder sRecyclerViewHolder, STabItem sTabItem) {
                if (!sTabItem.isSelected) {
                    moveIndicatorTo(sRecyclerViewCell.getCellPosition());
                }
                setSelect(sRecyclerViewCell.getCellPosition());
            }
        });
        return cell;
    }

    /**
     * Slides the overlay from indicatorLeft to the target cell's left edge, then scrolls the list
     * so that cell's right edge sits at the recycler's horizontal centre. Example: recycler width
     * 1080 gives centre 540; a right edge at 300 gives -240 (scroll left), and one at 900 gives
     * 360. The target view must be laid out, since findViewByPosition returns null otherwise,
     * which is why setTabSelected scrolls first for off-screen tabs.
     */
    private void moveIndicatorTo(final int position) {
        final View childView = bodyUiBinding.recyclerView.getLayoutManager().findViewByPosition(position);
        final int centerX = bodyUiBinding.recyclerView.getWidth() / 2;
        final int w = childView.getWidth();
        int right = childView.getRight();
        int fromXDelta = indicatorLeft;
        int toXDelta = childView.getLeft();
        int scrollDistance = 0;
        if (right < centerX) {
            scrollDistance = -(centerX - right);
        } else if (right > centerX) {
            scrollDistance = right - centerX;
        }
        final int finalScrollDistance = scrollDistance;
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                SRecyclerViewCell tempCell = (SRecyclerViewCell) bodyUiBinding.recyclerView.b(position);
                STabItem item = (STabItem) tempCell.getItem();
                if (tabConfig != null && tabConfig.isShowIndicator()) {
                    // An item's own indicator resource wins over the config drawable.
                    if ((item.getIndicator() > 0)) {
                        bodyUiBinding.indicatorIcon.setImageResource(item.indicator);
                    } else if (tabConfig.getIndicatorDrawable() != null) {
                        bodyUiBinding.indicatorIcon.setImageDrawable(tabConfig.getIndicatorDrawable());
                    }
                }
                // A TranslateAnimation only moves what is drawn, not the view's layout, so the
                // overlay is hidden once the cell's own indicator is redrawn by update().
                bodyUiBinding.indicatorLayout.setVisibility(GONE);
                tempCell.update();
                bodyUiBinding.recyclerView.smoothScrollBy(finalScrollDistance, 0);
                View tempView = bodyUiBinding.recyclerView.getLayoutManager().findViewByPosition(position);
                // The stored edge becomes the start point of the next slide.
                indicatorLeft = tempView.getLeft();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
        startIndicatorAnimation(position, bodyUiBinding.indicatorLayout, fromXDelta, toXDelta, listener);
    }

    /**
     * Shows the overlay for a 150 ms horizontal slide; the listener's end callback does the
     * remaining work.
     */
    private void startIndicatorAnimation(int position, View indicatorView, int fromXDelta, int toXDelta, Animation.AnimationListener listener) {
        bodyUiBinding.indicatorLayout.setVisibility(VISIBLE);
        TranslateAnimation translatne = new TranslateAnimation(fromXDelta, toXDelta, 0, 0);
        translatne.setDuration(150);
        translatne.setAnimationListener(listener);
        indicatorView.startAnimation(translatne);
    }

    /**
     * Returns the first cell whose item is selected, or null if none is; the code keeps at most
     * one item selected at a time.
     */
    private STabCell getLastSelectedCell() {
        STabCell tabCell = null;
        List<SimpleCell> tabCellList = bodyUiBinding.recyclerView.getAllCells();
        for (SimpleCell cell : tabCellList) {
            STabCell tabCell1 = (STabCell) cell;
            if (tabCell1.getItem().isSelected()) {
                tabCell = tabCell1;
                break;
            }
        }
        return tabCell;
    }

    /**
     * Returns -1 both when no tab is selected and before any cells exist.
     */
    public int getCurrentTabPosition() {
        List<SimpleCell> tabCellList = bodyUiBinding.recyclerView.getAllCells();
        for (SimpleCell cell : tabCellList) {
            STabCell tabCell = (STabCell) cell;
            if (tabCell.getItem().isSelected()) {
                return tabCell.getCellPosition();
            }
        }
        return -1;
    }

    /**
     * Three outcomes: the current tab again reports a reselect; another tab first unselects the
     * old one, then selects the new one; with no tab selected it simply selects. Example: with
     * three cells and tab 1 current, setSelect(1) reports a reselect, while setSelect(2) unselects
     * 1 and then selects 2. A position past the end, or no cells at all, is only stored.
     */
    public void setSelect(final int position) {
        this.selectedPosition = position;
        int tabsCount = bodyUiBinding.recyclerView.getAllCells().size();
        if (tabsCount == 0 || position >= tabsCount) {
            return;
        }
        STabCell willBeSelectedCell = (STabCell) bodyUiBinding.recyclerView.getAllCells().get(position);
        STabCell currentCell = getLastSelectedCell();
        if (currentCell != null) {
            if (willBeSelectedCell == currentCell) {
                notifyTabReselected(willBeSelectedCell, position);
            } else {
                // Unselect must come first: setTabUnSelected looks up the selected cell by
                // scanning, and would otherwise find the wrong cell.
                setTabUnSelected(currentCell.getCellPosition());
                setTabSelected(position);
            }
        } else {
            setTabSelected(position);
        }
    }

    /**
     * Listeners hear of the selection before the indicator moves; the cell itself is redrawn when
     * the slide ends.
     */
    private void setTabSelected(final int position) {
        STabCell nextCell = (STabCell) bodyUiBinding.recyclerView.getAllCells().get(position);
        nextCell.setSelected();
        notifyTabSelected(nextCell, position);
        //判断nextCell是否在屏幕内
        int firstVisibleItem = bodyUiBinding.recyclerView.getFirstVisibleItemPosition();
        int lastVisibleItem = bodyUiBinding.recyclerView.getLastVisibleItemPosition();
        if (position < firstVisibleItem || position > lastVisibleItem) {
            // An off-screen cell has no view yet, so the list jumps to it, and the slide waits 100
            // ms for that view to be laid out.
            bodyUiBinding.recyclerView.scrollToPosition(position);
            //先滚动到目标位置，延时100ms后再移动指示器
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    moveIndicatorTo(position);
                }
            }, 100);
        } else {
            //直接移动
            moveIndicatorTo(position);
        }
    }

    /**
     * Finds the selected cell itself by scanning; update() redraws it with unselected colours and
     * a hidden in-cell indicator.
     */
    private void setTabUnSelected(int position) {
        STabCell lastCell = getLastSelectedCell();
        lastCell.getItem().setSelected(false);
        lastCell.update();
        notifyTabUnselected(lastCell, lastCell.getCellPosition());
    }

    public void addTabSelectListener(TabSelectListener listener) {
        tabSelectListeners.add(listener);
    }

    public void removeTabSelectListener(TabSelectListener listener) {
        tabSelectListeners.remove(listener);
    }

    /**
     * The notify methods iterate the list directly, so a listener must not add or remove listeners
     * from inside a callback; an ArrayList iterator fails fast on such a change.
     */
    public void notifyTabSelected(STabCell nextCell, int position) {
        for (TabSelectListener listener : tabSelectListeners) {
            listener.onTabSelected(nextCell, position);
        }
    }

    public void notifyTabUnselected(STabCell currentCell, int position) {
        for (TabSelectListener listener : tabSelectListeners) {
            listener.onTabUnselected(currentCell, position);
        }
    }

    public void notifyTabReselected(STabCell currentCell, int position) {
        for (TabSelectListener listener : tabSelectListeners) {
            listener.onTabReselected(currentCell, position);
        }
    }

    /**
     * Returns zero until the first global layout has run.
     */
    public int getTabLayoutWidth() {
        if (tabLayoutWidth > 0) {
            return tabLayoutWidth;
        }
        return tabLayoutWidth;
    }

    //获取item宽度
    private int getTabWidth() {
        if (tabConfig != null) {
            //获取tablayout的宽度
            int tabLayoutWidth = getTabLayoutWidth();
            Logger.log("getTabWidth:" + tabLayoutWidth);
            int tabsCount = tabItems.size();
            float visibleTabCount = tabConfig.getVisibleTabCount();
            if ("fixed".equals(tabConfig.getMode())) {
                if (tabsCount < visibleTabCount) {
                    return tabLayoutWidth / tabsCount;
                } else {
                    return (int) (tabLayoutWidth / visibleTabCount);
                }
            } else if ("scrollable".equals(tabConfig.getMode())) {
                return (int) (tabLayoutWidth / visibleTabCount);
            } else if ("wrap".equals(tabConfig.getMode())) {
                return ViewGroup.LayoutParams.WRAP_CONTENT;
            }
        }
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    /**
     * Sizes the overlay container and its icon to match the selected cell, so the sliding overlay
     * looks like that cell's indicator.
     */
    private void setIndicatorLayout(int layoutWidth, int layoutHeight, int indicatorWidth, int indicatorHeight) {
        RelativeLayout.LayoutParams indicatorLayoutParams = (RelativeLayout.LayoutParams) bodyUiBinding.indicatorLayout.getLayoutParams();
        indicatorLayoutParams.width = layoutWidth;
        indicatorLayoutParams.height = layoutHeight;
        bodyUiBinding.indicatorLayout.setLayoutParams(indicatorLayoutParams);

        FrameLayout.LayoutParams indicatorIconParams = (FrameLayout.LayoutParams) bodyUiBinding.indicatorIcon.getLayoutParams();
        indicatorIconParams.width = indicatorWidth;
        indicatorIconParams.height = indicatorHeight;
        bodyUiBinding.indicatorIcon.setLayoutParams(indicatorIconParams);
    }

    /**
     * Inner rather than static because it reads the enclosing strip's tabConfig and getTabWidth.
     */
    public class STabCell extends SRecyclerViewCell<IconIndicatorBindingBase, STabItem> {

        public STabCell(STabItem item) {
            super(item);
        }

        @Override
        public int getLayoutRes() {
            return ResourceIds.LayoutResources.cell_stab;
        }

        @Override
        public SRecyclerViewHolder onCreateViewHolder(ViewGroup parentView, View cellView, ViewDataBinding binding) {
            // Sizes are applied once per created holder; binding then only changes content and
            // visibility.
            if (tabConfig != null) {
                int tabWidth = getTabWidth();
                cellView.setLayoutParams(new LinearLayout.LayoutParams(tabWidth, LinearLayout.LayoutParams.MATCH_PARENT));
                ImageView ivIcon = cellView.findViewById(ResourceIds.id.iv_icon);
                ivIcon.setLayoutParams(new LinearLayout.LayoutParams(tabConfig.getIconWidth(), tabConfig.getIconHeight()));
                if (tabConfig.isShowIndicator()) {
                    //重设置layout和indicator的尺寸
                    FrameLayout container = cellView.findViewById(ResourceIds.id.fl_indicator);
                    LinearLayout.LayoutParams containerLP = (LinearLayout.LayoutParams) container.getLayoutParams();
                    containerLP.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    containerLP.height = LinearLayout.LayoutParams.MATCH_PARENT;
                    container.setLayoutParams(containerLP);
                    // In "wrap" mode the tab width is WRAP_CONTENT, so there is no width to take a
                    // ratio of; onBindViewHolder sizes the indicator instead. Example: ratio 0.5
                    // on a 270 px tab gives 135; with ratio 0 and indicatorWidth 0 the indicator
                    // becomes MATCH_PARENT.
                    if (!"wrap".equals(tabConfig.getMode())) {
                        final ImageView ivIndicator = cellView.findViewById(ResourceIds.id.iv_indicator);
                        FrameLayout.LayoutParams indicatorLP = (FrameLayout.LayoutParams) ivIndicator.getLayoutParams();
                        int indicatorWidth;
                        float indicatorWidthRatio = tabConfig.getIndicatorWidthRatio();
                        if (indicatorWidthRatio > 0) {
                            indicatorWidth = (int) (tabWidth * indicatorWidthRatio);
                        } else {
                            indicatorWidth = tabConfig.getIndicatorWidth();
                        }
                        indicatorLP.width = indicatorWidth <= 0? LinearLayout.LayoutParams.MATCH_PARENT : indicatorWidth;
                        indicatorLP.height = tabConfig.getIndicatorHeight();
                        ivIndicator.setLayoutParams(indicatorLP);
                    }
                    TextView title = cellView.findViewById(ResourceIds.id.tv_title);
                    title.setTextSize(tabConfig.getTextSize());
                }
            }
            return super.onCreateViewHolder(parentView, cellView, binding);
        }

        @Override
        public void onBindViewHolder(SRecyclerViewHolder holder, IconIndicatorBindingBase binding, int position, Context context, STabItem item) {
            if (tabConfig != null) {
                if (item.icon > 0) {
                    binding.iconView.setVisibility(VISIBLE);
                    binding.iconView.setImageResource(item.icon);
                    binding.iconView.setSelected(item.isSelected);
                } else {
                    binding.iconView.setVisibility(GONE);
                }
                if (tabConfig.isShowIndicator()) {
                    if (item.getIndicator() > 0) {
                        binding.indicatorView.setImageResource(item.indicator);
                    } else if (tabConfig.getIndicatorDrawable() != null) {
                        binding.indicatorView.setImageDrawable(tabConfig.getIndicatorDrawable());
                    }
                    // INVISIBLE rather than GONE keeps the container's space, so tabs do not
                    // change layout as selection moves.
                    binding.container.setVisibility(item.isSelected ? VISIBLE : INVISIBLE);
                    // The selected cell's measured root width drives its sizes; for example, a 200
                    // px root with ratio 0.4 gives an 80 px indicator. Before the cell is
                    // measured, that width is 0.
                    if (item.isSelected) {
                        int indicatorLayoutWith = binding.getRoot().getWidth();
                        int indicatorLayoutHeight = binding.getRoot().getWidth();
                        int indicatorWidth;
                        float indicatorWidthRatio = tabConfig.getIndicatorWidthRatio();
                        int indicatorHeight = tabConfig.getIndicatorHeight();
                        if (indicatorWidthRatio > 0) {
                            indicatorWidth = (int) (indicatorLayoutWith * indicatorWidthRatio);
                        } else {
                            indicatorWidth = tabConfig.getIndicatorWidth();
                        }
                        // Only "wrap" mode sizes the in-cell indicator here, because
                        // onCreateViewHolder skipped it.
                        if ("wrap".equals(tabConfig.getMode())) {
                            FrameLayout.LayoutParams indicatorLP = (FrameLayout.LayoutParams) binding.indicatorView.getLayoutParams();
                            indicatorLP.width = indicatorWidth;
                            indicatorLP.height = indicatorHeight;
                            binding.indicatorView.setLayoutParams(indicatorLP);
                        }
                        setIndicatorLayout(indicatorLayoutWith, indicatorLayoutHeight, indicatorWidth, indicatorHeight);
                    }
                } else {
                    binding.container.setVisibility(GONE);
                }
                // An empty title hides the view; otherwise the suffix is appended to the title and
                // the colour follows the selected flag.
                if (TextUtils.isEmpty(item.tittle)) {
                    binding.titleView.setVisibility(GONE);
                } else {
                    int titleColor = item.isSelected ? tabConfig.getSelectedTextColor() : tabConfig.getUnselectedTextColor();
                    binding.titleView.setTextColor(titleColor);
                    binding.titleView.setVisibility(View.VISIBLE);
                    binding.titleView.setText(item.tittle + item.getTitleSuffixText());
                }
            }
        }

        /**
         * Sets only the item's flag; the cell is redrawn later, when the indicator slide ends.
         */
        public void setSelected() {
            getItem().setSelected(true);
        }
    }

    /**
     * Data for one tab; its isSelected flag is the only record of which tab is current.
     */
    public static class STabItem implements Serializable {
        private int icon;
        private int indicator;
        private String tittle = "";
        private boolean isSelected;
        private String titleSuffixText = "";

        public String getTitleSuffixText() {
            return titleSuffixText;
        }

        public void setTitleSuffixText(String titleSuffixText) {
            this.titleSuffixText = titleSuffixText;
        }

        public int getIndicator() {
            return indicator;
        }

        public void setIndicator(int indicator) {
            this.indicator = indicator;
        }

        public int getIcon() {
            return icon;
        }

        /**
         * The icon and title setters return this so calls can be chained.
         */
        public STabItem setIcon(int icon) {
            this.icon = icon;
            return this;
        }

        public String getTittle() {
            return tittle;
        }

        public STabItem setTittle(String tittle) {
            this.tittle = tittle;
            return this;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }
    }

    /**
     * Mode is compared against "fixed", "scrollable" and "wrap"; visibleTabCount is a float, so a
     * fraction of a tab can show at the edge.
     */
    public static class TabConfig {
        private float visibleTabCount;

        private String mode;

        private int selectedTextColor;
        private int unselectedTextColor;

        private float textSize;

        private int iconWidth;
        private int iconHeight;

        private int indicatorWidth;

        private float indicatorWidthRatio;
        private int indicatorHeight;

        private boolean showIndicator;

        private Drawable indicatorDrawable;

        public int backgroundColor;

        public float getVisibleTabCount() {
            return visibleTabCount;
        }

        public String getMode() {
            return mode;
        }

        public int getSelectedTextColor() {
            return selectedTextColor;
        }

        public int getUnselectedTextColor() {
            return unselectedTextColor;
        }

        public float getTextSize() {
            return textSize;
        }

        public int getIconWidth() {
            return iconWidth;
        }

        public int getIconHeight() {
            return iconHeight;
        }

        public int getIndicatorWidth() {
            return indicatorWidth;
        }

        public float getIndicatorWidthRatio() {
            return indicatorWidthRatio;
        }

        public int getIndicatorHeight() {
            return indicatorHeight;
        }

        public boolean isShowIndicator() {
            return showIndicator;
        }

        public Drawable getIndicatorDrawable() {
            return indicatorDrawable;
        }

        public int getBackgroundColor() {
            return backgroundColor;
        }
    }

    /**
     * The tab strip sends these callbacks, in list order, from setSelect, setTabSelected and
     * setTabUnSelected.
     */
    public interface TabSelectListener {
        void onTabSelected(STabCell tabCell, int position);

        void onTabUnselected(STabCell tabCell, int position);

        void onTabReselected(STabCell tabCell, int position);
    }
}
