/*
 * Re-exports resource ids from the generated R class of the com.norronex.sun package under
 * com.dz.module.base. The ids are grouped into nested holder classes named after the resource
 * type: drawables, view ids, layouts and styleable attribute sets. Every field is a plain copy of
 * the R field with the same type and name, set when its holder class is first initialized. Nothing
 * here computes or checks a value, so an id missing from R fails at compile time.
 */
package com.dz.module.base;

import com.norronex.sun.R;

/** Resource ids of the base layer, each the R value of the same type and name. */
public final class AppResources {

    /**
     * Drawable resources; down_refresh_anim is the only one listed, so any other drawable must
     * still be read from R.
     */
    public static class DrawableRes {
        public static final int down_refresh_anim = R.drawable.down_refresh_anim;
    }

    /**
     * View ids for findViewById. Each is an R.id value, so the same id can be used in more than
     * one layout, and lookups return null when the searched view tree lacks it.
     */
    public static class IdRes {
        public static final int iv_empty_icon = R.id.iv_empty_icon;
        public static final int last_refresh_time = R.id.last_refresh_time;
        public static final int listview_header_arrow = R.id.listview_header_arrow;
        public static final int listview_header_content = R.id.listview_header_content;
        public static final int listview_header_text = R.id.listview_header_text;
        public static final int load_progress_bar = R.id.load_progress_bar;
        public static final int progress_bar = R.id.progress_bar;
        public static final int refresh_status_textview = R.id.refresh_status_textview;
        public static final int tv_alert = R.id.tv_alert;
    }

    /**
     * Layout resource ids, usable with LayoutInflater.inflate or setContentView.
     */
    public static class LayoutRes {
        public static final int empty_view = R.layout.empty_view;
        public static final int item_load_more = R.layout.item_load_more;
        public static final int load_more_view = R.layout.load_more_view;
        public static final int refresh_header = R.layout.refresh_header;
        public static final int refresh_header_v2 = R.layout.refresh_header_v2;
        public static final int srv_interval_view = R.layout.srv_interval_view;
        public static final int view_load_more = R.layout.view_load_more;
    }

