/*
 * A RecyclerView built on SimpleRecyclerView that reads XML attributes once, then sets up an
 * adapter of SimpleCell rows, a linear or grid layout manager, divider and spacing decorations,
 * snapping and an empty-state row. An adapter observer adds or removes that empty-state row as the
 * item count reaches or leaves zero. The inner Setting object adds pull-to-refresh and load-more.
 * onTouchEvent drags an ArrowRefreshHeader row, and a scroll listener appends or reuses a
 * LoadMoreCell at the end. Callers report each fetch result through the setOn...Completed and
 * setOn...Error methods. Those results decide whether an "empty" cell, a "no more data" footer or
 * nothing is shown.
 */
package com.dz.module.base.view.recycler;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import com.dz.module.base.AppResources;
import com.dz.module.base.utils.Logger;
import com.dz.module.base.utils.ToastUtils;
import com.jaychang.srv.InternalEmptyStateViewCell;
import com.jaychang.srv.SimpleCell;
import com.jaychang.srv.SimpleRecyclerView;
import com.jaychang.srv.behavior.SnapAlignment;
import com.jaychang.srv.behavior.StartSnapHelper;
import com.jaychang.srv.decoration.DividerItemDecoration;
import com.jaychang.srv.decoration.GridSpacingItemDecoration;
import com.jaychang.srv.decoration.LinearSpacingItemDecoration;
import com.jaychang.srv.decoration.SectionHeaderItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 修改版recyclerview
 */
public class SRecyclerView extends SimpleRecyclerView {

    /**
     * Created once in initAdapter; every cell add, remove and lookup in this class goes through
     * it.
     */
    private SRecyclerViewAdapter adapter;
    /**
     * Set only by a(), b() and the grid a(...) overloads; when layoutMode is not 0, 1 or 2 it
     * stays null and the divider, spacing and visible-position helpers fall through and do
     * nothing.
     */
    private LayoutManager layoutManager;
    /**
     * 0 gives a vertical list, 1 a horizontal list, 2 a grid; any other value sets no layout
     * manager.
     */
    private int layoutMode;

    /**
     * Used as the span size of the empty-state, load-more and refresh-header cells so they fill a
     * grid row; in list modes it keeps the attribute value, 0 by default.
     */
    private int gridSpanCount;
    /**
     * When not empty it takes precedence over gridSpanCount in grid mode.
     */
    private String gridSpanSequence;

    /**
     * When non-zero it overrides verticalSpacing and horizontalSpacing, and StartSnapHelper also
     * receives it.
     */
    private int spacing;
    private int verticalSpacing;
    private int horizontalSpacing;
    private boolean spacingIncludeEdge;

    private boolean showDivider;
    private boolean showLastDivider;
    private int dividerColor;
    /**
     * 0 and 1 give one divider direction in grid mode; any other value (default 2) adds both. List
     * layouts ignore it and use their own orientation.
     */
    private int dividerOrientation;
    private int dividerPaddingLeft;
    private int dividerPaddingRight;
    private int dividerPaddingTop;
    private int dividerPaddingBottom;
    /**
     * 0 means a 1-pixel divider when a custom color is drawn.
     */
    private int dividerHeight;

    private boolean snappy;
    /**
     * 0 snaps to center, 1 to start; other values attach no snap helper.
     */
    private int snapAlignment;

    private int emptyStateViewId;
    private boolean showEmptyStateView;
    /**
     * One-shot flag set by a(false): the next d() call clears it and returns without showing the
     * empty-state cell.
     */
    private boolean emptyStateSuppressed;
    /**
     * Built from the empty-state layout; the adapter observer adds and removes it, separately from
     * Setting.emptyStateCell.
     */
    private InternalEmptyStateViewCell emptyStateCell;
    /**
     * Created lazily on the first a(Class...) call; holds fully qualified class names.
     */
    private List<String> noDividerCellTypes;
    /**
     * True while emptyStateCell is in the adapter, which makes getItemCount report 0 and blocks
     * auto load-more.
     */
    private boolean emptyStateShown;
    private int loadMoreViewId;
    /**
     * Written by the scroll listener (true when the last dy was negative) and read by
     * tryAutoLoadMore so loading is only triggered after scrolling down.
     */
    private boolean scrolledUp;
    /**
     * Created in initComponents, or lazily by getSetting when init() was skipped in edit mode.
     */
    private Setting setting;

