/*
 * Resolves data-binding objects for this module's layouts. A static table turns each known layout
 * resource id into a local index from 1 to 23. getDataBinder switches on that index, checks the
 * root view's tag against the one accepted string, and constructs the matching binding class.
 * Layouts missing from the table get null. collectDependencies lists the mappers for the base
 * adapters and the base module. The table is filled once in a static block and only read
 * afterwards.
 */
package com.dz.module.common;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.dz.module.common.binding.CommonPageBinding;
import com.dz.module.common.binding.ActivityWebviewBindingImpl;
import com.dz.module.common.binding.BannerBinding;
import com.dz.module.common.binding.RootLayoutBindingImpl;
import com.dz.module.common.binding.SingleViewBinding;
import com.dz.module.common.binding.TitleBinding;
import com.dz.module.common.binding.IconIndicatorBinding;
import com.dz.module.common.binding.DialogButtonsBinding;
import com.dz.module.common.binding.WebComponentBinding;
import com.dz.module.common.binding.ArrowItemBinding;
import com.dz.module.common.binding.IconTextBinding;
import com.dz.module.common.binding.LoadingIndicatorBinding;
import com.dz.module.common.binding.MenuListBinding;
import com.dz.module.common.binding.RecyclerIndicatorBindingImpl;
import com.dz.module.common.binding.ViewPagerBindingImpl;
import com.dz.module.common.binding.WebViewBindingImpl;
import com.dz.module.common.binding.FrameBinding;
import com.dz.module.common.binding.TitleBarPageBindingImpl;
import com.dz.module.common.binding.PageContainerBindingImpl;
import com.dz.module.common.binding.LoadingMessageBindingImpl;
import com.dz.module.common.binding.TextMessageBindingImpl;
import com.dz.module.common.binding.SearchTitleBarBindingImpl;
import com.dz.module.common.binding.DialogBindingImpl;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Capacity 23 matches the 23 entries below. Values start at 1 because SparseIntArray.get
     * returns 0 for a missing key, so 0 means unknown layout.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(23);

    static {

        // Index 1. These numbers are local to this class and only need to match the case labels in
        // getDataBinder.
        layoutIds.put(ResourceIds.LayoutResources.activity_base, 1);

        layoutIds.put(ResourceIds.LayoutResources.activity_webview, 2);

        layoutIds.put(ResourceIds.LayoutResources.banner_component, 3);

        layoutIds.put(ResourceIds.LayoutResources.cell_common, 4);

        layoutIds.put(ResourceIds.LayoutResources.cell_empty, 5);

        layoutIds.put(ResourceIds.LayoutResources.cell_menu_item, 6);

        layoutIds.put(ResourceIds.LayoutResources.cell_stab, 7);

        layoutIds.put(ResourceIds.LayoutResources.common_alert_dialog, 8);

        layoutIds.put(ResourceIds.LayoutResources.common_dialog_webview, 9);

        layoutIds.put(ResourceIds.LayoutResources.common_item_component, 10);

        layoutIds.put(ResourceIds.LayoutResources.common_status_component, 11);

        layoutIds.put(ResourceIds.LayoutResources.component_loading, 12);

        layoutIds.put(ResourceIds.LayoutResources.component_menu_pop, 13);

        layoutIds.put(ResourceIds.LayoutResources.component_stab_layout, 14);

        layoutIds.put(ResourceIds.LayoutResources.component_view_pager, 15);

        layoutIds.put(ResourceIds.LayoutResources.component_webview, 16);

        layoutIds.put(ResourceIds.LayoutResources.empty_state_view, 17);

        layoutIds.put(ResourceIds.LayoutResources.fragment_base, 18);

        layoutIds.put(ResourceIds.LayoutResources.fragment_page_container, 19);

        layoutIds.put(ResourceIds.LayoutResources.loading, 20);

        layoutIds.put(ResourceIds.LayoutResources.ti_shi_pop_window, 21);

        layoutIds.put(ResourceIds.LayoutResources.title_bar, 22);

        layoutIds.put(ResourceIds.LayoutResources.update_app_dialog, 23);

    }

    @Override

    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {

        // Example: an unlisted layout id gives 0, skips the tag check and, with no case 0, falls
        // through to return null.
        int localizedLayoutId = layoutIds.get(layoutId);

        // A listed layout whose root view has no tag is rejected here with a RuntimeException,
        // before the per-layout IllegalArgumentException checks.
        if ((localizedLayoutId > 0) && (view.getTag() == null)) {

            throw new RuntimeException("view must have a tag");

        }

        switch (localizedLayoutId) {

            // activity_base binds to CommonPageBinding. Any tag other than this exact string,
            // including one with another suffix, throws and reports the received tag.
            case 1:{

                if ("layout/activity_base_0".equals(view.getTag())) {

                    return new CommonPageBinding(component, view);

                }

                throw new IllegalArgumentException("The tag for activity_base is invalid. Received: " + view.getTag());

            }

            // activity_webview binds to ActivityWebviewBindingImpl under the same exact-tag rule.
            case 2:{

                if ("layout/activity_webview_0".equals(view.getTag())) {

                    return new ActivityWebviewBindingImpl(component, view);

                }

                throw new IllegalArgumentException("The tag for activity_webview is invalid. Received: " + view.getTag());

            }

            // banner_component binds to BannerBinding. The literal is compared with equals against
            // the tag object, so a tag that is not an equal String also fails.
            case 3:{

                if ("layout/banner_component_0".equals(view.getTag())) {

                    return new BannerBinding(component, view);

                }

                throw new IllegalArgumentException("The tag for banner_component is invalid. Received: " + view.getTag());

            }

            // cell_common binds to RootLayoutBindingImpl. Binding class names do not follow the
            // layout names, so look up the pairs here rather than deriving them.
            case 4:{

                if ("layout/cell_common_0".equals(view.getTag())) {

                    return new RootLayoutBindingImpl(component, view);

                }

                throw new IllegalArgumentException("The tag for cell_common is invalid. Received: " + view.getTag());

            }

            // cell_empty binds to SingleViewBinding.
            case 5:{

                if ("layout/cell_empty_0".equals(view.getTag())) {

                    return new SingleViewBinding(component, view);

                }

                throw new IllegalArgumentException("The tag for cell_empty is invalid. Received: " + view.getTag());

            }

            // cell_menu_item binds to TitleBinding.
            case 6:{

                if ("layout/cell_menu_item_0".equals(view.getTag())) {

                    return new TitleBinding(component, view);

                }

                throw new IllegalArgumentException("The tag for cell_menu_item is invalid. Received: " + view.getTag());

            }

            // cell_stab binds to IconIndicatorBinding.
            case 7:{

                if ("layout/cell_stab_0".equals(view.getTag())) {

                    return new IconIndicatorBinding(component, view);

                }

                throw new IllegalArgumentException("The tag for cell_stab is invalid. Received: " + view.getTag());

            }

            // common_alert_dialog binds to DialogButtonsBinding.
            case 8:{

                if ("layout/common_alert_dialog_0".equals(view.getTag())) {

                    return new DialogButtonsBinding(component, view);

                }

                throw new IllegalArgumentException("The tag for common_alert_dialog is invalid. Received: " + view.getTag());

            }

            // common_dialog_webview binds to WebComponentBinding, separate from the
            // component_webview and activity_webview entries.
            case 9:{

                if ("layout/common_dialog_webview_0".equals(view.getTag())) {

                    return new WebComponentBinding(component, view);

                }

                throw new IllegalArgumentException("The tag for common_dialog_webview is invalid. Received: " + view.getTag());

            }

            // common_item_component binds to ArrowItemBinding.
            case 10:{

                if ("layout/common_item_component_0".equals(view.getTag())) {

                    return new ArrowItemBinding(component, view);

                }

                throw new IllegalArgumentException("The tag for common_item_component is invalid. Received: " + view.getTag());

            }

            // common_status_component binds to IconTextBinding.
            case 11:{

                if ("layout/common_status_component_0".equals(view.getTag())) {

                    return new IconTextBinding(component, view);

                }

                throw new IllegalArgumentException("The tag for common_status_component is invalid. Received: " + view.getTag());

            }

            // component_loading binds to LoadingIndicatorBinding; the separate loading layout at
            // index 20 uses a different class.
            case 12:{

                if ("layout/component_loading_0".equals(view.getTag())) {

                    return new LoadingIndicatorBinding(component, view);

                }

                throw new IllegalArgumentException("The tag for component_loading is invalid. Received: " + view.getTag());

            }

            // component_menu_pop binds to MenuListBinding.
            case 13:{

                if ("layout/component_menu_pop_0".equals(view.getTag())) {

                    return new MenuListBinding(component, view);

                }

                throw new IllegalArgumentException("The tag for component_menu_pop is invalid. Received: " + view.getTag());

            }

            // component_stab_layout binds to RecyclerIndicatorBindingImpl.
            case 14:{

                if ("layout/component_stab_layout_0".equals(view.getTag())) {

                    return new RecyclerIndicatorBindingImpl(component, view);

                }

                throw new IllegalArgumentException("The tag for component_stab_layout is invalid. Received: " + view.getTag());

            }

            // component_view_pager binds to ViewPagerBindingImpl.
            case 15:{

                if ("layout/component_view_pager_0".equals(view.getTag())) {

                    return new ViewPagerBindingImpl(component, view);

                }

                throw new IllegalArgumentException("The tag for component_view_pager is invalid. Received: " + view.getTag());

            }

            // component_webview binds to WebViewBindingImpl.
            case 16:{

                if ("layout/component_webview_0".equals(view.getTag())) {

                    return new WebViewBindingImpl(component, view);

                }

                throw new IllegalArgumentException("The tag for component_webview is invalid. Received: " + view.getTag());

            }

            // empty_state_view binds to FrameBinding.
            case 17:{

                if ("layout/empty_state_view_0".equals(view.getTag())) {

                    return new FrameBinding(component, view);

                }

                throw new IllegalArgumentException("The tag for empty_state_view is invalid. Received: " + view.getTag());

            }

            // fragment_base binds to TitleBarPageBindingImpl.
            case 18:{

                if ("layout/fragment_base_0".equals(view.getTag())) {

                    return new TitleBarPageBindingImpl(component, view);

                }

                throw new IllegalArgumentException("The tag for fragment_base is invalid. Received: " + view.getTag());

            }

            // fragment_page_container binds to PageContainerBindingImpl.
            case 19:{

                if ("layout/fragment_page_container_0".equals(view.getTag())) {

                    return new PageContainerBindingImpl(component, view);

                }

                throw new IllegalArgumentException("The tag for fragment_page_container is invalid. Received: " + view.getTag());

            }

            // loading binds to LoadingMessageBindingImpl.
            case 20:{

                if ("layout/loading_0".equals(view.getTag())) {

                    return new LoadingMessageBindingImpl(component, view);

                }

                throw new IllegalArgumentException("The tag for loading is invalid. Received: " + view.getTag());

            }

            // ti_shi_pop_window binds to TextMessageBindingImpl.
            case 21:{

                if ("layout/ti_shi_pop_window_0".equals(view.getTag())) {

                    return new TextMessageBindingImpl(component, view);

                }

                throw new IllegalArgumentException("The tag for ti_shi_pop_window is invalid. Received: " + view.getTag());

            }

            // title_bar binds to SearchTitleBarBindingImpl.
            case 22:{

                if ("layout/title_bar_0".equals(view.getTag())) {

                    return new SearchTitleBarBindingImpl(component, view);

                }

                throw new IllegalArgumentException("The tag for title_bar is invalid. Received: " + view.getTag());

            }

            // update_app_dialog binds to DialogBindingImpl. Adding a layout needs a table entry
            // and a matching case here, and the capacity hint above should grow with them.
            case 23:{

                if ("layout/update_app_dialog_0".equals(view.getTag())) {

                    return new DialogBindingImpl(component, view);

                }

                throw new IllegalArgumentException("The tag for update_app_dialog is invalid. Received: " + view.getTag());

            }

        }

        // Reached only for unlisted layouts, since every listed index either returns a binding or
        // throws.
        return null;

    }

    @Override

    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {

        // Multi-view variant: null or empty input returns null before the lookup, so view[0] is
        // never read from an empty array.
        if(view == null || view.length == 0) {

            return null;

        }

        int localizedLayoutId = layoutIds.get(layoutId);

        // Only the first view's tag is checked; a listed layout whose first view is untagged
        // throws.
        if ((localizedLayoutId > 0) && (view[0].getTag() == null)) {

            throw new RuntimeException("view must have a tag");

        }

        // No listed layout is built from several root views here, so every path that does not
        // throw returns null.
        return null;

    }

    @Override

    public List<DataBinderMapper> collectDependencies() {

        // Capacity 2 matches the two dependent mappers added below.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);

        // Mapper for the data-binding library's base adapters.
        result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());

        // Mapper of the base module, whose layouts this class does not list itself.
        result.add(new com.dz.module.base.DataBinderMapperImpl());

        return result;

    }

}
