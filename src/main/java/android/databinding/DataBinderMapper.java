/*
 * Sends each binding request to the app's mappers and returns the first binding one of them
 * builds. On first use, the root instance builds a list of mappers. It starts from
 * com.norronex.sun.DataBinderMapperImpl, walks collectDependencies breadth-first and keeps one
 * instance per class. Only an object whose class is exactly DataBinderMapper searches that list; a
 * subclass that does not override the lookups returns null.
 */
package android.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Mapper the data-binding runtime creates with {@code new DataBinderMapper()}. As that root it asks the app mapper
 * and, through {@link #collectDependencies()}, every module mapper once; the module mappers extend it.
 */
public class DataBinderMapper {
    /** Read by ViewDataBinding: at 14 and above the root view holds the binding under R.id.dataBinding. */
    public static int TARGET_MIN_SDK = 14;

    private List<DataBinderMapper> mappers;

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // A subclass that inherits this method stops here. Otherwise it would build its own list,
        // and that list's mappers could call back into this same method without end.
        if (getClass() != DataBinderMapper.class) {
            return null;
        }
        // The walk order decides the winner. The app mapper is asked first, then its dependencies
        // in breadth-first order. If every mapper returns null, so does this method.
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    /**
     * This is the same search for a layout whose inflated root is several views instead of one.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        if (getClass() != DataBinderMapper.class) {
            return null;
        }
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    /** No mapper here knows layouts by tag name. */
    public int getLayoutId(String tag) {
        return 0;
    }

    /** No binding has variables. */
    public String convertBrIdToString(int id) {
        return null;
    }

    /**
     * An empty list is where mappers() stops walking down a branch.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }

    /** The app mapper and all mappers it depends on, each class once. */
    private List<DataBinderMapper> mappers() {
        // The list is built once and cached in the field. Later calls return the same list.
        if (mappers == null) {
            List<DataBinderMapper> found = new ArrayList<>();
            Set<Class<?>> seen = new HashSet<>();
            List<DataBinderMapper> pending = new ArrayList<>();
            // The app mapper is the only seed; every other mapper enters the list through some
            // mapper's collectDependencies.
            pending.add(new com.norronex.sun.DataBinderMapperImpl());
            while (!pending.isEmpty()) {
                // Taking from the front makes the walk breadth-first.
                DataBinderMapper mapper = pending.remove(0);
                // Entries are keyed by class. A repeated class is dropped along with the
                // dependencies it would add, which also ends cycles. Example: if the app lists A
                // and B, and both list C, the result is app, A, B, C, with C once.
                if (seen.add(mapper.getClass())) {
                    found.add(mapper);
                    pending.addAll(mapper.collectDependencies());
                }
            }
            mappers = found;
        }
        return mappers;
    }
}
