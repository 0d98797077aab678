/*
 * Maps this module's layout resources to their binding classes. A static table turns each layout
 * id into a local number from 1 to 6. getDataBinder then checks that the view's tag names the same
 * layout before it builds the binding. collectDependencies adds the data binding library's
 * base-adapter mapper, so layouts from that library resolve too.
 */
package com.dz.module.base;

import android.databinding.ViewDataBinding;
import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;

import com.dz.module.base.binding.EmptyViewBinding;
import com.dz.module.base.binding.LoadMoreBinding;
import com.dz.module.base.binding.RefreshHeaderBinding;
import com.dz.module.base.binding.RefreshHeaderV2Binding;
import com.dz.module.base.binding.SrvIntervalViewBinding;
import com.dz.module.base.binding.ViewLoadMoreBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The key is the layout resource id and the value is the local case number used in the switches
   * below.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(6);

  static {
    layoutIds.put(AppResources.LayoutRes.empty_view, 1);
    layoutIds.put(AppResources.LayoutRes.load_more_view, 2);
    layoutIds.put(AppResources.LayoutRes.refresh_header, 3);
    layoutIds.put(AppResources.LayoutRes.refresh_header_v2, 4);
    layoutIds.put(AppResources.LayoutRes.srv_interval_view, 5);
    layoutIds.put(AppResources.LayoutRes.view_load_more, 6);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so any layout not in the table skips to the
    // null return.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  1: {
          // The tag must match exactly: for empty_view, a tag of layout/empty_view_0 builds an
          // EmptyViewBinding, while any other tag throws instead of returning null.
          if ("layout/empty_view_0".equals(tag)) {
            return new EmptyViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for empty_view is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/load_more_view_0".equals(tag)) {
            return new LoadMoreBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for load_more_view is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/refresh_header_0".equals(tag)) {
            return new RefreshHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for refresh_header is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/refresh_header_v2_0".equals(tag)) {
            return new RefreshHeaderV2Binding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for refresh_header_v2 is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/srv_interval_view_0".equals(tag)) {
            return new SrvIntervalViewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for srv_interval_view is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/view_load_more_0".equals(tag)) {
            return new ViewLoadMoreBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for view_load_more is invalid. Received: " + tag);
        }
      }
    }
    // Null means this mapper has no binding for the layout id.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // A null or empty array yields null before any tag is read.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and a null tag throws just as in the single-view
      // method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case is listed, so even a known layout with a tagged first view returns null here.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new com.android.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