    /**
     * Attribute sets for custom views. Each int[] is the attribute-id array that a view passes to
     * obtainStyledAttributes. Each Name_attr int is the position of one attribute in that array,
     * used as the index argument of the returned TypedArray's getters.
     */
    public static class Styleable {
        /**
         * Assigns the same array object as R.styleable.DownloadProgressBar, because Java copies
         * only the reference, so a write to one element is seen through both names.
         */
        public static final int[] DownloadProgressBar = R.styleable.DownloadProgressBar;
        /**
         * An index into the DownloadProgressBar array, not an attribute id. For example it is
         * passed as the index in getColor(index, defaultColor) on the TypedArray built from that
         * array.
         */
        public static final int DownloadProgressBar_progress_reach_color = R.styleable.DownloadProgressBar_progress_reach_color;
        public static final int DownloadProgressBar_progress_reach_color_end = R.styleable.DownloadProgressBar_progress_reach_color_end;
        public static final int DownloadProgressBar_progress_reach_height = R.styleable.DownloadProgressBar_progress_reach_height;
        public static final int DownloadProgressBar_progress_text_offset = R.styleable.DownloadProgressBar_progress_text_offset;
        public static final int DownloadProgressBar_progress_text_size = R.styleable.DownloadProgressBar_progress_text_size;
        public static final int DownloadProgressBar_progress_text_visibility = R.styleable.DownloadProgressBar_progress_text_visibility;
        public static final int DownloadProgressBar_progress_unreach_color = R.styleable.DownloadProgressBar_progress_unreach_color;
        public static final int DownloadProgressBar_progress_unreach_height = R.styleable.DownloadProgressBar_progress_unreach_height;
        /**
         * Attribute array for High_LowChartView; the High_LowChartView_* indices that follow are
         * positions in it.
         */
        public static final int[] High_LowChartView = R.styleable.High_LowChartView;
        public static final int High_LowChartView_hl_chart_chartlinecolor = R.styleable.High_LowChartView_hl_chart_chartlinecolor;
        public static final int High_LowChartView_hl_chart_distance = R.styleable.High_LowChartView_hl_chart_distance;
        public static final int High_LowChartView_hl_chart_high_pointcolor = R.styleable.High_LowChartView_hl_chart_high_pointcolor;
        public static final int High_LowChartView_hl_chart_low_pointcolor = R.styleable.High_LowChartView_hl_chart_low_pointcolor;
        public static final int High_LowChartView_hl_chart_mianlinecolor = R.styleable.High_LowChartView_hl_chart_mianlinecolor;
        public static final int High_LowChartView_hl_chart_textcolor = R.styleable.High_LowChartView_hl_chart_textcolor;
        public static final int High_LowChartView_hl_chart_textsize = R.styleable.High_LowChartView_hl_chart_textsize;
        public static final int High_LowChartView_hl_hchart_text = R.styleable.High_LowChartView_hl_hchart_text;
        public static final int High_LowChartView_hl_lchart_text = R.styleable.High_LowChartView_hl_lchart_text;
        /**
         * Attribute array for SRecyclerView. The SRecyclerView_srv_* indices below only make sense
         * on a TypedArray obtained with this array.
         */
        public static final int[] SRecyclerView = R.styleable.SRecyclerView;
        public static final int SRecyclerView_srv_dividerColor = R.styleable.SRecyclerView_srv_dividerColor;
        public static final int SRecyclerView_srv_dividerHeight = R.styleable.SRecyclerView_srv_dividerHeight;
        public static final int SRecyclerView_srv_dividerOrientation = R.styleable.SRecyclerView_srv_dividerOrientation;
        public static final int SRecyclerView_srv_dividerPaddingBottom = R.styleable.SRecyclerView_srv_dividerPaddingBottom;
        public static final int SRecyclerView_srv_dividerPaddingLeft = R.styleable.SRecyclerView_srv_dividerPaddingLeft;
        public static final int SRecyclerView_srv_dividerPaddingRight = R.styleable.SRecyclerView_srv_dividerPaddingRight;
        public static final int SRecyclerView_srv_dividerPaddingTop = R.styleable.SRecyclerView_srv_dividerPaddingTop;
        /**
         * Index of the attribute that names the empty-state view, read together with
         * srv_showEmptyStateView.
         */
        public static final int SRecyclerView_srv_emptyStateView = R.styleable.SRecyclerView_srv_emptyStateView;
        public static final int SRecyclerView_srv_gridSpanCount = R.styleable.SRecyclerView_srv_gridSpanCount;
        public static final int SRecyclerView_srv_gridSpanSequence = R.styleable.SRecyclerView_srv_gridSpanSequence;
        public static final int SRecyclerView_srv_horizontalSpacing = R.styleable.SRecyclerView_srv_horizontalSpacing;
        public static final int SRecyclerView_srv_isSpacingIncludeEdge = R.styleable.SRecyclerView_srv_isSpacingIncludeEdge;
        public static final int SRecyclerView_srv_layoutMode = R.styleable.SRecyclerView_srv_layoutMode;
        public static final int SRecyclerView_srv_loadMoreView = R.styleable.SRecyclerView_srv_loadMoreView;
        public static final int SRecyclerView_srv_showDivider = R.styleable.SRecyclerView_srv_showDivider;
        public static final int SRecyclerView_srv_showEmptyStateView = R.styleable.SRecyclerView_srv_showEmptyStateView;
        public static final int SRecyclerView_srv_showLastDivider = R.styleable.SRecyclerView_srv_showLastDivider;
        public static final int SRecyclerView_srv_snap_alignment = R.styleable.SRecyclerView_srv_snap_alignment;
        public static final int SRecyclerView_srv_snappy = R.styleable.SRecyclerView_srv_snappy;
        public static final int SRecyclerView_srv_spacing = R.styleable.SRecyclerView_srv_spacing;
        /**
         * Like every index in this holder, this is only valid for the array named by its prefix,
         * never for another view's TypedArray.
         */
        public static final int SRecyclerView_srv_verticalSpacing = R.styleable.SRecyclerView_srv_verticalSpacing;
    }
}