    /**
     * Attributes are always read, but components are not built in the layout editor, so adapter,
     * layout manager and setting stay null there.
     */
    public SRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);

        if (!isInEditMode()) {
            init();
        }
    }

    public SRecyclerView(Context context) {
        this(context, null);
    }

    public SRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Copies every styled attribute into fields before any component is built, because the init
     * steps branch on these values.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AppResources.Styleable.SRecyclerView, defStyleAttr, 0);

        layoutMode = a.getInt(AppResources.Styleable.SRecyclerView_srv_layoutMode, 0);
        gridSpanCount = a.getInt(AppResources.Styleable.SRecyclerView_srv_gridSpanCount, 0);
        gridSpanSequence = a.getString(AppResources.Styleable.SRecyclerView_srv_gridSpanSequence);
        spacing = a.getDimensionPixelSize(AppResources.Styleable.SRecyclerView_srv_spacing, 0);
        verticalSpacing = a.getDimensionPixelSize(AppResources.Styleable.SRecyclerView_srv_verticalSpacing, 0);
        horizontalSpacing = a.getDimensionPixelSize(AppResources.Styleable.SRecyclerView_srv_horizontalSpacing, 0);
        spacingIncludeEdge = a.getBoolean(AppResources.Styleable.SRecyclerView_srv_isSpacingIncludeEdge, false);

        showDivider = a.getBoolean(AppResources.Styleable.SRecyclerView_srv_showDivider, false);
        showLastDivider = a.getBoolean(AppResources.Styleable.SRecyclerView_srv_showLastDivider, false);
        dividerColor = a.getColor(AppResources.Styleable.SRecyclerView_srv_dividerColor, 0);
        dividerOrientation = a.getInt(AppResources.Styleable.SRecyclerView_srv_dividerOrientation, 2);
        dividerPaddingLeft = a.getDimensionPixelSize(AppResources.Styleable.SRecyclerView_srv_dividerPaddingLeft, 0);
        dividerHeight = a.getDimensionPixelSize(AppResources.Styleable.SRecyclerView_srv_dividerHeight, 0);
        dividerPaddingRight = a.getDimensionPixelSize(AppResources.Styleable.SRecyclerView_srv_dividerPaddingRight, 0);
        dividerPaddingTop = a.getDimensionPixelSize(AppResources.Styleable.SRecyclerView_srv_dividerPaddingTop, 0);
        dividerPaddingBottom = a.getDimensionPixelSize(AppResources.Styleable.SRecyclerView_srv_dividerPaddingBottom, 0);

        snappy = a.getBoolean(AppResources.Styleable.SRecyclerView_srv_snappy, false);
        snapAlignment = a.getInt(AppResources.Styleable.SRecyclerView_srv_snap_alignment, 0);

        showEmptyStateView = a.getBoolean(AppResources.Styleable.SRecyclerView_srv_showEmptyStateView, false);
        emptyStateViewId = a.getResourceId(AppResources.Styleable.SRecyclerView_srv_emptyStateView, 0);
        loadMoreViewId = a.getResourceId(AppResources.Styleable.SRecyclerView_srv_loadMoreView, 0);
        // The TypedArray must be recycled once all values are copied out; the fields are the only
        // copy afterwards.
        a.recycle();
    }

    /**
     * Order matters: decorations and snapping pick their variant from the layout manager that
     * initComponents creates.
     */
    private void init() {
        initComponents();
        initDecorations();
        initSnapHelper();
    }

    /**
     * The layout manager is created before the empty state and Setting so that, in grid mode,
     * gridSpanCount already holds its final value when their cells take it as span size.
     */
    private void initComponents() {
        initAdapter();
        initLayoutManager();
        initEmptyState();
        initSetting();

        disableItemAnimations();
        // Adds DownRefreshCell's class name to the list that getNoDividerCellTypes returns.
        a(DownRefreshCell.class);
    }

    private void initSetting() {
        setting = new Setting(this);
    }

    /**
     * dataObserver is a field initializer, which Java runs before this constructor body, so it is
     * already set when registered here.
     */
    private void initAdapter() {
        adapter = new SRecyclerViewAdapter();
        adapter.registerAdapterDataObserver(dataObserver);
        setAdapter(adapter);
    }

    /**
     * Grid mode needs a positive span count from one of the two attributes; with neither set,
     * setGridSpanCount throws.
     */
    private void initLayoutManager() {
        if (layoutMode == 0) {
            a();
        } else if (layoutMode == 1) {
            b();
        } else if (layoutMode == 2) {

            if (!TextUtils.isEmpty(gridSpanSequence)) {
                try {
                    a(com.jaychang.srv.b.a(gridSpanSequence));
                } catch (NumberFormatException e) {
                    // Any NumberFormatException from parsing the sequence is rethrown as an
                    // IllegalArgumentException with a hint about the format.
                    throw new IllegalArgumentException("gridSpanSequence must be digits. (e.g. 2233)");
                }
            } else {
                // With the default of 0 this throws IllegalArgumentException from
                // setGridSpanCount.
                a(gridSpanCount);
            }
        }
    }

    /**
     * setEmptyStateView only builds the cell, and d() inserts it when showEmptyStateView asks for
     * it at start-up.
     */
    private void initEmptyState() {
        if (emptyStateViewId != 0) {
            setEmptyStateView(emptyStateViewId);
        }

        if (showEmptyStateView) {
            d();
        }
    }

    /**
     * Finds the nearest CoordinatorLayout ancestor and, if it has an AppBarLayout child, tracks
     * the bar's state so pull-to-refresh only starts while the bar is fully expanded.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewParent viewParent = getParent();
        // Stops on the first CoordinatorLayout; if none is found viewParent ends as null and the
        // instanceof check below fails.
        while (viewParent != null) {
            if (viewParent instanceof CoordinatorLayout) {
                break;
            }
            viewParent = viewParent.getParent();
        }

        if (viewParent instanceof CoordinatorLayout) {
            CoordinatorLayout coordinatorLayout = (CoordinatorLayout) viewParent;
            AppBarLayout appBarLayout = null;
            // Scans children from last to first and takes the first AppBarLayout found from that
            // end.
            for (int i = coordinatorLayout.getChildCount() - 1; i >= 0; i--) {
                View child = coordinatorLayout.getChildAt(i);
                if (child instanceof AppBarLayout) {
                    appBarLayout = (AppBarLayout) child;
                    break;
                }
            }

            // A new listener is added on each attach; without an AppBarLayout appBarState keeps
            // its EXPANDED default.
            if (appBarLayout != null) {
                appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
                    @Override
                    public void onStateChanged(AppBarLayout appBarLayout, State state) {
                        appBarState = state;
                    }
                });
            }
        }
    }

    /**
     * GridLayoutManager extends LinearLayoutManager, so both branches call the same method; -1
     * means no layout manager of either kind.
     */
    public int getFirstVisibleItemPosition() {
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else {
            return -1;
        }
    }

    public int getLastVisibleItemPosition() {
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else {
            return -1;
        }
    }

    /**
     * 禁用闪烁动画
     */
    private void disableItemAnimations() {
        // Turns off change animations first, then removes the animator altogether, so inserts,
        // removals and updates all happen without animation.
        ItemAnimator animator = getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        setItemAnimator(null);
    }

    /**
     * dividerColor reads as 0 when the attribute is unset; in that case c() adds dividers in its
     * fixed color instead.
     */
    private void initDecorations() {
        if (showDivider) {
            if (dividerColor != 0) {
                addDividers(dividerColor, dividerPaddingLeft, dividerPaddingTop, dividerPaddingRight, dividerPaddingBottom);
            } else {
                c();
            }
        }

        // A single spacing is passed for both directions; otherwise the two directional values are
        // used when either is non-zero.
        if (spacing != 0) {
            addSpacing(spacing, spacing, spacingIncludeEdge);
        } else if (verticalSpacing != 0 || horizontalSpacing != 0) {
            addSpacing(verticalSpacing, horizontalSpacing, spacingIncludeEdge);
        }
    }

    private void initSnapHelper() {
        if (snappy) {
            if (snapAlignment == 0) {
                a(SnapAlignment.CENTER);
            } else if (snapAlignment == 1) {
                a(SnapAlignment.START);
            }
        }
    }

    /**
     * Vertical, not reversed; also reassigns the layoutManager field that other helpers inspect.
     */
    @Override
    public void a() {
        layoutManager = new LinearLayoutManager(getContext(), OrientationHelper.VERTICAL, false);
        setLayoutManager(layoutManager);
    }

    /**
     * Horizontal, not reversed.
     */
    @Override
    public void b() {
        layoutManager = new LinearLayoutManager(getContext(), OrientationHelper.HORIZONTAL, false);
        setLayoutManager(layoutManager);
    }

    /**
     * Validates the count first, so a non-positive value throws before any layout manager is
     * replaced.
     */
    @Override
    public void a(int spanCount) {
        setGridSpanCount(spanCount);

        layoutManager = new GridLayoutManager(getContext(), spanCount);
        setLayoutManager(layoutManager);

        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Each cell chooses its own span; any exception, such as a position outside the
                // adapter, falls back to one span.
                try {
                    SimpleCell cell = adapter.getCell(position);
                    return cell.getSpanSize();
                } catch (Exception e) {
                    return 1;
                }
            }
        };
        // Caches span indexes; span sizes are read through the lookup, so the adapter's cells must
        // stay consistent with the cache.
        spanSizeLookup.setSpanIndexCacheEnabled(true);
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(spanSizeLookup);
    }

    /**
     * Expands a per-row column pattern into one span size per item position, repeating the pattern
     * forever.
     */
    @Override
    public void a(final List<Integer> spanSizes) {
        int spanCount = com.jaychang.srv.b.a(spanSizes);
        final List<Integer> spanSizeList = new ArrayList<>();
        for (int i = 0; i < spanSizes.size(); i++) {
            int size = spanSizes.get(i);
            // A row of size columns contributes size items, each taking spanCount / size spans.
            // With spanCount 6 and sizes [2, 3] the list is [3, 3, 2, 2, 2], so items 0-1 take
            // half a row, 2-4 a third, and item 5 wraps back to index 0.
            for (int n = 0; n < size; n++) {
                spanSizeList.add(spanCount / size);
            }
        }

        setGridSpanCount(spanCount);

        layoutManager = new GridLayoutManager(getContext(), spanCount);
        setLayoutManager(layoutManager);

        GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                try {
                    // The modulo repeats the pattern; an empty list divides by zero, which the
                    // catch turns into 1.
                    return spanSizeList.get(position % spanSizeList.size());
                } catch (Exception e) {
                    return 1;
                }
            }
        };
        spanSizeLookup.setSpanIndexCacheEnabled(true);
        ((GridLayoutManager) layoutManager).setSpanSizeLookup(spanSizeLookup);
    }

    /**
     * Rejects 0 and negative counts before the field or any layout manager is touched.
     */
    private void setGridSpanCount(int gridSpanCount) {
        if (gridSpanCount <= 0) {
            throw new IllegalArgumentException("spanCount must >= 1");
        }
        this.gridSpanCount = gridSpanCount;
    }

    /**
     * Chooses how many DividerItemDecoration instances to add based on the current layout manager;
     * with none set nothing is added.
     */
    private void addDividers(int color, int dividerPaddingLeft, int dividerPaddingTop, int dividerPaddingRight, int dividerPaddingBottom) {
        if (layoutManager instanceof GridLayoutManager) {
            if (dividerOrientation == 0) {
                addDividerDecoration(color, 0, dividerPaddingLeft, dividerPaddingTop, dividerPaddingRight, dividerPaddingBottom);
            } else if (dividerOrientation == 1) {
                addDividerDecoration(color, 1, dividerPaddingLeft, dividerPaddingTop, dividerPaddingRight, dividerPaddingBottom);
            } else {
                // Default case for grids: one decoration per orientation, each with the same color
                // and insets.
                addDividerDecoration(color, 1, dividerPaddingLeft, dividerPaddingTop, dividerPaddingRight, dividerPaddingBottom);
                addDividerDecoration(color, 0, dividerPaddingLeft, dividerPaddingTop, dividerPaddingRight, dividerPaddingBottom);
            }
        } else if (layoutManager instanceof LinearLayoutManager) {
            // Lists always use their own orientation, so dividerOrientation has no effect here.
            int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
            addDividerDecoration(color, orientation, dividerPaddingLeft, dividerPaddingTop, dividerPaddingRight, dividerPaddingBottom);
        }
    }

    /**
     * With color 0 the decoration keeps its default drawable; otherwise a colored rectangle
     * wrapped in insets is supplied.
     */
    private void addDividerDecoration(int color, int orientation, int dividerPaddingLeft, int dividerPaddingTop, int dividerPaddingRight, int dividerPaddingBottom) {
        DividerItemDecoration decoration = new DividerItemDecoration(getContext(), orientation);
        if (color != 0) {
            ShapeDrawable shapeDrawable = new ShapeDrawable(new RectShape());
            // Height and width get the same value so the line has the same thickness in either
            // orientation, e.g. dividerHeight 0 gives 1 px.
            shapeDrawable.setIntrinsicHeight(dividerHeight == 0 ? 1 : dividerHeight);
            shapeDrawable.setIntrinsicWidth(dividerHeight == 0 ? 1 : dividerHeight);
            shapeDrawable.getPaint().setColor(color);

            // The four paddings become insets around the line, shortening or offsetting it inside
            // each divider area.
            InsetDrawable insetDrawable = new InsetDrawable(shapeDrawable, dividerPaddingLeft, dividerPaddingTop, dividerPaddingRight, dividerPaddingBottom);
            decoration.a(insetDrawable);
        }
        // Applied in both branches, including the default-drawable one.
        decoration.a(showLastDivider);
        addItemDecoration(decoration);
    }

    /**
     * Adds dividers in a fixed color while keeping the configured paddings; each call adds further
     * decorations.
     */
    @Override
    public void c() {
        addDividers(Color.parseColor("#F3F4F9"), dividerPaddingLeft, dividerPaddingTop, dividerPaddingRight, dividerPaddingBottom);
    }

    /**
     * Appends names without checking for duplicates, so repeated calls can list a class twice.
     */
    @Override
    public void a(Class<?>... cellTypes) {
        if (noDividerCellTypes == null) {
            noDividerCellTypes = new ArrayList<>();
        }

        for (Class type : cellTypes) {
            noDividerCellTypes.add(type.getName());
        }
    }

    @Override
    public List<String> getNoDividerCellTypes() {
        // Returns an immutable empty list until a(Class...) has been called, otherwise the live
        // mutable list.
        return noDividerCellTypes == null ? Collections.<String>emptyList() : noDividerCellTypes;
    }

    private void addGridSpacing(int horizontalSpacing, int verticalSpacing, boolean isSpacingIncludeEdge) {
        addItemDecoration(GridSpacingItemDecoration.a()
                .a(horizontalSpacing)
                .b(verticalSpacing)
                .a(isSpacingIncludeEdge)
                .a());
    }

    /**
     * Casts without a check; only reached through addSpacing, which first confirms a
     * LinearLayoutManager. Only one spacing value is used, along the list's orientation.
     */
    private void addLinearSpacing(int spacing, boolean isSpacingIncludeEdge) {
        int orientation = ((LinearLayoutManager) layoutManager).getOrientation();
        addItemDecoration(LinearSpacingItemDecoration.a()
                .a(spacing)
                .b(orientation)
                .a(isSpacingIncludeEdge)
                .a());
    }

    /**
     * Grids take both values; lists only the first argument.
     */
    private void addSpacing(int horizontalSpacing, int verticalSpacing, boolean isSpacingIncludeEdge) {
        if (layoutManager instanceof GridLayoutManager) {
            addGridSpacing(horizontalSpacing, verticalSpacing, isSpacingIncludeEdge);
        } else if (layoutManager instanceof LinearLayoutManager) {
            addLinearSpacing(horizontalSpacing, isSpacingIncludeEdge);
        }
    }

    /**
     * Each setter converts its argument through a helper and adds a new decoration, so repeated
     * calls stack spacing instead of replacing it.
     */
    @Override
    public void setSpacing(int spacing) {
        spacing = com.jaychang.srv.b.a(getContext(), spacing);
        addSpacing(spacing, spacing, false);
    }

    @Override
    public void setSpacingIncludeEdge(int spacing) {
        spacing = com.jaychang.srv.b.a(getContext(), spacing);
        addSpacing(spacing, spacing, true);
    }

    @Override
    public void setSpacing(int horizontalSpacing, int verticalSpacing) {
        addSpacing(com.jaychang.srv.b.a(getContext(), horizontalSpacing), com.jaychang.srv.b.a(getContext(), verticalSpacing), false);
    }

    @Override
    public void setSpacingIncludeEdge(int horizontalSpacing, int verticalSpacing) {
        addSpacing(com.jaychang.srv.b.a(getContext(), horizontalSpacing), com.jaychang.srv.b.a(getContext(), verticalSpacing), true);
    }

    /**
     * Only these three notifications update the empty state; item-range changes and moves do not.
     */
    private AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }
    };

    /**
     * The observer is detached while the empty-state cell is added or removed, so any notification
     * that change raises cannot call back into this method.
     */
    private void updateEmptyState() {
        adapter.unregisterAdapterDataObserver(dataObserver);
        if (adapter.getItemCount() <= 0) {
            d();
        } else {
            e();
        }
        adapter.registerAdapterDataObserver(dataObserver);
    }

    /**
     * Inserts the empty-state cell unless a(false) just suppressed it, it is already shown, or no
     * empty view has been set.
     */
    @Override
    public void d() {
        // Consuming the flag here means only the next empty transition after a(false) is skipped.
        if (emptyStateSuppressed) {
            emptyStateSuppressed = false;
            return;
        }

        if (!emptyStateShown && emptyStateCell != null) {
            a(emptyStateCell);
            emptyStateShown = true;
        }
    }

    /**
     * Removes the empty-state cell only if this class added it and marked it shown.
     */
    @Override
    public void e() {
        if (emptyStateShown && emptyStateCell != null) {
            b(emptyStateCell);
            emptyStateShown = false;
        }
    }

    @Override
    public void setEmptyStateView(int layoutId) {
        // Inflating with this view as parent gives the view the right layout params without
        // attaching it.
        View view = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        this.setEmptyStateView(view);
    }

    @Override
    public void setEmptyStateView(View view) {
        emptyStateCell = new InternalEmptyStateViewCell(view);
        // Takes the current gridSpanCount, so a view set before grid mode is configured keeps the
        // older span value.
        emptyStateCell.setSpanSize(gridSpanCount);
    }

    /**
     * CENTER gets a LinearSnapHelper; every other alignment gets StartSnapHelper with the pixel
     * spacing from the attributes.
     */
    @Override
    public void a(SnapAlignment alignment) {
        SnapHelper snapHelper = alignment.equals(SnapAlignment.CENTER) ? new LinearSnapHelper() : new StartSnapHelper(spacing);
        snapHelper.attachToRecyclerView(this);
    }

    /**
     * Grids get no section headers, and nothing is added when no layout manager is set.
     */
    @Override
    public <T> void setSectionHeader(com.jaychang.srv.decoration.a<T> sectionCallback) {
        if (layoutManager instanceof GridLayoutManager) {
            return;
        }
        if (layoutManager instanceof LinearLayoutManager) {
            SectionHeaderItemDecoration itemDecoration = new SectionHeaderItemDecoration(com.jaychang.srv.b.a(sectionCallback.getClass()), sectionCallback);
            addItemDecoration(itemDecoration);
        }
    }

    /**
     * Each add method links the cell back to this view before handing it to the adapter.
     */
    @Override
    public void a(SimpleCell cell) {
        cell.setRecyclerView(this);
        adapter.addCell(cell);
    }

    @Override
    public void a(int atPosition, SimpleCell cell) {
        cell.setRecyclerView(this);
        adapter.addCell(atPosition, cell);
    }

    /**
     * The list is not copied; every cell is linked before the single adapter call.
     */
    @Override
    public void b(List<? extends SimpleCell> cells) {
        for (SimpleCell cell : cells) {
            cell.setRecyclerView(this);
        }
        adapter.addCells(cells);
    }

    @Override
    public void a(SimpleCell... cells) {
        for (SimpleCell cell : cells) {
            cell.setRecyclerView(this);
        }
        adapter.addCells(cells);
    }

    @Override
    public void a(int startPosition, List<? extends SimpleCell> cells) {
        for (SimpleCell cell : cells) {
            cell.setRecyclerView(this);
        }
        adapter.addCells(startPosition, cells);
    }

    /**
     * The back-reference is cleared only after the adapter has removed the cell.
     */
    @Override
    public void b(SimpleCell cell) {
        adapter.removeCell(cell);
        cell.setRecyclerView(null);
    }

    /**
     * Unlinks the cells the loop visits, skipping null lookups, before asking the adapter to
     * remove the range.
     */
    @Override
    public void a(int startPosition, int itemCount) {
        for (int i = startPosition; i <= itemCount; i++) {
            SimpleCell cell = b(i);
            if (cell != null) {
                cell.setRecyclerView(null);
            }
        }
        adapter.removeCells(startPosition, itemCount);
    }

    /**
     * Null and empty lists are ignored; each cell is removed through b(SimpleCell).
     */
    @Override
    public void c(List<SimpleCell> cells) {
        if (cells != null && cells.size() > 0) {
            for (SimpleCell cell : cells) {
                b(cell);
            }
        }
    }

    @Override
    public void a(int position, Object payload) {
        adapter.updateCell(position, payload);
    }

    /**
     * Returns whatever the adapter holds at that position; no bounds check is made here.
     */
    @Override
    public SimpleCell b(int position) {
        return adapter.getCell(position);
    }

    @Override
    public List<SimpleCell> getAllCells() {
        return adapter.getAllCells();
    }

    /**
     * Clears the content but keeps the pull-to-refresh header when it is the first cell. With
     * cells [header, A, B] this calls a(1, 2); with only the header nothing is removed.
     */
    @Override
    public void f() {
        // The header is kept only when it sits at position 0, which holds when the refresh
        // listener is set before other cells are added.
        if (getSetting().downRefreshEnabled && getAllCells().size() > 0 && b(0).equals(getSetting().downRefreshCell)) {
            if (getAllCells().size() > 1) {
                a(1, getAllCells().size() - 1);
            }
        } else {
            a(true);
        }
    }

    /**
     * show false sets the one-shot suppression so the empty-state cell is not inserted by the
     * observer after this clear.
     */
    @Override
    public void a(boolean show) {
        emptyStateSuppressed = !show;
        adapter.removeAllCells();
    }

    /**
     * Reports 0 while the empty-state cell is shown, although the adapter then holds one cell.
     */
    @Override
    public int getItemCount() {
        return emptyStateShown ? 0 : adapter.getItemCount();
    }

    @Override
    public int getGridSpanCount() {
        return gridSpanCount;
    }

    /**
     * loadSize is the requested page size and resultSize the number returned; both are forwarded
     * to Setting.finishDownRefresh.
     */
    public void setOnDownRefreshcompleted(Integer loadSize, Integer resultSize) {
        this.setting.finishDownRefresh(loadSize, resultSize);
    }

    /**
     * Passing nulls makes finishDownRefresh treat the result as "more data may follow" and just
     * close the header.
     */
    public void setOnDownRefreshError() {
        this.setting.finishDownRefresh(null, null);
        ToastUtils.show("刷新失败请重试!");
    }

    public void setOnUpLoadMoreCompleted(Integer loadSize, Integer resultSize) {
        this.setting.finishLoadMore(loadSize, resultSize);
    }

    public void setOnUpLoadMoreError() {
        this.setting.finishLoadMore(null, null);
        ToastUtils.show("加载失败请重试!");
    }

    /**
     * Lazily creates the setting if init() was skipped, e.g. in the layout editor.
     */
    public Setting getSetting() {
        if (this.setting == null) {
            this.setting = new Setting(this);
        }
        return this.setting;
    }

    /**
     * Defaults to EXPANDED so pull-to-refresh works when there is no AppBarLayout.
     */
    private AppBarStateChangeListener.State appBarState = AppBarStateChangeListener.State.EXPANDED;
    /**
     * -1 means no previous touch position; the next event restarts measuring from its own y.
     */
    float lastRawY = -1;

    /**
     * Intercepts vertical drags to pull the refresh header down, then still passes every event to
     * the normal scrolling code unless the header has consumed a move.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Covers sequences whose DOWN event was not seen, so the first dy is 0 rather than
        // measured from a stale value.
        if (lastRawY == -1) {
            lastRawY = event.getRawY();
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastRawY = event.getRawY();
                break;
            // The header only reacts while refresh is enabled, its cell is attached and the app
            // bar is fully expanded; it moves by a third of the finger distance, so a 90 px drag
            // grows it by 30 px.
            case MotionEvent.ACTION_MOVE:
                // 移动相对差值
                float dy = event.getRawY() - lastRawY;
                lastRawY = event.getRawY();

                // 判断下拉距离
                if (setting.refreshHeader != null && this.setting.refreshHeader.isAttached() && this.setting.downRefreshEnabled && appBarState == AppBarStateChangeListener.State.EXPANDED) {
                    // 状态小于3时尚未进入刷新中
                    if (setting.refreshHeader.getState() < 3) {
                        // 拖拽下拉
                        setting.refreshHeader.onMove(dy / 3f);
                        // While the header is partly visible and not yet refreshing (states below
                        // 3), returning false keeps this move from scrolling the list.
                        if (setting.refreshHeader.getVisibleHeight() > 0 && setting.refreshHeader.getState() < 3) {
                            return false;
                        }
                    }
                }
                break;
            default:
                // Handles up, cancel and any other action: the next gesture starts measuring
                // afresh, and when release() returns true the refresh callback is invoked.
                lastRawY = -1;
                // 处理释放手指
                if (this.setting.refreshHeader != null && this.setting.refreshHeader.isAttached() && this.setting.downRefreshEnabled && appBarState == AppBarStateChangeListener.State.EXPANDED && this.setting.refreshHeader.release()) {
                    if (this.setting.onRefreshListener != null) {
                        this.setting.onRefreshListener.initialize(this);
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 开始刷新
     */
    public void startRefresh() {
        // Needs both the header and a refresh listener; state 3 is the refreshing state that the
        // touch handling checks against.
        if (this.setting.refreshHeader != null && this.setting.downRefreshEnabled) {
            if (this.setting.onRefreshListener != null) {
                this.setting.refreshHeader.setState(3);
                // The listener is called 100 ms later rather than at once.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SRecyclerView.this.setting.onRefreshListener.initialize(SRecyclerView.this);
                    }
                }, 100);
            }
        }
    }

    /**
     * 显示空视图
     */
    public void showEmptyCell() {
        // Appends Setting's empty cell at the end unless the list already contains it.
        if (!setting.recyclerView.getAllCells().contains(setting.emptyStateCell)) {
            this.a(setting.emptyStateCell);
        }
    }

    // 扩展逻辑目前只支持GroupCell
    public void expandGroup(GroupCell cell) {
        // A group without children is neither expanded nor collapsed, and its expand flag is left
        // unchanged.
        if (cell.getChildCells() == null || cell.getChildCells().isEmpty()) {
            return;
        }
        // indexOfCell returns -1 when the group is not in the list; that value is passed on
        // unchecked.
        int index = this.indexOfCell(cell);
        this.openGroup(index);
    }

    public void collapseGroup(GroupCell cell) {
        if (cell.getChildCells() == null || cell.getChildCells().isEmpty()) {
            return;
        }
        int index = this.indexOfCell(cell);
        this.closeGroup(index);
    }

    /**
     * Linear scan using equals; returns the first match, or -1 for an empty list or no match.
     */
    public int indexOfCell(SimpleCell cell) {
        List<SimpleCell> allCells = this.getAllCells();
        if (allCells != null && !allCells.isEmpty()) {
            for (int i = 0; i < allCells.size(); i++) {
                if (cell.equals(allCells.get(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void openGroup(int position) {
        // The cell at position must be a GroupCell, or the cast throws ClassCastException.
        GroupCell groupCell = ((GroupCell) this.b(position));
        if (groupCell == null) {
            return;
        }
        // Children are inserted right after the group and then the view scrolls back to the group
        // row.
        this.a(position + 1, groupCell.getChildCells());
        groupCell.setIsExpand(true);
        scrollToPosition(position);
    }

    public void closeGroup(int position) {
        Logger.log("closeGroup :  " + position);
        GroupCell groupCell = ((GroupCell) this.b(position));
        if (groupCell == null) {
            return;
        }
        // The first argument starts right after the group; the second is the group position plus
        // its child count, passed to a(int, int).
        this.a(position + 1, position + groupCell.getChildCells().size());
        groupCell.setIsExpand(false);
        scrollToPosition(position);
    }

    /**
     * Rebinds every row without any item-level notification.
     */
    public void notifyDataChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds the pull-to-refresh and load-more state for its outer view; as an inner class it reads
     * the outer fields directly.
     */
    public class Setting {

        private SRecyclerView recyclerView;
        ArrowRefreshHeader refreshHeader;//正在加载时展示View
        private RecyclerViewInitializer onRefreshListener;
        private LoadMoreCell loadMoreCell; // 加载更多的cell
        private boolean loadingMore;
        public boolean downRefreshEnabled;
        public EmptyStateCell emptyStateCell;
        public DownRefreshCell downRefreshCell;

        private boolean loadMoreShown; // 是否显示了加载更多的cell
        private boolean noMoreData; // 是否已经没有更多数据

        /**
         * 数据搜索时为空时展示触发
         */
        private boolean emptyResult;
        private RecyclerViewConfigurer onLoadMoreListener;
        public boolean loadMoreEnabled;


        /**
         * A default empty-result cell and the scroll listener are set up here; refresh and
         * load-more cells are only created when a listener is attached.
         */
        public Setting(SRecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            this.emptyStateCell = new EmptyStateCell("暂无数据");
            this.emptyStateCell.setSpanSize(SRecyclerView.this.gridSpanCount);
            addScrollListener();
        }

        /**
         * Scroll events show the load-more footer; reaching the idle state tries to load the next
         * page.
         */
        private void addScrollListener() {
            SRecyclerView.this.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // 是否显示结尾更多
                    scrolledUp = dy < 0;
                    // canScrollVertically(-1) is true once the list has scrolled away from the
                    // top, so the footer is not added while the list sits at its start.
                    if (setting.loadMoreEnabled && SRecyclerView.this.canScrollVertically(-1)) {
                        showLoadMoreCell();
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // 触发加载更多
                    if (newState == 0 && setting.loadMoreEnabled && !setting.loadingMore) {
                        // 0 is the idle scroll state; loading is tried only after scrolling stops
                        // and no load is running.
                        setting.tryAutoLoadMore();
                    }
                }
            });
        }


        /**
         * Creates the header cell once; later calls only change the flag.
         */
        private Setting setDownRefreshEnabled(boolean enabled) {
            downRefreshEnabled = enabled;
            if (downRefreshCell == null) {
                createDownRefreshCell();
            }
            return this;
        }

        private Setting setLoadMoreEnabled(boolean enabled) {
            loadMoreEnabled = enabled;
            if (loadMoreCell == null) {
                createLoadMoreCell();
            }
            return this;
        }

        /**
         * The enable setters are private, so attaching a listener is the only path here that turns
         * load-more on.
         */
        public Setting setOnLoadMoreListener(RecyclerViewConfigurer onLoadMoreListener) {
            this.onLoadMoreListener = onLoadMoreListener;
            this.setLoadMoreEnabled(true);
            return this;
        }

        /**
         * Attaching a listener also creates the header cell and appends it to the list.
         */
        public Setting setOnRefreshListener(RecyclerViewInitializer onRefreshListener) {
            this.onRefreshListener = onRefreshListener;
            this.setDownRefreshEnabled(true);
            return this;
        }

        /**
         * 完成下拉刷新
         */
        private void finishDownRefresh(Integer loadSize, Integer resultSize) {
            // 清空之前的显示状态
            this.loadMoreShown = false;
            this.emptyResult = false;
            // resultSize 0 marks an empty result; a short page (e.g. loadSize 20, resultSize 12)
            // only marks the end of data; nulls or a full page mean more may follow.
            if (resultSize != null && resultSize == 0) {
                this.noMoreData = true;
                this.emptyResult = true;
            } else if (loadSize != null && resultSize != null && resultSize < loadSize) {
                this.noMoreData = true;
            } else {
                this.noMoreData = false;
            }
            // An empty result shows the empty cell; a short page shows the footer in its "no more
            // data" state; otherwise nothing is added.
            if (this.emptyResult) {
                SRecyclerView.this.showEmptyCell();
            } else if (this.noMoreData) {
                this.showLoadMoreCell();
            }
            // refreshHeader exists only after setOnRefreshListener, so this must not be reached
            // before a refresh listener is set.
            this.refreshHeader.refreshComplete();
        }

        /**
         * 完成加载更多
         */
        private void finishLoadMore(Integer loadSize, Integer resultSize) {
            // Uses the same end-of-data rule as a refresh, but an empty page does not show the
            // empty cell.
            if (resultSize != null && resultSize == 0) {
                this.noMoreData = true;
            } else if (loadSize != null && resultSize != null && resultSize < loadSize) {
                this.noMoreData = true;
            } else {
                this.noMoreData = false;
            }
            // Clears the in-progress flag before removing the footer so the next idle scroll can
            // trigger again.
            SRecyclerView.this.setting.loadingMore = false;
            this.hideLoadMoreCell();
            Logger.log("isLoadMoreViewShown=" + loadMoreShown);
        }

        /**
         * 自动加载更多
         */
        private void tryAutoLoadMore() {
            // Skips while the empty-state cell is shown or a load is already running.
            if (emptyStateShown || loadingMore)
                return;

            // Only loads after a downward scroll and when the list is not at its top.
            if (loadMoreEnabled && !scrolledUp && SRecyclerView.this.canScrollVertically(-1)) {
                int itemCount = getItemCount();
                int lastVisibleItemPosition = SRecyclerView.this.getLastVisibleItemPosition();
                // Number of rows below the last visible one: 10 items with row 9 visible gives 0;
                // a last position of -1 gives itemCount.
                int distance = itemCount - lastVisibleItemPosition - 1;
                // -1 occurs only when the reported last position equals itemCount.
                if (distance == -1) return;
                triggerLoadMore(distance);
            }
        }

        private void triggerLoadMore(int distance) {
            // Nothing happens without a listener.
            if (onLoadMoreListener == null) return;
            int lastVisibleItemPosition = SRecyclerView.this.getLastVisibleItemPosition();
            SimpleCell cell = b(lastVisibleItemPosition);
            // Loads only when the footer itself is the last visible row.
            if (!cell.equals(loadMoreCell)) return;
            if (noMoreData) return;
            // Set before the callback so scroll events during the request do not start a second
            // load.
            loadingMore = true;
            // Scrolls to the footer so it is fully visible while loading.
            SRecyclerView.this.smoothScrollToPosition(getItemCount() - 1);
            onLoadMoreListener.configure(recyclerView);
        }

        private void createLoadMoreCell() {
            // Span is taken from gridSpanCount at creation time so the footer fills a grid row.
            loadMoreCell = new LoadMoreCell(-1);
            loadMoreCell.setSpanSize(SRecyclerView.this.gridSpanCount);
        }

        /**
         * Builds the header view and wraps it in a cell that is appended to the list at once.
         */
        private void createDownRefreshCell() {
            refreshHeader = new ArrowRefreshHeader(getContext());
            downRefreshCell = new DownRefreshCell(refreshHeader);
            downRefreshCell.setSpanSize(SRecyclerView.this.gridSpanCount);
            // Appended at the end of the current list; f() keeps it only when it ends up at
            // position 0.
            SRecyclerView.this.a(downRefreshCell);
        }

        /**
         * 显示加载更多的cell
         */
        private void showLoadMoreCell() {
            // loadMoreShown guards against adding a second footer while one is shown or pending.
            if (loadMoreCell == null || loadMoreShown) {
                return;
            }
            // An empty result keeps its empty cell and shows no footer; otherwise the empty cell
            // makes way for the footer.
            if (emptyStateCell != null && recyclerView != null && recyclerView.getAllCells().contains(emptyStateCell)) {
                if (emptyResult) return;
                recyclerView.b(emptyStateCell);
            }

            // Removes any existing footer so that re-adding it places it at the end.
            if (loadMoreCell != null && recyclerView != null && recyclerView.getAllCells().contains(loadMoreCell)) {
                recyclerView.b(loadMoreCell);
            }
            // The insert is deferred to a later main-thread pass instead of running inside the
            // scroll callback that usually calls this.
            post(new Runnable() {
                @Override
                public void run() {
                    // 1 is used when no more data remains and 0 otherwise, and is set before the
                    // footer is added.
                    int state = noMoreData ? 1 : 0;
                    loadMoreCell.setLoadState(state);
                    SRecyclerView.this.a(loadMoreCell);
                }
            });
            // Set right away, before the posted insert runs, so further scroll events don't queue
            // more inserts.
            loadMoreShown = true;
        }

        /**
         * 隐藏加载更多的cell
         */
        private void hideLoadMoreCell() {
            // Clears the loading flag even when no footer is shown, so loading is never left stuck
            // on.
            if (loadMoreCell == null || !loadMoreShown) {
                loadingMore = false;
                return;
            }
            SRecyclerView.this.b(loadMoreCell);
            loadMoreShown = false;
            loadingMore = false;
        }

    }

}
